/*
 * Bus event that tells announcement screens to refresh. Both flags start false, and only the
 * setters mark the list or the detail as dirty.
 */
package com.dornemex.eas.eclite.ui.announcement;

//刷新是用来通知列表更新任务消息的类
public class RefreshEvent {

    private boolean listDirty;
    private boolean detailDirty;

    public boolean isListDirty() {
        return listDirty;
    }

    public boolean isDetailDirty() {
        return detailDirty;
    }

    public void setListDirty(boolean isDirty) {
        this.listDirty = isDirty;
    }

    public void setDetailDirty(boolean isDirty) {
        this.detailDirty = isDirty;
    }
}
