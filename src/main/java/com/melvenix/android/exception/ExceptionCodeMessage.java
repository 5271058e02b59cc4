/*
 * Maps numeric server error codes to user-facing messages so callers can show text for a failed
 * request. Each constant's value is its name's digits joined, so CODE_401_15 is 40115. The static
 * block fills one SparseArray from those values, mostly with localized string resources, and
 * getCodeMsg reads it back. isCreateExtGroup tests a separate code that has no entry in the map.
 */
package com.melvenix.android.exception;

import android.util.SparseArray;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

public class ExceptionCodeMessage {

    public static int CODE_400_01 = 40001;
    public static int CODE_400_02 = 40002;
    public static int CODE_400_03 = 40003;
    public static int CODE_400_04 = 40004;
    public static int CODE_400_05 = 40005;
    public static int CODE_400_06 = 40006;
    public static int CODE_400_07 = 40007;
    public static int CODE_400_08 = 40008;
    public static int CODE_400_09 = 40009;
    public static int CODE_400_10 = 40010;
    public static int CODE_400_11 = 40011;
    public static int CODE_400_12 = 40012;
    /**
     * CODE_400_13 through CODE_400_23 and CODE_400_00 are never put into CODE_TO_MESSAGE, so
     * getCodeMsg returns null for them and ExceptionUtil falls back to the exception's detail
     * text.
     */
    public static int CODE_400_13 = 40013;
    public static int CODE_400_14 = 40014;
    public static int CODE_400_15 = 40015;
    public static int CODE_400_16 = 40016;
    public static int CODE_400_17 = 40017;
    public static int CODE_400_18 = 40018;
    public static int CODE_400_19 = 40019;
    public static int CODE_400_20 = 40020;
    public static int CODE_400_21 = 40021;
    public static int CODE_400_22 = 40022;
    public static int CODE_400_23 = 40023;
    public static int CODE_400_00 = 40000;

    public static int CODE_401_01 = 40101;
    public static int CODE_401_02 = 40102;
    public static int CODE_401_03 = 40103;
    public static int CODE_401_04 = 40104;
    public static int CODE_401_05 = 40105;
    public static int CODE_401_06 = 40106;
    public static int CODE_401_07 = 40107;
    public static int CODE_401_08 = 40108;
    public static int CODE_401_09 = 40109;
    public static int CODE_401_10 = 40110;
    public static int CODE_401_11 = 40111;
    public static int CODE_401_12 = 40112;
    public static int CODE_401_13 = 40113;//请通过短信验证
    public static int CODE_401_14 = 40114;
    public static int CODE_401_15 = 40115;//密码错误
    public static int CODE_401_16 = 40116;
    public static int CODE_401_17 = 40117;//用户没有权限
    public static int CODE_401_18 = 40118;//无效的时间戳

    public static int CODE_403_01 = 40301;
    /**
     * This value has six digits rather than five but follows the same joining of name parts, and
     * SparseArray accepts any int key, so it needs no special handling.
     */
    public static int CODE_403_601 = 403601;
    public static int CODE_403_62 = 40362;// 您已经申请加入圈子了，无需重复申请。

    public static int CODE_500_01 = 50001;
    public static int CODE_500_02 = 50002;
    /**
     * CODE_500_03 through CODE_500_05 also have no map entry and resolve to null.
     */
    public static int CODE_500_03 = 50003;
    public static int CODE_500_04 = 50004;
    public static int CODE_500_05 = 50005;

    /**
     * Keys are copied from the constant values when the static block runs, so reassigning a public
     * constant later does not move its message to the new number.
     */
    public static SparseArray<String> CODE_TO_MESSAGE = new SparseArray<String>();

