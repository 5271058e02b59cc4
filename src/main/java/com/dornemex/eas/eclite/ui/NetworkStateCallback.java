/*
 * Service listener that, while the registry is active, makes the activity fetch again from the
 * network source.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class NetworkStateCallback implements ServiceListener {
    final ChatMsgTodoActivity.ServiceRegistry holder;
    NetworkStateCallback(ChatMsgTodoActivity.ServiceRegistry registry) { this.holder = registry; }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (!holder.isActive.get()) {
            return;
        }
        holder.activity.fetchWithSource(ChatMsgTodoActivity.DataSource.NETWORK);
    }
    
    @Override
    public int getType() {
        // The reported type depends on publicId: blank gives 3, anything else gives 8, and it is
        // read again on each call.
        return StringUtil.isBlank(holder.activity.publicId) ? 3 : 8;
    }
}
