/*
 * Single-choice picking in the person picker is checked without a server. Two people go into the
 * person cache, the picker is built with Robolectric, and the paused main looper is pumped until
 * the list shows contacts. Only the cached person whose hasOpened is 3 should be listed. Clicking
 * that row must finish the picker with RESULT_OK and that person's id in the personId extra.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.client.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * The person picker lists the favorite colleagues from the person cache, and tapping one in
 * single choice returns that person to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonContactsSelectActivityTest {

    @Test
    public void tappingAFavoriteReturnsThatPerson() throws Exception {
        store("p1", "张三", 1);
        store("p2", "李四", 3); // hasOpened with the favorite bit
        // This is set before setup(), which resumes the picker, because the screen reads the task
        // on resume.
        runningTask(PersonContactsSelectActivity.class);
        Intent intent = new Intent().putExtra("is_multiple_choice", false);
        ActivityController<PersonContactsSelectActivity> controller =
                Robolectric.buildActivity(PersonContactsSelectActivity.class, intent).setup();
        PersonContactsSelectActivity picker = controller.get();

        ListView list = (ListView) picker.findViewById(R.id.person_list_view);
        // The contacts load off the main thread, so the loop polls the main looper for up to 100
        // ms and runs its queued tasks until rows beyond the headers appear. It fails after 10
        // seconds.
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (list.getAdapter().getCount() == list.getHeaderViewsCount()) {
            assertTrue("no contacts shown", System.nanoTime() < deadline);
            main.poll(100);
            main.idle();
        }
        // Only one row is expected, because the person with hasOpened 1 is left out.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(picker));
        assertEquals("李四", ((TextView) row.findViewById(R.id.TextName)).getText().toString());

        row.findViewById(R.id.widget41).performClick();
        // idle runs the work the click posted before the picker's finishing is checked.
        main.idle();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[] {"p2"}, shadowOf(picker).getResultIntent().getStringArrayExtra("personId"));
        // The picker is paused, stopped and destroyed so that it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** The device's running task, which the app's screens look at when they resume. */
    static void runningTask(Class<? extends Activity> top) {
        Context app = RuntimeEnvironment.getApplication();
        // A single task whose top activity is the given class replaces the shadow activity
        // manager's task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, top);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /**
     * Writes a person straight into the person cache with the given hasOpened value.
     */
    private static void store(String id, String name, int hasOpened) {
        PersonDetail person = new PersonDetail();
        person.id = id;
        person.name = name;
        person.hasOpened = hasOpened;
        PersonCacheItem.insertOrUpdate(person);
    }
}
