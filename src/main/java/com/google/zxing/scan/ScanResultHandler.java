/*
 * Decides what to do with decoded scan text, after a charset fix, a beep and a vibration. Text is
 * matched in a fixed order of branches, and the first match wins. Matches lead to a login post, a
 * public-account lookup on a new thread, a light app, a web page, returning the text to the
 * caller, or a dialog. The context is cast to Activity throughout, and most branches finish it.
 * The source string picks the flow. A local-image source turns off scan resumption. A light-app
 * source returns plain results to the caller instead of opening them.
 */
package com.google.zxing.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.google.zxing.capture.CaptureHandler;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.api.LightAppInfoResponse;
import com.dornemex.emp.api.LightAppUrlRequest;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.LinkedList;
import java.util.List;

public class ScanResultHandler {
    public Context context;
    public String source;
    /**
     * Set to true in the constructor and never changed here, so every handled result vibrates.
     */
    private boolean vibrate;
    /**
     * Created on first use by initBeep; stays null if loading the sound fails, which makes the
     * beep a no-op.
     */
    private MediaPlayer beepPlayer;
    /**
     * When true, resumeScanning does nothing, since there is no camera scan to restart.
     */
    private boolean isFromLocalImage = false;
    /**
     * Shared with LoginCallback, which writes it after the post and resets it afterwards.
     */
    boolean loginOk;

    public ScanResultHandler(Context context, String source) {
        super();
        this.context = context;
        this.source = source;
        vibrate = true;
        // Must run after source is assigned, since it reads it.
        initData();
    }

    /**
     * 继续扫描
     */
    final void resumeScanning() {
        // CaptureHandler may have no instance, so the null check keeps this a no-op then.
        if (!isFromLocalImage && CaptureHandler.getInstance() != null) {
            CaptureHandler.getInstance().restartScan();
        }
    }

    /**
     * 初始化提示音
     */
    private void initBeep() {
        // Guarded so repeated decodes reuse one player instead of creating another.
        if (beepPlayer == null) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The player keeps its own reference to the data, so the descriptor is closed
                // right after handing it over.
                file.close();
                // Plays at a tenth of full volume on both channels.
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                try {
                    file.close();
                } catch (IOException closeError) {
                }
                // Releasing and nulling on failure leaves playBeepAndVibrate to skip the beep
                // rather than play a half-built player.
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    private static final long VIBRATE_DURATION = 200L;

    /**
     * Field initializers run before the constructor body, so this listener exists before initBeep
     * can use it.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);

    private void playBeepAndVibrate() {
        if (beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) ((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void returnResult(String result) {
        Intent intent = new Intent();
        // Callers of the scan screen read the text under this key when the result is RESULT_OK.
        intent.putExtra("qrcode_string_data", result);
        // 返回结果并且关闭当前页面，扫描页面
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    /**
     * Shows the URL in the app's web view and closes the scan screen.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent((Activity) context, NewsWebViewActivity.class);
        intent.putExtra("webviewUrl", url);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Both buttons and cancelling resume scanning; the copy button first copies the text.
     */
    private void showResultDialog(String result) {
        Dialog deleteOfflinePkgDialog;
        deleteOfflinePkgDialog = DialogUtils.createTwoButtonDialogCancelable((Activity) context,
                "\u626b\u63cf\u5230\u4ee5\u4e0b\u5185\u5bb9", result, "\u786e\u5b9a", new OkClickListener(this), "\u590d\u5236", new CopyClickListener(this, result), true,
                true);
        // The dialog helper may return null, in which case no cancel listener is attached.
        if (deleteOfflinePkgDialog != null) {
            deleteOfflinePkgDialog.setOnCancelListener(new CancelListener(this));
        }
    }

    /**
     * Posts the ticket as a UTF-8 form to the open endpoint's public-account QR path and returns
     * the reply body. It returns an empty string for a blank ticket or when a caught exception
     * stops the request.
     */
    final String fetchPubAccResponse(String ticket) {
        String resultStr = "";
        if (!StringUtil.isBlank(ticket)) {
            HttpClient client = HttpRemoter.getEmpRemoter().getHttpClient();
            HttpPost post = null;
            try {
                URI url = new URI(ShellSession.getInstance().getOpenEndpoint() + "/pubacc/pubqrcode");
                post = new HttpPost(url);
                List<NameValuePair> params = new LinkedList<NameValuePair>();
                params.add(new BasicNameValuePair("ticket", ticket));

                UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params, "UTF-8");
                post.setEntity(uefe);

                HttpResponse response = client.execute(post);
                InputStream stream = null;
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    stream = entity.getContent();
                } else {
                    // A non-200 reply's body is consumed and discarded, leaving no stream to read.
                    EntityUtils.consume(response.getEntity());
                }
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder sb = new StringBuilder();
                    String snippet;
                    // Lines are joined with no separator, which is fine for the JSON the caller
                    // parses.
                    while ((snippet = reader.readLine()) != null) {
                        sb.append(snippet);
                    }
                    resultStr = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultStr;
    }

    private void postLogin(String scanResult, List<NameValuePair> params) {
        // The null parameter is what LoginCallback's run, success and fail receive; they ignore
        // it.
        AsyncExecutor.executeDefault(null, new LoginCallback(this, scanResult, params));
    }

    private void openLightApp(String scanResult, String appId, String mid) {
        final LightAppUrlRequest appUrlRequest = new LightAppUrlRequest();
        // The request's mid comes from the current user, while the mid argument is only passed on
        // to the callback.
        appUrlRequest.setMid(CurrentUser.get().open_eid);
        appUrlRequest.setAppid(appId);
        // The scanned URL is sent as a URL parameter only when it is non-empty.
        if (!TextUtils.isEmpty(scanResult)) {
            appUrlRequest.setUrlParam(scanResult);
        }
        RequestHelper.sendWithErrorDialog((Activity) context, appUrlRequest, new LightAppInfoResponse(), new AppLaunchCallback(this, scanResult, appId, mid));
    }

    private static boolean isVendorLoginUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Host compare ignores case and the path check is a prefix test, so /qrcode and
        // /qrcodeLogin both match; a URL with no path is rejected.
        return "login.vendor.example".equalsIgnoreCase(uri.getHost()) && path != null && path.startsWith("/qrcode");
    }

