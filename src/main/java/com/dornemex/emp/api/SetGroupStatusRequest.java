/*
 * Sends one key/value setting for a group to the ecLite convers setGroupStatus path, as form pairs
 * built from the three public fields.
 */
package com.dornemex.emp.api;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class SetGroupStatusRequest extends BaseRequest {
    public String groupId; // 群组ID
    public String key;
    /**
     * value is a primitive int, so it is 0 when it is not assigned before getParams runs.
     */
    public int value;

    @Override
    public void initRequest() {
        setTypeAndPath(1, "ecLite/convers/setGroupStatus");
    }

    @Override
    public NameValuePair2[] getParams() {
        return NameValuePair2.pairOf("groupId", groupId)
                .pairOf("key", key)
                .pairOfInt("value", value)
                .toArray();
    }
}
