/*
 * Serializable entry of a multi-picture news message. NewsMultiMessage fills the text fields,
 * copies picUrl into imageUrl and sets imageID to its MD5. buttons is set only for model 4 items
 * that have a non-empty button array.
 */
package com.zenleMex.checkin.message;

import com.dornemex.eas.eclite.model.MessageButton;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import java.io.Serializable;
import java.util.List;

public class NewsItem implements Serializable {
    private static final long serialVersionUID = 236082967848215820L;
    public String title;
    public String url;
    public String picUrl;
    public String date;
    public String text;
    public String appid;
    public String imageUrl;
    public String imageID;
    public ImageUtils.ImageKind imageStatus;

    /**
     * 多图消息的按钮配置
     **/
    public List<MessageButton> buttons;
}
