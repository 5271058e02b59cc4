package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Draft;

class DraftInsertRunnable implements  Runnable
{
    final Draft draft;
    final DraftDragReceiver receiver;
    /**
     * The reinsert that was still pending when this one was made; it runs first, so no draft of
     * an earlier failed send is dropped.
     */
    final Runnable earlier;

    DraftInsertRunnable(DraftDragReceiver receiver, Draft draft, Runnable earlier)
    {
        this.receiver = receiver;
        this.draft = draft;
        this.earlier = earlier;
    }

    public void run()
    {
        if (earlier != null)
            earlier.run();
        // Edits to draftList happen under its lock; the adapter is notified after the lock is
        // released.
        synchronized (receiver.activity.draftList)
        {
            // Removing first keeps the draft from appearing twice. Sorting after the insert puts
            // it in its proper place.
            receiver.activity.removeDraft(draft, receiver.activity.draftList);
            receiver.activity.draftList.add(0, draft);
            receiver.activity.sortDrafts(receiver.activity.draftList);
            // The draft is stored only when its id is not already saved, so no duplicate row is
            // written.
            if (!receiver.activity.draftDao.existsDraft(String.valueOf(draft
                    .getId())))
                receiver.activity.draftDao.insertDraft(draft);
        }
        receiver.activity.draftAdapter.notifyDataSetChanged();
         // Clearing the field marks the pending reinsert as done.
         receiver.activity.delayedRefresh = null;
    }
}
