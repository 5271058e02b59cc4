/*
 * Background thread that downloads each queued avatar in list order through
 * HeaderController.download, off the thread that started it.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.photo.HeaderController;

import java.util.Iterator;
import java.util.List;

class PubAccountLogoThread extends Thread{
    final List downloadHead;
    PubAccountLogoThread(List downloadHead) {
        this.downloadHead = downloadHead;
    }
    @Override
    public void run() {
        Iterator it = downloadHead.iterator();
        while(it.hasNext())
            HeaderController.download((HeaderController.PhotoItem) it.next());
    }
}
