/*
 * Defines three square Point sizes of 680, 400 and 120 pixels, plus a serializable
 * image-attachment record with file, key, time, pixel-size, flag and message fields.
 */
package com.dornemex.eas.eclite.photo;

import android.graphics.Point;

import java.io.Serializable;

public class PhotoSize extends Thread {
    public static final Point LARGE_SIZE = new Point(680, 680);
    public static final Point MEDIUM_SIZE = new Point(400, 400);
    public static final Point SMALL_SIZE = new Point(120, 120);

    public static class ImageAttachment implements Serializable {
        private static final long serialVersionUID = 1L;
        public String file_id;
        public String skey;
        public String mtime;
        public int width;
        public int height;
        public String publicId;
        public int isGif = 0;
        public int from = 0;
        public String msgId;

        public ImageAttachment() {
        }

        /**
         * Sets only the message id and pixel size; the int flags stay 0 and the other strings stay
         * null.
         */
        public ImageAttachment(String msgId, int width, int height) {
            this.msgId = msgId;
            this.width = width;
            this.height = height;
        }
    }
}
