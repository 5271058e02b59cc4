package com.melvenix.android.model;

import java.io.Serializable;

/**
 * One department on the path walked while choosing a department.
 */
public class OrgInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String orgId;
    public String deptName;
}
