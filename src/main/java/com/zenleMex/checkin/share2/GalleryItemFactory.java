/*
 * Maps a server file record to a GalleryImage marked as coming from the server, flagging GIFs by
 * file extension and copying the id, size and secure-file flag.
 */
package com.zenleMex.checkin.share2;

import com.zenleMex.checkin.attendance.FileItem;

import ru.truba.touchgallery.model.GalleryImage;

/**
 * 工厂生产gallery对象
 */

public class GalleryItemFactory {
    public static GalleryImage toGalleryItem(FileItem fileItem, boolean isSecFile) {
        GalleryImage galleryImage = new GalleryImage();
        galleryImage.idOnServer = fileItem.getFileId();
        // "GIF" and ".gif" both set 1; a null extension throws.
        if (fileItem.getFileExt().toLowerCase().endsWith("gif")) {
            galleryImage.isGifType = 1;
        } else {
            galleryImage.isGifType = 0;
        }
        galleryImage.mSize = fileItem.getFileLength();

        galleryImage.fromServer = 1;
        galleryImage.isSecFile = isSecFile;
        return galleryImage;
    }
}
