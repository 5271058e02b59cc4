package com.melvenix.android.network.config;

import java.io.File;

/**
 * Tells whether a response body can be written to a file.
 */
public class PathChecker
{

    /**
     * True when path names a file that is not a directory, whose folder exists or can be made,
     * and which can be written (or does not exist yet).
     */
    public static boolean checkPath(String path)
    {
        if (path == null || path.trim().length() == 0)
        {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory())
        {
            return false;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs())
        {
            return false;
        }
        return !file.exists() || file.canWrite();
    }
}
