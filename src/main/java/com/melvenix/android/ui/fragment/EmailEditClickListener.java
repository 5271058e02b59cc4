/*
 * Checks the email typed in an edit dialog, which arrives as the clicked view's tag, and sends it
 * to the server as a person property. A blank entry is sent as an empty email. A non-blank one
 * must match the pattern; otherwise a toast asks for a correct address and nothing is sent.
 * EmailSaveCallback handles the reply.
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

class EmailEditClickListener implements BaseDialog.OnButtonClickListener {
    final SettingFragment fragment;

    EmailEditClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(View view) {
        // 保存数据
        final String email = view.getTag().toString();
        SavePersonPropertiesRequest request = new SavePersonPropertiesRequest();

        if (StringUtils2.isBlank(email)) {
            request.setEmail("");
        } else {
            // The pattern is compiled once and kept on the fragment, so later clicks reuse it.
            if (fragment.emailPattern == null) {
                fragment.emailPattern = Pattern
                        .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            }

            Matcher matcher = fragment.emailPattern.matcher(email);

            // 电子邮箱格式不正确
            if (!matcher.matches()) {
                ToastUtil.showLongToast(fragment, fragment.getResources().getString(
                        R.string.input_right_email));
                return;
            }

            request.setEmail(email);
        }
        RequestHelper.send(request, new EmptyResponse(),
                new EmailSaveCallback(this, email));
    }
}
