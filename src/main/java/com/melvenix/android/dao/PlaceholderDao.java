/*
 * Adds nothing to BaseDao and only passes an empty string to its constructor.
 */
package com.melvenix.android.dao;

/**
 * {@link BaseDao} 的空实现。
 */
public class PlaceholderDao extends BaseDao<Object> {

    public PlaceholderDao() {
        super("");
    }
}
