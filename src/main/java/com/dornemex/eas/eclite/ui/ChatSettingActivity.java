/*
 * Shows and edits the settings of one chat: its name and icon, the member grid and count, the push
 * and favourite switches, the QR code, announcements, search entries, and the leave, remove and
 * dissolve actions. onCreate loads the GroupInfo from Cache by the groupId extra, or builds a
 * one-person chat from the userId extra, and then initViews wires each control to a listener that
 * sends its request through RequestHelper. Success callbacks update the shared group object, the
 * local participant cache and ParticipantAdapter. After every init the adapter needs its +add and
 * -del tiles appended again by addParticipantActions. Results from the screens opened here return
 * through onActivityResult, keyed by request code, and finish() reports flags such as QuitGroup
 * and SearchType to the caller.
 */
package com.dornemex.eas.eclite.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.base2.BooleanHolder;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.message.AckResponse;
import com.dornemex.eas.eclite.message.AddGroupUsersRequest;
import com.dornemex.eas.eclite.message.AppAckResponse;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.DeleteGroupRecordRequest;
import com.dornemex.eas.eclite.message.DeleteGroupRequest;
import com.dornemex.eas.eclite.message.DeleteGroupUserRequest;
import com.dornemex.eas.eclite.message.DndAckResponse;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.message.GroupManagersResponse;
import com.dornemex.eas.eclite.message.NoOpResultResponse;
import com.dornemex.eas.eclite.message.NoOpStatusResponse;
import com.dornemex.eas.eclite.message.NullResponse;
import com.dornemex.eas.eclite.message.ToggleGroupFavoriteRequest;
import com.dornemex.eas.eclite.message.TogglePushRequest;
import com.dornemex.eas.eclite.message.TransferManagerRequest;
import com.dornemex.eas.eclite.message.UpdateGroupNameRequest;
import com.dornemex.eas.eclite.message.UpdateGroupStateRequest;
import com.dornemex.eas.eclite.message.UpdateGroupStateResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.announcement.AnnouncementListActivity;
import com.dornemex.eas.eclite.ui.announcement.AnnouncementParams;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 群聊设置界面
 */
public class ChatSettingActivity extends SwipeBackActivity {

    /**
     * Request code for the member search opened from the all-participants row. Its OK result can
     * carry isQuitGroup or isDeleteMember, and onActivityResult handles both.
     */
    public int deleteMemberRequestCode = 112;
    /**
     * Request code for the settings and content searches. onActivityResult reloads the group and
     * redraws the grid on any return under this code, whatever the result code.
     */
    public int changeGroupRequestCode = 113;

    // 图片的头像显示控件
    private ImageView groupIconView;

    /**
     * Pencil icon beside the group name. initViews hides it for chats that are not of group type
     * 2, and those chats get no rename listener.
     */
    private ImageView editGroupNameIcon;

    /**
     * Row whose click opens the rename screen. It gets a listener only for group type 2.
     */
    private View editGroupNameLayout;

    // 群聊设置按钮布局
    private LinearLayout adminLayout;
    /**
     * Announcement entry, shown only for group type 2. Its click goes to openSearchListener, whose
     * group_announcement case calls openAnnouncementList.
     */
    private LinearLayout announcementLayout;
    // “仅允许群主加人”的提示信息布局
    private LinearLayout onlyAdminTipsLayout;

    // 群成员网格显示控件
    GridView participantGrid;

    // 群成员数据适配器
    ParticipantAdapter participantAdapter;

    // 群名称显示textview
    TextView groupNameText;
    // 删除成员按钮事件响应监听器
    private View.OnClickListener deleteParticipantListener = new View.OnClickListener() {
        // The tag is the member id that getView stored on the delete button, so the tap removes
        // that member. A missing or non-String tag does nothing, and false marks this as removing
        // someone else rather than leaving.
        public void onClick(final View v) {
            Object temp = v.getTag();
            if (temp instanceof String) {
                deleteGroupUser((String) temp, false);
            }
        }
    };

    /**
     * Dissolve row. updateAdminViews shows it and gives it a DisbandClickListener only when the
     * current user manages a type 2 group.
     */
    private View dissolveGroupView;

    // 创建群要添加的群成员的id
    String userId = "";

    // 当前群组
    GroupInfo group;

    /**
     * Id from the "groupId" extra. It keeps this value even when group is later replaced by a
     * reload, and closeUnrelateActivity compares against it.
     */
    String groupId;
    /**
     * Read from the "status" extra and copied into the GroupInfo that onCreate builds when no
     * cached group exists.
     */
    private int status;

    /**
     * finish() passes this flag and deleteAllFlag back to the caller as MarkAllAsRead and
     * DeleteAll.
     */
    boolean markAllAsReadFlag = false;
    boolean deleteAllFlag = false;
    /**
     * Set from the IsSetName extra. onCreate then opens the rename screen at once, and a cancelled
     * rename closes this screen as well.
     */
    boolean setNameFlag = false;

