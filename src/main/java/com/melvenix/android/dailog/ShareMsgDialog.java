/*
 * Confirm dialog for sharing a file. The inflated biz_dialog_share_msg layout supplies a header
 * with icon, name and size, plus an edit field. setFileInfo fills that header. Because
 * ConfirmDialog builds the dialog in its constructor, the views exist before this constructor
 * assigns mContext.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

public class ShareMsgDialog extends ConfirmDialog {
    private EditText editText;
    private View headerView;
    private ImageView icon;
    private TextView nameText;
    private TextView sizeText;
    private Context mContext;

    public ShareMsgDialog(Activity context) {
        super(context);
        // mContext is assigned only after super returns, so it is still null while
        // createContentView runs.
        mContext = context;
    }

    @Override
    public View createContentView() {
        // This runs from the superclass constructor, so it inflates with the inherited activity
        // field instead of mContext.
        View view = LayoutInflater.from(activity).inflate(R.layout.biz_dialog_share_msg, null);
        headerView = view.findViewById(R.id.dialog_share_header);
        icon = (ImageView) view.findViewById(R.id.dialog_share_header_icon);
        nameText = (TextView) view.findViewById(R.id.dialog_share_header_name);
        sizeText = (TextView) view.findViewById(R.id.dialog_share_header_size);
        editText = (EditText) view.findViewById(R.id.dialog_share_edit);
        return view;
    }

    /**
     * Clears and hides the edit field, shows the trimmed name and size, and sets the app icon
     * whatever the file is.
     */
    public void setFileInfo(String name, String size) {
        editText.setText("");
        editText.setVisibility(View.GONE);
        nameText.setText(StringUtils3.trim(name));
        sizeText.setText(StringUtils3.trim(size));
        icon.setImageResource(R.drawable.app_icon);
    }

}
