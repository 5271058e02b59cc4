/*
 * Takes the number typed into a BaseDialog, read from the clicked view's tag, and saves it as the
 * second office phone. A blank entry is sent as an empty string, which clears the field. Any other
 * entry is checked after brackets, dashes and spaces are removed, and is sent only if it passes.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.message.openaccess.EmptyResponse;
import com.dornemex.eas.eclite.message.openaccess.SavePersonPropertiesRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.util.regex.Pattern;

class OfficePhone2InputListener implements BaseDialog.OnButtonClickListener {
    final SettingFragment fragment;

    OfficePhone2InputListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(View view) {
        final String phone = view.getTag().toString();
        SavePersonPropertiesRequest req = new SavePersonPropertiesRequest();
        if(StringUtils2.isBlank(phone)) {
            req.setPhone2("");
        } else {
            // strip brackets, dashes and spaces so that only digits should remain
            String digits = phone.replace("(", "").replace(")", "").replace("-", "").replace("（", "").replace("）", "").replace(" ", "").replace("-", "");
            // The pattern is compiled once and cached on the fragment, so later saves reuse it.
            if(this.fragment.phonePattern == null) {
                this.fragment.phonePattern = Pattern.compile("\\d+");
            }

            // Matches the whole string: "(010) 1234-5678" strips to "01012345678" and passes,
            // while "12a4" fails. On failure only a toast is shown and no request is sent.
            if(!this.fragment.phonePattern.matcher(digits).matches()) {
                ToastUtil.showLongToast(this.fragment, this.fragment.getResources().getString(R.string.input_right_mobilphone));
                return;
            }

            // The original text, separators included, is what gets saved and later displayed.
            req.setPhone2(phone);
        }

        RequestHelper.send(req, new EmptyResponse(), new OfficePhone2SaveCallback(this, phone));
    }
}
