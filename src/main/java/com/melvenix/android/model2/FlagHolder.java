package com.melvenix.android.model2;

/**
 * Bus event carrying one flag, for example that a list must be refreshed.
 */
public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
