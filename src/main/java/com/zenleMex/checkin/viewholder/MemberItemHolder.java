/*
 * Fills a member row from the PersonDetail of a SpaceItem. The row shows the name, the job title
 * or a placeholder string, the external-person icon and a circular avatar. initViews finds the
 * contact holder and the optional divider, and bind resets the arrow and the divider before
 * filling the row. No click handling is registered, and the constructor keeps neither the activity
 * nor the listener.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenleMex.checkin.common.CommonListItem;
import com.zenleMex.checkin.common.ContactInfoHolder;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.listitem.SpaceItem;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

public class MemberItemHolder extends ListItemViewHolder {

    private CommonListItem listItem;
    private ContactInfoHolder contactHolder;

    private View divider;

    public MemberItemHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_member_item, parent, false));
    }

    @Override
    public void bind(List<ListItem> headList, List<ListItem> footList, int pos) {
        // Reset on every bind, even when the entry turns out not to be a SpaceItem.
        contactHolder.setRightArrowVisibility(View.GONE);
        setDividerVisible(true, false);
        ListItem listItem = headList.get(pos);
        if (listItem instanceof SpaceItem) {
            PersonDetail person = ((SpaceItem) listItem).getSpace();
            contactHolder.setFirstLine(person.name);
            // TextUtils.isEmpty treats null and "" alike, so either shows the
            // colleague_jobtitle_undefine placeholder.
            contactHolder.setSecondLine(TextUtils.isEmpty(person.jobTitle) ? DeviceInfo.getAppString(R.string.colleague_jobtitle_undefine) : person.jobTitle);
            contactHolder.setOutsideIconVisibility(person.isExtPerson() ? View.VISIBLE : View.GONE);
            // The size spec is appended before the avatar is loaded as a circle through the
            // application context.
            String photoUrl = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
            ImageLoaderUtils.displayCircle(EContactApplication.getContext(), photoUrl, contactHolder.getAvatarView());
        }
    }

    /**
     * Does nothing when the layout has no iv_listview_divider view.
     */
    public void setDividerVisible(boolean visible, boolean paddingLeft) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void initViews(View v) {
        listItem = (CommonListItem)v.findViewById(R.id.common_list_item);
        contactHolder = listItem.getContactInfoHolder();
        divider = v.findViewById(R.id.iv_listview_divider);
    }


}
