/*
 * Presenter that passes check-in requests straight to a NonEmptyChecker and hands its results to a
 * ResultListener. The checker is built with a ResultForwarder that holds this controller, so each
 * result goes to whichever listener is set at the moment it arrives.
 */
package com.zenleMex.checkin.presenter;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.sync.NonEmptyChecker;

import java.util.List;

public class CheckInController {
    private ViewHost host;
    /**
     * Package-private so ResultForwarder can read it at callback time; while it is null, results
     * are dropped.
     */
    ResultListener listener;
    NonEmptyChecker.Listener adapter = new ResultForwarder(this);
    private NonEmptyChecker api = new NonEmptyChecker(adapter);
    public void setHost(ViewHost host){
        this.host = host;
    }
    public void setListener(ResultListener listener){
        this.listener = listener;
    }

    public void loadRecords(String type,int start,int end){
        api.checkInput(type,start,end);
    }

    public void loadMonthly(int year,int month,int dayOfMonth){
        api.onCounted(year,month,dayOfMonth);

    }

    public void submitRecords(List<FileItem> data){
        api.onListLoaded(data);
    }

    public interface ResultListener{
        void onResult(String param,int code);
    }
    public interface ViewHost{

    }

}
