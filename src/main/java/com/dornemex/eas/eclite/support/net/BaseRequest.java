/*
 * Base for request descriptions. Subclasses set type, action path and mode in initRequest, which
 * the constructor calls, and they supply form parameters or a JSON body. getFullUrl joins a prefix
 * chosen by type with the action path. The callbacks in this package read getType and
 * isFallbackAllowed before and after sending.
 */
package com.dornemex.eas.eclite.support.net;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

import com.dornemex.emp.shell.prefs.ShellSession;

public abstract class BaseRequest {

    /**
     * 模块名称
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Type 0 takes the shell action context as URL prefix. toString labels types 0 and 1 as one
     * server side and every other value as the other. The default policy does not send type -1.
     */
    protected int type;
    /**
     * 访问模式：1为基于参数的请求，2为json请求
     */
    protected int mode = 1;
    /**
     * actionPath和type两个参数同时组合请求URL
     */
    protected String actionPath;
    /**
     * When false, ActivityCallback and CheckedCallback log a 404 response instead of delivering
     * it.
     */
    protected boolean allowFallback = true;
    /**
     * 缺省Http method为POST，子类可在初始化时修改
     */
    protected String httpMethod = "POST";
    // 为false时，非0类型的地址不加前导"/"
    private boolean isShow = true;

    /**
     * initRequest runs inside the superclass constructor, before subclass field initializers run,
     * so an initializer can overwrite a value that initRequest set on a subclass field.
     */
    public BaseRequest() {
        initRequest();
    }

    public static NameValuePair2 intParam(String name, int value) {
        return param(name, String.valueOf(value));
    }

    public static NameValuePair2 param(String name, String value) {
        return new NameValuePair2(name, value);
    }

    public static NameValuePair2 pairOf(String name, String value) {
        return param(name, value);
    }

    public static NameValuePair2 pairOfInt(String name, int value) {
        return intParam(name, value);
    }

    public abstract void initRequest();

    public abstract NameValuePair2[] getParams();

    /**
     * Mode 1 sends parameters and mode 2 sends JSON; SignedRequest overrides this to always return
     * true.
     */
    public boolean isJsonBody() {
        return mode == 2;
    }

    public JSONObject buildJsonBody() throws Exception {
        return null;
    }

    public NameValuePair2[] getExtraParams() {
        return null;
    }

    public boolean isFallbackAllowed() {
        return allowFallback;
    }

    public String getFullUrl() {
        // type为0时以shell的action上下文作为前缀
        if (isShow) {
            // For example, type 2 with actionPath "user/get" gives "/user/get", and with isShow
            // false it gives "user/get". Type 0 yields the shell context plus actionPath in both
            // branches.
            return (type == 0 ? ShellSession.getInstance().getShellActionContext() : "/") + actionPath;
        } else {
            return (type == 0 ? ShellSession.getInstance().getShellActionContext() : "") + actionPath;
        }
    }

    public int getType() {
        return type;
    }

    protected void setActionPath(String path) {
        actionPath = path;
    }

    protected void setTypeAndPath(int type, String path) {
        this.type = type;
        this.actionPath = path;
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置非0类型的地址是否以"/"开头
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("type:" + ((type == 0 || type == 1) ? "EMPServer端" : "mCloud端"));
        sb.append(" actionPath");
        sb.append(":" + actionPath);
        // For any mode other than 1, buildJsonBody is called. A null body or an exception is
        // caught and printed, and the text built so far is returned.
        try {
            if (mode == 1) {
                sb.append(" params:" + Arrays.asList(new Serializable[]{getParams() == null ? "" : getParams()}));
            } else {
                sb.append(buildJsonBody().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
