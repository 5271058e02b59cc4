/*
 * Lets the user pick where a message or an outside share goes: a cursor-backed list of
 * conversations under a header with search, group, file assistant and contacts rows. onCreateView
 * first reads the launching intent into sharedPaths, sharedText and appid, since the contacts
 * row's listener depends on forwardIntent; the listener classes then call back into this fragment
 * and read those fields. onActivityCreated creates groupDao and starts loader 0, and the three
 * LoaderCallbacks methods hand its cursor to the adapter.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.MyDialogActivity;
import com.melvenix.android.ui.adapter.GroupCursorAdapter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.ui.GroupListActivity;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 转发/分享：选择最近会话，或转到联系人、群组、搜索、文件传输助手
 */
public class ForwardingSelectFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * 外部分享进来的文件路径，无文件时为空表
     */
    ArrayList<String> sharedPaths = new ArrayList<String>();

    /**
     * 外部分享进来的文本
     */
    String sharedText;

    /**
     * 第三方轻应用分享的 appid
     */
    String appid;

    /**
     * The intent that opened this screen; its share extras are passed on when forwarding.
     */
    Intent forwardIntent;

    /**
     * 文件传输助手选中时的会话
     */
    GroupInfo selectedGroup;

    /**
     * Its cursor is replaced only by the loader callbacks below.
     */
    GroupCursorAdapter adapter;

    /**
     * With the header added, the header is position 0 of the list, so item positions reported to
     * the listener count it.
     */
    ListView listView;

    /**
     * Null until onActivityCreated; onCreateLoader needs it.
     */
    private GroupDao groupDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fag_forwarding_select, container, false);
        // Must come before the contacts row's listener is chosen below, since that choice reads
        // forwardIntent.
        readShareExtras();

        listView = (ListView) view.findViewById(R.id.forwarding_list);
        // Inflated against listView without attaching, so it gets list layout params;
        // addHeaderView attaches it.
        View header = inflater.inflate(R.layout.fag_forwarding_select_header, listView, false);
        header.findViewById(R.id.forwarding_search).setOnClickListener(new ForwardingSelectSearchClickListener(this));
        header.findViewById(R.id.forwarding_group).setOnClickListener(new ForwardingSelectClickListener(this));
        header.findViewById(R.id.forwarding_file_assistant).setOnClickListener(new FileAssistantClickListener(this));
        // A forwarded message, or a chat's forwarded or merged messages, keep their own intent for
        // the contact picker; outside shares reuse the activity's intent.
        View contacts = header.findViewById(R.id.forwarding_contacts);
        if (forwardIntent != null && (forwardIntent.getSerializableExtra("ShareMsg") != null
                || forwardIntent.getSerializableExtra("ShareMsgS") != null
                || forwardIntent.getSerializableExtra("ShareMergeMsgs") != null)) {
            contacts.setOnClickListener(new ForwardShareClickListener(this));
        } else {
            contacts.setOnClickListener(new ForwardContactsClickListener(this));
        }
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);

        adapter = new GroupCursorAdapter(mActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ForwardItemClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupDao = new GroupDao(mActivity, 0, "");
        // groupDao must be assigned first, because initLoader calls onCreateLoader at once when no
        // loader 0 exists yet.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Files and text come from an outside share (ACTION_SEND / ACTION_SEND_MULTIPLE) or from the
     * "from_outside_file" / "from_outside_text" extras.
     */
    private void readShareExtras() {
        forwardIntent = mActivity.getIntent();
        if (forwardIntent == null) {
            return;
        }
        // Null when the intent has no "appId" extra.
        appid = forwardIntent.getStringExtra("appId");
        ArrayList<String> files = forwardIntent.getStringArrayListExtra("from_outside_file");
        if (files != null) {
            sharedPaths.addAll(files);
        }
        // from_outside_text wins over EXTRA_TEXT, which is read only for ACTION_SEND without a
        // stream and with no from_outside_text.
        sharedText = forwardIntent.getStringExtra("from_outside_text");
        String action = forwardIntent.getAction();
        if (Intent.ACTION_SEND.equals(action)) {
            // When a stream is given, EXTRA_TEXT is not read even if sharedText is null.
            Uri uri = forwardIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                addSharedUri(uri);
            } else if (sharedText == null) {
                sharedText = forwardIntent.getStringExtra(Intent.EXTRA_TEXT);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // Example: a from_outside_file list of one path plus ACTION_SEND_MULTIPLE with three
            // URIs, one of them unresolvable, leaves three paths, the extra's path first.
            ArrayList<Uri> uris = forwardIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris != null) {
                for (Uri uri : uris) {
                    addSharedUri(uri);
                }
            }
        }
    }

    private void addSharedUri(Uri uri) {
        // A URI whose path cannot be resolved is dropped without notice.
        String path = CommonUtils.getPath(mActivity, uri);
        if (path != null) {
            sharedPaths.add(path);
        }
    }

    /**
     * 选择群组
     */
    final void openGroupSelect(Activity activity) {
        // The activity's own Intent object is retargeted and sent, so every extra it carried, such
        // as a forwarded message, reaches GroupListActivity too.
        Intent intent = activity.getIntent();
        intent.setClass(activity, GroupListActivity.class);
        intent.putExtra("is_from_forward", true);
        // The chosen group's chat sends the shared files or text, as a tapped conversation's does.
        if (sharedPaths.size() > 0) {
            intent.putStringArrayListExtra("selectFromGalleryPicDirArr", sharedPaths);
        } else if (!TextUtils.isEmpty(sharedText)) {
            intent.putExtra("sharText", sharedText);
        }
        activity.startActivity(intent);
    }

    /**
     * 转发单张图片：先在确认框中预览，再发到 group
     */
    final void shareImageToGroup(MessageItem msgItem, GroupInfo group) {
        // Uses this fragment's activity, so the forward extras come from its intent.
        shareImageToGroup(mActivity, msgItem, group);
    }

    /**
     * The same from another screen that holds the forward's extras ("Choose a group").
     */
    public static void shareImageToGroup(Activity activity, MessageItem msgItem, GroupInfo group) {
        try {
            // msgItem.param must be a JSON object holding "fileId"; otherwise the JSONException is
            // caught below and no dialog opens.
            JSONObject picObj = new JSONObject(msgItem.param);
            String shareUrl = ImageLoaderUtils.buildImageUrl(picObj.getString("fileId"), "thumbnail");
            Intent intent = new Intent(activity, MyDialogActivity.class);
            // Copied from the calling activity's intent, so it is null when that intent has no
            // "ShareMsgS".
            intent.putExtra("ShareMsgS", activity.getIntent().getSerializableExtra("ShareMsgS"));
            intent.putExtra("GROUP_TRANS", group);
            intent.putExtra("IMAGE_PATH", shareUrl);
            intent.putExtra("TITLE", activity.getString(R.string.send_picture));
            intent.putExtra("LEFT_STR", activity.getString(R.string.btn_cancel));
            intent.putExtra("RIGHT_STR", activity.getString(R.string.btn_confirm));
            intent.putExtra("SHARED_MESSAGE_ITEM", msgItem);
            // The original-size URL, asked for at the large photo size, goes under ORIGN_PATH
            // beside the thumbnail under IMAGE_PATH.
            String originalImg = ImageUtils.getOriginalImageUrl(msgItem.from_server, 0, "", msgItem.msgId,
                    PhotoSize.LARGE_SIZE.x, PhotoSize.LARGE_SIZE.y);
            intent.putExtra("ORIGN_PATH", originalImg);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // id is ignored; this fragment starts only loader 0.
        return groupDao.createCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // changeCursor closes the previous cursor as it swaps in the new one.
        adapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter lets go of the cursor before the loader closes it.
        adapter.changeCursor(null);
    }
}
