/*
 * Serializable pair of an int type tag, default 0, and a UserInfo that starts null.
 */
package com.melvenix.android.model;

import java.io.Serializable;

public class TypedUserRecord implements Serializable {
    private static final long serialVersionUID = -729802943127954262L;
    public int type = 0;
    public UserInfo user = null;
}
