/*
 * A ConfirmDialog whose content is a form of server settings, inflated through the inherited
 * activity field.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melvenix.android.base2.AppConfig;
import com.melvenix.client.R;

public class PrivateServerInfoDialog extends ConfirmDialog {

    private EditText serverIpEdit;
    private EditText xmppHostEdit;
    private EditText httpsEdit;
    private EditText portEdit;

    private EditText mcloudEdit;
    private EditText openEdit;

    /**
     * Only the server IP, mcloud endpoint and open endpoint fields are filled from
     * AppConfig.AppSettings. The xmpp host, https and port fields keep their inflated contents.
     */
    @Override
    public View createContentView() {

        Context context = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.biz_private_server_info, null);
        serverIpEdit = (EditText) view.findViewById(R.id.private_server_info_kdweiboip);
        xmppHostEdit = (EditText) view.findViewById(R.id.private_server_info_kdweiboxmpphost);
        httpsEdit = (EditText) view.findViewById(R.id.private_server_info_kdweiboishttps);
        portEdit = (EditText) view.findViewById(R.id.private_server_info_melvenixPort);
        mcloudEdit = (EditText) view.findViewById(R.id.private_server_info_mcloudendpoint);
        openEdit = (EditText) view.findViewById(R.id.private_server_info_openendpoint);

        serverIpEdit.setText(AppConfig.AppSettings.getPrivateServerIp());
        mcloudEdit.setText(AppConfig.AppSettings.getMCloudEndPoint());
        openEdit.setText(AppConfig.AppSettings.getOpenEndPoint());
        return view;
    }

    /**
     * Protected, so only this package and subclasses construct it; null is passed to the
     * ConfirmDialog constructor.
     */
    protected PrivateServerInfoDialog() {
        super(null);
    }

}
