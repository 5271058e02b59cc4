package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.model.Group;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import java.util.List;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The share range of one's signs, from the check-in setup screen: the person picks one of their
 * groups besides the whole company, the server keeps the range, the setup screen lists it, and a
 * group deleted there leaves it; the setup screen shows the server's range when it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileSignScopeActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String range() {
        return server.store.find("shareRanges", "userId", "p2").get("groupIds").toString();
    }

    @Test
    public void shareRangeIsPickedKeptAndTrimmed() throws Exception {
        MobileCheckInSetupActivity setup = MobileCheckInSetupActivityTest.openSetup().get();
        MobileSignScopeActivity scope = openScope(setup);
        ListView groups = (ListView) scope.findViewById(R.id.lv_group);
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0); // the seeded Project Team
        scope.findViewById(R.id.btn_right).performClick();
        LocalEmpServer.await("the chosen range", scope::isFinishing);
        assertEquals("[\"-1\",\"g1\"]", range());

        shadowOf(setup).receiveResult(scope.getIntent(), shadowOf(scope).getResultCode(), shadowOf(scope).getResultIntent());
        assertEquals("Project Team", ((TextView) setup.findViewById(R.id.checkin_text_2)).getText().toString());
        setup.findViewById(R.id.checkin_delete_2).performClick();
        LocalEmpServer.await("the trimmed range", () -> "[\"-1\"]".equals(range()));
        LocalEmpServer.await("the trimmed list", () -> setup.findViewById(R.id.checkin_layout2).getVisibility() == View.GONE);

        // the setup screen shows the range the server holds
        server.store.find("shareRanges", "userId", "p2").getAsJsonArray("groupIds").add("g1");
        MobileCheckInSetupActivity again = MobileCheckInSetupActivityTest.openSetup().get();
        LocalEmpServer.await("the server's range", () -> "Project Team".equals(
                ((TextView) again.findViewById(R.id.checkin_text_2)).getText().toString()));
    }

    /** The share range screen, opened from this check-in setup, once the person's groups have loaded. */
    private static MobileSignScopeActivity openScope(MobileCheckInSetupActivity setup) throws InterruptedException {
        setup.findViewById(R.id.checkin_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setup).getNextStartedActivityForResult();
        MobileSignScopeActivity scope = Robolectric.buildActivity(MobileSignScopeActivity.class, pick.intent).setup().get();
        ListView groups = (ListView) scope.findViewById(R.id.lv_group);
        LocalEmpServer.await("the person's groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        return scope;
    }

    /**
     * Unticking the whole company, sending with nothing ticked and cancelling the warning, then ticking
     * the Project Team and sending keeps the Project Team alone.
     */
    @Test
    public void aCancelledEmptyRangeLeavesTheWholeCompanyOut() throws Exception {
        MobileSignScopeActivity scope = openScope(MobileCheckInSetupActivityTest.openSetup().get());
        scope.findViewById(R.id.ll_scope_network).performClick(); // the whole company unticked
        scope.findViewById(R.id.btn_right).performClick();
        ((AlertDialog) SignedIn.dialog("无发送范围")).getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Cancel
        ListView groups = (ListView) scope.findViewById(R.id.lv_group);
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0); // the seeded Project Team
        scope.findViewById(R.id.btn_right).performClick();
        LocalEmpServer.await("the chosen range", scope::isFinishing);
        assertEquals("[\"g1\"]", range());
    }

    /** Confirming the warning on sending with nothing ticked gives back the whole company. */
    @Test
    public void aConfirmedEmptyRangeGivesTheWholeCompany() throws Exception {
        MobileSignScopeActivity scope = openScope(MobileCheckInSetupActivityTest.openSetup().get());
        scope.findViewById(R.id.ll_scope_network).performClick(); // the whole company unticked
        scope.findViewById(R.id.btn_right).performClick();
        ((AlertDialog) SignedIn.dialog("无发送范围")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalEmpServer.await("the chosen range", scope::isFinishing);
        assertEquals("[\"-1\"]", range());
        List<?> chosen = (List<?>) shadowOf(scope).getResultIntent().getSerializableExtra("selectedGroups");
        assertEquals(1, chosen.size());
        assertEquals("-1", ((Group) chosen.get(0)).getId());
    }
}
