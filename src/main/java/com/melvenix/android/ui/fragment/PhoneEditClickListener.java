/*
 * Checks a phone number typed in an edit dialog, which arrives as the clicked view's tag, and
 * sends it to the server as the first phone property; OfficePhone1SaveCallback handles the reply.
 * A blank entry is sent as empty. Otherwise the number must consist only of digits once separators
 * are removed; if not, a toast asks for a correct number and nothing is sent.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.EmptyResponse;
import com.dornemex.eas.eclite.message.openaccess.SavePersonPropertiesRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PhoneEditClickListener implements BaseDialog.OnButtonClickListener {
    final SettingFragment fragment;

    PhoneEditClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(View view) {
        // 保存数据
        final String phone = view.getTag().toString();
        SavePersonPropertiesRequest request = new SavePersonPropertiesRequest();
        if (StringUtils2.isBlank(phone)) {
            request.setPhone1("");
        } else {
            // ASCII and full-width brackets, hyphens and spaces are removed only for the check, so
            // "(010) 123-45" becomes "01012345". The request still receives the text as typed.
            String newStr = phone.replace("(", "").replace(")", "")
                    .replace("-", "").replace("（", "").replace("）", "")
                    .replace(" ", "").replace("-", "");

            // The pattern is compiled lazily and cached on the fragment. With matches(), "\\d+"
            // requires one or more digits and nothing else.
            if (fragment.phonePattern == null) {
                fragment.phonePattern = Pattern.compile("\\d+");
            }
            Matcher matcher = fragment.phonePattern.matcher(newStr);

            if (!matcher.matches()) {
                ToastUtil.showLongToast(fragment, fragment.getResources().getString(
                        R.string.input_right_mobilphone));
                return;
            }
            request.setPhone1(phone);
        }
        RequestHelper.send(request, new EmptyResponse(),
                new OfficePhone1SaveCallback(this, phone));
    }
}
