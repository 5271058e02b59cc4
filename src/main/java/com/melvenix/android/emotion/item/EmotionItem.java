/*
 * Contract shared by built-in, cloud and thumbnail emotions. The implementations here return null
 * for a URL or file id they lack and 0 for a missing resource id.
 */
package com.melvenix.android.emotion.item;

/**
 * 定义一个表情项的基本描述，统一缩略图、原图、发送等操作
 * <p/>
 * 1.取得原图的URL
 * 2.取得缩略图的URL
 * 3.取得FileId
 * 4.取得表情文字说明
 */
public interface EmotionItem {
    public String getThumbnailUrl();

    public int getResId();

    public String getOriginalUrl();

    public String getFileId();

    public String getInfo();

    public int getType();
}
