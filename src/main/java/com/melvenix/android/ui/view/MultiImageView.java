/*
 * Lays out up to nine picture slots from one inflated layout and fills them from a list of
 * PictureInfo. initLayout binds the nine SingleImageView children by id and gives each a click
 * listener holding its slot index. Every show and load method ends in setMultiImageSize, which
 * shows the first n slots at one size and hides the rest, and all loading goes through loadImages,
 * which picks the image source by type and sets a video, gif or no tag per slot. The public show
 * methods differ only in the size and type they pass.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melvenix.android.model.PictureInfo;
import com.melvenix.android.util.Logger;
import com.melvenix.client.R;

import java.util.ArrayList;

public class MultiImageView extends RelativeLayout {

    /**
     * Width and height read the same dimension, so slots are square; getDimension is truncated to
     * int.
     */
    private final int multiImageWidth;
    private final int multiImageHeight;
    private final int singleImageWidth;
    private final int singleImageHeight;
    
    private final int bodyBottomWidth;
    private final int bodyBottomHeight;
    /**
     * 最多显示的图片张数
     */
    private final int maxImageCount = 9;

    private Context mContext;
    private SingleImageView[] imageViews;

    /**
     * 每张图片的id
     */
    private final int[] imageIds = { R.id.timeline_item_multi_image_0,
            R.id.timeline_item_multi_image_1, R.id.timeline_item_multi_image_2,
            R.id.timeline_item_multi_image_3, R.id.timeline_item_multi_image_4,
            R.id.timeline_item_multi_image_5, R.id.timeline_item_multi_image_6,
            R.id.timeline_item_multi_image_7, R.id.timeline_item_multi_image_8 };

    /**
     * 每张图片的点击事件
     */
    MultiImageItemClickListener itemClickListener = null;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        multiImageWidth = (int) context.getResources().getDimension(
                R.dimen.common_pic_multi_size);
        multiImageHeight = (int) context.getResources().getDimension(
                R.dimen.common_pic_multi_size);
        singleImageWidth = (int) context.getResources().getDimension(
                R.dimen.common_pic_single_size);
        singleImageHeight = (int) context.getResources().getDimension(
                R.dimen.common_pic_single_size);
        bodyBottomWidth = (int) context.getResources().getDimension(
                R.dimen.common_pic_multi_size_body_bottom_list);
        bodyBottomHeight = (int) context.getResources().getDimension(
                R.dimen.common_pic_multi_size_body_bottom_list);
        LayoutInflater.from(context).inflate(
                R.layout.fag_timeline_item_multi_imageview, this);
        initLayout();
    }

    /**
     * 初始化控件
     */
    private void initLayout() {
        imageViews = new SingleImageView[maxImageCount];
        for (int i = 0; i < maxImageCount; i++) {
            imageViews[i] = (SingleImageView) findViewById(imageIds[i]);
            // Each slot's listener is built with this view and its index, 0 to 8.
            imageViews[i].setOnClickListener(new MultiImageClickListener(this, i));
        }
    }

    /**
     * Uses type 1, so each shown slot is reset, centred and given both the thumbnail and the
     * middle picture, at the given size.
     */
    public void showSingleImageSized(ArrayList<PictureInfo> pictures, int width, int height){
    	
    	loadImages(pictures, width, height, 1);
    }
    /**
     * 加载图片
     * 
     * @param pictures
     *            图片地址列表
     * @param width
     *            图片的宽度，如果是多张图片，请设置setMultiImageSize
     * @param height
     *            图片的高度，如果是多张图片，请设置setMultiImageSize
     * @param type
     *            2=原图, 1=缩略图和中图, 其他=缩略图
     */
    public void loadImages(ArrayList<PictureInfo> pictures, int width,
            int height, int type) {
        // A null list throws here. A list of 12 is cut to 9, so slots 0 to 8 show; a list of 3
        // shows slots 0 to 2 and hides 3 to 8.
        int size = pictures.size();
        if (size > maxImageCount) {
            size = maxImageCount;
        }
        // Sizing and visibility are set before loading, so slots left over from an earlier, longer
        // list are hidden before the new images load.
        setMultiImageSize(size, width, height);
        Logger.logInfoWithTag("Pic","loadMultiImages -- " + size + " -- " + width
                + " x " + height);
        for (int i = 0; i < size; i++) {
        	 PictureInfo info = pictures.get(i);
        	if(type==2){
        		
        		imageViews[i].loadImage(info.original_pic);
        	}else if(type==1){
        		// Only type 1 resets and centres the slot before loading.
        		imageViews[i].resetImage();
        		imageViews[i].setCenterInParent();
        		imageViews[i].loadThumbnailAndMiddle(info.thumbnail_pic, info.bmiddle_pic);
        	}else{
        		
        		imageViews[i].loadImage(info.thumbnail_pic);
        	}
        	
        	// A video tag wins over a gif tag; contentType is read only when hasVideo is false and
        	// must then be non-null, or equals throws.
        	if(info.hasVideo){
        		imageViews[i].showVideoTag(info.videoSize);
        	}else if(info.contentType.equals("image/gif")){
        		imageViews[i].showGifTag();
        	}else{
        		imageViews[i].hideTags();
        	}
        	
        }
    }

    /**
     * 加载缩略图
     * 
     * @param pictures
     *            图片地址列表
     * @param width
     *            图片的宽度，如果是多张图片，请设置setMultiImageSize
     * @param height
     *            图片的高度，如果是多张图片，请设置setMultiImageSize
     */
    public void loadThumbnails(ArrayList<PictureInfo> pictures, int width,
            int height) {
        loadImages(pictures, width, height, 0);
    }

    /**
     * 设置图片默认的显示大小
     * 
     * @param size
     */
    public void setMultiImageDefaultSize(int size) {
    	// Only resizes and shows the first size slots; nothing is loaded.
    	setMultiImageSize(size, multiImageWidth, multiImageHeight);
    }

    /**
     * 设置图片大小
     * 
     * @param size
     * @param width
     * @param height
     */
    public void setMultiImageSize(int size, int width, int height) {
        for (int i = 0; i < maxImageCount; i++) {
            if (i < size) {
                imageViews[i].setVisibility(VISIBLE);
                imageViews[i].setLayoutParam(width, height);
            } else {
                imageViews[i].setVisibility(GONE);
            }
        }
    }

    /**
     * 设置图片的点击事件
     * 
     * @param listener
     */
    public void setOnItemClickListener(MultiImageItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置单张图片默认的显示大小
     */
    public void setSingleImageDefaultSize() {
        setSingleImageSize(singleImageWidth, singleImageHeight);
    }

    /**
     * 设置单张图片大小
     * 
     * @param width
     * @param height
     */
    public void setSingleImageSize(int width, int height) {
        // Shows slot 0 at the given size and hides the other eight.
        setMultiImageSize(1, width, height);
    }

    /**
     * 加载单张图片
     * 
     * @param pictures
     */
    public void showSingleImage(ArrayList<PictureInfo> pictures) {
        // Loads thumbnails only, as many as the list holds up to nine, all at the single-image
        // size.
        loadImages(pictures, singleImageWidth, singleImageHeight, 0);
    }

    /**
     * 加载列表的图片
     * 
     * @param pictures
     */
    public void showImages(ArrayList<PictureInfo> pictures) {

        loadThumbnails(pictures, multiImageWidth, multiImageHeight);
    }
    
    public void showCommentImages(ArrayList<PictureInfo> pictures) {
    	
    	// Same as showImages but sized with the body bottom list dimension.
    	loadThumbnails(pictures, bodyBottomWidth, bodyBottomHeight);
    }

    // 多图片被点击时触发的事件
    public interface MultiImageItemClickListener {
        /**
         * @param position
         *            点击的是第几张图片
         */
        public void onItemClick(int position);
    }
}
