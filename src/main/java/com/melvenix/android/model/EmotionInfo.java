package com.melvenix.android.model;

import java.io.Serializable;

/**
 * Plain holder for one emotion entry. It declares no serialVersionUID, so the computed default
 * changes whenever fields change, and copies serialized before that no longer deserialize. mTime
 * is kept as a string, and no format is enforced here.
 */
public class EmotionInfo implements Serializable {

    private String mDynmicThumbnailId;// 动态缩略图id

    private String mEmotionId;// 表情id

    private String mEmotionPack;// 表情分组名

    private String mStaticThumbnailId;// 静态缩略图id

    private String mTime;// 添加时间

    private int mType;// 表情类型

    private String mUserId;// 用户id

    /**
     * @return the dynmicThumbnailId
     */
    public String getDynmicThumbnailId() {
        return mDynmicThumbnailId;
    }

    /**
     * @return the img id about this emotion picture
     */
    public String getEmotionId() {
        return mEmotionId;
    }

    /**
     * @return the Group name about this emotion pack
     */
    public String getEmotionPack() {
        return mEmotionPack;
    }

    /**
     * @return the staticThumbnailId
     */
    public String getStaticThumbnailId() {
        return mStaticThumbnailId;
    }

    public String getTime() {
        return mTime;
    }

    /**
     * @return the emotion type
     */
    public int getType() {
        return mType;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * @param dynmicThumbnailId
     *         the dynmicThumbnailId to set
     */
    public void setDynmicThumbnailId(String dynmicThumbnailId) {
        mDynmicThumbnailId = dynmicThumbnailId;
    }

    /**
     * @param imgId
     *         the img id about this emotion picture
     */
    public void setEmotionId(String imgId) {
        mEmotionId = imgId;
    }

    /**
     * @param groupName
     *         the Group name about this emotion pack
     */
    public void setEmotionPack(String groupName) {
        mEmotionPack = groupName;
    }

    /**
     * @param staticThumbnailId
     *         the staticThumbnailId to set
     */
    public void setStaticThumbnailId(String staticThumbnailId) {
        mStaticThumbnailId = staticThumbnailId;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * @param type
     *         the emotion type
     */
    public void setType(int type) {
        mType = type;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
