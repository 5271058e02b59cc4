package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class CreateTaskUsersCallback extends ResultCallback<BaseResponse2> {
    final CreateTaskFragment fragment;

    CreateTaskUsersCallback(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void callback(BaseResponse2 response) {
        // Cast assumes that a successful response is a PersonInfoResponse2. Results are appended,
        // so repeated responses add duplicates.
        if (response.isSuccessful()) {
            this.fragment.selectedPersons.addAll(((PersonInfoResponse2) response).getPersonInfos());
        }
    }
}
