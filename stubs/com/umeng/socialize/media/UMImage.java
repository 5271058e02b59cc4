// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves at this API. It
// answers as a device without the share platforms: a post to Sina fails; a text message is handed
// to the system's SMS app.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image for a post, given as a bitmap or as encoded bytes.
 */
public class UMImage implements UMediaObject {

    private final Bitmap bitmap;
    private final byte[] data;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.data = null;
    }

    public UMImage(Context context, byte[] data) {
        this.bitmap = null;
        this.data = data;
    }
}
