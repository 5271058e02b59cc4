/*
 * Builds name-value parameters word, begin and isfilter for the search action, sent with request
 * type 1.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class SearchRequest
        extends BaseRequest {
    /**
     * Starts at 0 and is sent unchanged as the begin parameter.
     */
    private int begin;
    private String keyword;
    /**
     * Sent under the lowercase key isfilter and stays "0" unless setIsFilter changes it.
     */
    private String isFilter = "0";

    public SearchRequest() {
    }

    @Override
    public void initRequest() {
        setTypeAndPath(1, "ecLite/search.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return new NameValuePair2[]{pairOf("word", this.keyword), pairOfInt("begin", this.begin), pairOf("isfilter", this.isFilter)};
    }

    public void setIsFilter(String isFilter) {
        this.isFilter = isFilter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    /**
     * Same as setBegin.
     */
    public void setPage(int begin) {
        setBegin(begin);
    }
}
