package com.zenleMex.checkin.listitem;

/**
 * 列表item抽象父类
 *
 */
public abstract class ListItem {
    /**
     * 获取列表条目类型
     */
    public abstract int getItemType();
}
