package com.dornemex.eas.eclite.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.login.ECLoginActivity;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: signs a person in through the app's login screen (ECLoginActivity) against the
 * running server replacement (start it first: melvenix.server.ServerMain.start()), as a user
 * types the phone or email and the password and taps the login button (a person in several
 * companies takes the first that the company picker offers), then opens the home screen that the
 * app moves on to.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Runs the unread poll (GetUnreadService) that the home screen started, as Android would. */
    public static void poll(HomeMainFragmentActivity home) {
        Intent started = shadowOf(home).getNextStartedService();
        while (!started.getComponent().getClassName().equals(GetUnreadService.class.getName())) {
            started = shadowOf(home).getNextStartedService();
        }
        Robolectric.buildService(GetUnreadService.class, started).create().startCommand(0, 1);
    }

    /** Signs in and opens the home screen (HomeMainFragmentActivity) as Android does. */
    public static HomeMainFragmentActivity as(String phoneOrEmail, String password) throws InterruptedException {
        ECLoginActivity login = typeAndTap(phoneOrEmail, password);
        AtomicReference<Intent> home = new AtomicReference<Intent>();
        AtomicReference<Dialog> refusal = new AtomicReference<Dialog>();
        LocalEmpServer.await("the home screen after signing in as " + phoneOrEmail, () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String screen = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (HomeMainFragmentActivity.class.getName().equals(screen)) {
                    home.set(next);
                } else if (ECSelectCompanyActivity.class.getName().equals(screen)) {
                    // a person in several companies: the company that the picker offers first
                    LocalEmpServer.startScreen(ECSelectCompanyActivity.class, next)
                            .findViewById(R.id.btn_complete).performClick();
                }
            }
            // a refusal is a dialog over the login screen (an earlier home screen's may show meanwhile)
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                Context owner = shown.getContext();
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (owner == login && shows(shown, "") && !(shown instanceof ProgressDialog)) {
                    refusal.set(shown);
                }
            }
            return home.get() != null || refusal.get() != null;
        });
        if (home.get() == null) {
            throw new AssertionError("sign-in refused: " + text(refusal.get().getWindow().getDecorView()));
        }
        return LocalEmpServer.startScreen(HomeMainFragmentActivity.class, home.get());
    }

    /** Opens the login screen, types the name and password and taps the login button. */
    public static ECLoginActivity typeAndTap(String phoneOrEmail, String password) {
        ECLoginActivity login = LocalEmpServer.startScreen(ECLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.inputName)).setText(phoneOrEmail);
        ((EditText) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.loginSubmitBtn).performClick();
        return login;
    }

    /** Waits for the screen that the one shown starts, checks that it is of the type and opens it. */
    public static <T extends Activity> T nextScreen(Activity from, Class<T> type) throws InterruptedException {
        LocalEmpServer.await(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return LocalEmpServer.startScreen(type, intent);
    }

    /**
     * The latest shown dialog that holds the text, or null: an earlier home screen's update offer may show
     * above it.
     */
    public static Dialog dialog(String text) {
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shows(shown, text)) {
                found = shown;
            }
        }
        return found;
    }

    /** Whether the dialog is showing and holds the text. */
    public static boolean shows(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Whether a shown text of the view or its children reads the words. */
    public static boolean shows(View view, String words) {
        if (view instanceof TextView && view.isShown() && words.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    /** All the texts that the view and its children show. */
    public static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * A finger on the shown view: down at its centre, dispatched to its screen's window, then up; held past the
     * long-press timeout before it lifts when held (and past the tap timeout, after which a list starts counting it).
     */
    public static void touch(View view, boolean held) {
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        Rect shown = new Rect();
        assertTrue("the touched view is shown", view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.contains((int) x, (int) y));
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held
                ? ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100 : 50));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keyboard's enter key in the field: the field's action, or a new line where it offers none. */
    public static void enter(EditText field) {
        EditorInfo info = new EditorInfo();
        InputConnection keyboard = field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
    }
}
