package com.melvenix.android.ui.vedio.ui;

/**
 * Base of the list row holders that show a video. DownloadRegistry tags a holder with the id of
 * the video file it shows, so download callbacks reach a row only while it still shows that file.
 */
public class VedioHolder {

    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
