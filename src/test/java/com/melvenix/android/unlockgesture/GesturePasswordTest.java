package com.melvenix.android.unlockgesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * A pattern drawn with the finger on the create screen's LockPatternView, twice, is kept (as its
 * hash in gesture.key) and switches the lock on; the unlock screen refuses another pattern and
 * lets the same one through.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void appOnTop() {
        // the key keeper holds the files dir of the first app it saw; each test has a new one
        ReflectionHelpers.setStaticField(Callback.class, "instance", null);
        // the screens ask which task is on top when they resume: this app's, as on a device
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, CreateGesturePasswordActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
    }

    @Test
    public void patternSavedByCreateIsCheckedByUnlock() {
        CreateGesturePasswordActivity create = Robolectric.setupActivity(CreateGesturePasswordActivity.class);
        draw(create.lockPatternView, 0, 1, 2);
        assertEquals(CreateGesturePasswordActivity.Stage.ChoiceTooShort, create.uiStage);
        draw(create.lockPatternView, 0, 1, 2, 5, 8); // an L: top row, then down the right side
        assertEquals(CreateGesturePasswordActivity.Stage.NeedToConfirm, create.uiStage);
        draw(create.lockPatternView, 8, 5, 2, 1, 0); // same cells, other order
        assertEquals(CreateGesturePasswordActivity.Stage.ConfirmWrong, create.uiStage);
        assertFalse(new File(app.getFilesDir(), "gesture.key").exists());
        draw(create.lockPatternView, 0, 1, 2, 5, 8);
        assertTrue(create.isFinishing());
        assertTrue(new File(app.getFilesDir(), "gesture.key").exists());
        assertTrue(AppSettings.isLocked());

        AppSettings.setLockInDuration(false);
        UnlockGesturePasswordActivity unlock = Robolectric.setupActivity(UnlockGesturePasswordActivity.class);
        draw(unlock.lockPatternView, 0, 3, 6, 7, 8); // the mirrored L
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(R.string.enter_again) + 4 + unlock.getString(R.string.times),
                unlock.wrongPwdTextView.getText().toString());
        draw(unlock.lockPatternView, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        assertTrue(AppSettings.isLockInDuration());
    }

    @Test
    public void fiveWrongPatternsLockTheUnlockScreenFor30Seconds() {
        Callback.getInstance(app);
        Callback.savePattern(Callback.stringToPattern("01258"));
        UnlockGesturePasswordActivity unlock = Robolectric.setupActivity(UnlockGesturePasswordActivity.class);
        draw(unlock.lockPatternView, 0, 1, 2); // too short to count
        for (int i = 0; i < 5; i++) {
            draw(unlock.lockPatternView, 0, 3, 6, 7);
        }
        assertFalse(unlock.lockPatternView.isEnabled());
        assertTrue(unlock.wrongPwdTextView.getText().toString().endsWith(unlock.getString(R.string.times_again)));
        draw(unlock.lockPatternView, 0, 1, 2, 5, 8); // refused while locked out
        assertFalse(unlock.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(unlock.lockPatternView.isEnabled());
        draw(unlock.lockPatternView, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void aPatternDrawnBeforeTheScreenTurnsIsConfirmedAfterIt() {
        ActivityController<CreateGesturePasswordActivity> controller =
                Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup();
        draw(controller.get().lockPatternView, 0, 1, 2, 5, 8);
        controller.recreate(); // the phone turned
        CreateGesturePasswordActivity create = controller.get();
        draw(create.lockPatternView, 0, 1, 2, 5, 8);
        assertTrue("the screen asks for the pattern again", create.isFinishing());
        assertTrue(AppSettings.isLocked());
    }

    @Test
    public void theLockServiceTakesAScreenOffWithNoTaskListed() {
        AppSettings.setLocked(true);
        // the system restarts the sticky lock service in a process of its own, with no screen of the app's
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of());
        Robolectric.buildService(ZdLockService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Draws the cells (0..8, row by row) with one finger: down on the first, through the rest, up. */
    private static void draw(LockPatternView view, int... cells) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the grid has no size", view.getWidth() > 0 && view.getHeight() > 0);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            float x = view.getPaddingLeft() + (cell % 3 + 0.5f)
                    * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
            float y = view.getPaddingTop() + (cell / 3 + 0.5f)
                    * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }
}