    static {
        // Every message is fetched from the application instance when the class is first loaded,
        // so EContactApplication.getInstance() must already return a live instance at that point.
        // The text also stays in whatever language was active then.
        CODE_TO_MESSAGE.put(CODE_400_01, EContactApplication.getInstance().getString(R.string.weibo_deleted_no_exsit));
        CODE_TO_MESSAGE.put(CODE_400_02, EContactApplication.getInstance().getString(R.string.reply_deleted_no_exsit));
        // This is the only literal, untranslated message; every other entry comes from a string
        // resource.
        CODE_TO_MESSAGE.put(CODE_400_03, "file size is zero");
        CODE_TO_MESSAGE.put(CODE_400_04, EContactApplication.getInstance().getString(R.string.too_much_weibo));
        CODE_TO_MESSAGE.put(CODE_400_05, EContactApplication.getInstance().getString(R.string.not_send_repeated_weibo));
        CODE_TO_MESSAGE.put(CODE_400_06, EContactApplication.getInstance().getString(R.string.not_send_repeated_emial));
        CODE_TO_MESSAGE.put(CODE_400_07, EContactApplication.getInstance().getString(R.string.network_not_exist));
        CODE_TO_MESSAGE.put(CODE_400_08, EContactApplication.getInstance().getString(R.string.user_not_exist));
        CODE_TO_MESSAGE.put(CODE_400_09, EContactApplication.getInstance().getString(R.string.community_not_exist));
        CODE_TO_MESSAGE.put(CODE_400_10, EContactApplication.getInstance().getString(R.string.not_community_manager));
        CODE_TO_MESSAGE.put(CODE_400_11, EContactApplication.getInstance().getString(R.string.not_weibo_user));
        CODE_TO_MESSAGE.put(CODE_400_12, EContactApplication.getInstance().getString(R.string.num_aready_register));

        CODE_TO_MESSAGE.put(CODE_401_01, EContactApplication.getInstance().getString(R.string.version_error));
        CODE_TO_MESSAGE.put(CODE_401_02, EContactApplication.getInstance().getString(R.string.miss_parameters));

        CODE_TO_MESSAGE.put(CODE_401_03, EContactApplication.getInstance().getString(R.string.parameters_reject));
        CODE_TO_MESSAGE.put(CODE_401_04, EContactApplication.getInstance().getString(R.string.time_error));
        CODE_TO_MESSAGE.put(CODE_401_05, EContactApplication.getInstance().getString(R.string.nonce_already_used));
        CODE_TO_MESSAGE.put(CODE_401_06, EContactApplication.getInstance().getString(R.string.signature_not_support));
        CODE_TO_MESSAGE.put(CODE_401_07, EContactApplication.getInstance().getString(R.string.signature_illegal));
        CODE_TO_MESSAGE.put(CODE_401_08, EContactApplication.getInstance().getString(R.string.app_key_not_exist));
        CODE_TO_MESSAGE.put(CODE_401_09, EContactApplication.getInstance().getString(R.string.app_key_not_illegal));
        CODE_TO_MESSAGE.put(CODE_401_10, EContactApplication.getInstance().getString(R.string.token_used));
        CODE_TO_MESSAGE.put(CODE_401_11, EContactApplication.getInstance().getString(R.string.token_expired));
        CODE_TO_MESSAGE.put(CODE_401_12, EContactApplication.getInstance().getString(R.string.token_illegal));
        CODE_TO_MESSAGE.put(CODE_401_13, EContactApplication.getInstance().getString(R.string.pin_fail));
        CODE_TO_MESSAGE.put(CODE_401_14, EContactApplication.getInstance().getString(R.string.method_illegal));
        CODE_TO_MESSAGE.put(CODE_401_15, EContactApplication.getInstance().getString(R.string.name_pwd_error));
        CODE_TO_MESSAGE.put(CODE_401_16, EContactApplication.getInstance().getString(R.string.logintoken_error));
        CODE_TO_MESSAGE.put(CODE_401_17, EContactApplication.getInstance().getString(R.string.adagent_user_noauth_error));
        CODE_TO_MESSAGE.put(CODE_401_18, EContactApplication.getInstance().getString(R.string.invalid_timestamp));
        CODE_TO_MESSAGE.put(CODE_403_01, EContactApplication.getInstance().getString(R.string.not_manager));
        CODE_TO_MESSAGE.put(CODE_403_601, EContactApplication.getInstance().getString(R.string.work_ring_toomuch));
        CODE_TO_MESSAGE.put(CODE_403_62, EContactApplication.getInstance().getString(R.string.applied_to_join_circle));

        CODE_TO_MESSAGE.put(CODE_500_01, EContactApplication.getInstance().getString(R.string.server_exception));
        // This reuses the same resource as CODE_400_05, so codes 50002 and 40005 show identical
        // text.
        CODE_TO_MESSAGE.put(CODE_500_02, EContactApplication.getInstance().getString(R.string.not_send_repeated_weibo));
    }

    /**
     * Returns null for any code without an entry, including -1, which is the default code of
     * WeiboException.
     */
    public static String getCodeMsg(int code){
        return CODE_TO_MESSAGE.get(code);
    }

    /**
     * 是否是禁止创建扩展群的code
     */
    public static boolean isCreateExtGroup(int code){
        // Only an exact match counts, and 40300 is neither one of the constants above nor a key in
        // the map.
        return code == 40300;
    }

}
