package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server replacement (see ServerMain): light apps and the app's update. The company's
 * apps are the store's "lightApps" (appId, appName, appType, appDesc, url, and localFunction where
 * the page's description is a link that opens that screen of the app); the apps a person added
 * are "userApps" (personId, appId), in the person's order; each opening of an app hands out a
 * ticket kept in "tickets" (ticket, personId, appId, token), which the app's page is served with. The
 * app's newer builds are "clientVersions" (buildNo, version, versionCode, desc, fileName, package):
 * the newest is the app's version file, its package the file it downloads (and the app's download,
 * /public/download).
 */
public final class LightAppArea implements ServerMain.Area {

    private Store store;
    private ServerMain server;

    @Override
    public void register(ServerMain server) {
        this.server = server;
        this.store = server.store;
        server.on("/appRecommendXT2.action", call -> appPage(call, ""));
        server.on("/portal/appsXT2.action", call -> appPage(call, call.param("key", "")));
        server.on("/queryUserAppList.action", this::userApps);
        server.on("/addYunAppToUser.action", this::addApp);
        server.on("/delAppFromUser.action", this::deleteApps);
        server.on("sortUserAppAction.action", this::sortApps);
        server.on("getLightAppURL.action", this::lightAppUrl);
        server.on("openaccess/newrest/getAdminByEid", this::admins);
        server.on("/res/client/android/android.json", this::versionFile);
        server.on("/public/qrcode", this::downloadCode);
        server.on("/public/download", this::packageFile);
        // the pages of the seeded apps, and the package of any build (one added later too)
        for (JsonObject stored : store.list("lightApps")) {
            server.on(Store.str(stored, "url"), this::page);
        }
        server.on("/res/client/android/*", this::packageFile);
    }

