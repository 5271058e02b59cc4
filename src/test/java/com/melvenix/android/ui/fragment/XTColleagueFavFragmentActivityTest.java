/*
 * Under Robolectric, with a local server started fresh for each test and the user signed in as p1,
 * this opens the organisation tree, enters Engineering and opens Bob Li's card from his row to
 * mark him as a favourite. The mark is checked in the server's favoritePeople rows and on the
 * card's label. The test then opens the favourites list and expects one entry. It opens his card
 * from the list for a result, unmarks him and goes back, handing the card's result code to the
 * list, which must then be empty. Each card is started by hand from the intent its opener
 * recorded.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * My favourites: a colleague made a favourite on their card is listed there; from the list their
 * card removes the favourite on the server, and the list, back from the card, no longer holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class XTColleagueFavFragmentActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The person's row among the people listed in the tree's header. */
    private static View row(ListView departments, String person) {
        // Builds the adapter's view at position 0 again on each call and scans the children of its
        // person_select_header_layout for a matching name. It returns null when that layout is
        // absent or no name matches.
        ViewGroup rows = departments.getAdapter().getView(0, null, departments).findViewById(R.id.person_select_header_layout);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.common_member_item_tv_name);
            if (name != null && person.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aFavouriteIsListedAndRemovedFromItsCard() throws Exception {
        SignedIn.as("13800000001", "alice123");
        NavOrgActivity tree = LocalEmpServer.startScreen(NavOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavOrgActivity.class));
        ListView departments = (ListView) tree.findViewById(R.id.org_list);
        // the first header holds a department's people, the rows its departments (Sales, Engineering)
        LocalEmpServer.await("the departments", () -> departments.getAdapter() != null
                && departments.getAdapter().getCount() == departments.getHeaderViewsCount() + 2
                + departments.getFooterViewsCount());
        // The position after the headers plus one is the second department row, Engineering.
        departments.getAdapter().getView(departments.getHeaderViewsCount() + 1, null, departments).performClick();
        // The wait calls row again each time, so it sees the header as rebuilt once Engineering's
        // people have loaded.
        LocalEmpServer.await("Bob among Engineering's people", () -> row(departments, "Bob Li") != null);
        row(departments, "Bob Li").performClick();
        // The tree records the card's intent instead of launching it; starting it here opens the
        // card as Android would.
        XTUserInfoFragmentActivity card = LocalEmpServer.startScreen(XTUserInfoFragmentActivity.class,
                shadowOf(tree).getNextStartedActivity());
        LocalEmpServer.await("Bob's card", () -> "Bob Li".equals(((TextView) card.findViewById(R.id.user_name)).getText().toString()));
        card.findViewById(R.id.detail_collection_img).performClick();
        // p2 is the person on Bob's card; the stored row for him shows the favourite reached the
        // server.
        LocalEmpServer.await("the favourite stored", () -> server.store.find("favoritePeople", "personId", "p2") != null);
        // The favourite button's label switches to the collection_success text once the mark is
        // saved.
        LocalEmpServer.await("the card's favourite mark", () -> card.getString(R.string.collection_success)
                .equals(((TextView) card.findViewById(R.id.detail_collection_img)).getText().toString()));

        XTColleagueFavFragmentActivity favourites = LocalEmpServer.startScreen(XTColleagueFavFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XTColleagueFavFragmentActivity.class));
        LocalEmpServer.await("the favourite listed", () -> favourites.displayList.size() == 1);
        assertEquals("Bob Li", favourites.displayList.get(0).name);

        int row = favourites.favListView.getHeaderViewsCount();
        // The position passed is the header count, the first data row, with a view built from
        // favAdapter position 0.
        favourites.favListView.performItemClick(favourites.favAdapter.getView(0, null, favourites.favListView), row, row);
        // Consuming the recorded entry keeps opened.intent so that the card's result can be handed
        // back later.
        ShadowActivity.IntentForResult opened = shadowOf(favourites).getNextStartedActivityForResult();
        XTUserInfoFragmentActivity again = LocalEmpServer.startScreen(XTUserInfoFragmentActivity.class, opened.intent);
        LocalEmpServer.await("Bob's card again", () -> "Bob Li".equals(((TextView) again.findViewById(R.id.user_name)).getText().toString()));
        again.findViewById(R.id.detail_collection_img).performClick();
        LocalEmpServer.await("the favourite removed", () -> server.store.find("favoritePeople", "personId", "p2") == null);
        // Unmarking switches the label back to the collection_can text.
        LocalEmpServer.await("the card's mark gone", () -> again.getString(R.string.collection_can)
                .equals(((TextView) again.findViewById(R.id.detail_collection_img)).getText().toString()));
        again.findViewById(R.id.user_info_back_btn).performClick();
        // Delivers the card's result code with no data to the list; after that the list is
        // expected to drop him.
        shadowOf(favourites).receiveResult(opened.intent, shadowOf(again).getResultCode(), null);
        LocalEmpServer.await("the list without him", () -> favourites.displayList.isEmpty());
    }
}
