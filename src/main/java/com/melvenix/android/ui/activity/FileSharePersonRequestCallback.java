/*
 * Parses the list of people for a shared file. Each element of the response's "data" array becomes
 * a PersonDetail appended to the activity's list. The loading footer is then set from the list
 * size and the adapter is re-initialised with the whole list. A failed request ends paging and
 * shows a toast.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileSharePersonRequestCallback implements ResponseCallback<FormPostRequest> {
    final FileSharePersonActivity activity;

    FileSharePersonRequestCallback(FileSharePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, FormPostRequest request) {
        // Without a JSON body nothing changes, not even the footer state.
        if (request.jsonObject != null) {
            JSONObject obj = request.jsonObject;
            if (obj.has("data") && !obj.isNull("data")) {
                JSONArray arr = obj.optJSONArray("data");

                for (int i = 0; i < arr.length(); ++i) {
                    // The try sits inside the loop, so a malformed element is skipped and the rest
                    // still load.
                    try {
                        PersonDetail person = new PersonDetail();
                        JSONObject item = arr.getJSONObject(i);
                        // optString gives an empty string for a missing key rather than throwing.
                        person.name = item.optString("name");
                        person.wbUserId = item.optString("userId");
                        person.id = item.optString("personId");
                        person.photoUrl = item.optString("photoUrl");
                        // 1 when opened (the default), -1 otherwise
                        person.hasOpened = item.optBoolean("hasOpened", true) ? 1 : -1;
                        this.activity.list.add(person);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This compares the accumulated list, not just this page: with a page size of 20, 15
            // people in total sets TheEnd, while 20 sets Idle.
            if (this.activity.list.size() < FileSharePersonActivity.PAGESIZE) {
                this.activity.personView.setState(LoadingFooter.FooterState.TheEnd);
            } else {
                this.activity.personView.setState(LoadingFooter.FooterState.Idle);
            }

            this.activity.adapter.init(this.activity.list);
        }

    }

    @Override
    public void onFailure(int status, FormPostRequest request, AbsException error) {
        this.activity.personView.setState(LoadingFooter.FooterState.TheEnd);
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.fail_to_accept_send_person_info));
    }

}
