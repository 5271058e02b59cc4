/*
 * Binds one row of a mixed search-result list, and conversation-style rows, onto the views of an
 * item layout whose root is a LinearLayout. fromView caches one holder per view in its tag and
 * clears the left icon, left tips and avatar badge on each bind. bindSearchItem then dispatches on
 * the result's searchType to a per-kind binder. That binder fills the name, subtitle, avatar and
 * badges, and decides whether the row shows a section header and a "more" footer by comparing the
 * row's type with its neighbours. Headers and footers are inserted into the root layout on first
 * use, at index 0 and at the last index, and reused when the recycled row is bound again. A footer
 * click starts SearchCommonActivity with extras chosen by the result's type.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.ui.activity.SearchCommonActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.search.ContactSummary;
import com.dornemex.eas.eclite.search.PinyinUtil;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateFormatter;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SearchResultHolder {
    /**
     * Root of the row, which is the inflated view itself, since findViewById also matches the view
     * it is called on. showHeader treats child 0 as the header slot and showFooter treats the last
     * child as the footer slot, so children must not be reordered elsewhere.
     */
    private LinearLayout rootLayout;
    public BadgeView avatarBadge;
    public BadgeView photoBadge;
    public ImageView avatarView;
    public ImageView logoutIcon;
    public TextView nameView;
    public TextView subtitleView;

    public ImageView leftIconView;
    public TextView leftTipsView;

    public TextView timeView;
    public TextView unreadView;
    public TextView searchDeptView;
    public ImageView topIconView;
    public ImageView rightIconView;
    public View infoLayout;
    public RelativeLayout photoFrame;
    public View dividerLine;
    /**
     * Taken from the row view in the constructor. Image loading and badge text in the bind methods
     * read resources through it.
     */
    public Context context;

    public SearchResultHolder(View v) {

        // Every field is filled only when the row's root id is common_item_withavatar. For any
        // other layout all view fields and context stay null. Only the null-guarded helpers
        // (hideLeftIcon, hideLeftTips, hideBadge, setLeftIconRes, setLeftTipsText,
        // setDividerStyle) tolerate that.
        final int id = v.getId();
        if (id == R.id.common_item_withavatar) {
            context = v.getContext();
            avatarView = (ImageView) v.findViewById(R.id.common_item_withavatar_iv_photo1);
            logoutIcon = (ImageView) v.findViewById(R.id.iv_logout_icon);
            rootLayout = (LinearLayout) v.findViewById(R.id.common_item_withavatar);
            nameView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_name);
            subtitleView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_department);

            leftIconView = (ImageView) v.findViewById(R.id.common_item_withavatar_leftIcon);
            leftTipsView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_left_tips);

            timeView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_time);

            unreadView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_unread);
            searchDeptView = (TextView) v.findViewById(R.id.common_item_withavatar_tv_search_dept);

            rightIconView = (ImageView) v.findViewById(R.id.common_item_withavatar_iv_righticon);

            topIconView = (ImageView) v.findViewById(R.id.common_item_withavatar_iv_top);
            // INVISIBLE keeps the top icon's space in the layout, while hideRightIcon below uses
            // GONE and removes it. Swapping the two would shift the row's layout.
            hideTopIcon();

            infoLayout = v.findViewById(R.id.common_item_withavatar_ll_info);
            // One badge is drawn over the avatar image and a second over the photo frame. The bind
            // methods only drive avatarBadge, for cancelled or unactivated labels.
            avatarBadge = new BadgeView(avatarView.getContext(), avatarView);
            photoFrame = (RelativeLayout) v.findViewById(R.id.common_item_withavatar_fl_photo);
            photoBadge = new BadgeView(photoFrame.getContext(), photoFrame);
            dividerLine = v.findViewById(R.id.common_item_withavatar_diverline);
            hideRightIcon();
        }

    }

    public void hideRightIcon() {
        rightIconView.setVisibility(View.GONE);
    }

    public void showTopIcon() {
        topIconView.setVisibility(View.VISIBLE);
    }

    public void hideTopIcon() {
        topIconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the fixed subscription entry. The avatar comes from the group_icon_subscription
     * drawable, passed with an empty URL. The title is one of two strings picked by the
     * current-user check below.
     */
    public void bindSubscription() {
        setLoadingState(true);
        ImageLoaderUtils.displayCircleSized(context, "", avatarView, R.drawable.group_icon_subscription);

        //判断是否为内部公司用户
        if (CurrentUser.isKingdeeCompany()) {
            nameView.setText(R.string.title_public_account_kingdee);
        } else {
            nameView.setText(R.string.title_public_account);
        }
    }

    public void hideLeftTips() {
        if (leftTipsView != null) {
            leftTipsView.setVisibility(View.GONE);
        }
    }

    public void hideLeftIcon() {
        if (leftIconView != null) {
            leftIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when groupInfo is null, so a recycled row keeps its previous avatar and badge.
     * Subscription groups are delegated to bindSubscription. All other groups load a rounded
     * header image with defaultAvatarRes as the fallback.
     */
    public void bindGroupItem(GroupInfo groupInfo, int defaultAvatarRes) {
        if (groupInfo != null) {

            if (groupInfo.isInventGroup()) {
                bindSubscription();
            } else {
                setLoadingState(true);
                if (groupInfo.groupType == 1) {
                    // For groupType 1 the literal "&spec=105" is appended to headerUrl. This
                    // assumes headerUrl already carries a query string. Other group types use the
                    // URL unchanged.
                    ImageLoaderUtils.displayRounded(context, groupInfo.headerUrl + "&spec=105", avatarView, defaultAvatarRes, false, 90);
                } else {
                    ImageLoaderUtils.displayRounded(context, groupInfo.headerUrl, avatarView, defaultAvatarRes, false, 90);
                }

                PersonDetail single = groupInfo.getSinglePerson();
                if (single != null) {
                    // The hasOpened field equal to -1 is tested before hasOpened(), so a -1 person
                    // always gets the cancelled label. Only people who pass that test and report
                    // not opened get the unactivated label. Both labels are drawn at the
                    // common_member_info_avatar size.
                    if (single.hasOpened == -1) {
                        avatarBadge.setText(context.getResources().getString(R.string.canceled));
                        avatarBadge.showWithSize((int) context.getResources().getDimension(R.dimen
                                        .common_member_info_avatar),
                                (int) context.getResources().getDimension(R.dimen
                                        .common_member_info_avatar));
                    } else if (!single.hasOpened()) {
                        avatarBadge.setText(context.getResources().getString(R.string.unactivated));
                        avatarBadge.showWithSize((int) context.getResources().getDimension(R.dimen
                                        .common_member_info_avatar),
                                (int) context.getResources().getDimension(R.dimen
                                        .common_member_info_avatar));
                    } else {
                        if (avatarBadge != null) {
                            avatarBadge.hide();
                        }
                    }
                } else {
                    if (avatarBadge != null) {
                        avatarBadge.hide();
                    }
                }
            }

        }

    }

    /**
     * isMore is recomputed before dispatch. If the caller passes true it stays true. Otherwise it
     * becomes the negation of ifNextUpToLimit. For example, with isMore false and ifNextUpToLimit
     * true, fi is false, so the binder may show the "more" footer at the end of its section. With
     * ifNextUpToLimit false, fi is true and no "more" footer is shown.
     */
    public void bindSearchItem(final ChatSearchResult result, final int position, final ChatSearchResult prev,
                               final ChatSearchResult next, final String filterStr, final boolean isFirstMore, final boolean isMore) {
        if (result == null) {
            return;
        }
        boolean fi = isMore;
        if (!isMore) {
            fi = !result.ifNextUpToLimit;
        }
        // searchType 0 is contact, 1 group chat, 2 public account, 3 my file, 4 chat message and 5
        // document. Any other value binds nothing, so the recycled row keeps whatever it showed
        // last.
        switch (result.searchType) {
            case 0:
                bindContact(result, position, prev, next, filterStr,
                        result.t9SearchResult, isFirstMore, fi);
                break;
            case 1:
                bindGroup(result, position, prev, next, filterStr,
                        result.personIds, isFirstMore, fi);
                break;
            case 2:
                bindPublicGroup(result, position, prev, next, filterStr,
                        isFirstMore, fi);
                break;
            case 3:
                bindMyFile(result, position, prev, next, filterStr, isFirstMore,
                        fi);
                break;
            case 4:
                bindChatMessage(result, position, prev, next, filterStr,
                        isFirstMore, fi);
                break;
            case 5:
                bindFile(result, position, prev, next, filterStr, isFirstMore,
                        fi);
                break;
        }
    }

    /**
     * Drives the row's bottom divider. margin adds a list_item_margin left inset. grey switches to
     * the common_margin_dz2 height with the backgroud_1 colour; otherwise the height is
     * common_bg_frame_line and the colour is dividing_line. Hiding uses GONE and leaves the
     * previous params untouched.
     */
    public void setDividerStyle(boolean show, boolean margin, boolean grey) {
        if (dividerLine != null) {
            dividerLine.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // The cast requires the divider's parent to be a LinearLayout; any other parent
                // type would throw here.
                LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) dividerLine.getLayoutParams();
                param1.setMargins(margin ? (int) dividerLine.getContext()
                        .getResources().getDimension(
                                R.dimen.list_item_margin) : 0, 0, 0, 0);
                param1.height = grey ? (int) dividerLine.getContext()
                        .getResources().getDimension(
                                R.dimen.common_margin_dz2) : (int) dividerLine
                        .getContext().getResources()
                        .getDimension(R.dimen.common_bg_frame_line);
                dividerLine.setLayoutParams(param1);
                dividerLine
                        .setBackgroundColor(grey ? dividerLine.getContext()
                                .getResources().getColor(
                                        R.color.backgroud_1) : dividerLine
                                .getContext().getResources()
                                .getColor(R.color.dividing_line));
            }
        }
    }

    public void setLoadingState(boolean isLoading) {
        // no-op
    }

    /**
     * A null group hides the count. Otherwise the count is shown with a grey or normal dot,
     * depending on whether push is enabled for the group.
     */
    public void bindUnread(GroupInfo groupInfo) {
        if (groupInfo == null) {
            unreadView.setVisibility(View.INVISIBLE);
        } else {
            setUnreadBadge(groupInfo.unreadCount, groupInfo.isEnablePush());
        }
    }

    public void bindAvatar(GroupInfo groupInfo) {
        bindGroupItem(groupInfo,
                R.drawable.common_img_people);
    }

    /**
     * Blank text leaves the view in its current state rather than hiding it. fromView hides it on
     * every bind, so callers only need to call this when they have text.
     */
    public void setLeftTipsText(String tipsText) {
        if (leftTipsView != null && !TextUtils.isEmpty(tipsText)) {
            leftTipsView.setVisibility(View.VISIBLE);
            leftTipsView.setText(tipsText);
        }
    }

    /**
     * groupInfo must be non-null. A non-blank draft replaces the subtitle and leaves timeView
     * untouched. Otherwise the time and the last-message summary are set, with the mention
     * highlight applied. isInventGroup is passed as showDept, so subscription rows get the
     * group-name prefix.
     */
    public void bindDraft(GroupInfo groupInfo) {
        if (!StringUtil.isBlank(groupInfo.draftMsg)) {
            setDraftText(groupInfo.draftMsg, subtitleView);
        } else {
            timeView.setText(getLastTimeText(groupInfo));
            String lastMsgText = getLastMsgText(timeView.getContext(),
                    groupInfo, groupInfo.isInventGroup());
            setHighlightText(groupInfo.notifyType, groupInfo.notifyDesc, subtitleView, lastMsgText, groupInfo.mentionUnreadCount);
        }
    }

    /**
     * Zero or negative counts hide the view with INVISIBLE, which keeps its space. Counts above 99
     * are capped: 150 shows "99+", while 7 shows "7".
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            unreadView.setVisibility(View.INVISIBLE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setBackgroundResource(R.drawable.common_tip_dot_big);
            unreadView.setText(unreadCount > 99 ? "99+" : unreadCount + "");
        }
    }

    public void setLeftIconRes(int iconRes) {
        if (leftIconView != null) {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setBackgroundResource(iconRes);
        }
    }

    /**
     * A summary is built from lastMsg whenever it has non-blank content. Otherwise lastMsgContent
     * is returned when non-null, and a summary is built when it is null.
     */
    public static String getLastMsgText(Context context, GroupInfo group, boolean showDept) {
        String content = "";
        // The first and third branches both go to getGroupSummary. When lastMsg and lastMsgContent
        // are both null, that call returns lastMsgContent, so the result is null rather than an
        // empty string.
        if (group.lastMsg != null && !StringUtil.isBlank(group.lastMsg.content)) {
            content = getGroupSummary(context, group, showDept);
        } else if (group.lastMsgContent != null) {
            content = group.lastMsgContent;
        } else {
            content = getGroupSummary(context, group, showDept);
        }
        return content;
    }

    /**
     * When lastMsg is null the stored lastMsgContent is returned as is. Otherwise a plain string
     * is built from an optional prefix followed by a body that depends on msgType. The result is
     * converted with toString, so no spans survive.
     */
    public static String getGroupSummary(Context context, final GroupInfo group, boolean showDept) {
        String summary = "";
        if (group.lastMsg != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // showDept puts "groupName: " first and skips the sender prefix. The sender prefix
            // applies only to groupType 2 and a msgType other than 0. An outgoing message
            // (direction 1) gets the me_colon string; otherwise a non-blank nickname is used. For
            // example, nickname "X" with content "hi" yields "X:hi".
            if (showDept) {
                spannableStringBuilder.append(group.groupName + ": ");
            } else if (group.groupType == 2 && group.lastMsg.msgType != 0) {
                if (group.lastMsg.direction == 1) {
                    spannableStringBuilder.append(EContactApplication.getContext().getResources().getString(R.string.me_colon).toString());
                } else if (!StringUtil.isBlank(group.lastMsg.nickname)) {
                    spannableStringBuilder.append(group.lastMsg.nickname + ":");
                }
            }
            // Type 2 is the only branch that replaces null content with an empty string. Type 3
            // shows the voice label instead of the content. Every other type appends the raw
            // content.
            if (group.lastMsg.msgType == 2) {
                spannableStringBuilder.append(group.lastMsg.content == null ? "" : group.lastMsg.content);
            } else if (group.lastMsg.msgType == 3) {
                spannableStringBuilder.append(context.getResources().getString(R.string.voice).toString());
            } else if (group.lastMsg.msgType == 4) {
                spannableStringBuilder.append(group.lastMsg.content);
            } else if (group.lastMsg.msgType == 8 || group.lastMsg.msgType == 10) {
                if (group.lastMsg.param != null && !group.lastMsg.param.isEmpty()) {
                    boolean isImgFile = ImageUtils.isImageFile(group.lastMsg.param.get(0).type);
                    if (isImgFile) {
                        spannableStringBuilder.append(group.lastMsg.content);
                    } else {
                        spannableStringBuilder.append(group.lastMsg.content);
                    }
                } else {
                    spannableStringBuilder.append(group.lastMsg.content);
                }
            } else if (group.lastMsg.msgType == 20) {
                spannableStringBuilder.append(group.lastMsg.content);
            } else {
                spannableStringBuilder.append(group.lastMsg.content);
            }
            summary = spannableStringBuilder.toString();
        } else {
            summary = group.lastMsgContent;
        }

        return summary;
    }

    /**
     * Follows the same rules as setUnreadCount, including the 99+ cap. The background is the
     * normal dot when shouldBeginRemind is true and the grey dot when it is false, which lets
     * muted groups show a count without drawing attention.
     */
    public void setUnreadBadge(int count, boolean shouldBeginRemind) {
        if (count <= 0) {
            unreadView.setVisibility(View.INVISIBLE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setBackgroundResource(shouldBeginRemind ? R.drawable.common_tip_dot_big : R.drawable.common_tip_dot_big_grey);
            unreadView.setText(count > 99 ? "99+" : "" + count);
        }
    }

    /**
     * Empty drafts leave the subtitle unchanged. The text becomes "[" + draft label + "] " +
     * draft, and only characters 0 to 3 are coloured. That covers the whole bracketed label only
     * when the label is two characters long; for example, a two-character label gives "[LL]"
     * coloured and the rest plain.
     */
    private void setDraftText(String draftText, TextView draftTextView) {
        if (!TextUtils.isEmpty(draftText)) {
            String draftPrefix = "[" + draftTextView.getContext().getResources()
                    .getString(R.string.draft).toString() + "] ";
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    draftPrefix + draftText);
            builder.setSpan(new ForegroundColorSpan(draftTextView.getContext()
                            .getResources().getColor(
                                    R.color.invites_colleagues_point)), 0,
                    4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            draftTextView.setText(builder);
        }
    }

    /**
     * A blank notifyDesc falls back to the "someone at you" label. notifyType 4 always overrides
     * the label with ext_229. Plain text is shown only when there are no unread mentions and the
     * type is not 4. Otherwise the label, a space and the message are joined, and only the label
     * is coloured; for example, "[X]" plus "hello" colours indices 0 to 2 of "[X] hello".
     */
    private void setHighlightText(int notifyType, String notifyDesc, TextView subtitleView, String orignalMsg, int mentionUnreadCount) {
        String highLightText = notifyDesc;
        if (StringUtil.isBlank(notifyDesc)) {
            highLightText = String.format("[%s]", AppUtils.getAppString(R.string.someone_at_you));
        }

        if (notifyType == 4) {
            highLightText = String.format("[%s]", AppUtils.getAppString(R.string.ext_229));
        }

        if (mentionUnreadCount <= 0 && notifyType != 4) {
            subtitleView.setText(orignalMsg);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(highLightText + " " + orignalMsg);
            int color = subtitleView.getContext().getResources().getColor(R.color.high_text_color);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            ssb.setSpan(colorSpan, 0, highLightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subtitleView.setText(ssb);
        }
    }

    /**
     * Requires result.person to be non-null, filterStr to be non-null, and personDetail.pinyin
     * with contactSummary to be present on the pinyin path. The unread count and timestamp are
     * hidden. Department goes to searchDeptView, and the subtitle shows either the phone or the
     * highlighted pinyin.
     */
    private void bindContact(ChatSearchResult result, int position, ChatSearchResult prev,
                             ChatSearchResult next, String filterStr, ContactSummary contactSummary, boolean isFirstMore, boolean isMore) {
        PersonDetail personDetail = result.person;
        setUnreadCount(0);
        nameView.setText(StringUtils3.highlightFirst(personDetail.name, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
        if (personDetail.partnerType == 1) {
            UiHelper.setLeftDrawable(nameView, R.drawable.message_tip_shang);
        } else {
            UiHelper.clearDrawables(nameView);
        }

        bindPersonAvatar(personDetail);

        timeView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.VISIBLE);
        if (StringUtils3.isEmpty(personDetail.department)) {
            searchDeptView.setVisibility(View.GONE);
        } else {
            searchDeptView.setVisibility(View.VISIBLE);
            searchDeptView.setText(personDetail.department);
        }

        String content = StringUtil.isNullOrBlank(personDetail.defaultPhone) ? "" : personDetail.defaultPhone + "";

        // A filter of at least four characters that are all digits is treated as a phone query:
        // "1380" highlights the first match in defaultPhone. "138" or "ab12" falls through to
        // pinyin, where the syllables split on spaces are highlighted at the match positions from
        // the contact summary.
        if (filterStr.length() >= 4 && StringUtils3.isDigits(filterStr)) {
            subtitleView.setText(StringUtils3.highlightFirst(content, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
        } else {
            Spanned highlighted;
            highlighted = Html.fromHtml(PinyinUtil.highlightPinyin(personDetail.pinyin.split(" "), contactSummary.getMatchPositions()));
            if (highlighted == null) {
                subtitleView.setText(personDetail.pinyin);
            } else {

                // If the HTML renders to empty text, the raw pinyin is shown instead, so the
                // subtitle is never blank while pinyin exists.
                subtitleView.setText(!StringUtils3.isEmpty(highlighted.toString()) ? highlighted : personDetail.pinyin);
            }
        }
        // Contacts show their header only at position 0 and do not look at prev. A contact row
        // anywhere else in the list never gets a section header. isFirstMore skips header handling
        // entirely and leaves the header as the recycled row had it.
        if (!isFirstMore) {
            if (position == 0) {
                showHeader(false, R.string.search_common_tips_contact, false);
            } else {
                showHeader(true, R.string.search_common_tips_contact, false);
            }
        }

        // The footer rule shared by every binder: when this is the last row overall or the last of
        // its type, showFooter(false) shows the "more" footer and hides the divider. Between rows
        // of the same type the footer is hidden and an inset divider shown. With isMore, the
        // footer is hidden and updateFooter adjusts the divider to the next row.
        if (!isMore) {
            if (next == null) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else if (next.searchType != result.searchType) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else {
                showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            }
        } else {
            showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            updateFooter(result, next);
        }
    }

    /**
     * Requires result.group and its groupName to be non-null. If the group name contains the
     * filter, only the highlighted name is shown. Otherwise the subtitle lists matching
     * participants and the time shows the last message time.
     */
    private void bindGroup(ChatSearchResult result, int position, ChatSearchResult prev,
                           ChatSearchResult next, String filterStr, List<String> personIds, boolean isFirstMore, boolean isMore) {
        GroupInfo group = result.group;
        setUnreadCount(0);
        searchDeptView.setVisibility(View.GONE);
        logoutIcon.setVisibility(View.GONE);
        if (group.groupName.contains(filterStr)) {
            nameView.setText(StringUtils3.highlightFirst(group.groupName, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
            subtitleView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            nameView.setText(group.groupName);
            if (group.paticipant != null && !group.paticipant.isEmpty()) {
                StringBuffer nameBuf = new StringBuffer(timeView.getContext().getResources().getString(R.string.menber_contain).toString());
                boolean highlightKeyword = true;
                for (PersonDetail personDetail : group.paticipant) {
                    // The test depends only on filterStr, so every participant takes the same
                    // branch. It is true when each character encodes to one byte in the default
                    // charset: "abc" is 3 chars and 3 bytes, while a single CJK character is 1
                    // char and 3 bytes on UTF-8. ASCII filters rely on personIds from the search;
                    // other filters use a substring match on names.
                    if (filterStr.length() == filterStr.getBytes().length) {
                        // single-byte keyword: mark the participants whose ids matched the search
                        if (personIds != null) {
                            // Each id in personIds that equals the participant's id appends that
                            // participant's full name, pre-highlighted as HTML. A duplicated id
                            // would append the name twice.
                            for (String id : personIds) {
                                if (personDetail != null && id != null && id.equals(personDetail.id)) {
                                    nameBuf.append(StringUtils3.highlightHtml(personDetail.name, personDetail.name, nameView.getContext().getResources().getColor(R.color.high_text_color)));
                                    nameBuf.append(",");
                                }
                            }
                        }
                        highlightKeyword = false;
                    } else {
                        // Names are appended plain here. The keyword inside them is highlighted
                        // afterwards by highlightFirst over the joined list.
                        if (personDetail != null && personDetail.name != null
                                && personDetail.name.contains(filterStr)) {
                            nameBuf.append(personDetail.name);
                            nameBuf.append(",");
                        }
                        highlightKeyword = true;
                    }
                }

                if (nameBuf.length() > 0) {
                    if (highlightKeyword) {
                        // The substring drops the final character, normally the trailing comma: a
                        // prefix followed by "A,B," becomes the prefix followed by "A,B". In the
                        // ASCII branch the whole string, prefix included, is parsed as HTML so the
                        // inline highlight markup renders.
                        subtitleView.setText(StringUtils3.highlightFirst(nameBuf.substring(0, nameBuf.length() - 1), filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
                    } else {
                        subtitleView.setText(Html.fromHtml(nameBuf.substring(0, nameBuf.length() - 1)));
                    }
                } else {
                    bindDraft(group);
                }
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            timeView.setText(getLastTimeText(group));
        }

        if (group.partnerType == 1) {
            UiHelper.setLeftDrawable(nameView, R.drawable.message_tip_shang);
        } else {
            UiHelper.clearDrawables(nameView);
        }

        // Called after the name and subtitle are set, so the avatar and cancelled/unactivated
        // badge follow the group's single member, if any.
        bindGroupItem(group, R.drawable.common_img_people);

        // Unlike contacts, a group row shows its header at position 0, when prev is null, or when
        // prev has a different type, so the header marks the first row of each section wherever it
        // starts.
        if (!isFirstMore) {
            if (position == 0) {
                showHeader(false, R.string.search_common_tips_chat, false);
            } else {
                if (prev == null) {
                    showHeader(false, R.string.search_common_tips_chat, false);
                } else if (prev.searchType != result.searchType) {
                    showHeader(false, R.string.search_common_tips_chat, true);
                } else {
                    showHeader(true, R.string.search_common_tips_chat, true);
                }
            }
        }

        if (!isMore) {
            if (next == null) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else if (next.searchType != result.searchType) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else {
                showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            }
        } else {
            showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            updateFooter(result, next);
        }
    }

    /**
     * Requires result.group and result.message to be non-null. The group name is the title, and
     * the subtitle is the matched message content.
     */
    private void bindChatMessage(ChatSearchResult result, int position, ChatSearchResult prev,
                                 ChatSearchResult next, String filterStr, boolean isFirstMore, boolean isMore) {
        setUnreadCount(0);
        setLoadingState(true);
        searchDeptView.setVisibility(View.GONE);
        logoutIcon.setVisibility(View.GONE);
        nameView.setText(StringUtils3.highlightFirst(result.group.groupName, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
        subtitleView.setVisibility(View.VISIBLE);

        // A server-supplied highlight list takes precedence and is rendered as HTML in
        // high_text_color. Without it, the first occurrence of filterStr in the message content is
        // highlighted locally.
        if (result.highlight == null || result.highlight.isEmpty()) {
            subtitleView.setText(StringUtils3.highlightFirst(result.message.content, filterStr, subtitleView.getContext().getResources().getColor(R.color.high_text_color)));
        } else {
            subtitleView.setText(Html.fromHtml(ChatSearchResult.getHighLightToShowForHtml(result.highlight, subtitleView.getContext().getResources().getColor(R.color.high_text_color))));
        }
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(getSendTimeText(result.message));

        if (result.group.partnerType == 1) {
            UiHelper.setLeftDrawable(nameView, R.drawable.message_tip_shang);
        } else {
            UiHelper.clearDrawables(nameView);
        }

        bindGroupItem(result.group, R.drawable.common_img_people);
        if (!isFirstMore) {
            if (position == 0) {
                showHeader(false, R.string.search_common_tips_message, false);
            } else {
                if (prev == null) {
                    showHeader(false, R.string.search_common_tips_message, false);
                } else if (prev.searchType != result.searchType) {
                    showHeader(false, R.string.search_common_tips_message, true);
                } else {
                    showHeader(true, R.string.search_common_tips_message, true);
                }
            }
        }

        if (!isMore) {
            if (next == null) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else if (next.searchType != result.searchType) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else {
                showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            }
        } else {
            showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            updateFooter(result, next);
        }
    }

    /**
     * Only the highlighted account name and avatar are shown. The time, subtitle, department,
     * logout icon and left drawable are all cleared, so nothing from a previous row type leaks in.
     */
    private void bindPublicGroup(ChatSearchResult result,
                                 int position, ChatSearchResult prev,
                                 ChatSearchResult next, String filterStr,
                                 boolean isFirstMore, boolean isMore) {
        GroupInfo group = result.group;
        setUnreadCount(0);
        nameView.setText(StringUtils3.highlightFirst(group.groupName, filterStr,
                nameView.getContext().getResources()
                        .getColor(R.color.high_text_color)));
        bindGroupItem(group, R.drawable.common_img_people);
        timeView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        searchDeptView.setVisibility(View.GONE);
        logoutIcon.setVisibility(View.GONE);
        UiHelper.clearDrawables(nameView);
        if (!isFirstMore) {
            if (position == 0) {
                showHeader(false, R.string.search_common_tips_public, false);
            } else {
                if (prev == null) {
                    showHeader(false, R.string.search_common_tips_public, false);
                } else if (prev.searchType != result.searchType) {
                    showHeader(false, R.string.search_common_tips_public, true);
                } else {
                    showHeader(true, R.string.search_common_tips_public, true);
                }
            }
        }
        if (!isMore) {
            if (next == null) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else if (next.searchType != result.searchType) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else {
                showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            }
        } else {
            showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            updateFooter(result, next);
        }
    }

    /**
     * For a message with at least one param, the first param supplies the file name, type icon and
     * the pieces of the subtitle. Otherwise the message content becomes the title and the avatar
     * and subtitle are left as the recycled row had them.
     */
    private void bindMyFile(ChatSearchResult result,
                            int position, ChatSearchResult prev,
                            ChatSearchResult next, String filterStr,
                            boolean isFirstMore, boolean isMore) {
        ChatMessage2 myFile = result.message;
        setUnreadCount(0);
        setLoadingState(true);

        if (myFile != null && myFile.param != null && myFile.param.size() > 0) {
            ChatMessage uranusSubMessage = myFile.param.get(0);
            nameView.setText(StringUtils3.highlightFirst(uranusSubMessage.name, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));

            avatarView.setImageResource(ImageUtils.getFileIconRes(uranusSubMessage.type, false, uranusSubMessage.isEncrypted));

            subtitleView.setVisibility(View.VISIBLE);
            // Parts are joined with two spaces and then trimmed. A time T, size S and title X give
            // "T  S  X". When all three are empty the subtitle is hidden rather than shown blank.
            StringBuffer text = new StringBuffer();
            if (!TextUtils.isEmpty(myFile.sendTime)) {
                text.append(DateTimeUtils.formatRelativeDate(myFile.sendTime));
                text.append("  ");
            }

            if (!TextUtils.isEmpty(uranusSubMessage.value)) {
                text.append(StringUtil.formatFileSize(uranusSubMessage.value));
                text.append("  ");
            }

            if (!TextUtils.isEmpty(uranusSubMessage.title)) {
                text.append(uranusSubMessage.title);
                text.append("  ");
            }

            if (text.length() > 0) {
                subtitleView.setText(text.toString().trim());
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        } else {
            nameView.setText(StringUtils3.highlightFirst(myFile.content, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
        }
        UiHelper.clearDrawables(nameView);
        timeView.setVisibility(View.GONE);
        searchDeptView.setVisibility(View.GONE);
        logoutIcon.setVisibility(View.GONE);

        if (!isFirstMore) {
            if (position == 0) {
                showHeader(false, R.string.search_common_tips_myfile, false);
            } else {
                if (prev == null) {
                    showHeader(false, R.string.search_common_tips_myfile, false);
                } else if (prev.searchType != result.searchType) {
                    showHeader(false, R.string.search_common_tips_myfile, true);
                } else {
                    showHeader(true, R.string.search_common_tips_myfile, true);
                }
            }
        }

        if (!isMore) {
            if (next == null) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else if (next.searchType != 3) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else {
                showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            }
        } else {
            showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            updateFooter(result, next);
        }
    }

    /**
     * Document results may carry only raw JSON. The param list is parsed on demand and then shown
     * like a file row, with the server highlight, when present, applied to the file name.
     */
    private void bindFile(ChatSearchResult result, int position, ChatSearchResult prev,
                          ChatSearchResult next, String filterStr, boolean isFirstMore, boolean isMore) {
        List<String> highlight = result.highlight;
        ChatMessage2 message = result.message;
        setUnreadCount(0);
        setLoadingState(true);
        // Parsing runs only when paramJson is present and param is null or empty. The parsed list
        // is stored back on the message, so later binds of the same result skip parsing. A parse
        // failure is swallowed and leaves param unchanged, which sends the row down the
        // plain-content branch below.
        if (message != null && message.paramJson != null
                && (message.param == null || message.param.isEmpty())) {
            try {
                JSONObject messagesObj = new JSONObject(message.paramJson);
                message.param = ChatMessage.parseShareFile(messagesObj, message);
            } catch (Exception e) {
            }
        }

        if (message != null && message.param != null && message.param.size() > 0) {
            ChatMessage uranusSubMessage = message.param.get(0);
            if (result.highlight == null || result.highlight.isEmpty()) {
                nameView.setText(StringUtils3.highlightFirst(uranusSubMessage.name, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
            } else {
                nameView.setText(Html.fromHtml(ChatSearchResult.getHighLightToShowForHtml(result.highlight, nameView.getContext().getResources().getColor(R.color.high_text_color))));
            }

            avatarView.setImageResource(ImageUtils.getFileIconRes(uranusSubMessage.type, false, uranusSubMessage.isEncrypted));

            subtitleView.setVisibility(View.VISIBLE);
            StringBuffer text = new StringBuffer();
            if (!TextUtils.isEmpty(message.sendTime)) {
                text.append(DateTimeUtils.formatRelativeDate(message.sendTime));
                text.append("  ");
            }

            if (!TextUtils.isEmpty(uranusSubMessage.value)) {
                text.append(StringUtil.formatFileSize(uranusSubMessage.value));
                text.append("  ");
            }

            if (!TextUtils.isEmpty(uranusSubMessage.title)) {
                text.append(uranusSubMessage.title);
                text.append("  ");
            }

            if (text.length() > 0) {
                subtitleView.setText(text.toString().trim());
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        } else {
            // The same content is used for both title and subtitle, with the generic unknown-file
            // icon, because there is no param to describe the file.
            nameView.setText(StringUtils3.highlightFirst(message.content, filterStr, nameView.getContext().getResources().getColor(R.color.high_text_color)));
            subtitleView.setText(StringUtils3.highlightFirst(result.message.content, filterStr, subtitleView.getContext().getResources().getColor(R.color.high_text_color)));
            avatarView.setImageResource(R.drawable.file_icon_unknow_big);
        }
        UiHelper.clearDrawables(nameView);
        timeView.setVisibility(View.GONE);
        searchDeptView.setVisibility(View.GONE);
        logoutIcon.setVisibility(View.GONE);
        if (!isFirstMore) {
            if (position == 0) {
                showHeader(false, R.string.search_common_tips_document, false);
            } else {
                if (prev == null) {
                    showHeader(false, R.string.search_common_tips_document, false);
                } else if (prev.searchType != result.searchType) {
                    showHeader(false, R.string.search_common_tips_document, true);
                } else {
                    showHeader(true, R.string.search_common_tips_document, true);
                }
            }
        }

        if (!isMore) {
            if (next == null) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else if (next.searchType != result.searchType) {
                showFooter(result, filterStr, false, R.string.search_common_tips_footer);
            } else {
                showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            }
        } else {
            showFooter(result, filterStr, true, R.string.search_common_tips_footer);
            updateFooter(result, next);
        }
    }

    /**
     * Builds the "see more" page for one section: search-all off, the current keyword, limit 0,
     * title bar shown and search box hidden. A flag and title are then added per type. The request
     * code 1001 is what the launching activity's result handler receives.
     */
    void openSearchPage(ChatSearchResult result, String filterStr) {
        if (result == null) {
            return;
        }
        Intent i = new Intent();
        i.setClass(rootLayout.getContext(), SearchCommonActivity.class);
        i.putExtra("BUNDLE_SEARCH_ALL", false);
        i.putExtra("BUNDLE_SEARCH_KEYWORD", filterStr);
        i.putExtra("BUNDLE_SEARCH_LIMITCOUNT", 0);
        i.putExtra("BUNDLE_SEARCH_IF_SHOW_TITLEBAR", true);
        i.putExtra("BUNDLE_SEARCH_IF_HIDE_SEARCHBOX", true);
        switch (result.searchType) {
            case 0:
                i.putExtra("BUNDLE_SEARCH_CONTACT", true);
                i.putExtra("BUNDLE_SEARCH_TITLE", rootLayout.getContext().getString(R.string.search_common_tips_contact));
                break;
            case 1:
                i.putExtra("BUNDLE_SEARCH_GROUP", true);
                i.putExtra("BUNDLE_SEARCH_TITLE", rootLayout.getContext().getString(R.string.search_common_tips_chat));
                break;
            case 2:
                i.putExtra("BUNDLE_SEARCH_PUBLICACCOUNT", true);
                i.putExtra("BUNDLE_SEARCH_TITLE", rootLayout.getContext().getString(R.string.search_common_tips_public));
                break;
            case 3:
                i.putExtra("BUNDLE_SEARCH_MYFILE", true);
                i.putExtra("BUNDLE_SEARCH_TITLE", rootLayout.getContext().getString(R.string.search_common_tips_myfile));
                break;
            // Types 4 to 6 mark a web search of that type. When this row lives inside
            // SearchCommonActivity, its current result list is passed along with a flag telling
            // the new page not to change it. Type 4 passes getContactResults, 5 passes
            // getGroupResults and 6 passes getPublicAccountResults.
            case 4:
                i.putExtra("BUNDLE_SEARCH_IF_FROM_WEB", true);
                i.putExtra("BUNDLE_SEARCH_TITLE", rootLayout.getContext().getString(R.string.search_common_tips_message));
                i.putExtra("BUNDLE_SEARCH_WEB_TYPE", 4);
                if (rootLayout.getContext() instanceof SearchCommonActivity) {
                    i.putExtra("BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", true);
                    i.putExtra("BUNDLE_SEARCH_WEB_RESULTS", (ArrayList) ((SearchCommonActivity) rootLayout.getContext()).getContactResults());
                }
                break;
            case 5:
                i.putExtra("BUNDLE_SEARCH_IF_FROM_WEB", true);
                i.putExtra("BUNDLE_SEARCH_TITLE", rootLayout.getContext().getString(R.string.search_common_tips_document));
                i.putExtra("BUNDLE_SEARCH_WEB_TYPE", 5);
                if (rootLayout.getContext() instanceof SearchCommonActivity) {
                    i.putExtra("BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", true);
                    i.putExtra("BUNDLE_SEARCH_WEB_RESULTS", (ArrayList) ((SearchCommonActivity) rootLayout.getContext()).getGroupResults());
                }
                break;
            case 6:
                i.putExtra("BUNDLE_SEARCH_IF_FROM_WEB", true);
                i.putExtra("BUNDLE_SEARCH_TITLE", rootLayout.getContext().getString(R.string.search_common_tips_public));
                i.putExtra("BUNDLE_SEARCH_WEB_TYPE", 6);
                if (rootLayout.getContext() instanceof SearchCommonActivity) {
                    i.putExtra("BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", true);
                    i.putExtra("BUNDLE_SEARCH_WEB_RESULTS", (ArrayList) ((SearchCommonActivity) rootLayout.getContext()).getPublicAccountResults());
                }
                break;
        }
        // The row's context must be an Activity; a row inflated with any other context would fail
        // this cast when the footer is clicked.
        Activity activity = (Activity) rootLayout.getContext();
        activity.startActivityForResult(i, 1001);
    }

    /**
     * showDivider true means "not the end of the section": the footer is hidden if present and the
     * inset thin divider is shown. false shows the footer and hides the divider. The same flag
     * drives both, so footer and divider never appear together from this call alone.
     */
    private void showFooter(final ChatSearchResult result, final String filterStr,
                            boolean showDivider, int tips) {
        setDividerStyle(showDivider, showDivider, false);
        if (!showDivider) {
            View footer = rootLayout.getChildAt(rootLayout.getChildCount() - 1);
            // Reuses a footer already appended on an earlier bind of this recycled row. The click
            // listener is replaced every time, so it always opens the page for the result and
            // filter currently bound.
            if (footer.getId() == R.id.common_item_footer_more) {
                TextView tipTv = (TextView) footer.findViewById(R.id.common_item_footer_more_tips);
                tipTv.setText(tips);
                footer.setVisibility(View.VISIBLE);
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSearchPage(result, filterStr);
                    }
                });
            } else {
                View footerView = LayoutInflater.from(nameView.getContext()).inflate(
                        R.layout.fag_common_item_footer_more, null);
                TextView tipTv = (TextView) footerView
                        .findViewById(R.id.common_item_footer_more_tips);
                tipTv.setText(tips);
                // Appended as the last child, which is where the next call looks for it. If the
                // last child is anything else, a new footer is inflated and appended on every
                // call.
                rootLayout.addView(footerView);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSearchPage(result, filterStr);
                    }
                });
            }
        } else {
            View footer = rootLayout.getChildAt(rootLayout.getChildCount() - 1);
            if (footer.getId() == R.id.common_item_footer_more) {
                footer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after showFooter(true), which left an inset thin divider. The last row overall loses
     * the divider. The last row of its type gets a full-width grey separator. A same-type next row
     * keeps the inset divider.
     */
    private void updateFooter(final ChatSearchResult result, ChatSearchResult next) {
        if (next == null) {
            setDividerStyle(false, false, false);
        } else if (next.searchType != result.searchType) {
            setDividerStyle(true, false, true);
        }
    }

    private void showHeader(boolean isHide, int tips, boolean isNext) {
        if (!isHide) {
            // Inserting at index 0 makes the header the first child, where later binds of the
            // recycled row look for it. If child 0 is something else, another header is inserted
            // on each call.
            View header = rootLayout.getChildAt(0);
            if (header.getId() == R.id.common_item_header) {
                TextView tipTv = (TextView) header
                        .findViewById(R.id.common_item_header_tips);
                tipTv.setText(tips);
                header.setVisibility(View.VISIBLE);

                View marginView = header
                        .findViewById(R.id.common_item_header_margin);
                // The margin view inside the header is hidden on both the reuse and the inflate
                // path.
                marginView.setVisibility(View.GONE);

            } else {
                View headerView = LayoutInflater.from(nameView.getContext())
                        .inflate(R.layout.fag_common_item_header, null);
                TextView tipTv = (TextView) headerView
                        .findViewById(R.id.common_item_header_tips);
                tipTv.setText(tips);
                View marginView = headerView
                        .findViewById(R.id.common_item_header_margin);
                marginView.setVisibility(View.GONE);
                rootLayout.addView(headerView, 0);
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // consume clicks on the section header
                    }
                });

            }
        } else {
            View header = rootLayout.getChildAt(0);
            if (header.getId() == R.id.common_item_header) {
                header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing is shown for the signed-in user or for people who have opened their account. Only
     * people who have not opened it get the not_active badge, through setBadgeState. The first
     * hide clears any earlier state before that decision.
     */
    public static void bindBadge(BadgeView badgeView, PersonDetail personDetail) {
        if (badgeView == null || personDetail == null) {
            return;
        }
        // CurrentUser.get() is dereferenced whenever the person has an id, so it must be available
        // at this point.
        if (personDetail.id != null && personDetail.id.equals(CurrentUser.get().id)) {
            badgeView.hide();
        } else {
            badgeView.hide();
            if (!personDetail.hasOpened()) {
                setBadgeState(badgeView, false);
            } else {
                badgeView.hide();
            }
        }
    }

    /**
     * Uses the same decision order as bindGroupItem for a single member, with the avatar URL built
     * from the person and common_img_people as the fallback image.
     */
    private void bindPersonAvatar(PersonDetail person) {
        setLoadingState(true);
        String imageUrl = ImageLoaderUtils.getSpecAvatarUrl(person);
        ImageLoaderUtils.displayRounded(context, imageUrl, avatarView, R.drawable.common_img_people, false, 90);
        if (person.hasOpened == -1) {
            avatarBadge.setText(context.getResources().getString(R.string.canceled));
            avatarBadge.showWithSize((int) context.getResources().getDimension(R.dimen.common_member_info_avatar),
                    (int) context.getResources().getDimension(R.dimen.common_member_info_avatar));
        } else if (!person.hasOpened()) {
            avatarBadge.setText(context.getResources().getString(R.string.unactivated));
            avatarBadge.showWithSize((int) context.getResources().getDimension(R.dimen.common_member_info_avatar),
                    (int) context.getResources().getDimension(R.dimen.common_member_info_avatar));
        } else {
            if (avatarBadge != null) {
                avatarBadge.hide();
            }
        }
    }

    /**
     * Despite the name, true hides the badge and false shows the not_active label. The label is
     * sized with the avatar size and a separate tips height, unlike the square showWithSize used
     * for the avatar badges.
     */
    public static void setBadgeState(BadgeView badgeView, boolean isDimissioner) {
        if (badgeView != null) {
            if (isDimissioner) {
                badgeView.hide();
            } else {
                badgeView.setText(badgeView.getContext().getResources().getString(R.string.not_active).toString());
                badgeView.showWithTipSize((int) badgeView.getContext()
                                .getResources().getDimension(R.dimen.common_member_info_avatar_size),
                        (int) badgeView.getContext().getResources()
                                .getDimension(R.dimen.common_member_info_avatar_tips_height));
            }
        }
    }


    /**
     * Expects send times in "yyyy-MM-dd HH:mm:ss" and formats them with DateFormatter. lastMsg,
     * when present, is the only source, even if its time fails to parse. lastMsgSendTime is used
     * only when lastMsg is null. Any parse or format failure returns an empty string.
     */
    public static String getLastTimeText(final GroupInfo group) {
        // Both formatters are created on every call, so no formatter state is shared between calls
        // or threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        DateFormatter dft = new DateFormatter("# HH:mm"
                , AppUtils.getAppString(R.string.common_chat_date_ftm));

        if (group.lastMsg != null) {
            try {
                return dft.format(sdf.parse(group.lastMsg.sendTime));
            } catch (Exception e) {
            }
        } else {
            try {
                if (!StringUtil.isBlank(group.lastMsgSendTime)) {
                    return dft.format(sdf.parse(group.lastMsgSendTime));
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * A null message gives an empty string. Otherwise the raw sendTime is formatted by
     * CommonUtils.
     */
    public static String getSendTimeText(ChatMessage2 message) {
        return message != null ? CommonUtils.formatDateTimeString(message.sendTime) : "";
    }

    /**
     * Creates the holder once per view and stores it in the tag. Every call, including a cache
     * hit, resets the left icon, left tips and avatar badge, so binders only set what they need.
     * Header and footer children persist across calls.
     */
    public static SearchResultHolder fromView(View view) {
        SearchResultHolder holder = (SearchResultHolder) view.getTag();
        if (holder == null) {
            holder = new SearchResultHolder(view);
            view.setTag(holder);
        }
        holder.hideLeftIcon();
        holder.hideLeftTips();
        hideBadge(holder.avatarBadge);
        return (SearchResultHolder) view.getTag();
    }

    /**
     * Null-safe because avatarBadge stays null when the constructor skipped a non-matching layout.
     */
    public static void hideBadge(BadgeView avatarBadge) {
        if (avatarBadge != null) {
            avatarBadge.hide();
        }
    }
}