    /**
     * Recommend's picture: a PNG of the QR code of this server's address of path (the app's download),
     * width by height pixels, its matrix made by zxing's QR writer as the app's own code makes one.
     */
    private Object downloadCode(Call call) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode("http://"
                + ServerMain.HOST + ":" + ServerMain.PORT + call.param("path", "/public/download"),
                com.google.zxing.BarcodeFormat.QR_CODE, call.intParam("width", 160), call.intParam("height", 160));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        call.contentType = "image/png";
        return png.toByteArray();
    }

    /** An app as the app's parsers read it (AppInfo.parse, AppListResponse, AppPageResponse). */
    private static JsonObject app(JsonObject stored) {
        JsonObject app = new JsonObject();
        app.addProperty("appId", Store.str(stored, "appId"));
        app.addProperty("appName", Store.str(stored, "appName"));
        app.addProperty("appType", stored.get("appType").getAsInt());
        app.addProperty("appDesc", Store.str(stored, "appDesc"));
        return app;
    }

    /**
     * appRecommendXT2 (the apps one can add) and portal/appsXT2 (those whose name holds the key):
     * the page that AppListResponse and AppPageResponse read, without app classes.
     */
    private Object appPage(Call call, String key) {
        if (call.user() == null) {
            return Call.fail(401, "not signed in");
        }
        JsonArray list = new JsonArray();
        for (JsonObject stored : store.list("lightApps")) {
            if (Store.str(stored, "appName").toLowerCase().contains(key.toLowerCase())) {
                list.add(app(stored));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("sortedTypes", new JsonArray());
        data.addProperty("total", list.size());
        data.addProperty("end", true);
        return Call.ok(data);
    }

    private List<JsonObject> added(JsonObject person) {
        return store.where("userApps", u -> Store.str(u, "personId").equals(Store.str(person, "id")));
    }

    /** queryUserAppList: the apps the person added, in the person's order (GetPortalListResponse). */
    private Object userApps(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            return Call.fail(401, "not signed in");
        }
        JsonArray data = new JsonArray();
        for (JsonObject entry : added(person)) {
            data.add(app(store.find("lightApps", "appId", Store.str(entry, "appId"))));
        }
        return Call.ok(data);
    }

    /** addYunAppToUser: adds the app at the end of the person's apps. */
    private Object addApp(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            return Call.fail(401, "not signed in");
        }
        String appId = call.param("appId", "");
        if (store.find("lightApps", "appId", appId) == null) {
            return Call.fail(404, "no such app");
        }
        synchronized (store) {
            for (JsonObject entry : added(person)) {
                if (Store.str(entry, "appId").equals(appId)) {
                    return Call.ok(null);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("personId", Store.str(person, "id"));
            entry.addProperty("appId", appId);
            store.add("userApps", entry);
        }
        return Call.ok(null);
    }

    /** delAppFromUser: removes the apps of the comma-separated appIds from the person's apps. */
    private Object deleteApps(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            return Call.fail(401, "not signed in");
        }
        List<String> ids = List.of(call.param("appIds", "").split(","));
        for (JsonObject entry : added(person)) {
            if (ids.contains(Store.str(entry, "appId"))) {
                store.remove("userApps", entry);
            }
        }
        return Call.ok(null);
    }

    /** sortUserAppAction: the person's apps in the order of sortAppIds, those it leaves out after them. */
    private Object sortApps(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            return Call.fail(401, "not signed in");
        }
        List<String> order = new ArrayList<String>();
        for (JsonElement id : call.json.has("sortAppIds") ? call.json.getAsJsonArray("sortAppIds") : new JsonArray()) {
            order.add(id.getAsString());
        }
        synchronized (store) {
            List<JsonObject> entries = added(person);
            entries.sort(Comparator.comparingInt(e -> order.contains(Store.str(e, "appId"))
                    ? order.indexOf(Store.str(e, "appId")) : order.size()));
            for (JsonObject entry : entries) {
                store.remove("userApps", entry);
                store.add("userApps", entry);
            }
        }
        return Call.ok(null);
    }

    /**
     * getLightAppURL: the app's page on this server and a new ticket naming the person, with a token
     * beside it; both are also in the url's query, where a scanned confirm code reads them
     * (LightAppInfoResponse, AppLaunchCallback).
     */
    private Object lightAppUrl(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            return Call.fail(401, "not signed in");
        }
        JsonObject stored = store.find("lightApps", "appId", call.param("appid"));
        if (stored == null) {
            return Call.fail(404, "no such app");
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ticket", store.newId());
        ticket.addProperty("personId", Store.str(person, "id"));
        ticket.addProperty("appId", Store.str(stored, "appId"));
        ticket.addProperty("token", store.newId());
        store.add("tickets", ticket);
        JsonObject data = new JsonObject();
        data.addProperty("url", server.address() + Store.str(stored, "url") + "?ticket=" + Store.str(ticket, "ticket")
                + "&token=" + Store.str(ticket, "token"));
        data.addProperty("name", Store.str(stored, "appName"));
        data.addProperty("ticket", Store.str(ticket, "ticket"));
        return Call.ok(data);
    }

    /**
     * An app's page: its name and description, greeting the person its ticket names; the check-in
     * records app's lists that person's signs (CheckinArea.records). An app with a localFunction
     * shows its description as a link that asks the app's bridge to open that screen, as JsRequest
     * reads it: "xuntong:localFunction:" + callbackId + ":" + the URL-encoded {"name": ...}.
     */
    private Object page(Call call) {
        JsonObject stored = store.find("lightApps", "url", call.path);
        JsonObject ticket = store.find("tickets", "ticket", call.param("ticket"));
        if (stored == null || ticket == null || !Store.str(ticket, "appId").equals(Store.str(stored, "appId"))) {
            call.status = 404;
            return Call.fail(404, stored == null ? "no such page" : "no valid ticket");
        }
        call.contentType = "text/html; charset=utf-8";
        JsonObject person = store.find("people", "id", Store.str(ticket, "personId"));
        if (CheckinArea.RECORDS_APP_ID.equals(Store.str(stored, "appId"))) {
            return "<html><head><title>" + Store.str(stored, "appName") + "</title></head><body><h1>"
                    + Store.str(stored, "appName") + "</h1>" + CheckinArea.records(store, person) + "</body></html>";
        }
        String desc = Store.str(stored, "appDesc");
        if (!Store.str(stored, "localFunction").isEmpty()) {
            JsonObject function = new JsonObject();
            function.addProperty("name", Store.str(stored, "localFunction"));
            desc = "<a href=\"xuntong:localFunction:1:" + URLEncoder.encode(function.toString(), StandardCharsets.UTF_8)
                    + "\">" + desc + "</a>";
        }
        return "<html><head><title>" + Store.str(stored, "appName") + "</title></head><body><h1>"
                + Store.str(stored, "appName") + "</h1><p>" + desc + "</p><p>"
                + Store.str(person, "name") + "</p></body></html>";
    }

    /** getAdminByEid, which a light app's page asks through the bridge: the open ids of the company's admins. */
    private Object admins(Call call) {
        JsonObject network = store.find("networks", "eid", call.param("eid"));
        if (call.user() == null) {
            return Call.fail(401, "not signed in");
        }
        if (network == null) {
            return Call.fail(404, "no such company");
        }
        JsonArray data = new JsonArray();
        for (JsonObject admin : store.where("people", p -> Store.str(p, "networkId").equals(Store.str(network, "id"))
                && "true".equals(Store.str(p, "admin")))) {
            JsonObject id = new JsonObject();
            id.addProperty("openId", Store.str(admin, "id"));
            data.add(id);
        }
        return Call.ok(data);
    }

    /** The newest of the stored builds. */
    private JsonObject newest() {
        JsonObject newest = null;
        for (JsonObject version : store.list("clientVersions")) {
            if (newest == null || version.get("buildNo").getAsInt() > newest.get("buildNo").getAsInt()) {
                newest = version;
            }
        }
        return newest;
    }

    /** The version file that VersionInfo reads: the newest build, its package's path and MD5. */
    private Object versionFile(Call call) throws Exception {
        JsonObject newest = newest();
        if (newest == null) {
            call.status = 404;
            return Call.fail(404, "no version");
        }
        JsonObject data = new JsonObject();
        data.addProperty("buildNo", Store.str(newest, "buildNo"));
        data.addProperty("version", Store.str(newest, "version"));
        data.addProperty("versionCode", Store.str(newest, "versionCode"));
        data.addProperty("desc", Store.str(newest, "desc"));
        data.addProperty("fileUrl", "/res/client/android/" + Store.str(newest, "fileName"));
        data.addProperty("MD5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(Store.str(newest, "package").getBytes(StandardCharsets.UTF_8)))));
        return data;
    }

    /** A build's package, by its file name; the app's download (Recommend's code) the newest build's. */
    private Object packageFile(Call call) {
        JsonObject version = call.path.endsWith("/public/download") ? newest()
                : store.find("clientVersions", "fileName", call.path.substring(call.path.lastIndexOf('/') + 1));
        if (version == null) {
            call.status = 404;
            return Call.fail(404, "no such package");
        }
        call.contentType = "application/vnd.android.package-archive";
        return Store.str(version, "package").getBytes(StandardCharsets.UTF_8);
    }
}
