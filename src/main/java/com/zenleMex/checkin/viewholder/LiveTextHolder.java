/*
 * Shows one message of a live feed, picking one of four display styles by the ShareItem's info
 * type. bind first clears every text and hides every container through resetViews, then fills and
 * reveals only the view that matches the type. Type 0 shows sender name and message together,
 * types 1 and 2 show the message in two separate tip views, and type 3 shows sender name and
 * message in the zan container. The holder handles no clicks and keeps neither the activity nor
 * the listener.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.listitem.ShareItem;
import com.melvenix.client.R;

import java.util.List;

public class LiveTextHolder extends ListItemViewHolder {

    private TextView nameView;
    private TextView textView;

    private TextView usrTipView;
    private TextView sysTipView;
    private TextView zanTipView;

    private View liveTextContainer;
    private View liveZanContainer;

    public LiveTextHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_text_item, parent, false));
    }

    /**
     * Clearing everything first matters on recycling: a holder bound to type 0 and then to type 2
     * shows only the system tip; zanTipView's own visibility is never changed, its container
     * governs it.
     */
    private void resetViews() {
        nameView.setText("");
        textView.setText("");
        liveTextContainer.setVisibility(View.GONE);

        usrTipView.setText("");
        usrTipView.setVisibility(View.GONE);
        sysTipView.setText("");
        sysTipView.setVisibility(View.GONE);
        zanTipView.setText("");
        liveZanContainer.setVisibility(View.GONE);
    }

    @Override
    public void bind(List<ListItem> headList, List<ListItem> footList, int pos) {

        ListItem listItem = headList.get(pos);
        if (listItem instanceof ShareItem) {
            // The reset runs only for ShareItem entries; other entries leave the views as they
            // were.
            resetViews();

            ShareItem shareItem = (ShareItem) listItem;
            if (shareItem.getShareInfo().getType() == 0) {
                // The name gets a colon and space appended, e.g. sender "Ann" with message "hi"
                // shows "Ann: " followed by "hi".
                nameView.setText(shareItem.getShareInfo().getSenderName()+": ");
                textView.setText(shareItem.getShareInfo().getMsg());
                liveTextContainer.setVisibility(View.VISIBLE);
            } else {
                // A type outside 0 to 3 leaves every view hidden after the reset, so the row
                // renders blank.
                if (1 == shareItem.getShareInfo().getType()) {
                    usrTipView.setText(shareItem.getShareInfo().getMsg());
                    usrTipView.setVisibility(View.VISIBLE);
                } else if (2 == shareItem.getShareInfo().getType()) {
                    sysTipView.setText(shareItem.getShareInfo().getMsg());
                    sysTipView.setVisibility(View.VISIBLE);
                } else if (3 == shareItem.getShareInfo().getType()) {
                    // Sender name and message are joined by a single space in the one zan text
                    // view.
                    zanTipView.setText(shareItem.getShareInfo().getSenderName() + " " +shareItem.getShareInfo().getMsg());
                    liveZanContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void initViews(View v) {

        liveTextContainer = v.findViewById(R.id.live_text_msg_ll);
        liveZanContainer = v.findViewById(R.id.live_zan_msg_ll);

        textView = (TextView)v.findViewById(R.id.live_text_msg_tv);
        nameView = (TextView)v.findViewById(R.id.live_text_msg_name_tv);

        usrTipView = (TextView)v.findViewById(R.id.live_usr_tip_tv);
        sysTipView = (TextView)v.findViewById(R.id.live_sys_tip_tv);
        zanTipView = (TextView)v.findViewById(R.id.live_zan_tip_tv);
    }
}
