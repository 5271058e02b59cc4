/*
 * Drives the app end to end against the server replacement, then checks the services it offers to
 * other apps. The test signs in, opens the organisation tree and taps a department so that its
 * people reach the person cache. It then seeds a post in the server store and opens the timeline
 * until the post shows. Only after that does it bind the person service and query three content
 * providers. The call helper speaks the binder protocol by hand, so the descriptor check and the
 * null reply can be exercised directly.
 */
package com.dornemex.eas.eclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.aidl.PersonInfo;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.google.gson.JsonObject;
import com.melvenix.android.dao.MelvenixProvider;
import com.melvenix.android.dao.StatusProvider;
import com.melvenix.android.dao.XTMelvenixProvider;
import com.melvenix.android.ui.activity.TimelineActivity;
import com.melvenix.android.ui.activity.TimelineTest;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's services for other apps, once the app has stored a colleague from the company's tree
 * and a post from the timeline: the bound person service answers with the colleague (and refuses
 * a call under another interface), the providers answer queries with the stored post and person.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AidlServerServiceTest {

    /**
     * The interface token that the service's binder expects at the head of each call; the bind
     * intent also carries it as its action.
     */
    private static final String DESCRIPTOR = "com.dornemex.eas.eclite.aidlservice.IaidlServerService";

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so each test starts from the store's seeded data.
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        TimelineTest.stop(server);
    }

    /** Calls getPersonInfo as the other app's proxy does. */
    private static PersonInfo call(IBinder binder, String descriptor, String name) throws Exception {
        // Mirrors a generated AIDL proxy: token, then argument, transact, then readException,
        // which rethrows an exception that the service wrote into the reply, such as the
        // SecurityException expected below. A leading int of 0 marks a null result; any other
        // value is followed by the parceled PersonInfo.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeString(name);
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.readException();
        return reply.readInt() == 0 ? null : PersonInfo.CREATOR.createFromParcel(reply);
    }

    /** The column of the query's first row. */
    private static String first(Uri uri, String selection, String arg, String column) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Selection args are wrapped only when given, so a null arg passes a null array.
        // Try-with-resources closes the cursor even when an assertion fails.
        try (Cursor rows = resolver.query(uri, null, selection, arg == null ? null : new String[] {arg}, null)) {
            assertTrue("no row at " + uri, rows.moveToFirst());
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks the
            // column, so a missing column fails here rather than yielding -1.
            return rows.getString(rows.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void boundServiceAndProvidersAnswerWithWhatTheAppStored() throws Exception {
        SignedIn.as("13800000001", "alice123");
        NavOrgActivity tree = LocalEmpServer.startScreen(NavOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavOrgActivity.class));
        ListView list = (ListView) tree.findViewById(R.id.org_list);
        // The list carries header views, so positions are taken from the wrapped adapter, where
        // index 0 is the first department and not a header.
        ListAdapter departments = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        LocalEmpServer.await("the departments", () -> departments.getCount() == 2);
        // Tapping the second department loads its people, and the next wait holds until person p2
        // is in the cache.
        departments.getView(1, null, list).performClick(); // Engineering
        LocalEmpServer.await("the department's people", () -> PersonCacheItem.getPersonDetail("p2") != null);
        JsonObject post = new JsonObject();
        post.addProperty("id", server.store.newId());
        post.addProperty("userId", "p2");
        post.addProperty("networkId", "net1");
        post.addProperty("text", "Build 42 is out");
        // Dated a minute back, so the post has a creation time in the past when the timeline
        // fetches it.
        post.addProperty("createdAt", System.currentTimeMillis() - 60_000);
        server.store.add("statuses", post);
        TimelineActivity timeline = LocalEmpServer.startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        // The timeline showing the text is the sign that the app has fetched the post; the
        // providers below are queried only after this.
        LocalEmpServer.await("the post", () -> SignedIn.text(timeline.getWindow().getDecorView()).contains("Build 42"));

        // setupService creates the service as Android would; onBind with the descriptor intent
        // gives the binder that another app would receive.
        IBinder binder = Robolectric.setupService(AidlServerService.class).onBind(new Intent(DESCRIPTOR));
        PersonInfo bob = call(binder, DESCRIPTOR, "Bob Li");
        assertEquals("p2", bob.id);
        assertEquals("Bob Li", bob.name);
        assertEquals("Engineer", bob.positionName);
        // An unknown name comes back as a reply whose presence int is 0, which call turns into
        // null.
        assertNull(call(binder, DESCRIPTOR, "Nobody"));
        try {
            // The same call under another descriptor must throw, which readException surfaces.
            call(binder, "com.example.OtherService", "Bob Li");
            fail("answered another interface");
        } catch (SecurityException expected) {
            // the binder checks the caller's descriptor
        }

        assertTrue(first(StatusProvider.STATUS_URI, null, null, "json").contains("Build 42 is out"));
        assertEquals(post.get("id").getAsString(), first(MelvenixProvider.STATUS_URI, null, null, "id"));
        // Looks up the person by id through a selection argument and reads the name column of the
        // first row.
        assertEquals("Bob Li", first(XTMelvenixProvider.PERSON_URI, "personId=?", "p2", "name"));
        try {
            // A path with an extra segment appended to the status list URI is expected to be
            // refused.
            RuntimeEnvironment.getApplication().getContentResolver().query(
                    Uri.withAppendedPath(StatusProvider.STATUS_URI, "1"), null, null, null, null);
            fail("answered a path it does not serve");
        } catch (IllegalArgumentException expected) {
            // only the status list is served
        }
    }
}
