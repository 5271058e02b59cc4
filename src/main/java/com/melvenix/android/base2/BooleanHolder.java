/*
 * Mutable box for a Boolean, which may be null; every holder of the same box sees updates.
 */
package com.melvenix.android.base2;

public class BooleanHolder {
    public Boolean value;

    public BooleanHolder(Boolean bool) {
        this.value = bool;
    }
}
