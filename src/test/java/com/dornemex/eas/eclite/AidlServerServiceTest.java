package com.dornemex.eas.eclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;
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
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app binds the app's person service and asks for a colleague by name: the service
 * answers with the colleague the app stored from the company's tree, and refuses a call under
 * another interface.
 */
@RunWith(RobolectricTestRunner.class)
public class AidlServerServiceTest {

    private static final String DESCRIPTOR = "com.dornemex.eas.eclite.aidlservice.IaidlServerService";

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Calls getPersonInfo as the other app's proxy does. */
    private static PersonInfo call(IBinder binder, String descriptor, String name) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeString(name);
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.readException();
        return reply.readInt() == 0 ? null : PersonInfo.CREATOR.createFromParcel(reply);
    }

    @Test
    public void boundServiceAnswersWithAStoredColleague() throws Exception {
        SignedIn.as("13800000001", "alice123");
        NavOrgActivity tree = LocalEmpServer.startScreen(NavOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavOrgActivity.class));
        ListView list = (ListView) tree.findViewById(R.id.org_list);
        ListAdapter departments = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        LocalEmpServer.await("the departments", () -> departments.getCount() == 2);
        departments.getView(1, null, list).performClick(); // Engineering
        LocalEmpServer.await("the department's people", () -> PersonCacheItem.getPersonDetail("p2") != null);

        IBinder binder = Robolectric.setupService(AidlServerService.class).onBind(new Intent(DESCRIPTOR));
        PersonInfo bob = call(binder, DESCRIPTOR, "Bob Li");
        assertEquals("p2", bob.id);
        assertEquals("Bob Li", bob.name);
        assertEquals("Engineer", bob.positionName);
        assertNull(call(binder, DESCRIPTOR, "Nobody"));
        try {
            call(binder, "com.example.OtherService", "Bob Li");
            fail("answered another interface");
        } catch (SecurityException expected) {
            // the binder checks the caller's descriptor
        }
    }
}
