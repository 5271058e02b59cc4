/*
 * Carries the options for a contact picking screen: a title, a bottom button label, many show or
 * hide switches, optional id lists and dialog text. It is filled through setters and can be preset
 * by the type constructor. Only strings read from resources are kept, never the Context. Because
 * the class is Serializable, every list set on it must also be serializable for serialization to
 * succeed.
 */
package com.zenleMex.checkin.attendance;

import android.content.Context;

import com.melvenix.client.R;

import java.io.Serializable;
import java.util.List;

public class ContactSelectConfig implements Serializable {
    /**
     * This is the only uiType the constructor recognises. Any other value leaves every field at
     * its default.
     */
    public static final int DEFAULT_UI = 1;
    private String title;
    private String bottomBtnText;
    private boolean showMobileContactView = false;// 顶部"查看手机联系人好友"
    private boolean showOrganizationView = false;// 查看常用组织
    private boolean showGroupView = false;// 查看群组
    private boolean showFileHelperView = false;// 查看文件助理显示
    private boolean showExtraFriendView = false;// 多余的朋友
    private boolean showMobileContactSelector = false;// 手机联系人选择源

    /**
     * Header switches default to off. Of all the switches, only showHeaderCompanyRoleTags and
     * showSelectAll start on.
     */
    private boolean showHeaderWechatInvite = false;
    private boolean showHeaderInputMobile = false;
    private boolean showHeaderMobileContact = false;
    /**
     * Starts true, so callers must switch it off explicitly.
     */
    private boolean showHeaderCompanyRoleTags = true;//角色标签
    private boolean showNavOrgActivityRoleTags = false;//导航角色标签
    /**
     * Also starts true, so setShowSelectAll(false) is needed to hide it.
     */
    private boolean showSelectAll = true;
    private boolean showBottomBtnEmptySelected = false;
    private boolean isFromCheckIn = false;

    /**
     * The four id lists start null. Their getters return null rather than an empty list until set,
     * so readers must check for null. The setters keep the caller's own list object, so later
     * changes to that list show through.
     */
    private List<String> whitePersonIds = null;
    private List<String> blackPersonIds = null;


    /**
     * The Wb user id lists are separate from the person id lists, and nothing here keeps the two
     * in step.
     */
    private List<String> whiteWbUserId = null;
    private List<String> blackWbUserId = null;

    private boolean isShowMe = false;//是否显示当前用户自己

    /**
     * The dialog switch and its content are independent: turning the dialog on does not supply any
     * content.
     */
    private boolean showCommonDialog = false;
    private String commonDialogContent;
    private boolean filterEmptyHeaderView = false;

    /**
     * Leaves every option at its declared default, with null title and button text.
     */
    public ContactSelectConfig() {

    }

    /**
     * Reads two strings from the Context's resources and stores only those strings. The Context is
     * touched only for DEFAULT_UI, so other types never use it.
     */
    public ContactSelectConfig(Context context, int uiType) {
        switch (uiType) {
            case DEFAULT_UI:
                // The default UI turns on the organization and group views and fills the title and
                // button text. All other switches keep their defaults.
                setShowOrganizationView(true);
                setShowGroupView(true);
                setTitle(context.getResources().getString(R.string.personcontactselect_default_title));
                setBottomBtnText(context.getResources().getString(R.string.personcontactselect_default_btnText));
                // There is no default branch, so an unknown uiType yields the same object as the
                // no-argument constructor.
                break;
        }
    }

    public List<String> getBlackPersonIds() {
        return blackPersonIds;
    }

    public List<String> getBlackWbUserId() {
        return blackWbUserId;
    }

    public String getBottomBtnText() {
        return bottomBtnText;
    }

