package com.melvenix.android.model;

import java.io.Serializable;

public class TabItem implements Serializable {
    private static final long serialVersionUID = -2892452855011365543L;
    public int iconDownRid; // press icon resourceId

    public int iconNormalRid; // normal icon resourceId

    public boolean itemHided = false; // item是否被隐藏了

    public boolean itemSelected; // item是否被选中

    public String itemStr; // 底部Field标签

    public int itemStrRid; // String resourceId

    public int orgPosition; // tab 所处的位置

    /**
     * How the count shows depends on unReadType, which must be one of the UNREADCOUNT_TYPE_*
     * values below.
     */
    public long unReadCount; // unReadCountItem

    /**
     * 0：小圆点 1:无数字 2:大圆点
     */
    public static final int UNREADCOUNT_TYPE_SMALL_NUM = 0;
    public static final int UNREADCOUNT_TYPE_ONLY_ICON = 1;
    public static final int UNREADCOUNT_TYPE_BIG_NUM = 2;

    /**
     * The default is the small-dot style (0).
     */
    public int unReadType = UNREADCOUNT_TYPE_SMALL_NUM;
}