    private void initData() {
        if (!StringUtil.isNullOrBlank(source)) {
            // Only this exact source value marks a scan from a local image; any other value leaves
            // scanning resumable.
            if ("is_from_scan_local_image".equals(source)) {
                isFromLocalImage = true;
            }
        }
    }

    public void handleDecodedText(String result, Bitmap bitmap) {
        if (!StringUtil.isNullOrBlank(result)) {
            initBeep();
            try {
                // If every character fits ISO-8859-1, its bytes are read again as GB2312. Plain
                // ASCII such as abc comes out unchanged.
                Charset charset = Charset.forName("ISO-8859-1");
                CharsetEncoder coder = charset.newEncoder();
                if (coder.canEncode(result)) {
                    result = new String(result.getBytes("ISO-8859-1"), "GB2312");
                }
                // Any exception from the conversion skips handleResult, so nothing happens for
                // that scan.
                handleResult(result, bitmap);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Branch order matters. A URL containing both qrlogin.do and pubacc takes the first branch.
     * Callers that skip handleDecodedText get no beep unless initBeep already ran.
     */
    public void handleResult(String result, Bitmap bitmap) {
        playBeepAndVibrate();
        if (!StringUtil.isBlank(result)) {
            // The qrlogin.do test lower-cases the text, so QRLogin.DO also matches.
            if ((result.startsWith("http://") || result.startsWith("https://")) && result.toLowerCase().indexOf("qrlogin.do") != -1) {
                List<NameValuePair> params = new LinkedList<NameValuePair>();
                params.add(new BasicNameValuePair("type", "1"));
                postLogin(result, params);
            } else if ((result.startsWith("http://") || result.startsWith("https://")) && isVendorLoginUrl(result)) {
                List<NameValuePair> params = new LinkedList<NameValuePair>();
                params.add(new BasicNameValuePair("client", "xt"));
                String userName = CurrentUser.get().oId;
                params.add(new BasicNameValuePair("userName", userName));
                // The token is the lower-case MD5 of the user's oId, the client tag xt and a fixed
                // string, in that order.
                String digest = Md5.md5(String.format("%s%s%s", userName, "xt", "TOKEN_SALT_PLACEHOLDER")).toLowerCase();
                params.add(new BasicNameValuePair("token", digest));
                postLogin(result, params);
            } else if (((result.startsWith("http://") || result.startsWith("https://")) && result.indexOf("yzjfuntion=profile") != -1)) {

                // 个人资料二维码：仅解析 id
                String pid = Uri.parse(result).getQueryParameter("id");

            } else if ((result.startsWith("http://") || result.startsWith("https://")) && result.contains("pubacc")) {

                // Takes everything after the last ticket=, including any later parameters. For
                // example, ...pubacc?ticket=ab&x=1 gives ab&x=1.
                int index = result.lastIndexOf("ticket=");
                String ticket = index == -1 ? "" : result.substring(index + 7, result.length());

                // 通过ticket获取openapi服务器接口，获取personId
                if (!StringUtil.isBlank(ticket)) {

                    // The lookup blocks on the network, so it gets its own thread; the scan screen
                    // is left open.
                    new Thread(new PubAccTicketTask(this, ticket)).start();
                }
            } else if (result.startsWith("http://") || result.startsWith("https://") || result.startsWith("www.")) {
                // 跳转到webview进行处理
                String yzjfuntion = Uri.parse(result).getQueryParameter("yzjfuntion");
                // A lightapp marker with a lightappid launches that app directly; without the id
                // the URL is shown as a web page.
                if (!StringUtil.isNullOrBlank(yzjfuntion) && "lightapp".equals(yzjfuntion)) {
                    String appId = Uri.parse(result).getQueryParameter("lightappid");
                    if (!StringUtil.isNullOrBlank(appId)) {
                        LightAppLauncher.startLightApp((Activity) context, appId, result);
                        ((Activity) context).finish();
                    } else {
                        openWebPage(result);
                    }
                } else {
                    // These are lowercase appid and mid, distinct from the lightappid above; both
                    // must be present to open a light app.
                    String appId = Uri.parse(result).getQueryParameter("appid");
                    String mid = Uri.parse(result).getQueryParameter("mid");
                    if (!StringUtil.isNullOrBlank(appId) && !StringUtil.isBlank(mid)) {
                        openLightApp(result, appId, mid);
                        ((Activity) context).finish();
                    } else {
                        // Web URLs without light-app parameters go back to a light-app caller
                        // rather than opening a page.
                        if (!StringUtil.isNullOrBlank(source) && "is_from_lightapp".equals(source)) {
                            returnResult(result);
                        } else {
                            openWebPage(result);
                        }
                    }
                }
            } else {
                // 跳转到原生处理
                if (!StringUtil.isNullOrBlank(source) && "is_from_lightapp".equals(source)) {
                    // Text that is not a URL also goes back to a light-app caller; for other
                    // sources it is shown in a dialog with copy.
                    returnResult(result);
                } else {
                    showResultDialog(result);
                }
            }

        }
    }
}
