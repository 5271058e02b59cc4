package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the server replacement (see ServerMain): accounts. Sign-in (the open-access login, the
 * cloud's auth.action, the EMP server's authToken.action, the microblog API's OAuth token pair and
 * verify_credentials). The app enciphers the password with DES keyed by the login name
 * (ShellUtils.desEncryptAlt); this handler undoes that to compare.
 */
public final class AccountArea implements ServerMain.Area {

    private Store store;
    private ServerMain server;
    /** The team accounts' tokens that each session's login handed out, ended with it. */
    private final Map<String, List<String>> teamTokens = new ConcurrentHashMap<String, List<String>>();

    @Override
    public void register(ServerMain server) {
        this.server = server;
        this.store = server.store;
        server.on("openaccess/user/login", this::login);
        server.on("auth.action", this::auth);
        server.on("authToken.action", this::authToken);
        server.on("/oauth/access_token", this::accessToken);
        server.on("/account/verify_credentials.json", this::verifyCredentials);
        server.on("logout.action", this::logout);
        server.on("openaccess/user/phonecheck_new", this::phoneCheck);
        server.on("openaccess/user/phonegetcode", this::phoneCode);
        server.on("openaccess/user/phoneactive", this::phoneActive);
        server.on("openaccess/user/phonechangepwd", this::phoneChangePassword);
        server.on("openaccess/user/elist", this::companyList);
        server.on("/network/tree_list.json", this::networkTree);
        server.on("/team/isNeedNextAdmin.json", this::needNextAdmin);
        server.on("/team/sign-out.json", this::leaveCompany);
        server.on("signtos.action", this::signTerms);
        server.on("openaccess/user/getpwdsetting", this::passwordSetting);
        server.on("register.action", this::registerCompany);
        server.on("openaccess/user/phonecreatecompany", this::joinCreatedCompany);
        server.on("openaccess/newrest/changePasswordWithOldPassword", this::changePassword);
        server.on("openaccess/user/phonebind/fetchcode", this::phoneBindCode);
        server.on("openaccess/user/phoneupdate/updatePhoneAccount", this::updatePhone);
        server.on("openaccess/user/bindemail", this::bindEmail);
        server.on("openaccess/rest/lanage/resetResource", call -> {
            // the language of the signed-in account named by userName, kept on each of its people
            List<JsonObject> account = peopleByLogin(call.param("userName", ""));
            if (call.user() == null || !account.contains(call.user())) {
                return Call.fail(call.user() == null ? 401 : 403, "not this account");
            }
            synchronized (store) {
                for (JsonObject p : account) {
                    p.addProperty("langKey", call.param("languageKey", ""));
                }
            }
            return Call.ok(null);
        });
        server.on("/adware/rest/ad/ads.json", this::ads);
        server.on("/agreement/*.html", this::terms);
        server.on("qrlogin.do", this::qrLogin);
    }

