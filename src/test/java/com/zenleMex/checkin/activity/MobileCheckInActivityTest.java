package com.zenleMex.checkin.activity;

import static com.dornemex.eas.eclite.ui.ChatSettingActivityTest.row;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatMediaMessagesTest;
import com.dornemex.eas.eclite.ui.DialogShareChoiceActivity;
import com.dornemex.eas.eclite.ui.DialogShareSuccessActivity;
import com.dornemex.eas.eclite.ui.GroupSelectListActivity;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.login.XTLoginActivity;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;
import com.dornemex.xuntong.lightapp.runtime.webview.SystemWebView;
import com.g.location.provider.baidu.BaiduLocator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.fragment.FeatureSettingFragment;
import com.melvenix.client.R;
import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.storage.SignAdsDao;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import oauth.signpost.basic.DefaultOAuthConsumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The check-in screen locates and signs against the server: at a check-in point the sign is made
 * there and shows in the day's list; away from every point the user picks the place and adds a
 * remark, which completes the sign; "Check record" opens the light app that lists the person's signs.
 * A place that its group no longer holds (the group deleted, or the place changed, even twice in one visit to
 * the group's editor) no longer counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckInActivityTest {

    /** Signs the seeded person in as the login leaves it: the token pair that signs requests, the open token, the user and whether an admin. */
    public static void signIn(ServerMain server, String personId) {
        JsonObject person = server.store.find("people", "id", personId);
        String token = server.store.signIn(person);
        DefaultOAuthConsumer signer = new DefaultOAuthConsumer(ServerConfig.oauthKey, ServerConfig.oauthSecret);
        signer.setTokenWithSecret(token, "secret");
        NetworkManager.getInstance().setSigner(signer);
        UserPrefs.saveToken(token, "secret");
        AppSettings.setLogin(true);
        HttpRemoter.setOpenToken(token);
        CurrentUser.get().id = personId;
        CurrentUser.get().name = Store.str(person, "name");
        CurrentUser.get().isAdmin = person.has("admin") && person.get("admin").getAsBoolean() ? 1 : 0;
    }

    /** The device's location service reports this fix. */
    public static void fixAt(double latitude, double longitude) throws ReflectiveOperationException {
        Application app = noFix();
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
    }

    /** The device may locate but has no fix yet. */
    static Application noFix() throws ReflectiveOperationException {
        // the locators keep the first Application they are given; each test runs in one of its own
        for (Class<?> locator : new Class<?>[] {com.g.location.LocationManager.class, BaiduLocator.class}) {
            Field instance = locator.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    /** Where the view paints (its pixels that are not transparent), in its own coordinates. */
    public static Rect painted(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        Rect painted = new Rect();
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) > 0) {
                    painted.union(x, y, x + 1, y + 1);
                }
            }
        }
        return painted;
    }

    /** The words that the window shows on the view's line (or lines), from left to right and top to bottom. */
    public static String line(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        TreeMap<Long, String> words = new TreeMap<Long, String>();
        wordsBetween(view.getRootView(), at[1], at[1] + view.getHeight(), words);
        return String.join(" ", words.values());
    }

    private static void wordsBetween(View view, int top, int bottom, TreeMap<Long, String> words) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int middle = at[1] + view.getHeight() / 2;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && middle >= top && middle < bottom) {
            words.put((long) at[0] << 32 | at[1], ((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wordsBetween(((ViewGroup) view).getChildAt(i), top, bottom, words);
        }
    }

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString()); // the device's sign store outlives a test here
        server = ServerMain.start();
        signIn(server, "p1");
        AppSettings.setLastSignDate(System.currentTimeMillis()); // signed today: opening the screen does not sign by itself
        // the device plays the check-in sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.calypso), new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The place that the list's first row shows, once it shows a sign. */
    public static String shownPlace(Activity screen) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        LocalEmpServer.await("a listed sign", () -> list.getAdapter().getItemViewType(0) == 1);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_location)).getText().toString();
    }

    @Test
    public void checkInWithoutALocationFixShowsTheFailure() throws Exception {
        Application app = noFix();
        // the screens ask which task is on top when they resume: this app's, as on a device
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MobileCheckInActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        ActivityController<MobileCheckInActivity> controller = Robolectric.buildActivity(MobileCheckInActivity.class,
                new Intent(app, MobileCheckInActivity.class).putExtra("mobileCheckInFrom", "fromShortCut"));
        Activity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        TextView state = screen.findViewById(R.id.tv_location_state);
        assertEquals(screen.getString(R.string.mobilesign_type_failed), state.getText().toString());
        assertTrue(screen.findViewById(R.id.ll_checkin).isEnabled());
        assertTrue("no location error dialog", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_et_content).isShown()); // a message, nothing to type
        controller.destroy(); // leaving the screen stops locating and lets go of the screen
        assertFalse(BaiduLocator.getInstance(app).hasListeners());
    }

    @Test
    public void signAtACheckInPointIsStoredAndListed() throws Exception {
        fixAt(31.2305, 121.4738); // beside the seeded Head Office
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        TextView state = (TextView) screen.findViewById(R.id.tv_location_state);
        LocalEmpServer.await("the place type", () -> state.getText().length() > 0);
        assertEquals(screen.getString(R.string.mobilesign_type_inside), state.getText().toString());

        screen.findViewById(R.id.ll_checkin).performClick();
        LocalEmpServer.await("the stored sign", () -> server.store.list("signs").size() == 1);
        JsonObject sign = server.store.list("signs").get(0);
        assertEquals("Head Office", Store.str(sign, "featurename"));
        assertEquals("p1", Store.str(sign, "userId"));
        assertEquals("Head Office", shownPlace(screen));

        // the day's list comes back from the server when pulled again
        MobileCheckInActivity again = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        assertEquals("Head Office", shownPlace(again));

        // its "Check record" opens the records app, whose page lists the person's sign
        again.findViewById(R.id.tv_check_record).performClick();
        NewsWebViewActivity records = SignedIn.nextScreen(again, NewsWebViewActivity.class);
        String shown = page(records);
        assertTrue(shown, shown.contains("<td>Head Office</td><td>Inside</td><td></td>"));
    }

    @Test
    public void aSignTheServerRefusesEndsTheChecking() throws Exception {
        fixAt(31.2305, 121.4738); // beside the seeded Head Office
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        TextView state = (TextView) screen.findViewById(R.id.tv_location_state);
        LocalEmpServer.await("the place type", () -> state.getText().length() > 0);
        server.store.signOut(UserPrefs.getToken()); // the server has ended her session: it refuses the sign

        screen.findViewById(R.id.ll_checkin).performClick();
        LocalEmpServer.await("the end of the checking", () -> screen.findViewById(R.id.ll_checkin).isEnabled());
        assertEquals(screen.getString(R.string.toast_local_time_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.list("signs").isEmpty());
    }

    @Test
    public void theNextPersonSignedInListsNoneOfTheLastPersonsSigns() throws Exception {
        fixAt(31.2305, 121.4738); // beside the seeded Head Office
        SignedIn.as("13800000003", "carol123");
        assertEquals("Head Office", shownPlace(signHere()));
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class, new Intent());
        SignedIn.touch(settings.findViewById(R.id.logout), false);
        LocalEmpServer.awaitQuiet("the sign-out", "LogoutTask", "TypedCallback");
        SignedIn.nextScreen(settings, XTLoginActivity.class); // it lets requests out again

        SignedIn.as("13800000001", "alice123");
        ListView list = (ListView) signHere().findViewById(R.id.listView);
        LocalEmpServer.await("her sign", () -> list.getItemAtPosition(0) != null && "p1".equals(Store.str(
                server.store.find("signs", "id", ((SignRecord) list.getItemAtPosition(0)).id), "userId")));
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) { // each listed sign is hers
            String id = ((SignRecord) list.getItemAtPosition(i)).id;
            assertEquals(id, "p1", Store.str(server.store.find("signs", "id", id), "userId"));
        }
    }

    /** Opens the check-in screen and touches its sign button once it shows where the fix is. */
    private static MobileCheckInActivity signHere() throws InterruptedException {
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        TextView state = (TextView) screen.findViewById(R.id.tv_location_state);
        LocalEmpServer.await("the place type", () -> state.getText().length() > 0);
        SignedIn.touch(screen.findViewById(R.id.ll_checkin), false);
        return screen;
    }

    @Test
    public void theSignAdsMorePageGetsTheSignsPlace() throws Exception {
        // an ad running today, as the check-in's ad fetch stores it
        new SignAdsDao("").save(new Gson().fromJson("{\"id\":\"ad1\",\"title\":\"Spring offer\",\"appId\":\""
                + ServerConfig.getHttpBaseUrl() + "/attendancelight/signin-ldy/index.html\","
                + "\"startTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2999-01-01 00:00:00\"}", ActivityInfo2.class));
        server.store.find("checkinPoints", "id", "cp1").addProperty("startTime", "23:59"); // on time: no late notice before the ad
        fixAt(31.2305, 121.4738); // beside the seeded Head Office
        MobileCheckInActivity screen = signHere();
        LocalEmpServer.await("the ad", () -> SignedIn.dialog("Spring offer") != null);
        SignedIn.touch(SignedIn.dialog("Spring offer").findViewById(R.id.btn_left), false); // More
        LocalEmpServer.await("the ad's page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Uri more = Uri.parse(shadowOf(screen).getNextStartedActivity().getStringExtra("webviewUrl"));
        assertEquals(31.2305, Double.parseDouble(more.getQueryParameter("clockInlat")), 0.1);
        assertEquals(121.4738, Double.parseDouble(more.getQueryParameter("clockInlng")), 0.1);
    }

    @Test
    public void aPlaceOfADeletedGroupNoLongerCounts() throws Exception {
        CheckinGroupManageActivity groups = groupListWithHeadOffice(server);
        ListView list = (ListView) groups.findViewById(R.id.group_list);
        SignedIn.touch(list.getChildAt(1).findViewById(R.id.btn_remove), false); // the group's row, after the top divider
        SignedIn.touch(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right), false); // confirm
        LocalEmpServer.await("the deleted group", () -> server.store.list("checkinGroups").isEmpty());

        assertOutsideAtTheOldHeadOffice();
    }

    @Test
    public void aPlaceChangedTwiceInItsGroupNoLongerCounts() throws Exception {
        CheckinGroupManageActivity groups = groupListWithHeadOffice(server);
        ListView list = (ListView) groups.findViewById(R.id.group_list);
        SignedIn.touch(list.getChildAt(1).findViewById(R.id.btn_edit), false); // the group's row, after the top divider
        CheckinGroupAddAndModifyActivity editor = LocalEmpServer.startScreen(CheckinGroupAddAndModifyActivity.class,
                shadowOf(groups).getNextStartedActivityForResult().intent);
        ViewGroup places = (ViewGroup) editor.findViewById(R.id.pointListRv);
        // in one visit the place is renamed where it stands, then moved to the new office by the map
        for (String name : new String[] {"Head Office East", "New Office"}) {
            SignedIn.touch(places.getChildAt(places.getChildCount() - 1), false); // the place's row
            LocalEmpServer.await("the place's screen", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
            Intent opened = shadowOf(editor).getNextStartedActivityForResult().intent;
            MoBileSignSetCheckPointActivity place = LocalEmpServer.startScreen(MoBileSignSetCheckPointActivity.class, opened);
            SignedIn.touch(place.findViewById(R.id.layout_getlocation), false);
            Intent map = shadowOf(place).getNextStartedActivityForResult().intent;
            SignLocationConfig moved = (SignLocationConfig) map.getSerializableExtra("setcheckpointinfokey");
            moved.positionName = name;
            if (name.equals("New Office")) {
                moved.lat = 30.5;
                moved.lng = 120.25;
            }
            shadowOf(place).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("setcheckpointinfokey", moved));
            SignedIn.touch(place.findViewById(R.id.btn_right), false); // save
            LocalEmpServer.await("the saved place", place::isFinishing);
            shadowOf(editor).receiveResult(opened, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        }
        SignedIn.touch(editor.findViewById(R.id.btn_right), false); // save the group
        LocalEmpServer.await("the saved group", () -> !"cp1".equals(Store.str(server.store.list("checkinGroups").get(0)
                .getAsJsonArray("attendanceSets").get(0).getAsJsonObject(), "attendanceSetId")));

        assertOutsideAtTheOldHeadOffice();
    }

    /** The admin's group list, loaded with one group that holds Head Office (cp1). */
    static CheckinGroupManageActivity groupListWithHeadOffice(ServerMain server) throws InterruptedException {
        server.store.add("checkinGroups", JsonParser.parseString("{\"id\":\"grp1\",\"networkId\":\"net1\","
                + "\"attendanceSetGroupName\":\"Everyone\",\"depts\":[{\"id\":\"dep2\",\"name\":\"Sales\"}],"
                + "\"attendanceSets\":[{\"attendanceSetId\":\"cp1\",\"positionName\":\"Head Office\"}]}").getAsJsonObject());
        CheckinGroupManageActivity groups = LocalEmpServer.startScreen(CheckinGroupManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinGroupManageActivity.class));
        ListView list = (ListView) groups.findViewById(R.id.group_list);
        LocalEmpServer.await("the loaded group", () -> list.getChildCount() > 1);
        return groups;
    }

    /** A sign where Head Office, the group's place, was is outside every check-in point. */
    private static void assertOutsideAtTheOldHeadOffice() throws Exception {
        fixAt(31.2305, 121.4738);
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        TextView state = (TextView) screen.findViewById(R.id.tv_location_state);
        LocalEmpServer.await("the place type", () -> state.getText().length() > 0);
        assertEquals(screen.getString(R.string.mobilesign_type_outside), state.getText().toString());
    }

    @Test
    public void signAwayFromEveryPointTakesThePickedPlaceAndRemark() throws Exception {
        // a colleague signed at the client's site before, away from every check-in point
        server.store.add("signs", JsonParser.parseString("{\"id\":\"s0\",\"userId\":\"p2\",\"networkId\":\"net1\","
                + "\"latitude\":30.5003,\"longitude\":120.2503,\"featurename\":\"Client Site\","
                + "\"featurenamedetail\":\"9 River Lane\",\"datetime\":0,\"status\":2}").getAsJsonObject());
        fixAt(30.5, 120.25);
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        screen.findViewById(R.id.ll_checkin).performClick();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        LocalEmpServer.await("the place picker", () -> (next[0] = shadowOf(screen).peekNextStartedActivityForResult()) != null);
        assertEquals(SelectLocationActivity.class.getName(), next[0].intent.getComponent().getClassName());
        assertEquals(2, server.store.list("signs").get(1).get("status").getAsInt());

        // the picker lists the places near the fix, then the fix's own spot; the user takes the nearest
        shadowOf(screen).getNextStartedActivityForResult();
        SelectLocationActivity picker = LocalEmpServer.startScreen(SelectLocationActivity.class, next[0].intent);
        ListView places = (ListView) picker.findViewById(R.id.list_address);
        LocalEmpServer.await("the nearby places", () -> places.getAdapter().getCount() > places.getFooterViewsCount());
        assertEquals("30.5,120.25", ((LocationInfo) places.getAdapter().getItem(1)).getFeatureName());
        picker.findViewById(R.id.btn_right).performClick(); // Confirm
        shadowOf(screen).receiveResult(next[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent remark = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MobileSignAddRemarkActivity.class.getName(), remark.getComponent().getClassName());
        shadowOf(screen).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("mobile_sign_remark", "visiting"));

        JsonObject sign = server.store.list("signs").get(1);
        LocalEmpServer.await("the completed sign", () -> Store.str(sign, "featurename").equals("Client Site"));
        assertEquals("visiting", Store.str(sign, "extraRemark"));
        assertEquals(2, server.store.list("signs").size());
        assertEquals("Client Site", shownPlace(screen));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the word and the dot are drawn as on a device
    public void theSettingsNewDotCoversNoLetter() throws Exception {
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        TextView settings = (TextView) screen.findViewById(R.id.btn_right);
        View dot = (View) settings.getTag();
        assertTrue(settings.isShown() && dot.isShown());
        Rect covered = painted(dot);
        covered.offset(dot.getLeft() - settings.getLeft(), dot.getTop() - settings.getTop()); // beside it in one frame
        String word = settings.getText().toString();
        Layout lines = settings.getLayout();
        for (int i = 0; i < word.length(); i++) {
            Rect letter = new Rect();
            settings.getPaint().getTextBounds(word, i, i + 1, letter);
            letter.offset(settings.getTotalPaddingLeft() + Math.round(lines.getPrimaryHorizontal(i)),
                    settings.getTotalPaddingTop() + lines.getLineBaseline(0));
            assertFalse(word.charAt(i) + " of " + word + " at " + letter + " under the dot at " + covered,
                    Rect.intersects(letter, covered));
        }
    }

    /** Whether every pixel that the dialog's window draws is opaque, so that its words hide the rows behind it. */
    static boolean opaque(Dialog dialog) {
        View window = dialog.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) < 255) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    @Config(qualifiers = "h1600dp") // the day's list shown whole below the check-in button
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialogs are drawn as on a device
    public void checkInsDialogsHideTheRowsBehindThem() throws Exception {
        SignedIn.as("13800000003", "carol123"); // no admin: check-in offers her its tips
        Application app = noFix();
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(app, MobileCheckInActivity.class));
        Dialog tips = SignedIn.dialog("Read the guide");
        assertTrue("the tips", opaque(tips));
        SignedIn.touch(tips.findViewById(R.id.signdialog_btn_left), false); // Close

        SignedIn.touch(screen.findViewById(R.id.ll_checkin), false); // no fix yet
        LocalEmpServer.await("the location failure", () -> SignedIn.dialog("Try again") != null);
        Dialog failed = SignedIn.dialog("Try again");
        assertTrue("the location failure", opaque(failed));
        SignedIn.touch(failed.findViewById(R.id.mydialog_btn_left), false); // Try again
        fixAt(31.2305, 121.4738); // beside the seeded Head Office
        ListView list = (ListView) screen.findViewById(R.id.listView);
        LocalEmpServer.await("her sign listed first", () -> list.getItemAtPosition(0) instanceof SignRecord
                && Store.str(server.store.find("signs", "userId", "p3"), "id").equals(((SignRecord) list.getItemAtPosition(0)).id));
        View row = list.getChildAt(0);
        SignedIn.touch(row.findViewById(R.id.item_layout), false); // its menu
        LocalEmpServer.await("the row's menu", () -> row.findViewById(R.id.im_send_status).isShown());
        SignedIn.touch(row.findViewById(R.id.im_send_status), false);
        assertTrue("the share sheet", opaque(SignedIn.dialog("Share check-in")));
    }

    /** The page that the web screen loaded. */
    private static String page(NewsWebViewActivity web) throws Exception {
        WebView page = (WebView) ((SystemWebView) web.webView).getWebView().getChildAt(0);
        return new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), UTF_8);
    }

    @Test
    @Config(qualifiers = "h1600dp") // the day's list shown whole below the check-in button
    public void theGuideAndASharedSignsPageShowInTheWebScreen() throws Exception {
        SignedIn.as("13800000003", "carol123"); // no admin: check-in offers her its guide
        Robolectric.buildService(GetUnreadService.class).create().startCommand(0, 1); // her conversations
        fixAt(31.2305, 121.4738); // beside the seeded Head Office
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        SignedIn.touch(ShadowDialog.getLatestDialog().findViewById(R.id.signdialog_btn_right), false);
        String guide = page(SignedIn.nextScreen(screen, NewsWebViewActivity.class));
        assertTrue(guide, guide.contains("signs you in at that point"));

        SignedIn.touch(screen.findViewById(R.id.ll_checkin), false);
        ForwardingSelectActivity select = shareToChat(screen);
        ListView groups = (ListView) select.findViewById(R.id.forwarding_list);
        LocalEmpServer.await("the group", () -> row(groups, "Project Team") != null);
        SignedIn.touch(row(groups, "Project Team"), false);
        SignedIn.touch(SignedIn.nextScreen(select, DialogShareChoiceActivity.class).findViewById(R.id.share_send), false);
        SignedIn.nextScreen(select, DialogShareSuccessActivity.class); // sent

        Activity chat = ChatMediaMessagesTest.openChat();
        ListView messages = (ListView) chat.findViewById(R.id.listview);
        LocalEmpServer.await("the card", () -> row(messages, "Carol Wang checked in") != null);
        // the card's "From Check-in" goes with the card, not under a text that she sends after it
        ((EditText) chat.findViewById(R.id.chat_bottom_edit_input)).setText("See you at the site");
        SignedIn.touch(chat.findViewById(R.id.chat_bottom_btn_send), false);
        LocalEmpServer.await("her text", () -> server.store.find("messages", "content", "See you at the site") != null
                && row(messages, "See you at the site") != null);
        assertFalse(SignedIn.shows(row(messages, "See you at the site"), "From Check-in"));
        assertTrue(SignedIn.shows(row(messages, "Carol Wang checked in"), "From Check-in"));
        // touched again, as a user does, where the chat's late load lays its rows out anew under the finger
        LocalEmpServer.await("the card's page opened by a touch", () -> {
            if (shadowOf(chat).peekNextStartedActivity() == null) {
                SignedIn.touch(row(messages, "Carol Wang checked in").findViewById(R.id.layout_chatcontent), false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // one tap, no second
            }
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        String shared = page(SignedIn.nextScreen(chat, NewsWebViewActivity.class));
        assertTrue(shared, shared.contains("<h1>Carol Wang's check-in</h1><p>Head Office</p>"));

        // the same card to a colleague picked under "Contacts" (one touch picks and goes on) reaches their chat
        ForwardingSelectActivity again = shareToChat(screen);
        SignedIn.touch(again.findViewById(R.id.forwarding_contacts), false);
        PersonContactsSelectActivity picker = SignedIn.nextScreen(again, PersonContactsSelectActivity.class);
        assertTrue(SignedIn.shows(picker.findViewById(R.id.btn_right), "Cancel")); // its close button's word
        SignedIn.touch(picker.findViewById(R.id.search_open), false);
        EditText name = (EditText) picker.findViewById(R.id.idSearchInput);
        name.setText("Bob");
        SignedIn.enter(name);
        ListView found = (ListView) picker.findViewById(R.id.search_list_view);
        LocalEmpServer.await("Bob found", () -> row(found, "Bob Li") != null);
        SignedIn.touch(row(found, "Bob Li").findViewById(R.id.TextName), false);
        assertTrue(picker.isFinishing()); // no second person to tick
        SignedIn.touch(SignedIn.nextScreen(picker, DialogShareChoiceActivity.class).findViewById(R.id.share_send), false);
        SignedIn.nextScreen(picker, DialogShareSuccessActivity.class);
        JsonObject withBob = server.store.find("groups", "members", "[\"p3\",\"p2\"]"); // their single chat
        assertTrue(String.valueOf(withBob), String.valueOf(server.store.find("messages", "groupId", Store.str(withBob, "id")))
                .contains("Carol Wang checked in"));

        // a group picked under the picker's "Group chats" takes the card itself, not its members
        ForwardingSelectActivity third = shareToChat(screen);
        SignedIn.touch(third.findViewById(R.id.forwarding_contacts), false);
        PersonContactsSelectActivity contacts = SignedIn.nextScreen(third, PersonContactsSelectActivity.class);
        SignedIn.touch(contacts.findViewById(R.id.select_group), false);
        GroupSelectListActivity chats = SignedIn.nextScreen(contacts, GroupSelectListActivity.class);
        ListView rows = (ListView) chats.findViewById(R.id.group_list_view);
        LocalEmpServer.await("the group", () -> row(rows, "Project Team") != null);
        SignedIn.touch(row(rows, "Project Team"), false);
        SignedIn.touch(SignedIn.nextScreen(chats, DialogShareChoiceActivity.class).findViewById(R.id.share_send), false);
        SignedIn.nextScreen(chats, DialogShareSuccessActivity.class);
        assertEquals(2, server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                && String.valueOf(m).contains("Carol Wang checked in")).size());
    }

    /** Her sign's row (the device's sign store outlives a test), its share button and the sheet's "Chat". */
    private ForwardingSelectActivity shareToChat(MobileCheckInActivity screen) throws InterruptedException {
        return shareToChat(server, "p3", screen);
    }

    /** The person's sign's row, its share button and the sheet's "Chat". */
    public static ForwardingSelectActivity shareToChat(ServerMain server, String personId, MobileCheckInActivity screen)
            throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // touched again, as a user does, where the list's late load lays its rows out anew under the finger
        LocalEmpServer.await("her sign's share sheet", () -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != null && sheet.isShowing() && sheet.findViewById(R.id.share_other_grid) != null) {
                return true;
            }
            String id = Store.str(server.store.find("signs", "userId", personId), "id");
            for (int i = 0; i < list.getChildCount(); i++) {
                Object shown = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                if (shown instanceof SignRecord && id.equals(((SignRecord) shown).id)) {
                    View share = list.getChildAt(i).findViewById(R.id.im_send_status);
                    SignedIn.touch(share.isShown() ? share : list.getChildAt(i).findViewById(R.id.item_layout), false);
                }
            }
            return false;
        });
        SignedIn.touch(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.share_other_grid)).getChildAt(0),
                false); // "Chat": into a conversation
        return SignedIn.nextScreen(screen, ForwardingSelectActivity.class);
    }
}
