/*
 * Sends attendance-setting requests through the NetworkManager's limited engine: advanced rules,
 * the group list, group saves and duplicate-group checks. Each request gets its own callback
 * object built around this service. Callbacks such as CheckGroupCallback report results by reading
 * the package-private listener field, so outcomes reach the listener given to the constructor.
 * dispatchResult maps a request tag to the matching listener method.
 */
package com.zenleMex.checkin.sync;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.zenleMex.checkin.attendance.AttendanceRule;
import com.zenleMex.checkin.attendance.DepartmentInfo;
import com.zenleMex.checkin.attendance.SignUser;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.AttachmentGroupRequest;
import com.melvenix.android.request.CheckInListRequest;
import com.melvenix.android.request.CheckInSubmitRequest;
import com.melvenix.android.request.JsonPayloadHandler;
import com.melvenix.android.request.PagedListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendance setting.
 */
public class AttendanceSetService {

	/**
	 * Package-private so that callbacks in this package can report through it. It may be null.
	 */
	Listener listener;
	
	public AttendanceSetService(Listener listener){
		this.listener = listener;
	}
	
	public interface Listener{
		void onGroupSetChecked(boolean success, @Nullable List<String> deptList, @Nullable List<String> userList);
		
		void onGroupSaved(boolean success, AttendanceGroup group);
		
		void onAdvancedSetLoaded(boolean success, AttendanceRule rule);
		
		void onGroupUpdated(boolean success, AttendanceGroup group);
		
		void onGroupListLoaded(boolean success, List<AttendanceGroup> list);
		
		void onResultMessage(boolean success, String msg);
	}
	
	
	
	/**
	 * Tags 0 and 1 go to onGroupSaved, with result passed only when success is true, so a failure
	 * always hands over null. Tag 2 goes to onGroupUpdated with group. Any other tag reports
	 * nothing.
	 */
	final void dispatchResult(int reqTag, boolean success, AttendanceGroup result, AttendanceGroup group){
		if(reqTag == ACTION_CHECK_GROUP_SET ||ACTION_SUBMIT == reqTag){
			if(listener != null){
				listener.onGroupSaved(success, success ? result : null);
			}
		}else if(ACTION_FETCH_ADVAN == reqTag){
			if(listener != null){
				listener.onGroupUpdated(success, group);
			}
		}
	}
	/**
	 * Request tags compared in dispatchResult.
	 */
	private static final int ACTION_CHECK_GROUP_SET = 0;
	private static final int ACTION_SUBMIT = 1;
	private static final int ACTION_FETCH_ADVAN = 2;
	
	/**
	 * 从部门列表中提取各部门id 
	 */
	private List<String> extractDeptIds(List<DepartmentInfo> deptList){
		// A null department list yields an empty id list rather than null, so the request always
		// receives a list.
		List<String> list = new ArrayList<>();
		if(deptList != null){
			for(DepartmentInfo dept : deptList){
				list.add(dept.departmentId);
			}
		}
		
		return list;
	}
	
	/**
	 * 从成员列表中提取各成员id
	 */
	private List<String> extractUserIds(List<SignUser> userList){
		// Same null handling as extractDeptIds: a null member list yields an empty list.
		List<String> list = new ArrayList<>();
		if(userList != null){
			for(SignUser user : userList){
				list.add(user.getId());
			}
		}
		
		return list;
	}
	

	/**
	 * fetch考勤配置信息
	 */
	public void fetchAdvancedSet(Context context){
		JsonPayloadHandler request = new JsonPayloadHandler();
        request.mInterfaceUrl = "/attendance/attendanceSetAdvanced.json";
        // The reply is handled by a RuleFetchCallback that holds this service.
        NetworkManager.getInstance().getLimitedEngine().execute(request,context, new RuleFetchCallback(this));
	}
	
	
	/**
	 * 获取考勤组列表
	 */
	public void updateGroupLimit(int offset, int limit, Context context){
		PagedListRequest request = new PagedListRequest();
		request.mInterfaceUrl = "/attendance/attSetGroup.json";
		// offset and limit are passed unchanged as the request's start and limit.
		request.setStart(offset);
		request.setLimit(limit);
		NetworkManager.getInstance().getLimitedEngine().execute(request, context, new ListCallback(this));
		
	}
	
	/**
	 * 新建考勤组
	 */
	public void saveGroupSettings(int type, AttendanceGroup group, Context context){
		CheckInListRequest request = new CheckInListRequest();
		request.mInterfaceUrl = "/attendance/attSetGroup.json";
		// type is sent as the operate type, and RecordCallback is also given type and group.
		request.setOperateType(type);
		request.setCheckInQuery(group);
		// The paging is fixed at start 0 and limit 10 whatever the type.
		request.setStart(0);
		request.setLimit(10);
		NetworkManager.getInstance().getLimitedEngine().execute(request, context, new RecordCallback(this, type, group));
	}
	
	/**
	 * save the advanced settings.
	 * @param rule the settings in the advanced page that relate to attendance check  
	 */
	public void saveAdvancedSet(AttendanceRule rule, Context context){
		// A null rule sends nothing, and no listener method is called.
		if(rule == null){
			return;
		}
		
		CheckInSubmitRequest request = new CheckInSubmitRequest();
		request.setCheckInData(rule);
        request.mInterfaceUrl = "/attendance/attendanceSetAdvanced.json";
        NetworkManager.getInstance().getLimitedEngine().execute(request, context, new CheckInSubmitCallback(this));
	}
	
	
	/**
	 * 查看群组是否有重复
	 */
	public void checkGroupSet(AttendanceGroup group, Context context){
		AttachmentGroupRequest request = new AttachmentGroupRequest();
        request.mInterfaceUrl = "/attendance/checkHasAttSetGroup.json";
        // group must not be null. Its id is sent together with its department and member ids, and
        // CheckGroupCallback later reads the conflicting department ids from the reply's deptIds.
        request.setAttSetGroupId(group.getGroupId());
        request.setDeptIds(extractDeptIds(group.getSignDeptList()));
        request.setAttachmentIds(extractUserIds(group.getUsers()));
        NetworkManager.getInstance().getLimitedEngine().execute(request, context, new CheckGroupCallback(this));
	}
}
