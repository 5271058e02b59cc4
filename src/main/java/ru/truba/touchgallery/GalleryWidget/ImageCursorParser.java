package ru.truba.touchgallery.GalleryWidget;

import android.database.Cursor;
import android.provider.MediaStore;

import ru.truba.touchgallery.model.GalleryImage;

/**
 * Reads the media store image row the cursor stands on into a GalleryImage. Columns the query did
 * not ask for are left at their defaults.
 */
public class ImageCursorParser {

    public static GalleryImage parse(Cursor cursor) {
        GalleryImage image = new GalleryImage();
        int index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        if (index != -1) {
            image.setImageId(cursor.getLong(index));
        }
        index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (index != -1) {
            image.setImagePath(cursor.getString(index));
        }
        index = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
        if (index != -1) {
            image.setDateModify(cursor.getString(index));
        }
        index = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
        if (index != -1) {
            image.setRotateDegree(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
        if (index != -1) {
            image.mContentType = cursor.getString(index);
            // 1 marks a gif, as the grid and the preview read it.
            image.isGifType = "image/gif".equalsIgnoreCase(image.mContentType) ? 1 : 0;
        }
        index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        if (index != -1) {
            image.mName = cursor.getString(index);
        }
        index = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        if (index != -1) {
            image.mSize = cursor.getLong(index);
        }
        return image;
    }
}
