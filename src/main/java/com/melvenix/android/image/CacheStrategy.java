package com.melvenix.android.image;

/**
 * The two flags are independent. No constant caches only the decoded result.
 */
public enum CacheStrategy {
    /** Caches both the source data and the decoded result */
    ALL(true, true),
    /** Caches neither the source data nor the decoded result */
    NONE(false, false),
    /** Caches only the source data */
    SOURCE(true, false)
    ;

    private final boolean cacheSource;
    private final boolean cacheResult;

    private CacheStrategy(boolean cacheSource, boolean cacheResult) {
        this.cacheSource = cacheSource;
        this.cacheResult = cacheResult;
    }

    public boolean cacheResult() {
        return cacheResult;
    }

    public boolean cacheSource() {
        return cacheSource;
    }
}
