/*
 * Renders a member row with name, circular avatar, external-person icon, and a right button whose
 * label and enabled state follow the member's connection status. initViews styles the right button
 * once: it is made visible, given its text color, size, background and zero right margin, and
 * becomes the only click target. initViews also hides the second line. bind fills the row and
 * records mPos, and onClick passes the button view and that position to the listener. The
 * constructor keeps the listener but not the activity.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenleMex.checkin.common.CommonListItem;
import com.zenleMex.checkin.common.ContactInfoHolder;
import com.zenleMex.checkin.listitem.ContactOrgItem;
import com.zenleMex.checkin.listitem.ListItem;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

public class LiveMemberHolder extends ListItemViewHolder implements OnClickListener {

    private CommonListItem listItem;
    private ContactInfoHolder contactHolder;
    private ItemClickListener listener;
    /**
     * Set only when the entry is a ContactOrgItem, so for other entries onClick keeps reporting
     * the earlier position.
     */
    private int mPos;

    /**
     * May be null when the layout has no divider view; setDividerVisible checks for that.
     */
    private View divider;

    public LiveMemberHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_member_item, parent, false));
        this.listener = listener;
    }

    @Override
    public void bind(List<ListItem> headList, List<ListItem> footList, int pos) {
        // Arrow and divider are reset on every bind, before the item type is checked.
        contactHolder.setRightArrowVisibility(View.GONE);
        setDividerVisible(true, false);
        ListItem listItem = headList.get(pos);
        if (listItem instanceof ContactOrgItem) {
            mPos = pos;
            ContactOrgItem contact = (ContactOrgItem) listItem;
            // The user's fields are read directly, so a null user throws NullPointerException
            // here.
            PersonDetail person = contact.getContact().user;
            contactHolder.setFirstLine(person.name);
            contactHolder.setOutsideIconVisibility(person.isExtPerson() ? View.VISIBLE : View.GONE);
            // A size spec is appended to the photo URL before it is loaded as a circle through the
            // application context.
            String photoUrl = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
            ImageLoaderUtils.displayCircle(EContactApplication.getContext(), photoUrl, contactHolder.getAvatarView());

            // Request and connected states leave the button enabled with their own labels;
            // connecting disables it, so taps produce no click while pending; any other status
            // only clears the label.
            switch (contact.getOrg()) {
                case STATUS_VIDEO_REQUEST:
                    contactHolder.getRightBtn().setText(R.string.live_video_connect);
                    contactHolder.getRightBtn().setEnabled(true);
                    break;
                case STATUS_VIDEO_CONNECTING:
                    contactHolder.getRightBtn().setText(R.string.live_video_connecting);
                    contactHolder.getRightBtn().setEnabled(false);
                    break;
                case STATUS_VIDEO_CONNECTED:
                    contactHolder.getRightBtn().setText(R.string.live_video_disconnect);
                    contactHolder.getRightBtn().setEnabled(true);
                    break;
                default:
                    contactHolder.getRightBtn().setText("");
                    break;
            }

        }
    }

    /**
     * Shows or hides the divider; does nothing when the layout has no iv_listview_divider view.
     */
    public void setDividerVisible(boolean visible, boolean paddingLeft) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void initViews(View v) {
        listItem = (CommonListItem) v.findViewById(R.id.common_list_item);
        contactHolder = listItem.getContactInfoHolder();
        divider = v.findViewById(R.id.iv_listview_divider);

        contactHolder.setRightBtnVisibility(View.VISIBLE);
        contactHolder.getRightBtn().setTextColor(EContactApplication.getContext().getResources().getColorStateList(R.color.selector_live_connect_color));
        contactHolder.getRightBtn().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contactHolder.getRightBtn().setBackgroundResource(R.drawable.selector_live_member_connect);

        // The cast requires the button's parent to be a RelativeLayout, and the changed margin
        // only applies once the params are set back on the button.
        RelativeLayout.LayoutParams lpright = (RelativeLayout.LayoutParams) contactHolder.getRightBtn().getLayoutParams();
        lpright.rightMargin = 0;
        contactHolder.getRightBtn().setLayoutParams(lpright);

        // Only the right button gets this listener, so a tap elsewhere on the row never reaches
        // the ItemClickListener.
        contactHolder.getRightBtn().setOnClickListener(this);
        contactHolder.getSecondLineText().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, mPos);
        }
    }

}