    /**
     * qrlogin.do, the web sign-in's code as the scan posts to it (type 1 scanned, type 2 confirmed):
     * kept in "qrLogins" (params, the code's query and the form, and personId) for the signed-in person
     * (openToken header); the app reads only the HTTP status (HttpPoster), 401 without a person.
     */
    private Object qrLogin(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return Call.fail(401, "not signed in");
        }
        JsonObject login = new JsonObject();
        login.add("params", new com.google.gson.Gson().toJsonTree(call.params));
        login.addProperty("personId", Store.str(user, "id"));
        store.add("qrLogins", login);
        return Call.ok(null);
    }

    /** The person whose phone or email is the login name, or null. */
    JsonObject personByLogin(String name) {
        JsonObject person = store.find("people", "phone", name);
        return person != null ? person : store.find("people", "email", name);
    }

    /**
     * One account's people, one a company: those whose phone or email is the login name (an
     * account is its phone, or its email where it has no phone).
     */
    List<JsonObject> peopleByLogin(String name) {
        return store.where("people", p -> !name.isEmpty()
                && (name.equals(Store.str(p, "phone")) || name.equals(Store.str(p, "email"))));
    }

    /** The people of the person's account (the person among them). */
    List<JsonObject> accountOf(JsonObject person) {
        String login = Store.str(person, "phone").isEmpty() ? Store.str(person, "email") : Store.str(person, "phone");
        return peopleByLogin(login);
    }

    /**
     * openaccess/user/login: the name and the enciphered password; replies LoginResponse's data.
     * Of an account in several companies, the one named by eid signs in; without one of theirs
     * (the app sends the last company's), the reply is errorCode 2024 with the companies to choose
     * from. A login carrying a token (a team account's, handed out at an earlier login) signs in
     * as the token's person, whatever eid, and goes on with that token.
     */
    private Object login(Call call) throws Exception {
        String name = call.param("userName", "");
        JsonObject byToken = store.personByToken(call.param("token"));
        List<JsonObject> people = byToken != null ? List.of(byToken) : peopleByLogin(name);
        if (people.isEmpty()
                || !Store.str(people.get(0), "password").equals(decipher(name, call.param("password", "")))) {
            return Call.fail(1001, "用户名或密码错误");
        }
        String eid = call.param("eid", "");
        JsonObject person = byToken;
        for (JsonObject p : people) {
            if (eid.equals(Store.str(store.find("networks", "id", Store.str(p, "networkId")), "eid"))) {
                person = p;
            }
        }
        if (person == null && people.size() > 1) {
            JsonObject reply = Call.fail(2024, "请选择工作圈");
            reply.add("data", companies(people.get(0)));
            return reply;
        } else if (person == null) {
            person = people.get(0);
        }
        JsonObject network = store.find("networks", "id", Store.str(person, "networkId"));
        String token = byToken != null ? call.param("token") : store.signIn(person);
        List<String> handedOut = new ArrayList<String>();
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("id", Store.str(person, "id")); // the kept account's person: others are team accounts
        data.addProperty("openId", Store.str(person, "id"));
        data.addProperty("oId", Store.str(person, "id"));
        data.addProperty("eid", Store.str(network, "eid"));
        data.addProperty("orgId", Store.str(person, "departmentId"));
        data.addProperty("bizId", Store.str(network, "eid"));
        data.addProperty("name", Store.str(person, "name"));
        data.addProperty("photoUrl", "");
        data.addProperty("gender", "0");
        data.addProperty("wbUserId", Store.str(person, "id"));
        data.addProperty("wbNetworkId", Store.str(network, "id"));
        data.addProperty("oauth_token", token);
        data.addProperty("oauth_token_secret", store.newId());
        data.addProperty("language", "");
        data.addProperty("enabledLanguage", true); // the language row: resetResource keeps the one picked
        data.addProperty("partnerType", 0);
        JsonArray teamAccount = new JsonArray();
        for (JsonObject other : accountOf(person)) {
            if (other != person) {
                JsonObject account = new JsonObject();
                account.addProperty("openId", Store.str(other, "id"));
                String teamToken = store.signIn(other);
                handedOut.add(teamToken);
                account.addProperty("openToken", teamToken);
                account.addProperty("name", Store.str(store.find("networks", "id", Store.str(other, "networkId")), "name"));
                account.addProperty("photoUrl", "");
                account.addProperty("status", "1");
                teamAccount.add(account);
            }
        }
        data.add("teamAccount", teamAccount);
        teamTokens.put(token, handedOut);
        data.addProperty("bindedPhone", Store.str(person, "phone"));
        data.addProperty("bindedEmail", Store.str(person, "email"));
        data.addProperty("companyName", Store.str(network, "name"));
        return Call.ok(data);
    }

    /**
     * /agreement/ID.html, the terms page that the terms screen (ShellTosActivity) loads for its app
     * client id: the store's agreement of that id as a plain HTML page.
     */
    private Object terms(Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1).replace(".html", "");
        JsonObject agreement = store.find("agreements", "appClientId", id);
        if (agreement == null) {
            call.status = 404;
            return Call.fail(404, "no such agreement");
        }
        call.contentType = "text/html; charset=utf-8";
        return "<html><head><title>" + Store.str(agreement, "title") + "</title></head><body><h1>"
                + Store.str(agreement, "title") + "</h1><p>" + Store.str(agreement, "text") + "</p></body></html>";
    }

    /**
     * openaccess/user/phonecheck_new: a phone with an account answers 20411 (the app asks for its
     * password), an unknown phone 2052 (the app offers to register it).
     */
    private Object phoneCheck(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("isCheckBox", false);
        JsonObject reply = personByLogin(call.param("phone", "")) != null
                ? Call.fail(20411, "该手机号已注册") : Call.fail(2052, "该手机号未注册");
        reply.add("data", data);
        return reply;
    }

    /** openaccess/user/phonegetcode: makes a code for the phone, keeps it and prints it (no text message can go out). */
    private Object phoneCode(Call call) {
        sendCode(call.param("phone", ""));
        JsonObject data = new JsonObject();
        data.addProperty("isCheckBox", false);
        return Call.ok(data);
    }

    /** Makes a six-digit code for the phone, keeps it in "codes" and prints it. */
    private void sendCode(String phone) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        synchronized (store) {
            JsonObject entry = store.find("codes", "phone", phone);
            if (entry == null) {
                entry = store.add("codes", new JsonObject());
                entry.addProperty("phone", phone);
            }
            entry.addProperty("code", code);
        }
        System.out.println("[server] verification code for " + phone + ": " + code);
    }

    /**
     * openaccess/user/phonebind/fetchcode: a code for the phone that the signed-in person binds
     * (one that another account has is refused).
     */
    private Object phoneBindCode(Call call) {
        String phone = call.param("phone", "");
        if (!peopleByLogin(phone).isEmpty()) {
            return Call.fail(20411, "该手机号已被绑定");
        }
        sendCode(phone);
        return Call.ok(null);
    }

    /**
     * openaccess/user/phoneupdate/updatePhoneAccount: with the code that the phone was sent
     * (enciphered with the phone as key), the phone becomes the account's of openId.
     */
    private Object updatePhone(Call call) {
        String phone = call.param("phone", "");
        JsonObject person = store.find("people", "id", call.param("openId"));
        if (person == null) {
            return Call.fail(1, "未登录");
        }
        if (!codeMatches(phone, call.param("checkCode", ""))) {
            return Call.fail(2031, "验证码错误");
        }
        synchronized (store) {
            for (JsonObject p : accountOf(person)) {
                p.addProperty("phone", phone);
                PeopleArea.changed(p);
            }
            store.remove("codes", store.find("codes", "phone", phone));
        }
        return Call.ok(null);
    }

    /** Whether the code (enciphered with the phone as key) is the one the phone was sent. */
    private boolean codeMatches(String phone, String checkCode) {
        String code = decipher(phone, checkCode);
        return code != null && code.equals(Store.str(store.find("codes", "phone", phone), "code"));
    }

    /** openaccess/user/phoneactive: checks the code that the phone was sent. */
    private Object phoneActive(Call call) {
        String phone = call.param("phone", "");
        return codeMatches(phone, call.param("checkCode", "")) ? Call.ok(null) : Call.fail(2031, "验证码错误");
    }

    /**
     * openaccess/user/phonechangepwd (a JSON body: the code enciphered, the password in clear):
     * with the phone's code, sets the password of the phone's account, a new person when the phone
     * has none (in the company that invited the phone, if one did; the terms not yet accepted);
     * replies the person's companies (CompanyListResponse).
     */
    private Object phoneChangePassword(Call call) {
        String phone = call.param("phone", "");
        if (!codeMatches(phone, call.param("checkCode", ""))) {
            return Call.fail(2031, "验证码错误");
        }
        String password = call.param("password", "");
        if (password.isEmpty() || !password.equals(call.param("passwordack"))) {
            return Call.fail(2032, "两次输入的密码不一致");
        }
        JsonObject person;
        synchronized (store) {
            person = personByLogin(phone);
            if (person == null) {
                JsonObject invite = store.find("invites", "phone", phone);
                person = store.add("people", new JsonObject());
                person.addProperty("id", store.newId());
                person.addProperty("networkId", Store.str(invite, "networkId"));
                person.addProperty("departmentId", Store.str(invite, "departmentId"));
                person.addProperty("name", invite == null ? phone : Store.str(invite, "name"));
                person.addProperty("phone", phone);
                person.addProperty("email", "");
                person.addProperty("tosSigned", false);
                PeopleArea.changed(person);
                store.remove("invites", invite);
            }
            for (JsonObject p : accountOf(person)) {
                p.addProperty("password", password);
            }
            store.remove("codes", store.find("codes", "phone", phone));
        }
        return Call.ok(companies(person));
    }

    /** The companies of the person's account as CompanyListResponse reads them. */
    JsonObject companies(JsonObject person) {
        JsonArray list = new JsonArray();
        for (JsonObject p : accountOf(person)) {
            JsonObject network = store.find("networks", "id", Store.str(p, "networkId"));
            if (network != null) {
                JsonObject one = new JsonObject();
                one.addProperty("id", Store.str(network, "eid"));
                one.addProperty("name", Store.str(network, "name"));
                list.add(one);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("openId", Store.str(person, "id"));
        data.add("companys", list);
        data.add("authstrCompanys", new JsonArray());
        return data;
    }

    /**
     * openaccess/user/elist: the companies of the signed-in person's account, each with that
     * company's person (ContactListResponse; status 1, a member).
     */
    private Object companyList(Call call) {
        JsonObject user = call.user() != null ? call.user() : store.personByToken(call.param("token"));
        if (user == null) {
            return Call.fail(1, "未登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : accountOf(user)) {
            JsonObject network = store.find("networks", "id", Store.str(p, "networkId"));
            if (network != null) {
                JsonObject person = new JsonObject();
                person.addProperty("id", Store.str(p, "id"));
                person.addProperty("name", Store.str(p, "name"));
                person.addProperty("status", 1);
                JsonObject one = new JsonObject();
                one.addProperty("eid", Store.str(network, "eid"));
                one.addProperty("name", Store.str(network, "name"));
                one.addProperty("wbNetworkId", Store.str(network, "id"));
                one.add("person", person);
                list.add(one);
            }
        }
        return Call.ok(list);
    }

    /**
     * The microblog API's /network/tree_list.json: the networks of the signed-in person's account
     * (Network reads them; a network's sub_domain_name is its id, the name that the session and
     * the API's paths give it).
     */
    private Object networkTree(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return microblogError(21301, "auth faild!");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : accountOf(user)) {
            JsonObject network = store.find("networks", "id", Store.str(p, "networkId"));
            if (network != null) {
                JsonObject one = new JsonObject();
                one.addProperty("id", Store.str(network, "id"));
                one.addProperty("name", Store.str(network, "name"));
                one.addProperty("sub_domain_name", Store.str(network, "id"));
                one.addProperty("type", "COMPANY");
                one.addProperty("isALLowInto", "1");
                one.addProperty("isAdmin", isAdmin(p));
                list.add(one);
            }
        }
        return list;
    }

    /**
     * The microblog API's /team/isNeedNextAdmin.json: whether the signed-in person is the last
     * manager of the company, who names a new one before leaving.
     */
    private Object needNextAdmin(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return microblogError(21301, "auth faild!");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isNeedNextAdmin", isAdmin(user) && store.where("people", p -> p != user && isAdmin(p)
                && Store.str(p, "networkId").equals(Store.str(user, "networkId"))).isEmpty());
        return reply;
    }

    /**
     * The microblog API's /team/sign-out.json: the signed-in person leaves the company (its person
     * is gone), making the colleagues of adminUserIds managers first.
     */
    private Object leaveCompany(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return microblogError(21301, "auth faild!");
        }
        for (String id : call.param("adminUserIds", "").split(",")) {
            JsonObject admin = store.find("people", "id", id);
            if (admin != null && Store.str(admin, "networkId").equals(Store.str(user, "networkId"))) {
                admin.addProperty("admin", true);
            }
        }
        store.remove("people", user);
        store.signOut(call.token());
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private static boolean isAdmin(JsonObject person) {
        return person.has("admin") && person.get("admin").getAsBoolean();
    }

    /** signtos.action (the cloud): the account of userName has accepted the terms. */
    private Object signTerms(Call call) {
        List<JsonObject> people = peopleByLogin(call.param("userName", ""));
        if (people.isEmpty()) {
            return Call.fail(1001, "用户不存在");
        }
        for (JsonObject p : people) {
            p.addProperty("tosSigned", true);
        }
        return Call.ok(null);
    }

    /**
     * openaccess/user/getpwdsetting: the password rule of the store's pwdSetting (regex, message),
     * which PwdSettingResponse reads; without one, no rule is on.
     */
    private Object passwordSetting(Call call) {
        JsonObject rule = store.root().has("pwdSetting") ? store.root().getAsJsonObject("pwdSetting") : null;
        JsonObject data = new JsonObject();
        data.addProperty("complexPwdMsg", Store.str(rule, "message"));
        data.addProperty("complexPwdRegex", Store.str(rule, "regex"));
        data.addProperty("isOpenComplexPwd", rule == null ? "0" : "1");
        return Call.ok(data);
    }

    /**
     * register.action (the cloud): a new company named custName for the account of phone, with its
     * top department; replies its eid (EidResponse), the next after the store's highest.
     */
    private Object registerCompany(Call call) {
        String name = call.param("custName", "").trim();
        if (peopleByLogin(call.param("phone", "")).isEmpty()) {
            return Call.fail(2052, "该手机号未注册");
        }
        if (name.isEmpty()) {
            return Call.fail(1, "请输入企业名称");
        }
        JsonObject network = new JsonObject();
        synchronized (store) {
            long eid = 10000;
            for (JsonObject n : store.list("networks")) {
                eid = Math.max(eid, Long.parseLong(Store.str(n, "eid")));
            }
            network.addProperty("id", store.newId());
            network.addProperty("eid", String.valueOf(eid + 1));
            network.addProperty("name", name);
            network.addProperty("subDomainName", Store.str(network, "id"));
            store.add("networks", network);
            JsonObject top = new JsonObject();
            top.addProperty("id", store.newId());
            top.addProperty("networkId", Store.str(network, "id"));
            top.addProperty("parentId", "");
            top.addProperty("name", name);
            store.add("departments", top);
        }
        JsonObject data = new JsonObject();
        data.addProperty("eid", Store.str(network, "eid"));
        return Call.ok(data);
    }

    /**
     * openaccess/user/phonecreatecompany: the account of phone joins the company of eid as its
     * manager, in its top department, under the name given; the account's person without a company
     * (one just registered) becomes that person, else the account gets a new one.
     */
    private Object joinCreatedCompany(Call call) {
        JsonObject network = store.find("networks", "eid", call.param("eid"));
        List<JsonObject> account = peopleByLogin(call.param("phone", ""));
        if (network == null || account.isEmpty()) {
            return Call.fail(1, network == null ? "企业不存在" : "该手机号未注册");
        }
        synchronized (store) {
            JsonObject person = null;
            for (JsonObject p : account) {
                if (Store.str(p, "networkId").isEmpty()) {
                    person = p;
                }
            }
            if (person == null) {
                person = account.get(0).deepCopy();
                person.addProperty("id", store.newId());
                person.addProperty("jobTitle", "");
                store.add("people", person);
            }
            person.addProperty("networkId", Store.str(network, "id"));
            person.addProperty("departmentId", Store.str(store.where("departments", d -> Store.str(d, "networkId")
                    .equals(Store.str(network, "id")) && Store.str(d, "parentId").isEmpty()).get(0), "id"));
            person.addProperty("name", call.param("name", Store.str(person, "name")));
            person.addProperty("admin", true);
            PeopleArea.changed(person);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isCheckBox", false);
        return Call.ok(data);
    }

    /**
     * openaccess/newrest/changePasswordWithOldPassword (a JSON body; both passwords enciphered
     * with the account as key): with the right old password, the account's new one.
     */
    private Object changePassword(Call call) {
        String account = call.param("account", "");
        List<JsonObject> people = peopleByLogin(account);
        if (people.isEmpty() || !Store.str(people.get(0), "password")
                .equals(decipher(account, call.param("oldPassword", "")))) {
            return Call.fail(1002, "原密码错误");
        }
        String password = decipher(account, call.param("newPassword", ""));
        if (password == null || password.isEmpty()) {
            return Call.fail(1003, "新密码不能为空");
        }
        for (JsonObject p : people) {
            p.addProperty("password", password);
        }
        return Call.ok(null);
    }

    /**
     * openaccess/user/bindemail: the email becomes the account's of openId, confirmed with the
     * account's password (enciphered with the email as key); an email of another account is
     * refused.
     */
    private Object bindEmail(Call call) {
        String email = call.param("email", "");
        JsonObject person = store.find("people", "id", call.param("openId"));
        if (person == null) {
            return Call.fail(1, "未登录");
        }
        if (!Store.str(person, "password").equals(decipher(email, call.param("password", "")))) {
            return Call.fail(1001, "密码错误");
        }
        List<JsonObject> account = accountOf(person);
        if (!account.containsAll(peopleByLogin(email))) {
            return Call.fail(1004, "该邮箱已被绑定");
        }
        for (JsonObject p : account) {
            p.addProperty("email", email);
        }
        return Call.ok(null);
    }

    /**
     * /adware/rest/ad/ads.json (fetched at each sign-in): the store's "ads" of the location
     * (key, title, description, pictureUrl, detailUrl, canClose, closeType, type), as one module
     * named after the location, which AdModule reads; an empty list when there are none.
     */
    private Object ads(Call call) {
        String location = call.param("location", "");
        JsonArray ads = new JsonArray();
        for (JsonObject ad : store.where("ads", a -> Store.str(a, "location").equals(location))) {
            ads.add(ad);
        }
        JsonArray data = new JsonArray();
        if (ads.size() > 0) {
            JsonObject module = new JsonObject();
            module.addProperty("module", location);
            module.add("ads", ads);
            data.add(module);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /**
     * logout.action: the session's token (open-access and OAuth alike) and its team accounts'
     * tokens no longer name anyone.
     */
    private Object logout(Call call) {
        store.signOut(call.token());
        for (String token : teamTokens.getOrDefault(call.token(), List.of())) {
            store.signOut(token);
        }
        return Call.ok(null);
    }

    /**
     * auth.action (the cloud): where the company's EMP server is, with its settings (LoginResponse2);
     * errorCode 7 (signed 1, the first time) for a person who has not accepted the terms yet.
     */
    private Object auth(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            return Call.fail(1, "未登录");
        }
        if (person.has("tosSigned") && !person.get("tosSigned").getAsBoolean()) {
            JsonObject reply = Call.fail(7, "请先同意服务条款");
            JsonObject signedInfo = new JsonObject();
            signedInfo.addProperty("signed", 1);
            reply.add("data", signedInfo);
            return reply;
        }
        JsonObject network = store.find("networks", "id", Store.str(person, "networkId"));
        JsonObject data = new JsonObject();
        data.addProperty("welcome", Store.str(network, "name"));
        data.addProperty("url", server.address());
        data.addProperty("security", 0);
        data.addProperty("customerName", Store.str(network, "name"));
        data.addProperty("authToken", call.token());
        JsonObject params = new JsonObject();
        params.addProperty("networkid", Store.str(network, "id"));
        params.addProperty("networkDomain", Store.str(network, "subDomainName"));
        // this server keeps the push socket (PushSocket) open for the app's long connection
        params.addProperty("longConnEnable", "1");
        // and keeps groups' voice meetings (ChatArea's mCall)
        params.addProperty("groupTalk", "1");
        // office documents open read-only in the office suite where the company sets wpsOpenMode "1"
        params.addProperty("wpsOpenMode", "1".equals(Store.str(network, "wpsOpenMode")) ? "1" : "0");
        // the minutes within which one's own message may be recalled (0 any time), the company's
        params.addProperty("canCancelMsgMin", Store.str(network, "canCancelMsgMin").isEmpty() ? 0
                : network.get("canCancelMsgMin").getAsInt());
        // the megabytes up to which a file is sent in a chat (SendFilesRunnable)
        params.addProperty("fileUploadMaxSize", 20);
        // the company's important app, whose page the home screen's Work tab shows: "appId,name" (LoginHelper)
        JsonObject important = store.find("lightApps", "appId", Store.str(network, "importantAppId"));
        if (important != null) {
            params.addProperty("importantAppID", Store.str(important, "appId") + "," + Store.str(important, "appName"));
        }
        data.add("params", params);
        data.addProperty("appId", 1);
        data.addProperty("loginUser", call.param("userName", ""));
        data.addProperty("instanceName", Store.str(network, "subDomainName"));
        return Call.ok(data);
    }

    /** authToken.action (the EMP server): the signed-in person for CurrentUser (HomePageResponse). */
    private Object authToken(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            return Call.fail(1, "未登录");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", Store.str(person, "id"));
        user.addProperty("name", Store.str(person, "name"));
        user.addProperty("photoUrl", "");
        user.addProperty("department", Store.str(store.find("departments", "id",
                Store.str(person, "departmentId")), "name"));
        user.addProperty("defaultPhone", Store.str(person, "phone"));
        user.addProperty("jobTitle", Store.str(person, "jobTitle"));
        user.addProperty("defaultEmail", Store.str(person, "email"));
        user.addProperty("isAdmin", isAdmin(person) ? 1 : 0);
        JsonArray contact = new JsonArray();
        contact.add(contact(1, "手机", Store.str(person, "phone")));
        contact.add(contact(3, "邮箱", Store.str(person, "email")));
        user.add("contact", contact);
        JsonArray subscribed = new JsonArray();
        for (JsonObject account : store.list("publicAccounts")) {
            if (account.getAsJsonArray("subscribers").contains(person.get("id"))) {
                JsonObject one = new JsonObject();
                one.addProperty("publicId", Store.str(account, "id"));
                one.addProperty("name", Store.str(account, "name"));
                one.add("memberIds", new JsonArray());
                subscribed.add(one);
            }
        }
        JsonObject pubAccount = new JsonObject();
        pubAccount.add("list", subscribed);
        JsonObject extraData = new JsonObject();
        extraData.add("user", user);
        extraData.add("pubAccount", pubAccount);
        extraData.addProperty("orgTree", true);
        JsonObject data = new JsonObject();
        data.addProperty("homePage", "");
        data.add("extraData", extraData);
        return Call.ok(data);
    }

    private static JsonObject contact(int type, String text, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("text", text);
        item.addProperty("value", value);
        return item;
    }

    /** /oauth/access_token (xAuth): the name and password in clear; replies the form-encoded token pair. */
    private Object accessToken(Call call) {
        JsonObject person = personByLogin(call.param("x_auth_username", ""));
        if (person == null || !Store.str(person, "password").equals(call.param("x_auth_password"))) {
            call.status = 401;
            return microblogError(21327, "用户名或密码错误");
        }
        call.contentType = "text/plain; charset=utf-8";
        return "oauth_token=" + store.signIn(person) + "&oauth_token_secret=" + store.newId();
    }

    /** /account/verify_credentials.json: the signed-in person as the microblog API's user (UserInfo). */
    private Object verifyCredentials(Call call) {
        JsonObject person = call.user();
        if (person == null) {
            call.status = 401;
            return microblogError(21301, "auth faild!");
        }
        return user(person);
    }

    /** The microblog API's user object of a person. */
    JsonObject user(JsonObject person) {
        JsonObject network = store.find("networks", "id", Store.str(person, "networkId"));
        JsonObject user = new JsonObject();
        user.addProperty("id", Store.str(person, "id"));
        user.addProperty("screen_name", Store.str(person, "name"));
        user.addProperty("name", Store.str(person, "name"));
        user.addProperty("profile_image_url", "");
        user.addProperty("email", Store.str(person, "email"));
        user.addProperty("department", Store.str(store.find("departments", "id",
                Store.str(person, "departmentId")), "name"));
        user.addProperty("job_title", Store.str(person, "jobTitle"));
        user.addProperty("companyName", Store.str(network, "name"));
        user.addProperty("domain_name", Store.str(network, "subDomainName"));
        user.addProperty("xtOpenId", Store.str(person, "id"));
        user.addProperty("isAdmin", isAdmin(person));
        return user;
    }

    /** The microblog API's error form, which WeiboException reads. */
    static JsonObject microblogError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    /** Undoes ShellUtils.desEncryptAlt: DES/CBC, key and IV the key text's first 8 bytes, Base64. */
    static String decipher(String key, String value) {
        try {
            byte[] keyBytes = java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
