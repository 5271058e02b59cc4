/*
 * Exercises the colleague screens against a local server, signed in as Alice. The all-colleagues
 * screen is started, and its first row starts the search screen. A search for bob narrows the
 * results to Bob Li, whose card's favourite toggle puts a p2 record into the server's
 * favoritePeople. The favourites screen then lists him, the favourites DAO reads him back, and
 * toggling from that list removes the server record. Each screen is started from the intent its
 * predecessor recorded, since Robolectric launches nothing on its own. A second test taps the
 * first position past the contacts and expects no started activity.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.dao.ColleagueFavDao;
import com.melvenix.android.model.Contact;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The address book: all colleagues are listed; a name typed in the search finds the colleague,
 * whose card makes them a favourite; the favourites list then holds them, and their card from there
 * removes them again.
 */
@RunWith(RobolectricTestRunner.class)
public class ColleagueAddressBookTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        // The sign-in goes to the server, so it follows the start.
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reduces contacts to their names in order, so a whole list can be compared with List.of in
     * one equals check, which also fails on extra or duplicate entries.
     */
    private static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<String>();
        for (Contact c : contacts) {
            names.add(c.name);
        }
        return names;
    }

    /** Taps the row's contact and toggles the favourite on the card that opens. */
    private static void toggleOnCard(android.app.Activity list, int position) throws Exception {
        // The search screen's rows are in query_list; any other screen passed here is treated as
        // the favourites screen.
        android.widget.ListView rows = list.findViewById(list instanceof ColleagueSearchFragmentActivity
                ? R.id.query_list : R.id.colleague_favlist);
        // The row view is built from the adapter rather than taken from the laid-out list, and the
        // id passed is always 0. Both callers pass position 1 while their lists hold a single
        // contact.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        // The card is started from the intent the row click recorded; a missing intent would leave
        // nothing to start.
        UserInfoFragmentActivity card = LocalEmpServer.startScreen(UserInfoFragmentActivity.class,
                shadowOf(list).getNextStartedActivity());
        // The favourite button is tapped only once it exists and is shown on screen.
        LocalEmpServer.await("the contact's card", () -> card.findViewById(R.id.fav_operation) != null
                && card.findViewById(R.id.fav_operation).isShown());
        card.findViewById(R.id.fav_operation).performClick();
    }

    @Test
    public void aSearchedColleagueBecomesAFavouriteAndIsRemovedAgain() throws Exception {
        ColleagueAllFragmentActivity all = LocalEmpServer.startScreen(ColleagueAllFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ColleagueAllFragmentActivity.class));
        // The wait ends only when the adapter holds exactly three colleagues.
        LocalEmpServer.await("all colleagues", () -> all.mAdapter.getCount() == 3);
        TextView first = all.mAdapter.getView(0, null, all.mList).findViewById(R.id.common_member_item_tv_name);
        assertEquals("Alice Chen", first.getText().toString());

        // Tapping position 0 is expected to start the search screen, not a contact's card.
        all.mList.performItemClick(all.mList.getChildAt(0), 0, 0);
        ColleagueSearchFragmentActivity search = LocalEmpServer.startScreen(ColleagueSearchFragmentActivity.class,
                shadowOf(all).getNextStartedActivity());
        search.searchEdit.setText("bob");
        search.searchButton.performClick();
        LocalEmpServer.await("the colleague found", () -> names(search.resultList).equals(List.of("Bob Li")));
        // Position 1 is tapped while Bob Li is the only search result.
        toggleOnCard(search, 1);
        // Success is read from the server store: a favoritePeople record whose personId is p2.
        LocalEmpServer.await("the favourite stored", () -> server.store.find("favoritePeople", "personId", "p2") != null);

        ColleagueFavFragmentActivity favourites = LocalEmpServer.startScreen(ColleagueFavFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ColleagueFavFragmentActivity.class));
        LocalEmpServer.await("the favourite listed", () -> names(favourites.displayList).equals(List.of("Bob Li")));
        TextView name = favourites.adapter.getView(0, null, favourites.listView).findViewById(R.id.common_member_item_tv_name);
        assertEquals("Bob Li", name.getText().toString());
        // Reads the favourites back through the DAO, so this checks the stored copy besides the
        // screen's list.
        LocalEmpServer.await("the favourite kept", () -> names(new ColleagueFavDao("").getFavorites()).equals(List.of("Bob Li")));

        toggleOnCard(favourites, 1);
        // Tapping the same toggle from the favourites list must delete the record, which the null
        // lookup confirms.
        LocalEmpServer.await("the favourite removed", () -> server.store.find("favoritePeople", "personId", "p2") == null);
    }

    /** A tap on the row under the last colleague (the list's footer) opens no card. */
    @Test
    public void theRowUnderTheLastColleagueOpensNothing() throws Exception {
        ColleagueAllFragmentActivity all = LocalEmpServer.startScreen(ColleagueAllFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ColleagueAllFragmentActivity.class));
        LocalEmpServer.await("all colleagues", () -> all.mAdapter.getCount() == 3);
        // Header count plus item count is the first position past the contacts. With one header
        // and three contacts, for example, footer is 4.
        int footer = all.mList.getHeaderViewsCount() + all.mAdapter.getCount();
        // The view comes from the ListView's own adapter, not mAdapter, because positions here
        // include the header and footer rows the list adds.
        all.mList.performItemClick(all.mList.getAdapter().getView(footer, null, all.mList), footer, footer);
        // A null intent means the footer click opened no card.
        assertNull(shadowOf(all).getNextStartedActivity());
    }
}
