/*
 * Drives the inbox screen's type choice in two ways and checks the title and the visible indicator
 * line after each choice. One way is the dialog opened from the title bar's centre; the other is
 * the type row laid out in the screen itself. Both helpers act on the same screen instance, so
 * every check sees the state left by the previous pick.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The inbox's types: a tap on the title opens the type dialog; picking a type there closes it and
 * shows that type's list, title and tab; the screen's own type row switches the list too.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTypesTest {

    /**
     * Clicks the title centre and takes the most recent dialog Robolectric recorded. It asserts
     * the dialog is showing, then clicks the view with the given type id inside it. The dialog is
     * returned so the caller can check that it closed.
     */
    private static Dialog pick(InboxFragmentActivity screen, int type) {
        screen.findViewById(R.id.titlebar_rl_center).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(type).performClick();
        return dialog;
    }

    /**
     * Checks only the title text and that the given line is VISIBLE; the other indicator lines are
     * not checked here.
     */
    private static void assertShows(InboxFragmentActivity screen, int title, int line) {
        assertEquals(screen.getString(title), screen.getTitleBar().getTopTitleView().getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(line).getVisibility());
    }

    @Test
    public void pickedTypeClosesTheDialogAndSwitchesTheList() {
        InboxFragmentActivity screen = LocalEmpServer.startScreen(InboxFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InboxFragmentActivity.class));
        // A freshly started screen shows the combined mention-and-reply type.
        assertShows(screen, R.string.mention_reply, R.id.line_inbox_all);

        assertFalse(pick(screen, R.id.dialog_inbox_type_comment).isShowing());
        assertShows(screen, R.string.reply, R.id.line_inbox_huifu);
        // The line it leaves is INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.line_inbox_all).getVisibility());

        assertFalse(pick(screen, R.id.dialog_inbox_type_mention).isShowing());
        assertShows(screen, R.string.mention, R.id.line_inbox_tiji);
        // The returned dialog is not checked here; only the resulting title and line are.
        pick(screen, R.id.dialog_inbox_type_inbox);
        assertShows(screen, R.string.mention_reply, R.id.line_inbox_all);

        // The same id also exists in the screen's own type row, so the search is scoped to
        // inbox_types_view to click that row and not the dialog's view.
        screen.findViewById(R.id.inbox_types_view).findViewById(R.id.dialog_inbox_type_comment).performClick();
        assertEquals(screen.getString(R.string.reply), screen.getTitleBar().getTopTitleView().getText().toString());
    }
}
