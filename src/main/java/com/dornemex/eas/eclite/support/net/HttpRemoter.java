/*
 * Static hub that sends BaseRequests synchronously over HTTP and writes the outcome into a
 * BaseResponse2. send picks one of four lazily created remoters by request type, and each
 * remoter's execute calls doExecute with itself, so through RemoteRequest the remoter supplies the
 * base URL. doExecute adds shared headers, runs the call on the ApiHttpClient singleton, copies
 * status and headers into the response and parses the body; on failure it retries connection
 * resets up to twice or triggers a DNS check. URLs, openToken, the enabled flag and retry counts
 * are static and shared by all remoters, and destroyAll disables sending until setEnabled(true).
 */
package com.dornemex.eas.eclite.support.net;

import android.content.Intent;
import android.os.Build;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;
import cz.msebera.android.httpclient.message.BasicHeader;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.network.client.HttpClientFactory;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.http.ApiHttpClient;
import com.dornemex.eas.eclite.support.net.http.ResponseData;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class HttpRemoter {
    /**
     * One client for the whole process, built once by createHttpClient; every remoter receives
     * this same instance, so reset on any of them works on the same connection manager.
     */
    private static HttpClient httpClient;
    private static String cloudUrl;
    private static String empServerUrl;
    private static String openUrl;
    private static HttpRemoter cloudRemoter;
    private static HttpRemoter cloudOpenRemoter;
    private static HttpRemoter empRemoter;
    private static HttpRemoter openRemoter;
    /**
     * No code in this class assigns these private suffixes, so they stay empty and getUrl returns
     * the base URLs as they are.
     */
    private static String cloudSuffix = "";
    private static String empSuffix = "";
    private static String openSuffix = "";
    /**
     * Sent as a header by addCommonHeaders for types 0, 1, 2 and 5, and as a parameter or JSON
     * field for types 2 and 5; destroyAll sets it to null.
     */
    public static String openToken = "";
    public static String customer3gNo = "";
    /**
     * Gate checked at the start of doExecute; once destroyAll clears it, every request returns
     * without touching its response until setEnabled(true).
     */
    private static boolean enabled = true;
    /**
     * Connection-reset retry count per request object; shouldRetry reads and writes it only while
     * holding the map's lock.
     */
    static Map<BaseRequest, Integer> retryCounts = new HashMap<BaseRequest, Integer>();
    /**
     * True while a DnsCheckThread is running; checkDns starts no new thread while it is true.
     */
    static AtomicBoolean dnsChecking = new AtomicBoolean(false);

    /**
     * Private, so only the nested remoter classes can extend HttpRemoter.
     */
    private HttpRemoter() {
    }

    /**
     * Builds the User-Agent after removing a trailing ".test" (any case) and a dashed last segment
     * from the version. Example: "5.2.1-3.test" becomes "5.2.1-3", whose last segment "1-3" has a
     * dash, giving "5.2".
     */
    public static String getUserAgent() {
        String versionName = AppUtils.DeviceUtils.getVersionName();
        if (versionName.toLowerCase(Locale.US).endsWith(".test")) {
            versionName = versionName.substring(0, versionName.length() - ".test".length());
        }

        String[] patchVersions = versionName.split("[.]");
        // indexOf > 0 means a dash at the very start of the segment does not count.
        if (patchVersions[patchVersions.length - 1].indexOf('-') > 0) {
            String patchVersion = patchVersions[patchVersions.length - 1];
            versionName = versionName.substring(0, versionName.length() - patchVersion.length() - 1);
        }

        // Result form: clientId/version;Android<release>;brand;model;rooted flag;deviceId:<device
        // info>.
        return ShellSession.getInstance().getAppClientId() + "/" + versionName + ";" + "Android"
                + Build.VERSION.RELEASE + ";" + Build.BRAND + ";" + Build.MODEL + ";" + DeviceUtils.isRooted()
                + ";" + "deviceId:" + ShellSession.getInstance().getDeviceInfo();
    }

    /**
     * Starts a background lookup only when no DnsCheckThread has flagged itself as running.
     */
    public static void checkDns() {
        if (!dnsChecking.get()) {
            new DnsCheckThread().start();
        }

    }

    static void switchToBackupIp() {
        DebugLog.info("HttpRemoter", "set api.example ip to 203.0.113.37");
    }

    /**
     * Creates each remoter that is still null and leaves existing ones alone, so repeated calls
     * create nothing new once all four exist.
     */
    public static void initRemoters() {
        if (cloudRemoter == null) {
            DebugLog.info("HttpRemoter", "Creating CloudHttpRemoter...");
            cloudRemoter = new CloudHttpRemoter();
        }

        if (cloudOpenRemoter == null) {
            DebugLog.info("HttpRemoter", "Creating CloudOpenHttpRemoter...");
            cloudOpenRemoter = new CloudOpenHttpRemoter();
        }

        if (openRemoter == null) {
            DebugLog.info("HttpRemoter", "Creating OpenHttpRemoter...");
            openRemoter = new OpenHttpRemoter();
        }

        if (empRemoter == null) {
            DebugLog.info("HttpRemoter", "Creating EMPServerRemoter...");
            // The EMP server URL, openToken and customer number are loaded from preferences only
            // when a user name is set; otherwise the remoter is still created and those statics
            // keep their current values.
            if (!StringUtil.isBlank(AppGlobals.userName)) {
                setEmpServerUrl(ShellPreferences2.getInstance()
                        .getPrefixedString(ShellSession.getInstance().getAccountId(), "empServerURL"));

                setOpenToken(ShellPreferences.getInstance().getOpenToken());
                setCustomer3gNo(ShellPreferences.getInstance().getLatestCustomerNo());
            }
            empRemoter = new EmpServerRemoter();
        }

    }

    /**
     * Resets and drops the EMP, cloud and open remoters, clears openToken and disables sending;
     * the next getter call recreates the dropped remoters, but doExecute stays disabled until
     * setEnabled(true).
     */
    public static void destroyAll() {
        if (empRemoter != null) {
            empRemoter.reset();
        }

        empRemoter = null;

        if (cloudRemoter != null) {
            cloudRemoter.reset();
        }

        cloudRemoter = null;

        if (openRemoter != null) {
            openRemoter.reset();
        }

        openRemoter = null;
        openToken = null;
        enabled = false;
    }

    /**
     * Lazy getter: a null remoter triggers initRemoters, which fills every missing remoter at
     * once, not only this one.
     */
    public static HttpRemoter getCloudRemoter() {
        if (cloudRemoter == null) {
            initRemoters();
        }

        return cloudRemoter;
    }

    public static HttpRemoter getEmpRemoter() {
        if (empRemoter == null) {
            initRemoters();
        }

        return empRemoter;
    }

    public static HttpRemoter getOpenRemoter() {
        if (openRemoter == null) {
            initRemoters();
        }

        return openRemoter;
    }

    public static HttpRemoter getCloudOpenRemoter() {
        if (cloudOpenRemoter == null) {
            initRemoters();
        }

        return cloudOpenRemoter;
    }

    /**
     * Synchronized so concurrent first calls build just one client; later calls return the cached
     * instance.
     */
    private synchronized static HttpClient createHttpClient() {
        if (httpClient == null) {
            httpClient = HttpClientFactory.createClient(getUserAgent(), false);
        }

        return httpClient;
    }

    /**
     * Headers are added to the ApiHttpClient singleton rather than carried by the request object.
     */
    private static void addCommonHeaders(final BaseRequest request) {
        ApiHttpClient.getInstance().addHeader("User-Agent", getUserAgent());
        if (request.getType() == 0 || request.getType() == 1 || request.getType() == 5
                || request.getType() == 2) {
            ApiHttpClient.getInstance().addHeader("openToken", openToken);
        }

        // Extra params are sent as headers; entries with a null value are skipped.
        NameValuePair2[] extraParams = request.getExtraParams();
        if (extraParams != null) {
            for (NameValuePair2 pair : extraParams) {
                if (pair.value != null) {
                    ApiHttpClient.getInstance().addHeader(pair.name, pair.value);
                }
            }
        }
    }

    /**
     * 同步执行请求，并把结果写入响应对象。
     */
    protected static void doExecute(BaseRequest request, BaseResponse2 history, final HttpRemoter user) {
        // When disabled, the response is left exactly as the caller passed it, with no error
        // marked.
        if (!enabled) {
            return;
        }

        byte[] body;

        try {
            addCommonHeaders(request);
            RemoteRequest params = new RemoteRequest(request, user);
            ResponseData data = new ResponseData();
            ApiHttpClient.getInstance().executeToBytes(params, data);
            int respCode = data.code;
            Map<String, String> remoteHeaders = data.headers;
            // The __CURRENT_EID__ header is copied into the response, as an empty string when the
            // server omits it.
            String current3gol = (remoteHeaders.get("__CURRENT_EID__") == null) ? "" : remoteHeaders.get("__CURRENT_EID__");
            history.setCurrent3gol(current3gol);
            // Response headers are copied into an array in the map's iteration order, before the
            // status check, so a non-200 response still carries them.
            BasicHeader[] bas = new BasicHeader[remoteHeaders.size()];
            int i = 0;
            for (Map.Entry<String, String> e : remoteHeaders.entrySet()) {
                bas[i] = new BasicHeader(e.getKey(), e.getValue());
                i++;
            }
            history.setHeaders(bas);
            body = data.bodyBytes;
            // Any status other than 200 marks a server error and stores the code, and the body is
            // not parsed.
            if (respCode != 200) {
                history.markError(AppUtils.getAppString(R.string.request_server_error));
                DebugLog.error("HttpRemoter", "\u670d\u52a1\u7aef\u6b63\u5e38\u8fd4\u56de\uff0c\u4f46\u662fHTTP\u72b6\u6001\u7801\u5f02\u5e38\uff1a" + respCode);
                history.setStatusCode(respCode);
                return;
            }
        } catch (Throwable e) {
            // When shouldRetry returns true, a nested doExecute has already filled the response,
            // so nothing more is marked here; otherwise a no-network error is recorded.
            if (!shouldRetry(e, request, history, user)) {
                history.markError(AppUtils.getAppContext().getString(R.string.request_no_network));
                DebugLog.error("HttpRemoter", "HTTP\u8bf7\u6c42\u5f02\u5e38\uff1a" + e);
                // A pool timeout calls switchToBackupIp and an unknown host starts a DNS check;
                // other errors only mark the response.
                if (e instanceof ConnectionPoolTimeoutException) {
                    switchToBackupIp();
                } else if (e instanceof UnknownHostException) {
                    checkDns();
                }
            }

            return;
        }

        // The connect-success broadcast goes out after any 200 reply and before the body is
        // parsed, so it fires even if parsing then fails.
        AppUtils.getAppContext().sendBroadcast(new Intent("com.dornemex.network.connect.success"));
        String title = history.getClass().getSimpleName();

        // A null body skips parsing, yet the success message is still logged and no error is
        // marked.
        if (body != null) {
            try {
                history.parseResponse(body);
            } catch (Exception e) {
                history.markError("\u670d\u52a1\u5668\u7aef\u8fd4\u56de\u9519\u8bef\u7684\u6d88\u606f\u683c\u5f0f");
                DebugLog.error("HttpRemoter", title + "\u6d88\u606f\u89e3\u6790\u5f02\u5e38\uff1a" + e, e);
                return;
            }
        }

        DebugLog.info("HttpRemoter", title + "\u6d88\u606f\u5df2\u89e3\u6790\u6210\u529f\uff01");
    }

    /**
     * Connection reset by peer 这种异常进行重试，同一请求最多重试两次。
     *
     * @return 是否已经重试
     */
    private static boolean shouldRetry(Throwable e, BaseRequest request, BaseResponse2 history, HttpRemoter user) {

        // Only throwables whose message contains "Connection reset by peer" are retried; a null
        // message never matches.
        if (e != null && e.getMessage() != null && e.getMessage().contains("Connection reset by peer")) {
            synchronized (retryCounts) {
                // Trace for one request: the first reset stores 1, then 2, and retries; the second
                // stores 3 and retries; the third sees 3 > 2, removes the entry and gives up, so
                // at most two retries follow the first attempt.
                if (retryCounts.get(request) == null) {
                    retryCounts.put(request, 1);
                }

                Integer retryCount = retryCounts.get(request);
                if (retryCount > 2) {
                    retryCounts.remove(request);
                    return false;
                } else {
                    retryCounts.put(request, retryCount + 1);
                }
            }

            DebugLog.info("HttpRemoter", "\u8bf7\u6c42\u6d88\u606f(" + request.getClass().getSimpleName()
                    + ")\uff1a\u5931\u8d25\uff0c\u7b26\u5408\u91cd\u8bd5\u6761\u4ef6,\u6b63\u5728\u91cd\u8bd5...");
            // The retry runs as a recursive call on the same thread with the same response object.
            doExecute(request, history, user);

            return true;
        }

        // Any other failure clears the request's count, so a later reset starts again from 1.
        synchronized (retryCounts) {
            retryCounts.remove(request);
        }

        return false;
    }

    public static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    public static void setOpenToken(String openToken) {
        HttpRemoter.openToken = openToken;
        DebugLog.info("HttpRemoter", "\u6ce8\u518copenToken");
    }

    public static void setCustomer3gNo(String customer3gNo) {
        HttpRemoter.customer3gNo = customer3gNo;
        DebugLog.info("HttpRemoter", "\u6ce8\u518ccust3gNo: " + HttpRemoter.customer3gNo);
    }

    /**
     * 初始化请求初始URL
     */
    public static void setCloudUrl(String newURL) {
        cloudUrl = newURL;
    }

    /**
     * 初始化请求初始URL
     */
    public static void setOpenUrl(String newURL) {
        openUrl = newURL;
    }

    /**
     * 初始化请求初始URL
     */
    public static void setEmpServerUrl(String newURL) {
        empServerUrl = newURL;
    }

    /**
     * Base URL for a request type: 2 uses the cloud URL, 0 and unknown types the EMP server URL, 3
     * and 5 the open URL, and 6 a scheme chosen by ServerConfig.useHttps followed by
     * ServerConfig.ipAddress.
     */
    public static String getUrl(int type) {
        String url = "";
        String suffix = "";
        switch (type) {
            case 2:
                if (StringUtil.isBlank(cloudSuffix)) {
                    url = cloudUrl;
                } else {
                    // replaceFirst with an empty pattern matches at index 0, so the suffix is
                    // inserted in front of the whole base URL.
                    url = cloudUrl.replaceFirst("", cloudSuffix);
                }

                break;
            case 0:
                if (StringUtil.isBlank(empSuffix)) {
                    url = empServerUrl;
                } else {
                    url = empServerUrl.replaceFirst("", empSuffix);
                }
                break;
            case 5:
            case 3:
                if (StringUtil.isBlank(openSuffix)) {
                    url = openUrl;
                } else {
                    url = openUrl.replaceFirst("", openSuffix);
                }
                break;
            case 6:
                suffix = ServerConfig.useHttps ? "https://" : "http://";
                url = suffix + ServerConfig.ipAddress;
                break;
            default:
                if (StringUtil.isBlank(empSuffix)) {
                    url = empServerUrl;
                } else {
                    url = empServerUrl.replaceFirst("", empSuffix);
                }
                break;
        }
        return url;
    }

    /**
     * Null-valued params are dropped. Types 2 and 5 get openToken as a parameter; every other type
     * gets it as a header on the ApiHttpClient singleton instead, a side effect of building the
     * map.
     */
    static Map<String, String> buildParams(final BaseRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        for (NameValuePair2 pair : request.getParams()) {
            if (pair.value != null) {
                params.put(pair.name, pair.value);
            }
        }
        if (request.getType() == 2 || request.getType() == 5) {
            params.put("openToken", openToken);
        } else {
            ApiHttpClient.getInstance().addHeader("openToken", openToken);
        }
        return params;
    }

    /**
     * Types 2 and 5 also carry openToken inside the JSON. Returns null when the request builds no
     * object or any step throws; exceptions are printed and swallowed, and RemoteRequest then
     * sends an empty body.
     */
    static JSONObject buildJsonBody(final BaseRequest request) {
        JSONObject object = null;
        try {
            object = request.buildJsonBody();
            if (request.getType() == 2 || request.getType() == 5) {
                object.put("openToken", openToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Same as RequestHelper.send: runs the call in the background and hands the response to
     * callback.
     */
    public static void send(BaseRequest request, BaseResponse2 response, ResultCallback<BaseResponse2> callback) {
        RequestHelper.send(request, response, callback);
    }

    /**
     * 向远程服务器发送调用请求。（同步的）
     * <p/>
     * 此次调用的结果都会被封装到response当中。在消息获取的过程中出现了异常的时候，或者服务器端返回了错误的状态的时候，<br>
     * 都会在response的错误信息中标识。
     */
    public static void send(BaseRequest request, BaseResponse2 response) {
        // Type 2 goes to the cloud remoter, 3 to the open remoter, 5 to the cloud-open remoter,
        // and 0 or any other type to the EMP remoter; that remoter's execute then runs doExecute
        // synchronously on the caller's thread.
        HttpRemoter remoter;

        switch (request.getType()) {
            case 2:
                remoter = getCloudRemoter();
                break;
            case 3:
                remoter = getOpenRemoter();
                break;
            case 0:
                remoter = getEmpRemoter();
                break;
            case 5:
                remoter = getCloudOpenRemoter();
                break;
            default:
                remoter = getEmpRemoter();
                break;
        }
        remoter.execute(request, response);
    }

    /**
     * 请求执行动作
     */
    public abstract void execute(BaseRequest request, BaseResponse2 response);

    /**
     * 获得http请求客户端
     */
    public abstract HttpClient getHttpClient();

    /**
     * 获得请求URL
     */
    public abstract String getURL();

    /**
     * 重置连接
     */
    public abstract void reset();

    /**
     * Cloud remoter: its base URL is cloudUrl and its client is the shared httpClient.
     */
    static class CloudHttpRemoter extends HttpRemoter {
        private HttpClient client;

        public CloudHttpRemoter() {
            this.client = createHttpClient();
        }

        @Override
        public void execute(BaseRequest request, BaseResponse2 response) {
            doExecute(request, response, this);
        }

        @Override
        public HttpClient getHttpClient() {
            return this.client;
        }

        @Override
        public String getURL() {
            return cloudUrl;
        }

        /**
         * Closes only expired connections of the shared client's connection manager; open
         * connections stay.
         */
        @Override
        public void reset() {
            client.getConnectionManager().closeExpiredConnections();
        }

    }

    /**
     * Cloud-open remoter: it also uses cloudUrl as its base, and destroyAll neither resets nor
     * drops it.
     */
    static class CloudOpenHttpRemoter extends HttpRemoter {
        private HttpClient client;

        public CloudOpenHttpRemoter() {
            this.client = createHttpClient();
        }

        @Override
        public void execute(BaseRequest request, BaseResponse2 response) {
            doExecute(request, response, this);
        }

        @Override
        public HttpClient getHttpClient() {
            return this.client;
        }

        @Override
        public String getURL() {
            return cloudUrl;
        }

        @Override
        public void reset() {
            client.getConnectionManager().closeExpiredConnections();
        }

    }

    static class EmpServerRemoter extends HttpRemoter {
        private HttpClient client;

        public EmpServerRemoter() {
            this.client = createHttpClient();
        }

        @Override
        public void execute(BaseRequest request, BaseResponse2 response) {
            doExecute(request, response, this);
        }

        @Override
        public HttpClient getHttpClient() {
            return this.client;
        }

        /**
         * Base URL is openUrl joined with a fixed path segment; empServerUrl is used only by
         * getUrl, not here.
         */
        @Override
        public String getURL() {
            return openUrl + "/xuntong/empeclite/EAyNNmlALgk=";
        }

        @Override
        public void reset() {
            client.getConnectionManager().closeExpiredConnections();
        }

    }

    /**
     * Open remoter: its base URL is openUrl.
     */
    static class OpenHttpRemoter extends HttpRemoter {
        private HttpClient client;

        public OpenHttpRemoter() {
            this.client = createHttpClient();
        }

        @Override
        public void execute(BaseRequest request, BaseResponse2 response) {
            doExecute(request, response, this);
        }

        @Override
        public HttpClient getHttpClient() {
            return this.client;
        }

        @Override
        public String getURL() {
            return openUrl;
        }

        @Override
        public void reset() {
            client.getConnectionManager().closeExpiredConnections();
        }

    }
}
