package com.zenleMex.checkin.model.video;

/**
 * Call lifecycle: request, waiting, connected, then either rejected or closed.
 */
public enum VideoStatus {

    STATUS_VIDEO_REQUEST,//请求视频
    STATUS_VIDEO_CONNECTING,//等待接听
    STATUS_VIDEO_CONNECTED,//通话中
    STATUS_VIDEO_REJECT,//视频通话被拒绝
    STATUS_VIDEO_CLOSED,//视频通话结束
}