    public String getCommonDialogContent() {
        return commonDialogContent;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getWhitePersonIds() {
        return whitePersonIds;
    }

    public List<String> getWhiteWbUserId() {
        return whiteWbUserId;
    }

    public boolean isFilterEmptyHeaderView() {
        return filterEmptyHeaderView;
    }

    public boolean isFromCheckIn() {
        return isFromCheckIn;
    }

    public boolean isShowBottomBtnEmptySelected() {
        return showBottomBtnEmptySelected;
    }

    public boolean isShowCommonDialog() {
        return showCommonDialog;
    }

    public boolean isShowExtraFriendView() {
        return showExtraFriendView;
    }

    public boolean isShowFileHelperView() {
        return showFileHelperView;
    }

    public boolean isShowGroupView() {
        return showGroupView;
    }

    public boolean isShowHeaderCompanyRoleTags() {
        return showHeaderCompanyRoleTags;
    }

    public boolean isShowHeaderInputMobile() {
        return showHeaderInputMobile;
    }

    public boolean isShowHeaderMobileContact() {
        return showHeaderMobileContact;
    }

    public boolean isShowHeaderWechatInvite() {
        return showHeaderWechatInvite;
    }

    public boolean isShowMe() {
        return isShowMe;
    }

    public boolean isShowMobileContactSelector() {
        return showMobileContactSelector;
    }

    public boolean isShowMobileContactView() {
        return showMobileContactView;
    }

    public boolean isShowNavOrgActivityRoleTags() {
        return showNavOrgActivityRoleTags;
    }

    public boolean isShowOrganizationView() {
        return showOrganizationView;
    }

    public boolean isShowSelectAll() {
        return showSelectAll;
    }

    /**
     * Stores the reference as given. Passing null returns the list to its unset state.
     */
    public void setBlackPersonIds(List<String> blackPersonIds) {
        this.blackPersonIds = blackPersonIds;
    }

    public void setBlackWbUserId(List<String> blackWbUserId) {
        this.blackWbUserId = blackWbUserId;
    }

    /**
     * Replaces any button text set by the DEFAULT_UI constructor.
     */
    public void setBottomBtnText(String bottomBtnText) {
        this.bottomBtnText = bottomBtnText;
    }

    public void setCommonDialogContent(String commonDialogContent) {
        this.commonDialogContent = commonDialogContent;
    }

    public void setFilterEmptyHeaderView(boolean filterEmptyHeaderView) {
        this.filterEmptyHeaderView = filterEmptyHeaderView;
    }

    /**
     * The setter name drops the is prefix used by the field, while the getter keeps it as
     * isFromCheckIn.
     */
    public void setFromCheckIn(boolean isFromCheckIn) {
        this.isFromCheckIn = isFromCheckIn;
    }

    public void setShowBottomBtnEmptySelected(boolean showBottomBtnEmptySelected) {
        this.showBottomBtnEmptySelected = showBottomBtnEmptySelected;
    }

    public void setShowCommonDialog(boolean showCommonDialog) {
        this.showCommonDialog = showCommonDialog;
    }

    public void setShowExtraFriendView(boolean showExtraFriendView) {
        this.showExtraFriendView = showExtraFriendView;
    }

    public void setShowFileHelperView(boolean showFileHelperView) {
        this.showFileHelperView = showFileHelperView;
    }

    public void setShowGroupView(boolean showGroupView) {
        this.showGroupView = showGroupView;
    }

    public void setShowHeaderCompanyRoleTags(boolean showHeaderCompanyRoleTags) {
        this.showHeaderCompanyRoleTags = showHeaderCompanyRoleTags;
    }

    public void setShowHeaderInputMobile(boolean showHeaderInputMobile) {
        this.showHeaderInputMobile = showHeaderInputMobile;
    }

    public void setShowHeaderMobileContact(boolean showHeaderMobileContact) {
        this.showHeaderMobileContact = showHeaderMobileContact;
    }

    public void setShowHeaderWechatInvite(boolean showHeaderWechatInvite) {
        this.showHeaderWechatInvite = showHeaderWechatInvite;
    }

    /**
     * Same naming pattern: setShowMe writes isShowMe, which is read back by isShowMe().
     */
    public void setShowMe(boolean isShowMe) {
        this.isShowMe = isShowMe;
    }

    public void setShowMobileContactSelector(boolean showMobileContactSelector) {
        this.showMobileContactSelector = showMobileContactSelector;
    }

    public void setShowMobileContactView(boolean showMobileContactView) {
        this.showMobileContactView = showMobileContactView;
    }

    public void setShowNavOrgActivityRoleTags(boolean showNavOrgActivityRoleTags) {
        this.showNavOrgActivityRoleTags = showNavOrgActivityRoleTags;
    }

    public void setShowOrganizationView(boolean showOrganizationView) {
        this.showOrganizationView = showOrganizationView;
    }

    public void setShowSelectAll(boolean showSelectAll) {
        this.showSelectAll = showSelectAll;
    }

    /**
     * Overrides any title set by the DEFAULT_UI constructor, so call order decides which value
     * wins.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setWhitePersonIds(List<String> whitePersonIds) {
        this.whitePersonIds = whitePersonIds;
    }

    public void setWhiteWbUserId(List<String> whiteWbUserId) {
        this.whiteWbUserId = whiteWbUserId;
    }
}
