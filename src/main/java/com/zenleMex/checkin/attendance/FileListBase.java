/*
 * Holds one page of file items, the page number starting at 1, and whether more pages follow.
 */
package com.zenleMex.checkin.attendance;

import java.util.ArrayList;
import java.util.List;

public class FileListBase {

    public boolean hasMore = false;
    public Integer pageIndex = 1;
    public List<FileItem> files = new ArrayList<FileItem>();
}
