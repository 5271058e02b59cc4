// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.iapprevision_iwebrevision;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the text the signature server answers with.
 */
public class RevisionUtil {

    private static RevisionUtil instance;

    public static synchronized RevisionUtil getInstance() {
        if (instance == null) {
            instance = new RevisionUtil();
        }
        return instance;
    }

    /**
     * Splits the answer into records at separator and keeps those holding at least fieldCount
     * comma-separated fields (a signature record is "userName,userId,time,revisionId").
     */
    public List<String> splitToList(String text, int fieldCount, String separator) {
        List<String> list = new ArrayList<String>();
        if (text == null) {
            return list;
        }
        for (String record : text.split(separator)) {
            if (record.length() > 0 && record.split(",", -1).length >= fieldCount) {
                list.add(record);
            }
        }
        return list;
    }
}
