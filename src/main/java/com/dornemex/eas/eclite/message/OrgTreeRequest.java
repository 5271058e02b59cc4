/*
 * Builds name-value parameters orgId, partnerType and isfilter for the networkOrgTreeInfo action,
 * sent with request type 1.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class OrgTreeRequest
        extends BaseRequest {
    private String orgId;
    /**
     * Stays 0 when setPartnerType is never called.
     */
    private int partnerType;
    /**
     * Sent under the lowercase key isfilter and stays "0" unless setIsFilter changes it.
     */
    private String isFilter = "0";

    public OrgTreeRequest() {
    }

    @Override
    public void initRequest() {
        setTypeAndPath(1, "ecLite/convers/networkOrgTreeInfo.action");
    }

    @Override
    public NameValuePair2[] getParams() {
        return new NameValuePair2[]{pairOf("orgId", this.orgId), pairOfInt("partnerType", this.partnerType), pairOf("isfilter", this.isFilter)};
    }

    public void setIsFilter(String isFilter) {
        this.isFilter = isFilter;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
