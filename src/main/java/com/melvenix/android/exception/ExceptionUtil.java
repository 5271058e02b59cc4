/*
 * Turns an AbsException into a server code or a user message, using the code from WeiboException
 * and the table in ExceptionCodeMessage, and can show that message as a toast.
 */
package com.melvenix.android.exception;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

public class ExceptionUtil {

    public static void commonWeiboExceptionProcess(Context context, AbsException e){

        ToastUtils.showToast(context, getWeiboExceptionMsg(e));
    }


    public static int getWeiboExceptionCode(AbsException e) {
        // The method returns -1 both for other exception types and for a WeiboException whose code
        // was never set, so callers cannot tell these cases apart.
        int code = -1;
        if (e instanceof WeiboException) {
            WeiboException we = (WeiboException) e;
            code = we.getCode();
        }
        return code;
    }

    public static String getWeiboExceptionMsg(AbsException e) {
        String msg = "";
        if (e instanceof WeiboException) {
            WeiboException we = (WeiboException) e;
            msg = ExceptionCodeMessage.getCodeMsg(we.getCode());
            // An unmapped code yields null, which isEmpty catches. The detail_error used as the
            // fallback may itself be empty.
            if(StringUtils3.isEmpty(msg)){
                msg = we.getDetailError();
            }
        } else {
            // This branch is also taken for a null argument, because instanceof is false for null.
            msg = EContactApplication.getInstance().getString(R.string.system_exception);
        }
        return msg;
    }

}
