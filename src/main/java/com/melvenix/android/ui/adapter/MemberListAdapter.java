/*
 * Adapter for PersonDetail rows with selection checkmarks, activation badges, optional
 * alphabetical section headers and a SectionIndexer for fast scroll. Callers set display flags
 * through setters (checkbox hiding, headers, partner filter, check-in mode), and getView reads
 * them on each bind, so they affect rows bound after the change. The constructor that takes a
 * group id looks the group up in a cache and, for an external group, starts an asynchronous task
 * whose success refreshes the list.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class MemberListAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private List<PersonDetail> members;
    private List<PersonDetail> selectedMembers;
    /**
     * Section order for getSections and getPositionForSection. '#' comes last and is matched
     * exactly, while letters are matched by char code.
     */
    private String sectionLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private boolean showSectionHeader = false;
    private boolean hideCheckbox = false;
    HashMap<String, String> letterMap = null;
    /**
     * Holds the id returned by AsyncExecutor when an external-group load starts, and stays -1
     * otherwise.
     */
    private int extGroupRequestId = -1;
    private String groupId;
    private boolean hideStatusFlag = false;
    /**
     * Empty by default; "2" and "3" make getView hide the checkbox for partners and non-partners.
     * setPartnerFilter ignores null, so this field is never null.
     */
    private String partnerFilter = "";
    private boolean isFromCheckIn = false; //是否是从考勤进入
    private boolean useWbUserId = false; // in check-in mode, only a wbUserId is required, no phone

    public MemberListAdapter(Context pcontext, List<PersonDetail> pmembers,
                             List<PersonDetail> pselectedMembers) {
        this.mContext = pcontext;
        this.members = pmembers;
        this.selectedMembers = pselectedMembers;
    }

    public MemberListAdapter(Context pcontext, List<PersonDetail> pmembers,
                             List<PersonDetail> pselectedMembers, String groupId) {
        this.mContext = pcontext;
        this.members = pmembers;
        this.selectedMembers = pselectedMembers;
        this.groupId = groupId;
        loadExtGroupInfo(groupId);
    }

    public void setMembers(List<PersonDetail> pmembers) {
        this.members = pmembers;
    }

    public void setUseWbUserId(boolean useWbUserId) {
        this.useWbUserId = useWbUserId;
    }

    public void setHideCheckbox(boolean hideCheckbox) {
        this.hideCheckbox = hideCheckbox;
    }

    public void setShowSectionHeader(boolean showSectionHeader) {
        this.showSectionHeader = showSectionHeader;
    }

    public void setPartnerFilter(String partnerFilter) {
        if (partnerFilter != null) {
            this.partnerFilter = partnerFilter;
        }
    }

    /**
     * Nothing is requested for an empty or null id, when the cache has no entry for the group, or
     * when the group is not external.
     */
    private void loadExtGroupInfo(String groupId) {
        if (StringUtils2.isEmptyOrNullText(groupId)) {
            return;
        }

        GroupInfo g = Cache.loadGroup(groupId);
        if (g != null && g.isExtGroup()) {
            extGroupRequestId = AsyncExecutor.executeDefault(null, new ExtGroupCallback(this));
        }
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members != null ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds the first row for a fast-scroll section, stepping back to earlier sections when none
     * matches, and returns -1 if nothing matches down to section 0. Rows whose sortLetter equals
     * the localized manager label are skipped. '#' needs a row whose sortLetter starts with '#'; a
     * letter takes the first row whose first char is at or past it, e.g. section 'C' over rows A,
     * A, D returns 2.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                PersonDetail person = members.get(j);
                if (DeviceInfo.getAppString(R.string.manager).equals(
                        person.sortLetter)) {
                    continue;
                }
                if (sectionLetters.charAt(i) == '#') {
                    if (members.get(j).sortLetter.charAt(0) == sectionLetters
                            .charAt(i)) {
                        return j;
                    }
                } else if (isCharAtLeast(members.get(j).sortLetter.charAt(0),
                        sectionLetters.charAt(i))) {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * A plain char-code comparison, so '#' (35) is below every letter and never satisfies a letter
     * section, while lowercase letters count as past 'Z'.
     */
    public static boolean isCharAtLeast(char currChar, char compareChar) {
        return (int) currChar >= (int) compareChar;
    }

    /**
     * Every position maps to section 0; only section-to-position lookups are implemented.
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[sectionLetters.length()];
        for (int i = 0; i < sectionLetters.length(); i++)
            sections[i] = String.valueOf(sectionLetters.charAt(i));
        return sections;
    }

    public class ViewHolder {

        private com.melvenix.android.ui.adapter.MemberViewHolder holder;

        public ViewHolder(View v) {
            holder = new com.melvenix.android.ui.adapter.MemberViewHolder(v);
        }



    }

    /**
     * Fills the fields that depend only on the person: avatar, name, job title, selection icon,
     * partner marker and activation badge. For a null person, everything except the right icon
     * keeps the recycled row's old content.
     */
    private void bindView(ViewHolder holder, PersonDetail person) {
        holder.holder.rightIconView.setVisibility(View.GONE);
        if (person != null) {
            String personName = person.name;
            String jobTitle = person.jobTitle;
            String photoUrl = person.photoUrl;
            // The photo URL passes through appendSpecParam before the rounded load, which uses the
            // common people drawable as its placeholder.
            photoUrl = ImageLoaderUtils.appendSpecParam(photoUrl, 180);
            ImageLoaderUtils.displayRounded(mContext, photoUrl,
                    holder.holder.avatarView, R.drawable.common_img_people, false,90);
            // The literal text "null" is treated like a missing name and shows as blank; jobTitle
            // below gets the same check.
            if (StringUtils2.isNotEmpty(personName) && !"null".equals(personName)) {
                holder.holder.nameView.setText(personName);
            } else
                holder.holder.nameView.setText("");

            // Hide or show the jobTitle
            if (StringUtils2.isNotEmpty(jobTitle) && !"null".equals(jobTitle)) {
                holder.holder.departmentView.setVisibility(View.VISIBLE);
                holder.holder.departmentView.setText(jobTitle);
            } else {
                holder.holder.departmentView.setText("");
                holder.holder.departmentView.setVisibility(View.GONE);
            }

            // Selection uses List.contains, so it depends on PersonDetail equality with the
            // entries in selectedMembers.
            if (selectedMembers != null && selectedMembers.contains(person))
                holder.holder.leftIconView
                        .setImageResource(R.drawable.common_select_check);
            else
                holder.holder.leftIconView
                        .setImageResource(R.drawable.common_select_uncheck);


            if (person.partnerType == 1) {
                holder.holder.partnerView.setVisibility(View.VISIBLE);
            } else {
                holder.holder.partnerView.setVisibility(View.GONE);
            }

            if (person != null) {
                // hasOpened of -1 shows the canceled badge and hides the checkbox. Otherwise
                // hasOpened() chooses between the unactivated badge and no badge, with the badge
                // sized to the avatar dimension both ways.
                if (person.hasOpened == -1) {
                    holder.holder.badgeView.setText(mContext.getResources()
                            .getString(R.string.canceled));
                    holder.holder.badgeView.showWithSize(
                            (int) mContext.getResources().getDimension(
                                    R.dimen.common_member_info_avatar),
                            (int) mContext.getResources().getDimension(
                                    R.dimen.common_member_info_avatar));
                    holder.holder.leftIconView.setVisibility(View.INVISIBLE);
                } else {
                    if (!person.hasOpened()) {
                        holder.holder.badgeView.setText(mContext.getResources()
                                .getString(R.string.unactivated));
                        holder.holder.badgeView.showWithSize(
                                (int) mContext.getResources().getDimension(
                                        R.dimen.common_member_info_avatar),
                                (int) mContext.getResources().getDimension(
                                        R.dimen.common_member_info_avatar));
                    } else if (holder.holder.badgeView != null) {
                        holder.holder.badgeView.hide();
                    }
                    holder.holder.leftIconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reuses the row and its ViewHolder tag when possible, binds the person, then applies header
     * and divider rules, checkbox rules, the partner filter and check-in mode in that order. Each
     * later step can override the leftIconView visibility set by an earlier one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.common_member_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        PersonDetail personDetail = members.get(position);

        bindView(holder, personDetail);

        // Headers assume members is sorted by sortLetter: a title shows when a row's letter
        // differs from the previous row's, and the divider shows only when the next row shares the
        // letter. E.g. A, A, B gives row 0 title A with a divider, row 1 no title and no divider,
        // and row 2 title B without a divider.
        if (showSectionHeader) {
            if (members.size() > 0) {

                // A single row has no neighbour to compare with, so it always shows its title and
                // never a divider.
                if (members.size() == 1) {
                    holder.holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.holder.titleView.setText(members.get(position).sortLetter);
                    holder.holder.dividerView.setVisibility(View.GONE);
                } else if (position == 0) {
                    holder.holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.holder.titleView.setText(members.get(position).sortLetter);

                    if (!members.get(position).sortLetter.equals(members.get(position + 1).sortLetter)) {
                        holder.holder.dividerView.setVisibility(View.GONE);
                    } else {
                        holder.holder.dividerView.setVisibility(View.VISIBLE);
                    }
                } else if (position >= 1 && position < members.size() - 1) {
                    if (!members.get(position).sortLetter.equals(members.get(position - 1).sortLetter)) {
                        holder.holder.titleLayout.setVisibility(View.VISIBLE);
                        holder.holder.titleView.setText(members.get(position).sortLetter);
                    } else {
                        holder.holder.titleLayout.setVisibility(View.GONE);
                    }
                    if (!members.get(position).sortLetter.equals(members.get(position + 1).sortLetter)) {
                        holder.holder.dividerView.setVisibility(View.GONE);
                    } else {
                        holder.holder.dividerView.setVisibility(View.VISIBLE);
                    }
                } else if (position == members.size() - 1) {
                    if (!members.get(position).sortLetter.equals(members.get(position - 1).sortLetter)) {
                        holder.holder.titleLayout.setVisibility(View.VISIBLE);
                        holder.holder.titleView.setText(members.get(position).sortLetter);
                    } else {
                        holder.holder.titleLayout.setVisibility(View.GONE);
                    }
                    holder.holder.dividerView.setVisibility(View.GONE);
                }
            } else {
                holder.holder.titleLayout.setVisibility(View.GONE);

                holder.holder.dividerView.setVisibility(View.GONE);
            }
        } else {
            holder.holder.titleLayout.setVisibility(View.GONE);
            holder.holder.dividerView.setVisibility(View.VISIBLE);
            holder.holder.dividerView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.list_divider_padding_left_49dp), 0, 0, 0);
        }

        // hideCheckbox removes the icon (GONE), while canceled members keep its space (INVISIBLE),
        // matching bindView.
        if (hideCheckbox) {
            holder.holder.leftIconView.setVisibility(View.GONE);
        } else {
            if (members.get(position) != null
                    && members.get(position).hasOpened == -1) {
                holder.holder.leftIconView.setVisibility(View.INVISIBLE);
            } else {
                holder.holder.leftIconView.setVisibility(View.VISIBLE);
            }
        }

        // filter "2" hides the checkbox for partners, "3" for non-partners
        if (members.get(position).partnerType == 1) {
            if (partnerFilter != null && partnerFilter.equals("2")) {
                holder.holder.leftIconView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (members.get(position).partnerType == 0) {
                if (partnerFilter != null && partnerFilter.equals("3")) {
                    holder.holder.leftIconView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Check-in mode recomputes the checkbox on its own, overriding hideCheckbox, the canceled
        // rule and the partner filter. Partners and members with a blank wbUserId are never
        // selectable, and without useWbUserId a default phone is also required.
        if (isFromCheckIn) {

            if (useWbUserId) {
                if ((members.get(position).partnerType == 1 || StringUtils2.isBlank(members.get(position).wbUserId))) {
                    holder.holder.leftIconView.setVisibility(View.INVISIBLE);
                } else {
                    holder.holder.leftIconView.setVisibility(View.VISIBLE);
                }
            } else {
                if ((members.get(position).partnerType == 1
                        || StringUtil.isBlank(members.get(position).defaultPhone)) ||
                        StringUtils2.isBlank(members.get(position).wbUserId)) {
                    holder.holder.leftIconView.setVisibility(View.INVISIBLE);
                } else {
                    holder.holder.leftIconView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    public void setFromCheckIn(boolean fromCheckIn) {
        isFromCheckIn = fromCheckIn;
    }
}
