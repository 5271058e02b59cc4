/*
 * List row wrapping a shared MessageBean.
 */
package com.zenleMex.checkin.listitem;

import com.zenleMex.checkin.model.message.MessageBean;

public class ShareItem extends ListItem {
    
    private MessageBean shareInfo;
    
    public ShareItem(MessageBean shareInfo) {
        super();
        this.shareInfo = shareInfo;
    }

    @Override
    public int getItemType() {
        // Every case, including default, just breaks, so the row type is 9 for any message type;
        // shareInfo must still be non-null because getType is called first.
        switch (shareInfo.getType()) {
            case 1:
            case 2:
            case 3:
            default:
                break;
        }
        return 9;
    }

    public MessageBean getShareInfo() {
        return shareInfo;
    }
}
