/*
 * Shows the terms-of-service page in a WebView and returns the user's choice to the caller.
 * onCreate reads "tos_type" and "tos_username", sets the title, wires the confirm button and loads
 * the agreement page. submitAgreement sends the account id and user name through RequestHelper.
 * finishWithResult sets RESULT_OK and carries the choice in "tos_sign", which the login activity
 * checks for request code 30. The back key finishes with false.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.api.SignToSRequest;
import com.dornemex.emp.api.DataCodeResponse;
import com.dornemex.emp.shell.prefs.ShellSession;

public class ShellTosActivity extends MelveNixFragmentActivity {
    private WebView webView;
    private Button confirmButton;
    /**
     * Replaced in onCreate by the "tos_username" extra, which is null when absent.
     */
    private String userName = "";
    ProgressDialog loadingDialog;

    private void bindConfirmButton() {
        TosAgreeClickListener listener = new TosAgreeClickListener(this);
        confirmButton.setOnClickListener(listener);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        webView.setWebViewClient(new TosWebViewClient(this));
        
        // The current time is added as the query string, so each load requests a different URL:
        // endpoint + "/agreement/" + client id + ".html?" + millis.
        String url = ShellSession.getInstance().getMcloudEndpoint() + "/agreement/"
                + ShellSession.getInstance().getAppClientId() + ".html?" + System.currentTimeMillis();
        webView.loadUrl(url);
    }

     /**
      * The reply is parsed as DataCodeResponse and passed to TosSignCallback; failures show an
      * error dialog.
      */
     final void submitAgreement() {
        SignToSRequest codeReq = new SignToSRequest();
        codeReq.setCust3gNo(ShellSession.getInstance().getAccountId());
        codeReq.setUserName(userName);

        RequestHelper.sendWithErrorDialog(this, codeReq, new DataCodeResponse(), new TosSignCallback(this));
    }

    public void finishWithResult(boolean approve) {
        Intent intent = new Intent();
        intent.putExtra("tos_sign", approve);

        // RESULT_OK is set even on refusal, so the caller must read tos_sign to tell the two
        // apart.
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        
        // onCreate replaces this title according to tos_type.
        mTitleBar.setTopTitle(getResources().getString(R.string.agreement_title_first));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        
        mTitleBar.setTopLeftClickListener(new TosRefuseClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.xt_tos_agreement);
        
        // Defaults to -1 when missing. Only a value equal to DataCodeResponse.VALUE_ONE gets the
        // first-time title; every other value, -1 included, gets the repeat title.
        int tosType = getIntent().getIntExtra("tos_type", -1);
        userName = getIntent().getStringExtra("tos_username");
        if (tosType == DataCodeResponse.VALUE_ONE.intValue()) {
            String title = getResources().getString(R.string.agreement_title_first);
            mTitleBar.setTopTitle(title);
        } else {
            String title = getResources().getString(R.string.agreement_title_repeat);
            mTitleBar.setTopTitle(title);
        }
        
        loadingDialog = DialogUtils.createProgressDialog(this, AppUtils.getAppString(R.string.custom_dialog_loading));
        // The views are looked up after setContentView and before bindConfirmButton and
        // initWebView, which both need them non-null.
        confirmButton = (Button) findViewById(R.id.btnAgreementConfirm);
        webView = (WebView) findViewById(R.id.termsWebView);

        bindConfirmButton();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Back counts as refusal and returns false without calling super; every other key goes to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishWithResult(false);
        } else {
            processed = super.onKeyDown(keyCode, event);;
        }
        
        return processed;
    }
}
