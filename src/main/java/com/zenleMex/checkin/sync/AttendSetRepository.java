/*
 * Saves and loads attendance location settings through the limited network engine, for one
 * AttendSetListener. saveAttendSet flattens a SignLocationConfig into pipe-joined strings and adds
 * the other attendance points as JSON; findAttendSet asks for one setting by id. Each request gets
 * a callback built with this repository.
 */
package com.zenleMex.checkin.sync;

import android.content.Context;

import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.google.gson.Gson;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.AttendSetRequest;
import com.melvenix.android.request.ClockInSectionRequest;
import com.melvenix.android.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AttendSetRepository {

    AttendSetListener listener;

    public interface AttendSetListener{
        void onSaveResult(boolean success, String id, String msg);
        void onFindResult(boolean success, List<SignLocationConfig> configs);
    }

    public AttendSetRepository(AttendSetListener listener) {
        this.listener = listener;
    }

    /**
     * Serializes every point except the one whose pointId equals id, ignoring case. Example:
     * points A, B, C with id "b" give JSON for A and C. A null id keeps all points. Null or empty
     * input gives an empty string, and if every point is filtered out the result is "[]".
     */
    private String buildFilteredPointsJson(String id, List<AttendancePoint> xPoints) {
        String sourceAttSetsStr = "";
        List<AttendancePoint> points = null;
        if( xPoints != null && !xPoints.isEmpty() ){
            points = new ArrayList<>();
            for(AttendancePoint point : xPoints){
                if(id != null && id.equalsIgnoreCase(point.pointId)){
                    continue;
                }
                points.add(point);
            }
            Gson gson = new Gson();
            sourceAttSetsStr = gson.toJson(points);
        }
        return sourceAttSetsStr;
    }

    public void saveAttendSet(SignLocationConfig config, List<AttendancePoint> points,
                              Context context) {
        // Order is name|address|remark|lng|lat|offset, and a blank remark is sent as nothing, e.g.
        // "Office|Addr||120.1|30.2|200".
        String positions = config.positionName + "|" + config.address + "|"
                + (StringUtils2.isBlank(config.positionNameRemark)?"":config.positionNameRemark)
                + "|" + config.lng + "|" + config.lat + "|" + config.offset;
        // The four time bounds are joined the same way: start begin|start end|end begin|end end.
        String attendanceTimes = config.startWorkBegin + "|" + config.startWorkEnd +
                "|" + config.endWorkBegin + "|" + config.endWorkEnd;
        // The config's own id is excluded, so only the other points go into sourceAttSetsStr.
        String sourceAttSetsStr = buildFilteredPointsJson(config.id, points);
        ClockInSectionRequest request = new ClockInSectionRequest();
        request.mInterfaceUrl = "/attendance/saveAttSet.json";
        request.setPositions(positions);
        request.setAttendanceTimes(attendanceTimes);
        request.setSourceAttSetsStr(sourceAttSetsStr);
        request.setClockInSectionTimes(config.clockInSectionTimes);
        NetworkManager.getInstance().getLimitedEngine().submit(request, context,
                new AttendanceSetCallback(this));
    }

    public void findAttendSet(String id,
                              Context context) {
        // The reply goes to AttendanceListCallback, which is built with this repository.
        AttendSetRequest request = new AttendSetRequest(id);
        request.mInterfaceUrl = "/attendance/findAttendSet4Edit.json";
        NetworkManager.getInstance().getLimitedEngine().submit(request, context,
                new AttendanceListCallback(this));
    }
}
