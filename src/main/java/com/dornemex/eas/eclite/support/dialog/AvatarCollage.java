/*
 * Builds a group's avatar by drawing up to nine member photos in 50-pixel cells on a square
 * bitmap, and returns the members that had no photo bitmap and were drawn with the default
 * placeholder instead. A member's photo is its logoBitmap or, when that is null and photoId is
 * set, a bitmap loaded from HeaderController's cached store, which is then kept on the member. A
 * one-member group only takes that member's photoId and photoUrl. The filled canvas goes through
 * toRoundedCorners and becomes groupInfo.logoBitmap.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class AvatarCollage {

    /**
     * 把群组成员头像拼成一张群头像，返回还没有头像图片的成员
     */
    public static List<PersonDetail> createAvatarCollage(Context context, GroupInfo groupInfo) {
        Bitmap userCircleBitmap = null;
        List<PersonDetail> testPhotoUrl = new LinkedList<>();
        try {
            final int perCount = groupInfo.paticipant.size()>9?9:groupInfo.paticipant.size();
            if (perCount == 1) {
                PersonDetail personDetail = groupInfo.paticipant.get(0);
                groupInfo.photoId = personDetail.photoId;
                groupInfo.photoUrl = personDetail.photoUrl;
                return testPhotoUrl;
            }
            // Two to four members use a 115-pixel canvas, a 2x2 grid of 50-pixel cells with
            // 5-pixel gaps (5+50+5+50+5 = 115); five to nine use 170, a 3x3 grid (5+3*55 = 170).
            int size = perCount <= 4 ? 115 : 170;
            int cirWidth = 50;
            int cirHeight = cirWidth;
            Bitmap target = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.header_background_color));
            canvas.drawRect(0, 0, size, size, paint);
            userCircleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_img_userpic_normal);
            int x = 5;
            int y = 5;
            int margin = 5;
            for (int i = 0; i < perCount && i < groupInfo.paticipant.size(); i++) {
                PersonDetail personDetail = groupInfo.paticipant.get(i);
                if(personDetail.logoBitmap == null && !StringUtil.isNullOrBlank(personDetail.photoId)){
                    try {
                        personDetail.logoBitmap = HeaderController.HeaderImageStore.loadCachedBitmap(personDetail);
                    } catch (Exception e) {
                        // A failed load falls back to the placeholder, and the member is then
                        // reported in the returned list.
                        personDetail.logoBitmap = null;
                    }
                }
                Rect rect = new Rect(x, y, x + cirWidth, y + cirHeight);
                if (personDetail.logoBitmap != null) {
                    Rect src_rect = new Rect(0, 0, personDetail.logoBitmap.getWidth(), personDetail.logoBitmap.getHeight());
                    canvas.drawBitmap(personDetail.logoBitmap, src_rect, rect, null);
                } else {
                    Rect rect2 = new Rect(0, 0, userCircleBitmap.getWidth(), userCircleBitmap.getHeight());
                    testPhotoUrl.add(personDetail);
                    canvas.drawBitmap(userCircleBitmap, rect2, rect, null);
                }
                // Advance one cell and wrap when the next would pass the right edge: with size
                // 115, x goes 5, 60, then 115+50 > 115, so the third photo starts at x=5, y=60.
                x = cirWidth + x + margin;
                if (x + cirWidth > size) {
                    x = margin;
                    y = cirHeight + y + margin;
                }
            }
            groupInfo.logoBitmap = AppUtils.BitmapUtils.toRoundedCorners(target,10);
            return testPhotoUrl;


        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return testPhotoUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return testPhotoUrl;
        } finally {
            // The placeholder is only needed while drawing, since its pixels are already copied
            // into target, so it is recycled on every path.
            if (userCircleBitmap != null && !userCircleBitmap.isRecycled()) {
                userCircleBitmap.recycle();
            }
        }
    }
}
