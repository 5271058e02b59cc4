/*
 * Refreshes a department picker's bottom button and list highlighting when this handler receives
 * message code 16, reading and writing the activity's fields directly on the thread that owns the
 * handler. In multiple-choice mode the button is enabled only while at least one department is
 * selected. In single-choice mode it is enabled only while a department name is set; other message
 * codes are ignored.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.ui.util.StringUtil;

class DepartmentSelectHandler extends Handler {
    final DepartmentSelectActivity departmentActivity;
    DepartmentSelectHandler(DepartmentSelectActivity activity) {
        departmentActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 16:
                // Multiple choice clears the single highlighted id with an empty string so no row
                // is marked as the sole choice, then refreshes both lists and schedules a delayed
                // load.
                if(departmentActivity.isMultipleChoice){
                    if(departmentActivity.selectedDepartments!=null && departmentActivity.selectedDepartments.size()>0){
                        departmentActivity.bottomNewButton.setEnabled(true);
                    }else{
                        departmentActivity.bottomNewButton.setEnabled(false);
                    }
                    departmentActivity.departmentAdapter.setSelectedId("");
                    departmentActivity.departmentAdapter.notifyDataSetChanged();
                    departmentActivity.bottomSelectedAdapter.notifyDataSetChanged();
                    departmentActivity.scheduleDelayedLoad();
                }else{
                    if(!StringUtil.isNullOrBlank(departmentActivity.departmentName)){
                        departmentActivity.bottomNewButton.setEnabled(true);
                        departmentActivity.departmentAdapter.setSelectedId(departmentActivity.rootOrgId);
                        departmentActivity.departmentAdapter.notifyDataSetChanged();
                    }else{
                        departmentActivity.bottomNewButton.setEnabled(false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
