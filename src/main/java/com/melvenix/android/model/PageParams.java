/*
 * Holds the paging values of a list request: page number and size, starting at 1 and 20, plus
 * optional since and max ids that stay null until given. The constructors chain, each adding one
 * value to the shorter one. sinceId has no setter, so only the three- and four-argument
 * constructors set it; page, count and maxId can also change later.
 */
package com.melvenix.android.model;

import java.io.Serializable;

/**
 * Paging of a list request: page number and size, or the id range since_id..max_id.
 */
public class PageParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private int page = 1;
    private int count = 20;
    private String sinceId;
    private String maxId;

    public PageParams() {
    }

    public PageParams(int page, int count) {
        this.page = page;
        this.count = count;
    }

    public PageParams(int page, int count, String sinceId) {
        this(page, count);
        this.sinceId = sinceId;
    }

    public PageParams(int page, int count, String sinceId, String maxId) {
        this(page, count, sinceId);
        this.maxId = maxId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSinceId() {
        return sinceId;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }
}
