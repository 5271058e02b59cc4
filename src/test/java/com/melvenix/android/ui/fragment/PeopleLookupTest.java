package com.melvenix.android.ui.fragment;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.activity.TimelineTest;
import com.melvenix.client.R;

import java.util.concurrent.TimeUnit;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Finding colleagues against the server replacement: the search screen's people tab finds the
 * company's colleagues by name (users/search) from the keyboard's search key, a tap opens one's profile (users/show),
 * whose contact tab shows their phone and email (addressbook/ID); a group's
 * details list its members (group/members).
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleLookupTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // 480x800, where his card's rows reach below the screen
    public void colleagueFoundAndTheirProfileOpened() throws Exception {
        // a second mobile that Bob keeps in his settings, as their save stores it (SettingContactsTest)
        server.store.find("people", "id", "p2").add("contacts", JsonParser.parseString("[{name: 'phone', type: 'P',"
                + " value: '13800000002'}, {name: 'phone', type: 'P', value: '13900000022'}]"));
        SearchFragment search = startScreen(SearchFragment.class, new Intent());
        SignedIn.touch(search.findViewById(R.id.search_user), false); // the people tab
        EditText words = (EditText) search.findViewById(R.id.txtSearchedit);
        words.setText("bob");
        SignedIn.enter(words); // the keyboard's search
        ListView people = (ListView) search.findViewById(R.id.user_listview);
        await("the colleague found", () -> people.getAdapter() != null && rows(people).contains("Bob Li"));
        assertEquals(1, people.getAdapter().getCount() - people.getFooterViewsCount());

        people.performItemClick(null, 0, 0);
        UserInfoFragmentActivity profile = startScreen(UserInfoFragmentActivity.class,
                shadowOf(search).getNextStartedActivity());
        await("the colleague's profile", () -> text(profile.findViewById(R.id.showDept)).contains("Northwind Trading"));
        assertEquals("p2", profile.userId);
        assertNotNull(((ImageView) profile.findViewById(R.id.phone_image)).getDrawable());
        SignedIn.touch(profile.findViewById(R.id.layout_theme), false); // the contact tab
        View tab = profile.findViewById(R.id.LinearList);
        await("his phone and email", () -> SignedIn.shows(tab, "13800000002") && SignedIn.shows(tab, "bob@northwind.example"));
        // each value beside the word of what it holds; the mobile's open panel shows its picture
        assertTrue(SignedIn.shows(tab, "Mobile") && SignedIn.shows(tab, "Email"));
        assertNotNull(((ImageView) profile.findViewById(R.id.tv_mobile_call1)).getDrawable());
        // a finger's drags reach his second mobile's Call and the card's last row
        Rect shown = new Rect();
        for (int id : new int[] {R.id.call_text2, R.id.report_operation}) {
            View row = profile.findViewById(id);
            for (int i = 0; i < 30 && !(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); i++) {
                drag(tab);
            }
            SignedIn.touch(row, false);
        }
        Intent card = shadowOf(profile).getNextStartedActivity(); // the last started, each value apart from its word
        assertEquals(Intent.ACTION_SEND, card.getAction());
        assertEquals("Bob Li:\r\nPhone: 13800000002\r\nPhone: 13900000022\r\nEmail: bob@northwind.example",
                card.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("tel:13900000022", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    /** A finger drags the shown view's content up by 80 pixels, as a user scrolls it. */
    public static void drag(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() * 3 / 4f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, y - step * 16, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y - 80, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past a fling, which would take the next touch
    }

    /** The office phones that Bob set in his settings show on his card, opened by a touch on him in Alice's search. */
    @Test
    @Config(qualifiers = "h1600dp") // Bob's settings show his office phone row without a scroll
    public void aFoundColleaguesCardShowsTheOfficePhoneTheySet() throws Exception {
        SignedIn.as("13800000002", "bob123");
        SettingFragment bobs = startScreen(SettingFragment.class, new Intent());
        await("his profile", () -> bobs.getString(R.string.not_set).equals(bobs.mobile1Text.getText().toString()));
        SignedIn.touch(bobs.findViewById(R.id.layout_bind_mobile1), false);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_et_content)).setText("010-5555 1234");
        SignedIn.touch(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right), false);
        await("his office phone saved", () -> "010-5555 1234".equals(bobs.mobile1Text.getText().toString()));
        SignedIn.touch(bobs.findViewById(R.id.layout_bind_mobile2), false);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_et_content)).setText("010-5555 5678");
        SignedIn.touch(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right), false);
        await("his second office phone saved", () -> "010-5555 5678".equals(bobs.mobile2Text.getText().toString()));
        SignedIn.touch(bobs.getTitleBar().getTopRightBtn(), false); // and a second mobile among his contacts
        SignedIn.touch(bobs.findViewById(R.id.layout_add_phone), false);
        ((EditText) bobs.phoneContainer.getChildAt(bobs.phoneContainer.getChildCount() - 1).findViewById(R.id.et_value))
                .setText("13900000022");
        SignedIn.touch(bobs.getTitleBar().getTopRightBtn(), false);
        await("his contacts saved", () -> bobs.getString(R.string.edition).equals(bobs.getTitleBar().getTopRightBtn().getText().toString()));

        SignedIn.as("13800000001", "alice123");
        SearchFragment search = startScreen(SearchFragment.class, new Intent());
        SignedIn.touch(search.findViewById(R.id.search_user), false); // the people tab
        EditText words = (EditText) search.findViewById(R.id.txtSearchedit);
        words.setText("bob");
        SignedIn.enter(words);
        ListView people = (ListView) search.findViewById(R.id.user_listview);
        await("the colleague found", () -> people.getAdapter() != null && rows(people).contains("Bob Li")
                && people.getChildCount() > 0);
        SignedIn.touch(people.getChildAt(0), false);
        XTUserInfoFragmentActivity card = SignedIn.nextScreen(search, XTUserInfoFragmentActivity.class);
        ListView contacts = (ListView) card.findViewById(R.id.user_info_listview);
        await("his office phone on the card", () -> SignedIn.shows(contacts, "010-5555 1234"));
        assertTrue(SignedIn.shows(contacts, "13900000022"));
        // each label on its value's line, and his fifth contact, the email, behind the footer's picture
        View row = contacts.getChildAt(0);
        assertEquals(row.findViewById(R.id.contact_text).getTop(), row.findViewById(R.id.contact_value).getTop());
        assertNotNull(((ImageView) card.findViewById(R.id.list_bottom_btn_more)).getDrawable());
        SignedIn.touch(card.findViewById(R.id.list_bottom_btn_more), false);
        await("his email", () -> SignedIn.shows(contacts, "bob@northwind.example"));
        assertEquals(5, contacts.getAdapter().getCount() - contacts.getFooterViewsCount()); // each once
    }

    @Test
    public void groupMembersListed() throws Exception {
        GroupDetailsFragmentActivity details = startScreen(GroupDetailsFragmentActivity.class,
                new Intent().putExtra("GroupId", "g1").putExtra("GroupName", "Project Team"));
        details.findViewById(R.id.group_details_members).performClick();
        GroupMembersFragmentActivity members = startScreen(GroupMembersFragmentActivity.class,
                shadowOf(details).getNextStartedActivity());
        ListView list = (ListView) members.findViewById(R.id.group_members_list);
        await("the group's members", () -> rows(list).contains("Alice Chen") && rows(list).contains("Bob Li")
                && rows(list).contains("Carol Wang"));
    }

    /** The texts of the list's rows, each ended by "|". */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            all.append(text(list.getAdapter().getView(i, null, list))).append('|');
        }
        return all.toString();
    }
}