    private View.OnClickListener editGroupNameListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            openGroupNameModify();
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {

            // The holder is read only in delete mode, to check and flip the tapped tile's delete
            // button.
            ParticipantAdapter.ParticipantViewHolder pvh = (ParticipantAdapter.ParticipantViewHolder) view
                    .getTag();
            // position indexes items, which hold the current user's tile and the action tiles as
            // well as members.
            PersonDetail detail = participantAdapter.items.get(position);

            // The two action tiles are checked before delete mode, so they keep working while
            // delete buttons show. The add tile uses request code 2, which onActivityResult treats
            // as adding to this group.
            if ((detail != null) && "+add".equals(detail.id)) {
                openContactSelect(2);
                participantAdapter.setDelete(false);
                return;
            } else if ((detail != null) && "-del".equals(detail.id)) {
                // Delete mode loads the whole participant list, not the trimmed preview, so every
                // member can get a delete button. setDelete does not redraw, which is why init
                // follows it.
                participantAdapter.setDelete(true);
                participantAdapter.init(group.paticipant);
                // init clears the items, so the action tiles have to be appended again after each
                // init.
                addParticipantActions();
                return;
            } else if (participantAdapter.isDelete()) {
                // A visible button means this tile is in delete mode, and tapping it hides the
                // button and leaves delete mode. The current user's tile never shows a button, so
                // tapping it keeps delete mode on.
                boolean isDelete = pvh.deleteButton.getVisibility() == View.GONE ? false
                        : true;
                pvh.deleteButton.setVisibility(isDelete ? View.GONE
                        : View.VISIBLE);
                participantAdapter.setDelete(!isDelete);
                participantAdapter.init(group.paticipant);
                addParticipantActions();
                return;
            }

            // A normal tap leaves delete mode and redraws the grid before opening the member's
            // profile.
            if (detail != null) {
                participantAdapter
                        .setDelete(false);
                participantAdapter.init(group.paticipant);
                addParticipantActions();

                ActivityNavigator.openUserInfo(ChatSettingActivity.this,
                        detail);
            }
        }
    };

    private View.OnClickListener openParticipantsListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Request code 1 opens contact selection in "creates" mode. onActivityResult then
            // creates a new group from the picks plus the current members.
            openContactSelect(1);
        }
    };

    private View.OnClickListener quitGroupListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Leaving the group is expressed as removing the current user's own id with isQuit set
            // to true.
            deleteGroupUser(CurrentUser.get().id, true);
        }
    };

    private View.OnClickListener markReadListener = new View.OnClickListener() {
        public void onClick(View v) {
            // finish() returns this flag to the caller as MarkAllAsRead.
            markAllAsReadFlag = true;
            finish();
        }
    };

    private View.OnClickListener clearRecordListener = new View.OnClickListener() {
        public void onClick(View v) {
            new AlertDialog.Builder(ChatSettingActivity.this)
                    .setTitle(R.string.title_hint)
                    .setMessage(
                            String.format(
                                    getString(R.string.msg_text_clear_group_chat_record),
                                    group.groupName))
                    .setPositiveButton(R.string.btn_text_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // The broadcast asks listeners to clear their stored messages
                                    // for this group id. requestGroupRecord then asks the server
                                    // to delete the record.
                                    Intent clear = new Intent(
                                            "com.melvenix.intent.ACTION_GROUP_MESSAGE_CLEAR");
                                    clear.putExtra("clear_group_id",
                                            group.groupId);
                                    sendBroadcast(clear);
                                    requestGroupRecord();
                                }
                            }).setNegativeButton(R.string.btn_text_cancel, null)
                    .create().show();
        }
    };
    private View.OnClickListener enablePushListener = new View.OnClickListener() {
        public void onClick(View v) {
            setPushStatus();
        }
    };

    private View.OnClickListener chatSearchListener = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };
    /**
     * Reported by finish() as QuitGroup. It is set when the member search returns isQuitGroup.
     */
    boolean quitGroupFlag = false;
    /**
     * Records which search entry was tapped last, and stays -1 when none was. finish() returns it
     * as SearchType.
     */
    int searchType = -1;
    private View.OnClickListener openSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ChatSettingActivity.this,
                    SearchGroupChatRecordActivity.class);
            switch (v.getId()) {
                case R.id.ll_groupAllParticipants:
                    searchType = SearchGroupChatRecordActivity.SEARCH_TYPE_PERSON;
                    // && binds tighter than ||, so nothing opens when there is no group, no
                    // participant, or exactly one participant who is the current user. For
                    // example, a list holding only the current user opens nothing, while a list
                    // with one other person opens the person search.
                    if (group == null
                            || group.paticipant == null
                            || group.paticipant.size() <= 0
                            || group.paticipant.size() == 1
                            && group.paticipant.get(0).id
                                    .equals(CurrentUser.get().id)) {
                    } else {
                        intent.putExtra(
                                SearchGroupChatRecordActivity.Extra_Search_Type,
                                SearchGroupChatRecordActivity.SEARCH_TYPE_PERSON);
                        intent.putExtra(
                                SearchGroupChatRecordActivity.Extra_Message_GroupInfo,
                                group);
                        // The result comes back under deleteMemberRequestCode, where a quit or a
                        // member removal is handled.
                        startActivityForResult(intent,
                                deleteMemberRequestCode);
                    }
                    break;
                case R.id.chat_setting:
                    searchType = SearchGroupChatRecordActivity.SEARCH_TYPE_DEFAULT;
                    intent.putExtra(
                            SearchGroupChatRecordActivity.Extra_Search_Type,
                            SearchGroupChatRecordActivity.SEARCH_TYPE_DEFAULT);
                    intent.putExtra(
                            SearchGroupChatRecordActivity.Extra_Message_GroupInfo,
                            group);
                    startActivityForResult(intent,
                            changeGroupRequestCode);
                    break;
                // Pictures and files go to ChatFilesActivity through openChatFiles, with tab 2 and
                // tab 1. Its result arrives under request code 4.
                case R.id.chat_search_pic:
                    searchType = SearchGroupChatRecordActivity.SEARCH_TYPE_PIC;
                    openChatFiles(2);// 图片
                    break;
                case R.id.chat_search_file:
                    searchType = SearchGroupChatRecordActivity.SEARCH_TYPE_FILE;
                    openChatFiles(1);// 文件
                    break;
                case R.id.chat_search_content:
                    searchType = SearchGroupChatRecordActivity.SEARCH_TYPE_CONTENT;
                    intent.putExtra(
                            SearchGroupChatRecordActivity.Extra_Search_Type,
                            SearchGroupChatRecordActivity.SEARCH_TYPE_CONTENT);
                    intent.putExtra(
                            SearchGroupChatRecordActivity.Extra_Message_GroupInfo,
                            group);
                    startActivityForResult(intent,
                            changeGroupRequestCode);
                    break;
                // Announcement clicks reach this listener because initViews sets it on
                // announcementLayout.
                case R.id.group_announcement:
                    openAnnouncementList();
                    break;
                case R.id.groupParticipantView:
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Row showing the member count. It opens the person search through openSearchListener.
     */
    LinearLayout allParticipantsLayout;
    /**
     * Shows the count followed by the localized person word. Each place that updates it counts the
     * current user even when missing from the list.
     */
    TextView participantNumText;
    // 是否从聊天文件界面返回了结果
    private boolean hasChatFiles = false;

    private View.OnClickListener dissolveGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On confirm, a DeleteGroupRequest for this group is sent with an error dialog. On
            // success, the local participants are dropped and the screen closes.
            new AlertDialog.Builder(ChatSettingActivity.this)
                    .setTitle(R.string.group_dissolve_tip)
                    .setMessage(
                            String.format(
                                    getString(R.string.group_dissolve_message),
                                    group.groupName))
                    .setPositiveButton(R.string.client_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    final DeleteGroupRequest request = new DeleteGroupRequest();
                                    request.setGroupId(group.groupId);
                                    RequestHelper
                                            .sendWithErrorDialog(
                                                    ChatSettingActivity.this,
                                                    request,
                                                    new AckResponse(),
                                                    new SuccessListener() {
                                                        public void onSuccess(
                                                                final Object response) {
                                                            // Local participant rows are removed before closing,
                                                            // so the cache no longer lists members of the
                                                            // dissolved group.
                                                            removeGroupCache(request
                                                                    .getGroupId());

                                                            Intent intentQuitDimiss = new Intent();
                                                            intentQuitDimiss
                                                                    .putExtra(
                                                                            "isQuitMessage",
                                                                            false);
                                                            intentQuitDimiss
                                                                    .putExtra(
                                                                            "groupId",
                                                                            group.groupId);
                                                            // finish() sets its own result unless
                                                            // isDissolveGroup is true, so these extras reach the
                                                            // caller only in that case.
                                                            setResult(
                                                                    RESULT_OK,
                                                                    intentQuitDimiss);

                                                            finish();
                                                        }
                                                    });
                                }
                            }).setNegativeButton(R.string.client_cancel, null)
                    .create().show();
        }
    };

    /**
     * 从数据库中初始化群聊信息，包括群名称，群头像，群成员信息
     */
    final void initViews() {
        // 群聊的相关设置执行的布局
        adminLayout = (LinearLayout) findViewById(R.id.chat_setting);
        // 获取群聊用户显示gridview对象,并初始化群聊用户列表的数据
        findViewById(R.id.groupParticipantView).setVisibility(View.VISIBLE);
        
        // Hidden or shown below by group type. updateAdminViews can also show it.
        announcementLayout = (LinearLayout) findViewById(R.id.group_announcement);
        participantGrid = (GridView) findViewById(R.id.groupParticipantView);

        // onCreate calls initViews only once group is set, so group is read here without a check.
        // A null participant list gives a grid with only the current user, because the adapter
        // constructor skips null.
        participantAdapter = new ParticipantAdapter(group.paticipant);
        participantGrid.setAdapter(participantAdapter);
        participantGrid.setOnItemClickListener(onItemClickListener);

        // Both rows start contact selection with request code 1, which creates a new group.
        findViewById(R.id.chatSettingLR).setOnClickListener(
                openParticipantsListener);

        findViewById(R.id.chatSettingLS).setOnClickListener(
                openParticipantsListener);
        allParticipantsLayout = (LinearLayout) findViewById(R.id.ll_groupAllParticipants);
        allParticipantsLayout.setOnClickListener(openSearchListener);
        participantNumText = (TextView) findViewById(R.id.tv_participant_num);
        // 显示聊天参与者的头像
        groupIconView = (ImageView) findViewById(R.id.group_icon);
        // 获得聊天主题文本框
        groupNameText = (TextView) findViewById(R.id.group_name);
        // 获得修改群名的按钮
        editGroupNameIcon = (ImageView) findViewById(R.id.edit_group_name);
        editGroupNameLayout = findViewById(R.id.rl_group_editname);
        // 如果获得的群聊主题不为空，则将群聊主题文本显示在文本框中
        if (!StringUtil.isBlank(group.groupName)) {
            groupNameText.setText(group.groupName);
        }

        dissolveGroupView = findViewById(R.id.dissolveGroup);

        onlyAdminTipsLayout = (LinearLayout) findViewById(R.id.ll_only_addmember_tips);
        // 如果获得的聊天组不为空并且是多人聊天组，执行如下代码判断是否显示群管理设置
        if (group != null && group.groupType == 2) {
            if (group.partnerType == 1) {
                UiHelper.setLeftDrawable(groupNameText, R.drawable.message_tip_shang);
            } else {
                UiHelper.clearDrawables(groupNameText);
            }
            // Appends the +add and -del tiles by the manager and add-restriction rules. Other
            // chats get only the +add tile, from addOnlyAddTile.
            addParticipantActions();
            findViewById(R.id.logoutGroup)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.logoutGroup)
                    .setOnClickListener(quitGroupListener);

            editGroupNameLayout.setOnClickListener(editGroupNameListener);
            // updateAdminViews sets adminLayout here, and the block below sets it again from the
            // manager check alone.
            updateAdminViews();

            announcementLayout.setVisibility(View.VISIBLE);
        } else {
            // 群聊的相关设置执行的布局
            addOnlyAddTile();
            editGroupNameIcon.setVisibility(View.GONE);
            findViewById(R.id.logoutGroup)
                    .setVisibility(View.GONE);
            adminLayout.setVisibility(View.GONE);

            announcementLayout.setVisibility(View.GONE);
        }
        // 如果群聊不为空，聊天组不为空，完成设置界面的初始化
        if (group != null && group.groupId != null) {

            // The mark-as-read row stays hidden. If shown, its listener would set
            // markAllAsReadFlag and close the screen.
            View maskAsRead = findViewById(R.id.groupMaskAsReaded);
            maskAsRead.setVisibility(View.GONE);
            maskAsRead.setOnClickListener(markReadListener);
            View clearRecord = findViewById(R.id.ll_clear_record);
            clearRecord.setVisibility(View.VISIBLE);
            clearRecord.setOnClickListener(clearRecordListener);

            // Both read flags from group. onCreate later runs updateQrAndTipsView, whose stricter
            // rule decides the final state of the QR button.
            updatePushIcon();
            updateQrButton();
            findViewById(R.id.enable_push).setOnClickListener(
                    enablePushListener);

            // The settings entry is visible only to the group manager.
            if (group.isGroupManagerIsMe()) {
                adminLayout.setVisibility(View.VISIBLE);
            } else {
                adminLayout.setVisibility(View.GONE);
            }

            // Favourites apply only to multi-person groups. The icon starts from isCollected.
            if (group.groupType == 2) {
                findViewById(R.id.enable_collect).setVisibility(
                        View.VISIBLE);
                updateCollectIcon(group.isCollected());
                findViewById(R.id.enable_collect).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setCollectStatus();
                            }
                        });

            } else {
                findViewById(R.id.enable_collect).setVisibility(
                        View.GONE);
            }

            findViewById(R.id.chat_search_pic).setVisibility(View.VISIBLE);
            findViewById(R.id.chat_search_file).setVisibility(View.VISIBLE);
            findViewById(R.id.chat_search_file).setOnClickListener(
                    openSearchListener);
            findViewById(R.id.chat_search_pic).setOnClickListener(
                    openSearchListener);

            findViewById(R.id.chat_search_content).setVisibility(View.VISIBLE);
            // the chat's own content search, which the chat opens once this screen closes
            findViewById(R.id.chat_search_content).setOnClickListener(
                    new SettingMenuClickListener(this));
            // When the group has an id, adminLayout gets SettingMenuClickListener, so the
            // chat_setting case of openSearchListener is not its click handler.
            adminLayout.setOnClickListener(new SettingMenuClickListener(this));
            announcementLayout.setOnClickListener(openSearchListener);
        } else {
            findViewById(R.id.groupMaskAsReaded).setVisibility(View.GONE);
            findViewById(R.id.enable_collect).setVisibility(
                    View.GONE);
        }

        // Counting rule for the first display: one participant who is the current user gives 1,
        // and one other participant gives 2. More than one gives size plus one, whether or not the
        // current user is listed, so three participants show 4. An empty or null list shows 1.
        if (group != null) {
            // 将群好友数目显示出来
            if (group.paticipant != null && group.paticipant.size() > 0) {
                allParticipantsLayout.setVisibility(View.VISIBLE);
                if (group.paticipant.size() == 1) {
                    if (group.paticipant.get(0).id.equals(CurrentUser.get().id)) {
                        participantNumText.setText(group.paticipant.size()
                                + AppUtils.getAppString(R.string.person));
                    } else {
                        participantNumText.setText(group.paticipant.size() + 1
                                + AppUtils.getAppString(R.string.person));
                    }
                } else {
                    participantNumText.setText(group.paticipant.size() + 1
                            + AppUtils.getAppString(R.string.person));
                }
            } else {
                allParticipantsLayout.setVisibility(View.VISIBLE);
                participantNumText.setText("1"
                        + AppUtils.getAppString(R.string.person));
            }

            // A one-person chat without its own header URL takes its single participant's photo as
            // the icon.
            if (StringUtil.isBlank(group.headerUrl)
                    && group.groupType == 1 && group.paticipant != null
                    && group.paticipant.size() > 0) {
                group.headerUrl = group.paticipant.get(0).photoUrl;
            }
            // 具体将图片显示到自定义的imageView上
            ImageLoaderUtils.displayRounded(
                    this,
                    ImageLoaderUtils.appendSpecParam(group.headerUrl, 180),
                    groupIconView, R.drawable.common_img_people, false, 90);

        }
    }

    /**
     * 将新成员加入本地群缓存，并刷新成员列表和人数
     */
    final void addGroupUserInDb(String[] persons) {
        // 在群缓存中创建群用户
        boolean me = false;
        // Ids with no cached PersonDetail are skipped, so fewer people can be added locally than
        // the server added. The grown list then replaces the cached participants for this group.
        for (int i = 0; i < persons.length; i++) {

            PersonDetail person = Cache.getPersonDetail(persons[i]);
            if (person != null) {
                group.paticipant.add(person);
            }
        }
        ParticipantCacheItem.updateGroupParticipant(group.groupId,
                group.paticipant);

        // 初始化群成员列表
        if (participantAdapter != null) {
            // The grid gets the trimmed preview from filterVisibleParticipants. The action tiles
            // are re-added only outside delete mode.
            participantAdapter.init(this.filterVisibleParticipants(group,
                    group.paticipant));
            if (!participantAdapter.isDelete()) {
                addParticipantActions();
            }
        }

        // 初始化群成员数目数据
        for (int i = 0; i < group.paticipant.size(); i++) {
            // The count is the list size when the current user is listed and size plus one
            // otherwise. For example, five members without the current user show 6.
            if (group.paticipant.get(i).id.equals(CurrentUser.get().id)) {
                me = true;
                break;
            }
        }
        if (me) {
            participantNumText.setText(group.paticipant.size()
                    + AppUtils.getAppString(R.string.person));
        } else {
            participantNumText.setText((group.paticipant.size() + 1)
                    + AppUtils.getAppString(R.string.person));
        }
    }

    /*
     * 在成员网格末尾加入“+”（id 为 +add）添加成员按钮，群主另外加入“-”（id 为 -del）删除成员按钮
     */
    final void addParticipantActions() {
        // A placeholder entry recognized only by its id. getView draws it as the plus icon, and
        // onItemClick opens contact selection.
        PersonDetail add = new PersonDetail();
        add.name = "";
        add.id = "+add";
        // Anyone may add unless adding is limited to managers. Only the manager gets the -del
        // tile, which is appended after +add so it comes last.
        if (group.isGroupManagerIsMe() || !group.isOnlyManagerCanAddMember())
            participantAdapter.addItem(add);
        if (group.isGroupManagerIsMe()) {
            PersonDetail del = new PersonDetail();
            del.name = "";
            del.id = "-del";
            participantAdapter.addItem(del);
        }
    }

    /**
     * Used for chats that are not type 2. It appends only the add tile, whatever the manager
     * settings are.
     */
    private void addOnlyAddTile() {
        PersonDetail add = new PersonDetail();
        add.name = "";
        add.id = "+add";
        participantAdapter.addItem(add);
    }

    /**
     * 更新拒收图片，显示_On图片,否则显示_Off
     */
    final void updatePushIcon() {
        // The icon is checked when push is off: enabled push shows check_off and disabled push
        // shows check_on.
        if (group.isEnablePush()) {
            ((ImageView) findViewById(R.id.enable_push_icon))
                    .setImageResource(R.drawable.check_off);
        } else {
            ((ImageView) findViewById(R.id.enable_push_icon))
                    .setImageResource(R.drawable.check_on);
        }
    }

    /**
     * 打开公告
     */
    final void openAnnouncementList() {
        // AnnouncementListActivity receives the params under the AnnouncementParams class name.
        // With no group loaded, the manager flag is false and groupId is empty.
        Intent intent = new Intent(this, AnnouncementListActivity.class);
        AnnouncementParams params = new AnnouncementParams();
        params.setManager(group != null && group.isGroupManagerIsMe());
        params.setGroupId(group != null ? group.groupId : "");
        intent.putExtra(AnnouncementParams.class.getName(), params);
        startActivity(intent);
    }

    /**
     * 是否显示群设置选项
     */
    private void updateAdminViews() {
        // Dissolve and settings follow one rule: a type 2 group managed by the current user.
        // Otherwise the dissolve row is hidden and its listener removed.
        if (group != null && group.groupType == 2
                && group.isGroupManagerIsMe()) {
            dissolveGroupView.setVisibility(View.VISIBLE);
            dissolveGroupView.setOnClickListener(new DisbandClickListener(this));
            adminLayout.setVisibility(View.VISIBLE);
        } else {
            dissolveGroupView.setVisibility(View.GONE);
            dissolveGroupView.setOnClickListener(null);
            adminLayout.setVisibility(View.GONE);
        }

        // This only makes the announcement row visible and never hides it, so for other groups it
        // keeps the state initViews gave it.
        if (group != null && group.groupType == 2) {
            announcementLayout.setVisibility(View.VISIBLE);
        }
    }

    // 请求服务器删除群聊消息记录
    final void requestGroupRecord() {
        if (group != null) {
            // Runs after the confirm dialog's local clear broadcast. ClearHistoryCallback receives
            // the server's answer.
            DeleteGroupRecordRequest request = new DeleteGroupRecordRequest();
            request.setGroupId(group.groupId);
            RequestHelper.sendWithErrorDialog(this, request,
                    new NoOpResultResponse(), new ClearHistoryCallback(this));
        }
    }

    // 请求群组公告
    final void requestGroupNotice() {
        if (group != null) {
            // On success, the group's current notifyDesc is stored as "groupNotice" in the
            // launching intent, which becomes the result.
            UpdateGroupStateRequest request = new UpdateGroupStateRequest();
            request.setGroupId(group.groupId);
            RequestHelper.sendWithErrorDialog(this, request,
                    new UpdateGroupStateResponse(), new SuccessListener() {
                        @Override
                        public void onSuccess(Object response) {
                            Intent intent = getIntent();
                            intent.putExtra("groupNotice", group.notifyDesc);
                            setResult(RESULT_OK, intent);
                        }
                    });
        }
    }

    final void setPushStatus() {
        if (group != null) {
            final TogglePushRequest request = new TogglePushRequest();
            request.setGroupId(group.groupId);
            // status is the requested new state: enabled push asks for 0, and disabled push asks
            // for 1.
            int status = 0;
            if (group.isEnablePush()) {
                status = 0;
            } else {
                status = 1;
            }
            request.setStatus(status);
            // status is the push state asked for (1 on), as the public account's page sends it; the
            // callback changes the local flag, the cache and the icon only on success.
            RequestHelper.sendWithErrorDialog(this, request,
                    new AppAckResponse(), new PushToggleCallback(this, status));
        }
    }

    final void setCollectStatus() {
        if (group != null) {
            final ToggleGroupFavoriteRequest request = new ToggleGroupFavoriteRequest();
            request.setGroupId(group.groupId);
            // A collected group asks for 0 and an uncollected one for 1. The final copy below lets
            // the callback read the value.
            int status = 0;
            if (group.isCollected()) {
                status = 0;
            } else {
                status = 1;
            }
            request.setStatus(status);
            final int active_status = status;
            RequestHelper.sendWithErrorDialog(this, request,
                    new AckResponse(), new SuccessListener() {
                        @Override
                        public void onSuccess(Object response) {
                            // Only on success do the local flag, the result extras (collectStatus
                            // true, active 0 or 1) and the icon follow the requested state.
                            if (active_status == 0) {
                                group.setCollect(false);
                            } else {
                                group.setCollect(true);
                            }
                            Intent intent = getIntent();
                            intent.putExtra("collectStatus", true);
                            intent.putExtra("active", active_status);
                            setResult(RESULT_OK, intent);
                            updateCollectIcon(active_status == 1);
                        }
                    });
        }
    }

    // 根据isEnableQr、群主和加人限制判断是否显示二维码按钮，并显示“仅允许群主加人”的提示
    final void updateQrAndTipsView() {

        // The QR button shows only when QR is enabled, the group has manager ids and adding is not
        // limited to managers. onCreate runs this after initViews, so it overrides the looser
        // updateQrButton there.
        if (group != null
                && group.isEnableQr()
                && !TextUtils.isEmpty(group.managerIds)
                && !group.isOnlyManagerCanAddMember()) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            mTitleBar.setRightBtnIcon(R.drawable.qrcode);
            mTitleBar.setRightBtnEnable(true);
        } else {
            mTitleBar.setRightBtnEnable(false);
            mTitleBar.setRightBtnStatus(View.GONE);
        }
        // 仅允许群主加人时显示提示
        if (group.isOnlyManagerCanAddMember()) {
            // The tip appears exactly when adding members is limited to managers.
            onlyAdminTipsLayout.setVisibility(View.VISIBLE);
        } else {
            onlyAdminTipsLayout.setVisibility(View.GONE);
        }
    }

    // 在详情页面查看二维码，根据isEnableQr判断是否需要显示二维码
    final void updateQrButton() {
        // Looser check that uses only isEnableQr. initViews calls it, and so does onActivityResult
        // when the QR screen returns 121.
        if (group.isEnableQr()) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            mTitleBar.setRightBtnIcon(R.drawable.qrcode);
            mTitleBar.setRightBtnEnable(true);
        } else {
            mTitleBar.setRightBtnEnable(false);
            mTitleBar.setRightBtnStatus(View.GONE);
        }
    }

    private void remoteSetManagers(final String groupId,
            final String managerIds) {
        // Sent without an error dialog. The single selected id is sent as managerIds, and
        // AssignAdminCallback handles the answer.
        TransferManagerRequest request = new TransferManagerRequest();
        GroupManagersResponse response = new GroupManagersResponse();
        request.groupId = groupId;
        request.managerIds = managerIds;
        RequestHelper.send(request, response, new AssignAdminCallback(this));
    }

    /**
     * 计算网格中要显示的群成员：我是群主时最多显示前 4 位（列表中有自己时为 5 位），
     * 否则把群主放在首位，其后是前几位普通成员
     */
    final List<PersonDetail> filterVisibleParticipants(final GroupInfo group,
            final List<PersonDetail> list) {
        List<PersonDetail> result = new ArrayList<PersonDetail>();
        // A null group or list returns null, and so does an empty list, rather than an empty
        // result.
        if (group == null || list == null)
            return null;
        if (list.size() > 0) {
            if (group.isGroupManagerIsMe()) {
                // Four or fewer entries come back as the same list object, not as a copy.
                if (list.size() <= 4)
                    return list;
                boolean me = false;
                // For example, [A, B, me, C, D, E] adds A, B and me (me is now seen), then C and
                // D, and stops at five. [A, B, C, D, E] without me stops at four with [A, B, C,
                // D].
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id.equals(CurrentUser.get().id)) {
                        me = true;
                    }
                    result.add(list.get(i));
                    if (me) {
                        if (result.size() == 5)
                            break;
                    } else {
                        if (result.size() == 4)
                            break;
                    }
                }
            } else {
                // The non-manager view holds the last manager found aside and puts them first.
                // Together with at most four others, the result has up to five entries.
                PersonDetail manager = null;
                for (int i = 0; i < list.size(); i++) {
                    PersonDetail pdTmp = list.get(i);
                    if (group.isManager(pdTmp.id)) {
                        manager = pdTmp;
                        continue;
                    } else {
                        // For example, [A, B, C, D, E, F, M] adds A to E, drops E on reaching F at
                        // index 5 with no manager yet, skips the rest, and finally puts M first:
                        // [M, A, B, C, D]. With [A, B, M, C, D, E] the manager frees a slot and
                        // the loop stops at E: [M, A, B, C, D].
                        if (i < 5) {
                            result.add(pdTmp);
                        } else if (i == 5 && manager == null) {
                            result.remove(4);
                        } else if (manager != null) {
                            break;
                        }
                    }
                }
                if (manager != null) {
                    result.add(0, manager);
                }
            }
            return result;
        }
        return null;
    }

    /*
     * 更新当前用户是否已设置为收藏的群组，true为已设置为收藏，false为未收藏
     */
    final void updateCollectIcon(boolean active) {
        // true shows check_on and false shows check_off.
        if (active)
            ((ImageView) findViewById(R.id.enable_collect_icon))
                    .setImageResource(R.drawable.check_on);
        else
            ((ImageView) findViewById(R.id.enable_collect_icon))
                    .setImageResource(R.drawable.check_off);
    }

    // 从本地群成员中移除并刷新
    final void removeParticipant(final String userId) {
        // Without a loaded group nothing changes, not even the cache.
        if (group == null)
            return;
        // Only the first match is removed. The loop breaks right after remove, so the for-each
        // never steps through the changed list again.
        for (PersonDetail item : group.paticipant) {
            if (userId.equals(item.id)) {
                group.paticipant.remove(item);
                break;
            }
        }
        // The cache gets the shrunk list. Here the adapter shows the full list rather than the
        // preview.
        ParticipantCacheItem.updateGroupParticipant(group.groupId,
                group.paticipant);
        if (participantAdapter != null) {
            participantAdapter.init(group.paticipant);
            if (!participantAdapter.isDelete()) {
                addParticipantActions();
            }
        }
        // 初始化群成员数目数据, as adding does
        boolean me = false;
        for (PersonDetail item : group.paticipant) {
            me |= item.id.equals(CurrentUser.get().id);
        }
        // The count uses the same rule as adding: five remaining members without the current user
        // show 6.
        participantNumText.setText((me ? group.paticipant.size() : group.paticipant.size() + 1)
                + AppUtils.getAppString(R.string.person));
    }

    // 删除本地的群组数据
    final void removeGroupCache(final String groupId) {
        // Deletes the stored participants of the given group. It runs after dissolving, and in
        // onCreate when no chat can be loaded.
        GroupDao oldDao = new GroupDao(this, 0,
                null);
        oldDao.deleteParticipants(groupId);
    }

    private void renameGroup(final String groupName) {
        if (group != null) {
            // The new name goes both into the request and to RenameGroupCallback, which handles
            // the answer.
            UpdateGroupNameRequest request = new UpdateGroupNameRequest();
            request.setGroupId(group.groupId);
            request.setGroupName(groupName);
            RequestHelper.sendWithErrorDialog(ChatSettingActivity.this,
                    request, new DndAckResponse(), new RenameGroupCallback(this, groupName));
        }
    }

    /**
     * Request code 4 is handled in onActivityResult. Tab 1 shows documents and tab 2 shows pictures.
     */
    final void openChatFiles(int type) {
        Bundle bundle = new Bundle();
        // ChatFilesActivity reads the group id under "extra_groupid" and the starting tab under
        // "tab_position".
        bundle.putString("extra_groupid", group.groupId);
        bundle.putInt("tab_position", type);
        ActivityNavigator.startActivityWithBundleForResult(this,
                ChatFilesActivity.class, bundle,
                4);
    }

    /**
     * 向群里添加新成员
     */
    private void remoteAddGroupUser(final String[] users) {
        if (group != null) {
            // The ids arrive already free of the current user, existing members and duplicates, as
            // filtered in onActivityResult.
            AddGroupUsersRequest agurequest = new AddGroupUsersRequest();
            agurequest.setGroupId(group.groupId);
            for (int i = 0; i < users.length; i++) {
                agurequest.addUserId(users[i]);
            }
            RequestHelper.sendWithErrorDialog(ChatSettingActivity.this,
                    agurequest, new NullResponse(), new SuccessListener() {
                        @Override
                        public void onSuccess(Object response) {
                            // The local list and count change only after the server accepts. The
                            // toast counts the ids sent, not the ones found in the cache.
                            addGroupUserInDb(users);

                            ToastUtils.showToast(ChatSettingActivity.this,
                                    getResources().getString(R.string.group_add)
                                            + " " + users.length + " "
                                            + getResources()
                                                    .getString(R.string.person));
                        }
                    });
        }

    }

    /**
     * 创建聊天组：onActivityResult函数体中调用 创建聊天组，并添加成员
     */
    private void remoteCreateGroup(final String[] peoples) {
        // The response object is given the same user ids as the request.
        CreateGroupRequest cgrequest = new CreateGroupRequest();
        GroupInfoResponse cgresponse = new GroupInfoResponse();
        for (int i = 0; i < peoples.length; i++) {
            cgrequest.addUserId(peoples[i]);
            cgresponse.addUserId(peoples[i]);
        }
        RequestHelper.sendWithErrorDialog(this, cgrequest, cgresponse, new SuccessListener() {
            public void onSuccess(Object response) {
            }
        });

    }

    /**
     * 将成员移出群组，isQuit 为 true 时表示自己退出群组
     */
    final void deleteGroupUser(final String userId, final boolean isQuit) {
        if (group != null) {
            // One id per request. RemoveMemberCallback gets that id and the isQuit flag.
            DeleteGroupUserRequest request = new DeleteGroupUserRequest();
            request.setGroupId(group.groupId);
            request.userIds.add(userId);
            RequestHelper.sendWithErrorDialog(this, request,
                    new NoOpStatusResponse(), new RemoveMemberCallback(this, userId, isQuit));
        }
    }

    /**
     * The current user has left the group: the app is told as deleteGroupUser tells it, and the
     * screen closes with the result that finish() builds.
     */
    static void onQuitGroup(ChatSettingActivity activity) {
        Intent intent = new Intent("com.dornemex.eclite.delete.self");
        intent.putExtra("userid", CurrentUser.get().id);
        intent.putExtra("groupId", activity.group.groupId);
        intent.putExtra("isGroupManger", activity.group.isGroupManagerIsMe());
        activity.sendBroadcast(intent);
        activity.finish();
    }

    public void openGroupNameModify() {
        Intent intent = new Intent();
        // The current name is passed as "groupname". The rename screen answers under request code
        // 3 with the new name under the same key.
        intent.putExtra("groupname", group.groupName);
        intent.setClass(this, ChatSettingGroupNameModifyActivity.class);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // close the chat setting
    @Override
    public void closeUnrelateActivity(String from) {
        // The parent's handling runs first. This screen then closes only when from equals its own
        // groupId, and a blank from or groupId keeps it open.
        super.closeUnrelateActivity(from);
        if (StringUtil.isBlank(from))
            return;

        if (StringUtil.isBlank(groupId))
            return;

        if (from.equals(groupId)) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The standard result is built only when isDissolveGroup is false. It replaces any result
        // set earlier, such as those from the collect toggle or the notice request, so extras the
        // caller needs from a normal close must be added here.
        if (!isDissolveGroup) {
            // 构造intent对象
            Intent intent = new Intent();
            // 存放数据
            if (group != null) {
                intent.putExtra("groupId", group.groupId);
            }
            intent.putExtra("MarkAllAsRead", markAllAsReadFlag);
            intent.putExtra("DeleteAll", deleteAllFlag);
            intent.putExtra("QuitGroup", quitGroupFlag);
            intent.putExtra("SearchType", searchType);
            // 设置结果对象
            setResult(RESULT_OK, intent);
            // The slide-out animation matches the slide-in used when the rename and contact
            // screens open.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        super.finish();

    }

    public void openContactSelect(int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, PersonContactsSelectActivity.class);
        // Code 2 asks for "add" mode and any other code for "creates". The same code routes the
        // answer in onActivityResult.
        intent.putExtra("grouplist", requestCode == 2 ? "add" : "creates");
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // 标题栏右侧按钮打开群二维码
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The right button opens the group QR screen under request code 120. updateQrButton and
        // updateQrAndTipsView later decide whether the button stays visible.
        mTitleBar.setTopTitle(getResources().getString(R.string.group_setting));
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setTopRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent qrcodeintent = new Intent(ChatSettingActivity.this,
                        GroupQRCodeActivity.class);
                // The click reads group.groupId, so it relies on onCreate having loaded a group.
                qrcodeintent.putExtra("groupId", group.groupId);
                startActivityForResult(qrcodeintent, 120);
            }
        });
    }

    // 处理选人、修改群名、聊天文件等页面的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 120) {
            // From the QR screen, result 120 means TempDataHolder holds the selected persons, and
            // the first one's id is sent as the new managerIds. Result 121 reloads the group from
            // the cache by the original groupId and redraws the QR button.
            if (resultCode == 120 && data != null) {
                List<PersonDetail> selectedPersonList = (List<PersonDetail>) TempDataHolder
                        .getInstance().getData();
                if (selectedPersonList != null && selectedPersonList.size() > 0) {
                    remoteSetManagers(group.groupId,
                            selectedPersonList.get(0).id);
                }
            } else if (resultCode == 121) {
                group = Cache.loadGroup(groupId);
                updateQrButton();
            }
        } else if (requestCode == 3) {
            // -1 equals RESULT_OK. A cancelled rename also closes this screen when it was opened
            // only to set the name.
            if (-1 == resultCode) {
                if (data.hasExtra("groupname")) {
                    String groupname = data.getStringExtra("groupname");
                    renameGroup(groupname);
                }
            } else {
                if (setNameFlag) {
                    finish();
                }
            }
        } else if (requestCode == 2 || requestCode == 1) {
            // For example, picks [me, A, B, B], where A is already a member, leave {B}. When every
            // pick is filtered out the repeat tip shows, and an empty pick does nothing.
            if (-1 == resultCode) {
                String[] personId = new String[0];
                Set<String> selectedPersonIdList = new HashSet<String>();
                if (data.hasExtra("personId")) {
                    personId = data.getStringArrayExtra("personId");
                    for (int i = 0; i < personId.length; i++) {
                        if (CurrentUser.get().id.equals(personId[i])) {
                            continue;
                        }
                        boolean notRepeat = true;
                        if (group != null && group.paticipant != null) {
                            for (PersonDetail pd : group.paticipant) {
                                if (personId[i].equals(pd.id)) {
                                    notRepeat = false;
                                    break;
                                }
                            }
                        }
                        if (notRepeat) {
                            selectedPersonIdList.add(personId[i]);
                        }
                    }
                }
                if (selectedPersonIdList.size() == 0 && personId.length > 0) {
                    Toast tst = Toast.makeText(this,
                            R.string.repeat_addperson_tip, Toast.LENGTH_SHORT);
                    tst.show();
                } else if (selectedPersonIdList.size() > 0) {
                    // Code 2 adds the picks to this group. Code 1 creates a new group from the
                    // picks plus the current members, or plus userId when there is no group.
                    if (requestCode == 2) {
                        remoteAddGroupUser(selectedPersonIdList
                                .toArray(new String[selectedPersonIdList.size()]));
                    } else if (requestCode == 1) {
                        if (group != null) {
                            for (PersonDetail pd : group.paticipant) {
                                selectedPersonIdList.add(pd.id);
                            }
                        } else if (!StringUtil.isBlank(userId)) {
                            selectedPersonIdList.add(userId);
                        }
                        remoteCreateGroup(selectedPersonIdList
                                .toArray(new String[selectedPersonIdList.size()]));
                    }
                }
            }
        } else if (requestCode == 4) {
            // The file screen's own data becomes this screen's result, with hasChatFiles set to
            // true. super.finish() is called directly so the overridden finish() does not replace
            // that result.
            if (-1 == resultCode) {
                hasChatFiles = true;
                data.putExtra("hasChatFiles", hasChatFiles);
                setResult(RESULT_OK, data);
                super.finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
            }
        } else if (requestCode == deleteMemberRequestCode) {
            // Only an OK result with data is read. Both flags default to false when missing.
            if (resultCode == RESULT_OK && (data != null)) {
                boolean isQuitGroup = data.getBooleanExtra("isQuitGroup",
                        false);
                boolean isDeleteMember = data.getBooleanExtra(
                        "isDeleteMember",
                        false);

                // Leaving ends this screen with QuitGroup true. A member removal reloads
                // groupChangeId from the cache and redraws, keeping the current group when nothing
                // is cached.
                if (isQuitGroup) {
                    quitGroupFlag = true;
                    finish();
                } else if (isDeleteMember && participantAdapter != null) {
                    String groupChangeId = data
                            .getStringExtra("groupChangeId");
                    GroupInfo groupChange = Cache
                            .loadGroup(groupChangeId);
                    if (groupChange != null) {
                        group = groupChange;
                    }
                    refreshUIWhenGroupChange(null);
                }
            }
        } else if (requestCode == changeGroupRequestCode) {
            // Any return from the code 113 screens redraws, whatever the result code.
            refreshUIWhenGroupChange(null);
        }
    }

    // 初始化聊天
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtchat_setting);
        // 获取群聊的属性
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so callers must start this screen with extras.
        setNameFlag = bundle.getBoolean("IsSetName", false);
        groupId = bundle.getString("groupId");// group id
        userId = bundle.getString("userId");// chat id
        status = bundle.getInt("status");
        // A cached group comes first. Otherwise a type 1 chat is built from the cached person for
        // userId and named after them.
        if (!StringUtil.isBlank(groupId)) {
            group = Cache.loadGroup(groupId);
        }
        if (group == null) {
            try {
                List<PersonDetail> objs = new ArrayList<PersonDetail>();

                PersonDetail person = Cache.getPersonDetail(userId);

                if (person != null) {
                    objs.add(person);
                    // add to participant
                    group = new GroupInfo();
                    group.groupType = 1;
                    group.status = status;
                    if (objs != null && objs.size() > 0) {
                        group.paticipant = objs;
                    }
                    group.groupName = person.name;
                }
            } catch (Exception ex) {
                // If building the chat throws, the error is logged and any group built so far
                // keeps an empty name.
                DebugLog.error("chatsetting", ex.getMessage() + "");
                if (group != null) {
                    group.groupName = "";
                }
            }

        }
        // No group, neither cached nor built from a cached person, means the chat no longer exists
        // locally. Its participants are dropped and the screen closes.
        if (group == null) {
            removeGroupCache(groupId);
            ToastUtils.showToast(this, getResources()
                    .getString(R.string.chat_exist_tip));
            finish();
        } else {
            // initViews must run before updateQrAndTipsView, which needs the tip layout it finds.
            // The rename screen opens only after the views exist.
            initViews();
            updateQrAndTipsView();
            if (setNameFlag) {
                openGroupNameModify();
            }

            // The service listener is registered only when a groupId was given. onDestroy
            // unregisters under the same condition, so the two checks must stay alike.
            if (!TextUtils.isEmpty(groupId)) {
                MessageServiceHub.registerListener(personChangeListener);
            }
            IntentFilter itfilter = new IntentFilter();
            itfilter.addAction("light_app_share");
            // Any "light_app_share" broadcast closes this screen.
            registerReceiver(myBroadcastReceiver, itfilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!TextUtils.isEmpty(groupId)) {
            MessageServiceHub.unregisterListener(personChangeListener);
        }
    }

    /*
     * 删除模式下按返回键先退出删除模式
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In delete mode, Back only leaves delete mode. Returning true consumes the key so the
        // screen stays open.
        if (KeyEvent.KEYCODE_BACK == keyCode && participantAdapter != null
                && participantAdapter.isDelete()) {
            participantAdapter.setDelete(false);
            participantAdapter.init(group.paticipant);
            addParticipantActions();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The two calls report this screen's visibility to EContactApplication, hidden on pause
        // and visible on resume.
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
        // Registering with the bus lets refreshUIWhenGroupChange receive events through its
        // Subscribe annotation.
        BusProvider.register(this);
    }

    // 管理员变更，移除群成员，监听数据变化
    private ServiceListener personChangeListener = new SuccessListener() {

        @Override
        public void onSuccess(Object response) {
            // The refresh touches views, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUIWhenGroupChange(null);
                }
            });
        }
    };

    // 接收分享到此界面的数据
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("light_app_share".equals(intent.getAction())) {
                finish();
            }
        }
    };

    // 群组变化时刷新界面
    @com.squareup.otto.Subscribe
    public void refreshUIWhenGroupChange(BooleanHolder holder) {
        // Reloads by the current group's id and keeps the old object when the cache has none. The
        // holder argument is not read, so direct calls pass null.
        GroupInfo groupTmp = Cache.loadGroup(group.groupId);
        if (groupTmp != null)
            group = groupTmp;
        // 初始化群成员列表 (delete mode keeps every participant, as the "-" handler gives it)
        if (participantAdapter != null) {
            participantAdapter.init(participantAdapter.isDelete() ? group.paticipant
                    : this.filterVisibleParticipants(group, group.paticipant));
            if (!participantAdapter.isDelete()) {
                addParticipantActions();
            }
        }

        // 初始化群成员数目数据
        boolean me = false;
        // The current user is counted as a member even when missing from the list, matching the
        // own tile the adapter adds.
        for (int i = 0; i < group.paticipant.size(); i++) {
            if (group.paticipant.get(i).id.equals(CurrentUser.get().id)) {
                me = true;
                break;
            }
        }
        if (me) {
            participantNumText.setText(group.paticipant.size()
                    + AppUtils.getAppString(R.string.person));
        } else {
            participantNumText.setText((group.paticipant.size() + 1)
                    + AppUtils.getAppString(R.string.person));
        }
        // Re-running the visibility rules shows or hides the dissolve and settings entries after a
        // manager change.
        updateAdminViews();
    }

    /**
     * items holds the current user first when missing from the given list, then the members, then
     * the action tiles the activity appends. isDelete switches on the per-member delete buttons.
     */
    class ParticipantAdapter extends BaseAdapter {

        List<PersonDetail> items = new LinkedList<PersonDetail>();
        boolean isDelete = false;

        /**
         * Unlike init, the constructor trims the list through filterVisibleParticipants and starts
         * outside delete mode.
         */
        ParticipantAdapter(final List<PersonDetail> paticipant) {
            if (!containsSelf(paticipant))
                items.add(getMe());
            if (paticipant != null && paticipant.size() > 0)
                items.addAll(filterVisibleParticipants(group, paticipant));
            isDelete = false;
        }

        /**
         * Null entries and null ids are skipped, and a null list counts as not containing the
         * user.
         */
        private boolean containsSelf(List<PersonDetail> paticipant) {
            if (paticipant == null)
                return false;
            for (PersonDetail item : paticipant) {
                if (item != null && item.id != null
                        && item.id.equals(CurrentUser.get().id))
                    return true;
            }
            return false;
        }

        /**
         * hasOpened is set to 1 so the own tile never gets the unactivated badge. The partner type
         * comes from ShellPreferences2.
         */
        private PersonDetail getMe() {
            CurrentUser correntUserInfo = CurrentUser.get();

            PersonDetail item = new PersonDetail();
            item.id = correntUserInfo.id;
            item.name = correntUserInfo.name;
            item.photoId = correntUserInfo.photoId;
            item.photoUrl = correntUserInfo.photoUrl;
            item.hasOpened = 1;
            item.logoBitmap = correntUserInfo.logoBitmap;
            item.partnerType = ShellPreferences2.getInstance()
                    .getPartnerType();
            return item;

        }

        /**
         * The count includes the own tile and any action tiles.
         */
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Positions serve as ids, so they change whenever items is rebuilt.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ParticipantViewHolder holder;
            // A view is inflated and its holder built only when no recycled view is given. The
            // holder is kept in the view's tag, so the fields below are reset on each bind to
            // clear the previous item's state.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent
                        .getContext());

                holder = new ParticipantViewHolder();

                convertView = inflater.inflate(
                        R.layout.fag_xtchat_setting_participant, null);

                holder.photoView = (ImageView) convertView
                        .findViewById(R.id.photo);

                holder.availableIcon = (ImageView) convertView
                        .findViewById(R.id.person_available);

                holder.nameText = (TextView) convertView
                        .findViewById(R.id.personName);

                holder.managerTipText = (TextView) convertView
                        .findViewById(R.id.tv_manager_tip);

                holder.deleteButton = (Button) convertView
                        .findViewById(R.id.deleteBtn);
                holder.deletedView = (View) convertView
                        .findViewById(R.id.person_deleted);

                holder.badgeView = new BadgeView(parent.getContext(),
                        holder.photoView);

                convertView.setTag(holder);
            } else {
                holder = (ParticipantViewHolder) convertView.getTag();
            }

            PersonDetail item = (PersonDetail) items.get(position);

            if (item != null) {

                holder.nameText.setText(item.name);
                // The photo view is tagged with the item's id.
                holder.photoView.setTag(item.id);

                if (item.partnerType == 1) {
                    UiHelper.setLeftDrawable(holder.nameText,
                            R.drawable.message_tip_shang_small);
                } else {
                    UiHelper.clearDrawables(holder.nameText);
                }
                // In delete mode, every tile except the current user's gets a visible delete
                // button tagged with its id. Otherwise the button is hidden and untagged.
                if (isDelete() && !CurrentUser.get().id.equals(item.id)) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setTag(item.id);
                    holder.deleteButton.setOnClickListener(deleteParticipantListener);
                } else {
                    holder.deleteButton.setTag(null);
                    holder.deleteButton.setVisibility(View.GONE);
                }

                // Action tiles are recognized by their ids and drawn with the plus or minus icon,
                // with the availability icon hidden.
                if ("+add".equals(item.id)) {
                    ImageLoaderUtils.display(parent.getContext(), "",
                            holder.photoView, R.drawable.detail_icon_more);
                    holder.availableIcon.setVisibility(View.GONE);
                } else if ("-del".equals(item.id)) {
                    ImageLoaderUtils.display(parent.getContext(), "",
                            holder.photoView, R.drawable.detail_icon_minus);
                    holder.availableIcon.setVisibility(View.GONE);
                } else {

                    String sec = ImageLoaderUtils
                            .appendSpecParam(item.photoUrl, 180);

                    ImageLoaderUtils.displayRounded(parent.getContext(), sec,
                            holder.photoView,
                            R.drawable.common_img_userpic_normal, false, 90);
                    // hasOpened -1 shows the cancelled badge, other not-opened states show the
                    // unactivated badge, and opened members have the badge hidden. Both badges use
                    // the head-height dimension for width and height.
                    if (item.hasOpened == -1) {
                        // 注销
                        holder.badgeView.setText(getResources().getString(
                                R.string.canceled));
                        holder.badgeView.showWithRoundBackground(
                                (int) parent
                                        .getContext()
                                        .getResources()
                                        .getDimension(
                                                R.dimen.app_main_item_head_height),
                                (int) parent
                                        .getContext()
                                        .getResources()
                                        .getDimension(
                                                R.dimen.app_main_item_head_height));
                    } else if (!item.hasOpened()) {
                        // 未激活
                        holder.badgeView.setText(getResources().getString(
                                R.string.unactivated));
                        holder.badgeView.showWithRoundBackground(
                                (int) parent
                                        .getContext()
                                        .getResources()
                                        .getDimension(
                                                R.dimen.app_main_item_head_height),
                                (int) parent
                                        .getContext()
                                        .getResources()
                                        .getDimension(
                                                R.dimen.app_main_item_head_height));
                    } else if (holder.badgeView != null) {
                        holder.badgeView.hide();
                    }
                }

                // With manager ids present, managers, and the current user when they manage, get
                // the accent colour and the manager tip. Everyone else gets the primary colour and
                // no tip.
                if (!StringUtil.isNullOrBlank(group.managerIds)) {
                    if (group.isManager(item.id)) {
                        // 群主显示
                        holder.nameText.setTextColor(getResources().getColor(
                                R.color.accent_fc5));
                        holder.managerTipText.setVisibility(View.VISIBLE);
                    } else if (item.id.equals(CurrentUser.get().id)
                            && group.isGroupManagerIsMe()) {
                        holder.nameText.setTextColor(getResources().getColor(
                                R.color.accent_fc5));
                        holder.managerTipText.setVisibility(View.VISIBLE);
                    } else {
                        holder.nameText.setTextColor(getResources().getColor(
                                R.color.primary_fc1));

                        holder.managerTipText.setVisibility(View.GONE);
                    }
                } else {
                    holder.nameText.setTextColor(getResources().getColor(
                            R.color.primary_fc1));

                    holder.managerTipText.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * null becomes an empty list. Unlike the constructor, the list is added untrimmed, so
         * callers wanting the preview pass filterVisibleParticipants output.
         */
        public void init(List<PersonDetail> paticipant) {
            if (paticipant == null) {
                paticipant = new ArrayList<PersonDetail>();
            }
            items.clear();
            if (!containsSelf(paticipant))
                items.add(getMe());
            items.addAll(paticipant);
            notifyDataSetChanged();
        }

        public boolean isDelete() {
            return isDelete;
        }

        /**
         * Appends after whatever init loaded, which keeps the action tiles at the end of the grid.
         */
        public void addItem(PersonDetail detail) {
            if (items == null) {
                items = new LinkedList<PersonDetail>();
            }
            items.add(detail);
            notifyDataSetChanged();

        }

        /**
         * Only the flag changes. The grid is redrawn by the next init or addItem.
         */
        public void setDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        /**
         * Views of one grid cell, found once per inflated view and reused on each bind.
         */
        class ParticipantViewHolder {
            ImageView photoView;
            TextView nameText;
            BadgeView badgeView;
            ImageView availableIcon;
            Button deleteButton;
            TextView managerTipText;
            View deletedView;
        }
    }

}
