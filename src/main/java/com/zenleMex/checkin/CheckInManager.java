/*
 * Forwards attendance-group and rule requests to an AttendanceSetService, and group lookups to an
 * AttendSetRepository, then passes their results to six optional callback interfaces. The
 * constructor builds both helpers with this manager as their listener, so results arrive through
 * the listener methods below. Each result goes to the matching callback only if that callback has
 * been set, so a result that arrives before its setter runs is lost. Some requests use the context
 * from construction and others take their own context argument.
 */
package com.zenleMex.checkin;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.zenleMex.checkin.attendance.AttendanceRule;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.zenleMex.checkin.sync.AttendSetRepository;
import com.zenleMex.checkin.sync.AttendanceSetService;

import java.util.List;

public class CheckInManager implements AttendSetRepository.AttendSetListener, AttendanceSetService.Listener {

    /**
     * Kept from construction for uploadRecord, locate and markRecord, which take no context
     * parameter.
     */
    private Context context;

    private AttendSetRepository locator;
    private AttendanceSetService submitter;

    //===== 外部回调 =====
    private CheckPointCallback recordsCallback;
    /**
     * These callbacks, like recordsCallback, stay null until their setters run, and each
     * forwarding method below skips a null one.
     */
    private DeleteRecordCallback deleteCallback;
    private NameListCallback nameCallback;
    private RecordCallback saveCallback;
    private RecordListCallback listCallback;
    private SendResultCallback detailCallback;

    public CheckInManager(Context context) {
        this.context = context;
        submitter = new AttendanceSetService(this);
        locator = new AttendSetRepository(this);
    }

    public void refresh(Context context) {
        submitter.fetchAdvancedSet(context);
    }

    public void fetchRecords(int type, int pass, Context context) {
        submitter.updateGroupLimit(type, pass, context);
    }

    public void uploadRecord(AttendanceGroup group) {
        submitter.checkGroupSet(group, context);
    }

    /**
     * saveGroupSettings is called with 2 here and with 0 or 1 in markRecord; a null group sends
     * nothing.
     */
    public void saveRecord(AttendanceGroup adminGroup, Context context) {
        if (adminGroup != null) {
            submitter.saveGroupSettings(2, adminGroup, context);
        }
    }

    //===== 发送考勤数据 =====
    public void sendResult(AttendanceRule rule, Context context) {
        submitter.saveAdvancedSet(rule, context);
    }

    public void setRecordsCallback(CheckPointCallback recordsCallback) {
        this.recordsCallback = recordsCallback;
    }

    public void setDeleteCallback(DeleteRecordCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public void setNameCallback(NameListCallback nameCallback) {
        this.nameCallback = nameCallback;
    }

    public void setSaveCallback(RecordCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    public void setListCallback(RecordListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setDetailCallback(SendResultCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    @Override
    public void onGroupSaved(boolean success, AttendanceGroup setting) {
        if (saveCallback != null) {
            saveCallback.onGroupResult(success, setting);
        }
    }

    @Override
    public void onAdvancedSetLoaded(boolean success, AttendanceRule setting) {
        if (detailCallback != null) {
            detailCallback.onAdvancedSetResult(success, setting);
        }
    }

    /**
     * No callback receives this result.
     */
    @Override
    public void onSaveResult(boolean success, String message, String id) {
    }

    @Override
    public void onGroupSetChecked(boolean success, @Nullable List<String> depts, @Nullable List<String> users) {
        if (nameCallback != null) {
            nameCallback.onDeptIdsResult(success, depts, users);
        }
    }

    //===== 获取指定考勤组 =====
    public void locate(String checkInGroupId) {
        locator.findAttendSet(checkInGroupId, context);
    }

    /**
     * Whether the group has an id picks the call: no id passes 0 and an existing id passes 1; a
     * null group sends nothing.
     */
    public void markRecord(AttendanceGroup group) {
        if (group != null) {
            if (group.getGroupId() == null) {
                submitter.saveGroupSettings(0, group, context);
            } else {
                submitter.saveGroupSettings(1, group, context);
            }
        }
    }

    @Override
    public void onGroupUpdated(boolean success, AttendanceGroup group) {
        // Group updates are routed to deleteCallback's onCheckResult.
        if (deleteCallback != null) {
            deleteCallback.onCheckResult(success, group);
        }
    }

    @Override
    public void onResultMessage(boolean success, String id) {
        // detailCallback receives both this id result and the advanced-set load above, so one
        // SendResultCallback sees both.
        if (detailCallback != null) {
            detailCallback.onSaveResult(success, id);
        }
    }

    @Override
    public void onGroupListLoaded(boolean success, List<AttendanceGroup> groups) {
        if (listCallback != null) {
            listCallback.onGroupListResult(success, groups);
        }
    }

    @Override
    public void onFindResult(boolean success, List<SignLocationConfig> list) {
        if (recordsCallback != null) {
            recordsCallback.onFindResult(success, list);
        }
    }

    public interface DeleteRecordCallback {
        void onCheckResult(boolean success, AttendanceGroup group);
    }

    public interface SendResultCallback {
        void onAdvancedSetResult(boolean success, AttendanceRule setting);

        void onSaveResult(boolean success, String id);
    }

    public interface RecordCallback {
        void onGroupResult(boolean success, AttendanceGroup setting);
    }

    public interface RecordListCallback {

        void onGroupListResult(boolean success, List<AttendanceGroup> groups);
    }

    public interface CheckPointCallback {
        void onFindResult(boolean success, List<SignLocationConfig> list);
    }

    public interface NameListCallback {
        void onDeptIdsResult(boolean success, @Nullable List<String> depts, @Nullable List<String> users);

    }
}
