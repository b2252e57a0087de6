/*
 * Stand-in for the app's server (the real one can't be had here): a small HTTP server on this
 * machine, built on the JDK's own HTTP server, that serves the endpoints the app's ApiServiceImpl
 * calls. All state is kept in memory and every reply is computed from what was stored: accounts,
 * passwords and tokens, verification codes (generated and logged), children, pets, cups and
 * pairing, drink records, friends and requests, versions, feature switches, media lists.
 * Paths may carry the app's "/api/v1/m" prefix or not. Its own endpoints, under /standin/, take
 * what in the real world reaches the server from elsewhere: drink records, pairing news and
 * upgrade status from the cup, and the data an operator would publish (versions, feature
 * switches, media lists and the media files themselves).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStandIn {

    static final String PREFIX = "/api/v1/m";
    /** A cup that has not synced for this long counts as disconnected. */
    static final long CONNECT_OVERTIME_SECONDS = 24 * 3600;
    /** The upgrade states the app's upgrade screen knows, as a cup reports them. */
    static final List<String> UPGRADE_STATES = Arrays.asList("no_upgrade_needed", "upgrade_require",
            "ready_to_upgrade_pet2", "upgrading", "downloading", "done");
    /** Kilograms in a pound. */
    static final double KG_PER_LB = 0.45359237;

    static class Account {
        String userId, userSn, email, phone, password;
        final List<String> children = new ArrayList<>();
    }

    static class Drink {
        final long time;
        final int vol;

        Drink(long time, int vol) {
            this.time = time;
            this.vol = vol;
        }
    }

    static class Child {
        String sn, owner, nickname, weight, gender, birthday, unit, weightLbs, created;
        Float waterRate;
        Integer recommendWater;
        String profileTime;
        final List<String> profileFiles = new ArrayList<>();
        final List<JsonObject> pets = new ArrayList<>();
        final Map<String, JsonArray> configs = new LinkedHashMap<>();
        final List<Drink> drinks = new ArrayList<>();
        final Set<String> friends = new LinkedHashSet<>();
        // requests this child received, and the targets that refused this child's requests
        final Set<String> pendingFrom = new LinkedHashSet<>();
        final Set<String> rejectedBy = new LinkedHashSet<>();
        String cupId, localTime, timeZone;
    }

    static class Cup {
        String id, hwSn, ssid, childSn, created, lastSync;
        /** What the cup last reported about its upgrade; null until it reports. */
        String upgradeStatus;
        final Map<String, String[]> versions = new LinkedHashMap<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new LinkedHashMap<>();
    private final Map<String, Child> children = new LinkedHashMap<>();
    private final Map<String, Cup> cups = new LinkedHashMap<>();
    /** Cup SSID (the four hex digits) -> the child whose cup joined home Wi-Fi under it. */
    private final Map<String, String[]> joined = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final List<String> featuresOff = new ArrayList<>();
    private final List<String> diagnostics = new ArrayList<>();
    private JsonObject androidApp = new JsonObject();
    private JsonArray videos = new JsonArray();
    private JsonArray stories = new JsonArray();
    private JsonArray waterRates = new JsonArray();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Random random = new Random();
    private int serial = 1000;
    private HttpServer server;

    public ServerStandIn() {
        // the steps the suggested-drink screen's +/- buttons go through; 1.0 is a new child's rate
        for (float rate : new float[]{0.8f, 0.9f, 1.0f, 1.1f, 1.2f}) {
            waterRates.add(new Out().with("rate", rate)
                    .with("info", Math.round(rate * 100) + "% of the amount suggested for age and weight").o);
        }
    }

    /** Starts on 127.0.0.1 and the given port (0 = any free one); returns the base URL for the app. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code most recently generated for an email address or phone number (as an inbox would show it). */
    public synchronized String lastCode(String account) {
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getKey().endsWith(":" + account)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public synchronized List<String> diagnostics() {
        return new ArrayList<>(diagnostics);
    }

    /** The time zone the app last posted for a child (null if none). */
    public synchronized String timeZone(String childSn) {
        Child child = children.get(childSn);
        return child == null ? null : child.timeZone;
    }

    // ---------------------------------------------------------------------------------------------

    static final class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    static final class Failure extends RuntimeException {
        final int code;
        final String errorCode;

        Failure(int code, String errorCode, String description) {
            super(description);
            this.code = code;
            this.errorCode = errorCode;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(PREFIX)) {
            path = path.substring(PREFIX.length());
        }
        byte[] raw = read(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.substring("/files/".length()));
            }
            send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
            return;
        }
        if (path.startsWith("/standin/files/") && method.equals("POST")) {
            // media the operator publishes (story audio, videos), served back under /files/
            String name = path.substring("/standin/files/".length());
            synchronized (this) {
                files.put(name, raw);
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("status", "OK");
            stored.addProperty("url", baseUrl() + "/files/" + name);
            send(exchange, 200, stored.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            return;
        }
        Reply reply;
        try {
            JsonObject body = raw.length == 0 ? new JsonObject() : parse(new String(raw, StandardCharsets.UTF_8));
            synchronized (this) {
                reply = new Reply(200, route(method, path, exchange, body));
            }
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("error_code", failure.errorCode);
            error.addProperty("description", failure.getMessage());
            reply = new Reply(failure.code, error);
        }
        send(exchange, reply.code, reply.body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A JSON object body as it is; any other body (the diagnostic upload is plain text) as "file". */
    private static JsonObject parse(String text) {
        try {
            JsonElement element = new JsonParser().parse(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // not JSON
        }
        JsonObject file = new JsonObject();
        file.addProperty("file", text);
        return file;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] data, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static final Pattern GAME_PETS = Pattern.compile("/game/([^/]+)/user/([^/]+)/child/([^/]+)/(pet_types|pet|child_level)");
    private static final Pattern FRIEND = Pattern.compile("/user/([^/]+)/child/([^/]+)/(pending_friend_by_request_child|pending_friends_by_target_child|pending_friend_by_target_child)");
    private static final Pattern RELATION = Pattern.compile("/user/([^/]+)/children/relation_to/([^/]+)");
    private static final Pattern STORY = Pattern.compile("/child/([^/]+)/media/audio/story");
    private static final Pattern CUP = Pattern.compile("/cup/([^/]+)/(info/version|connect/status)");
    private static final Pattern PARADISE = Pattern.compile("/game/child/([^/]+)/game_version/([^/]+)/assets");

    private JsonObject route(String method, String path, HttpExchange ex, JsonObject body) {
        String route = method + " " + path;
        switch (route) {
            case "GET /health": return health();
            case "GET /version": return ok().deepCopyWith("android_app", androidApp).o;
            case "POST /email": return available(findByEmail(str(body, "email")) == null);
            case "POST /account": return available(accounts.get(str(body, "phone")) == null);
            case "POST /user": return signUp(body);
            case "POST /user/login": return login(body);
            case "POST /user/authtoken": user(ex); return ok().o;
            case "GET /user": return getUser(user(ex));
            case "POST /user/email": return changeEmail(user(ex), body);
            case "POST /user/password/sendkeybyemail": return sendEmailCode(body);
            case "POST /user/password/checkcode": checkCode("email:" + str(body, "email"), str(body, "verification_key")); return ok().o;
            case "POST /user/password/reset": return resetPassword("email:", str(body, "email"), body);
            case "POST /phone/verify_code": return phoneCode(body);
            case "PUT /user/phone/password": return resetPassword("phone:", str(body, "phone"), body);
            case "GET /children": return childrenOf(user(ex));
            case "GET /child": return ok().deepCopyWith("child", childJson(child(ex, header(ex, "x_child_sn")))).o;
            case "POST /child": return createChild(user(ex), body);
            case "PUT /child": return modifyChild(ex, body);
            case "GET /child/profile": return ok().deepCopyWith("profile", profile(child(ex, header(ex, "x_child_sn")))).o;
            case "POST /child/profile": return uploadProfile(ex, body);
            case "POST /recommend_water": return ok().with("recommend_water", recommendWater(num(body, "weight"))).o;
            case "GET /recommended_water_rate": user(ex); return ok().deepCopyWith("recommend_water_rate", waterRates).o;
            case "GET /child/drinking-logs": return drinkLog(child(ex, header(ex, "x_child_sn")), header(ex, "query_type"));
            case "GET /child/habit-score": return habitScore(child(ex, header(ex, "x_child_sn")));
            case "GET /child/pets": return pets(child(ex, header(ex, "x_child_sn")));
            case "POST /child/pet": return addPet(child(ex, str(body, "x_child_sn")), str(body, "pet_model"), "ACTIVE", true);
            case "POST /child/next_pet": return addPet(child(ex, str(body, "x_child_sn")), str(body, "pet_model"), "NEXT", false);
            case "POST /child/upgrade_pet": return addPet(child(ex, str(body, "x_child_sn")), str(body, "pet_model"), "UPGRADE", false);
            case "GET /child/configs": return configs(child(ex, header(ex, "x_child_sn")), header(ex, "type"));
            case "PUT /child/configs": return saveConfigs(child(ex, str(body, "x_child_sn")), str(body, "type"), str(body, "configs"));
            case "GET /child/friends": return friends(child(ex, header(ex, "x_child_sn")));
            case "GET /child/cups": return childCups(child(ex, header(ex, "x_child_sn")));
            case "POST /child/timezone": return timeZone(child(ex, str(body, "x_child_sn")), body);
            case "GET /cup/pair": return pair(child(ex, header(ex, "x_child_sn")), header(ex, "ssid"));
            case "POST /cup/unpair": return unpair(child(ex, str(body, "x_child_sn")), str(body, "x_cup_id"));
            case "POST /cup_upgrade_status": return upgradeStatus(child(ex, str(body, "x_child_sn")), str(body, "x_cup_id"));
            case "GET /media/videos": return ok().deepCopyWith("media_info", videos).o;
            case "POST /diagnostic": user(ex); diagnostics.add(body.has("file") ? str(body, "file") : body.toString()); return ok().o;
            case "POST /standin/drink": return drink(body);
            case "POST /standin/cup/joined": return cupJoined(body);
            case "POST /standin/cup/upgrade_status": return reportUpgradeStatus(body);
            case "POST /standin/health": featuresOff.clear(); for (JsonElement e : body.getAsJsonArray("features_off")) featuresOff.add(e.getAsString()); return health();
            case "POST /standin/version": androidApp = body; return ok().o;
            case "POST /standin/videos": videos = body.getAsJsonArray("media_info"); return ok().o;
            case "POST /standin/stories": stories = body.getAsJsonArray("media_info"); return ok().o;
            default: break;
        }
        Matcher m;
        if ((m = GAME_PETS.matcher(path)).matches()) {
            Child child = child(ex, m.group(3));
            switch (method + " " + m.group(4)) {
                case "GET pet_types": return petTypes(child);
                case "PUT pet": return changePet(child, str(body, "change_pet_model"));
                case "POST pet": return addPet(child, str(body, "pet_model"), "NEXT", false);
                case "GET child_level": return ok().with("cup_level", child.cupId == null ? "-1" : String.valueOf(level(child))).o;
                default: break;
            }
        } else if ((m = FRIEND.matcher(path)).matches()) {
            Child child = child(ex, m.group(2));
            switch (method + " " + m.group(3)) {
                case "POST pending_friend_by_request_child": return requestFriend(child, str(body, "target_x_child_sn"));
                case "GET pending_friends_by_target_child": return pending(child);
                case "PUT pending_friend_by_target_child": return answerRequest(child, str(body, "request_x_child_sn"), str(body, "permit"));
                case "PUT pending_friend_by_request_child": child.rejectedBy.remove(str(body, "target_x_child_sn")); return ok().o;
                default: break;
            }
        } else if ((m = RELATION.matcher(path)).matches() && method.equals("GET")) {
            return searchFriends(child(ex, m.group(2)), m.group(1));
        } else if ((m = STORY.matcher(path)).matches() && method.equals("GET")) {
            return storyList(child(ex, m.group(1)));
        } else if ((m = CUP.matcher(path)).matches() && method.equals("GET")) {
            user(ex);
            Cup cup = cups.get(m.group(1));
            if (cup == null) {
                throw new Failure(404, "C-004", "no such cup");
            }
            return m.group(2).equals("info/version") ? cupVersions(cup) : cupConnect(cup);
        } else if ((m = PARADISE.matcher(path)).matches() && method.equals("GET")) {
            return paradise(child(ex, m.group(1)));
        }
        throw new Failure(404, "N-404", "no such endpoint: " + route);
    }

    // --- helpers -----------------------------------------------------------------------------------

    private static Out ok() {
        return new Out().with("status", "OK");
    }

    /** Builds a JSON object with chained adds; {@code o} is the object. */
    static final class Out {
        final JsonObject o = new JsonObject();

        Out with(String key, Object value) {
            if (value == null) {
                o.add(key, null);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(key, (Boolean) value);
            } else {
                o.addProperty(key, value.toString());
            }
            return this;
        }

        Out deepCopyWith(String key, JsonElement value) {
            o.add(key, value == null ? null : value.deepCopy());
            return this;
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject body, String key) {
        String s = str(body, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Failure(400, "P-001", "not a number: " + key);
        }
    }

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private Account user(HttpExchange ex) {
        String token = header(ex, "token");
        Account account = token == null ? null : tokens.get(token);
        if (account == null) {
            throw new Failure(401, "U-001", "token is not valid");
        }
        return account;
    }

    private Child child(HttpExchange ex, String sn) {
        Account account = user(ex);
        Child child = sn == null ? null : children.get(sn);
        if (child == null) {
            throw new Failure(404, "C-002", "no such child");
        }
        if (!account.userId.equals(child.owner)) {
            throw new Failure(403, "C-003", "not this user's child");
        }
        return child;
    }

    private Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (email != null && email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject available(boolean available) {
        return ok().with("available", available).o;
    }

    private static String now() {
        return utc(new Date());
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private String newSn(String prefix) {
        return prefix + (serial++);
    }

    // --- accounts ---------------------------------------------------------------------------------

    private JsonObject signUp(JsonObject body) {
        String email = str(body, "email");
        String phone = str(body, "phone");
        String key = email != null ? email : phone;
        if (key == null || str(body, "password") == null) {
            throw new Failure(400, "U-002", "account and password are required");
        }
        if ((email != null && findByEmail(email) != null) || accounts.containsKey(key)) {
            throw new Failure(400, "U-008", "account already registered");
        }
        Account account = new Account();
        account.userId = String.valueOf(serial++);
        account.userSn = newSn("U");
        account.email = email;
        account.phone = phone;
        account.password = str(body, "password");
        accounts.put(key, account);
        String token = issueToken(account);
        return ok().with("user_id", account.userId).with("x_user_sn", account.userSn).with("x_user_token", token).o;
    }

    private String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    private JsonObject login(JsonObject body) {
        String email = str(body, "email");
        Account account = email != null ? findByEmail(email) : accounts.get(str(body, "phone"));
        if (account == null || !account.password.equals(str(body, "password"))) {
            throw new Failure(400, "U-005", "account or password is wrong");
        }
        return ok().with("user_id", account.userId).with("x_user_sn", account.userSn).with("token", issueToken(account)).o;
    }

    private JsonObject getUser(Account account) {
        return ok().with("user_id", account.userId).with("x_user_sn", account.userSn)
                .with("email", account.email).with("phone", account.phone).o;
    }

    private JsonObject changeEmail(Account account, JsonObject body) {
        String newEmail = str(body, "new_email");
        if (newEmail == null || (findByEmail(newEmail) != null && findByEmail(newEmail) != account)) {
            throw new Failure(400, "U-008", "email already registered");
        }
        accounts.values().remove(account);
        account.email = newEmail;
        accounts.put(newEmail, account);
        return ok().with("user_id", account.userId).with("email", newEmail).o;
    }

    private String newCode(String key) {
        // the sign-up screen takes 4 digits, the reset screens' grids 6
        String code = key.startsWith("register:") ? String.format(Locale.US, "%04d", random.nextInt(10000))
                : String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.remove(key);
        codes.put(key, code);
        System.out.println("[server stand-in] verification code for " + key + ": " + code);
        return code;
    }

    private void checkCode(String key, String code) {
        if (code == null || !code.equals(codes.get(key))) {
            throw new Failure(400, "U-011", "verification code is wrong");
        }
    }

    private JsonObject sendEmailCode(JsonObject body) {
        String email = str(body, "email");
        if (findByEmail(email) == null) {
            throw new Failure(400, "U-006", "no account with this email");
        }
        newCode("email:" + email);
        return ok().o;
    }

    private JsonObject phoneCode(JsonObject body) {
        String phone = str(body, "phone");
        String type = str(body, "type");
        if (phone == null || !phone.matches("\\+?[0-9]{11,15}")) {
            throw new Failure(400, "U-009", "phone number format not supported");
        }
        boolean exists = accounts.containsKey(phone);
        if ("register".equals(type) && exists) {
            throw new Failure(400, "U-008", "phone already registered");
        }
        if ("forget".equals(type) && !exists) {
            throw new Failure(400, "U-006", "no account with this phone");
        }
        if ("check".equals(str(body, "action"))) {
            if (!String.valueOf(str(body, "verification_key")).equals(codes.get(type + ":" + phone))) {
                // the app reads a non-OK status as a wrong code
                return new Out().with("status", "error").with("error_code", "U-011").with("description", "verification code is wrong").o;
            }
            return ok().o;
        }
        newCode(type + ":" + phone);
        return ok().o;
    }

    private JsonObject resetPassword(String kind, String account, JsonObject body) {
        String type = kind.equals("email:") ? "email:" : "forget:";
        checkCode(type + account, str(body, "verification_key"));
        String password = str(body, "new_password");
        if (password == null || !password.equals(str(body, "new_password_confirm"))) {
            throw new Failure(400, "U-007", "passwords differ");
        }
        Account found = kind.equals("email:") ? findByEmail(account) : accounts.get(account);
        if (found == null) {
            throw new Failure(400, "U-006", "no such account");
        }
        found.password = password;
        codes.remove(type + account);
        return ok().o;
    }

    // --- children ---------------------------------------------------------------------------------

    private JsonObject childrenOf(Account account) {
        JsonArray list = new JsonArray();
        for (String sn : account.children) {
            list.add(childJson(children.get(sn)));
        }
        return ok().deepCopyWith("children", list).o;
    }

    private JsonObject childJson(Child c) {
        return new Out().with("x_child_sn", c.sn).with("nickname", c.nickname).with("weight", c.weight)
                .with("gender", c.gender).with("birthday", c.birthday).with("created_date", c.created)
                .with("unit", c.unit).with("weight_lbs", c.weightLbs).with("current_water_rate", c.waterRate)
                .with("recommend_water", c.recommendWater).with("has_pet", !c.pets.isEmpty())
                .with("has_cup", c.cupId != null).with("control_type", "normal").o;
    }

    private static String birthday(String slashed) {
        if (slashed == null) {
            return null;
        }
        return slashed.replace('/', '-') + (slashed.length() <= 10 ? " 00:00:00" : "");
    }

    private void fill(Child c, JsonObject body) {
        if (body.has("nickname")) c.nickname = str(body, "nickname");
        if (body.has("birthday")) c.birthday = birthday(str(body, "birthday"));
        if (body.has("weight") || body.has("weight_lbs")) {
            // the app keeps one of the two weights and leaves the other out
            c.weight = str(body, "weight");
            c.weightLbs = str(body, "weight_lbs");
        }
        if (body.has("gender")) c.gender = str(body, "gender");
        if (body.has("unit")) c.unit = str(body, "unit");
        if (body.has("current_water_rate") && str(body, "current_water_rate") != null) {
            c.waterRate = (float) num(body, "current_water_rate");
        }
        // the amount for the weight alone: the app multiplies it by current_water_rate itself
        double kg = c.weight != null && !c.weight.isEmpty() ? Double.parseDouble(c.weight)
                : c.weightLbs != null && !c.weightLbs.isEmpty() ? Double.parseDouble(c.weightLbs) * KG_PER_LB : 0;
        c.recommendWater = recommendWater(kg);
    }

    /** Daily water for a child of this weight in kg: 100 ml/kg for the first 10 kg, 50 for the next 10, 20 above. */
    static int recommendWater(double kg) {
        double ml = Math.min(kg, 10) * 100 + Math.max(0, Math.min(kg, 20) - 10) * 50 + Math.max(0, kg - 20) * 20;
        return (int) Math.round(ml);
    }

    private JsonObject createChild(Account account, JsonObject body) {
        if (str(body, "nickname") == null || str(body, "nickname").isEmpty()) {
            throw new Failure(400, "C-005", "nickname is required");
        }
        Child c = new Child();
        c.sn = newSn("C");
        c.owner = account.userId;
        c.created = now();
        fill(c, body);
        // a new child starts with bedtime and the two school periods set up, and switched off
        c.configs.put("sleep", configList("sleep", new int[][]{{21, 0, 7, 0}}));
        c.configs.put("school", configList("school", new int[][]{{8, 0, 12, 0}, {14, 0, 17, 0}}));
        children.put(c.sn, c);
        account.children.add(c.sn);
        return ok().with("x_child_sn", c.sn).deepCopyWith("child", childJson(c)).o;
    }

    private JsonObject modifyChild(HttpExchange ex, JsonObject body) {
        Child c = child(ex, str(body, "x_child_sn"));
        if ("1".equals(str(body, "is_delete_child"))) {
            children.remove(c.sn);
            tokens.get(header(ex, "token")).children.remove(c.sn);
            if (c.cupId != null) {
                cups.remove(c.cupId);
            }
            return ok().o;
        }
        fill(c, body);
        JsonObject out = ok().o;
        for (Map.Entry<String, JsonElement> e : childJson(c).entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    private JsonObject profile(Child c) {
        JsonArray list = new JsonArray();
        for (String url : c.profileFiles) {
            list.add(new Out().with("url", url).o);
        }
        JsonObject profile = new Out().with("updated_time", c.profileTime).o;
        profile.add("files", list);
        return profile;
    }

    private JsonObject uploadProfile(HttpExchange ex, JsonObject body) {
        Child c = child(ex, str(body, "x_child_sn"));
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(String.valueOf(str(body, "image")));
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "P-002", "image is not base64");
        }
        c.profileFiles.clear();
        String host = "http://127.0.0.1:" + port() + PREFIX + "/files/";
        for (int size = 1; size <= 3; size++) {
            String name = c.sn + "_" + (serial++) + "_x" + size + ".png";
            files.put(name, image);
            c.profileFiles.add(host + name);
        }
        c.profileTime = now();
        return ok().deepCopyWith("profile", profile(c)).o;
    }

    // --- drinking ---------------------------------------------------------------------------------

    private JsonObject drink(JsonObject body) {
        String sn = str(body, "x_child_sn");
        if (sn == null && str(body, "x_cup_id") != null && cups.containsKey(str(body, "x_cup_id"))) {
            sn = cups.get(str(body, "x_cup_id")).childSn;
        }
        Child c = sn == null ? null : children.get(sn);
        if (c == null) {
            throw new Failure(404, "C-002", "no such child");
        }
        long time = body.has("time") ? body.get("time").getAsLong() : System.currentTimeMillis();
        c.drinks.add(new Drink(time, (int) num(body, "vol")));
        if (c.cupId != null) {
            cups.get(c.cupId).lastSync = now();
        }
        return ok().with("total_today", todayTotal(c)).o;
    }

    private static Calendar startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static int todayTotal(Child c) {
        long start = startOfToday().getTimeInMillis();
        int total = 0;
        for (Drink d : c.drinks) {
            if (d.time >= start) {
                total += d.vol;
            }
        }
        return total;
    }

    private JsonObject drinkLog(Child c, String queryType) {
        JsonArray list = new JsonArray();
        Calendar cal = Calendar.getInstance();
        if ("day".equals(queryType)) {
            // this week, Monday = 0
            Calendar monday = startOfToday();
            int shift = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            monday.add(Calendar.DATE, -shift);
            int[] days = new int[7];
            for (Drink d : c.drinks) {
                long offset = d.time - monday.getTimeInMillis();
                if (offset >= 0 && offset < 7L * 24 * 3600 * 1000) {
                    days[(int) (offset / (24L * 3600 * 1000))] += d.vol;
                }
            }
            for (int i = 0; i < 7; i++) {
                if (days[i] > 0) {
                    list.add(new Out().with("day", i).with("vol", days[i]).o);
                }
            }
        } else {
            long start = startOfToday().getTimeInMillis();
            int[] hours = new int[24];
            for (Drink d : c.drinks) {
                if (d.time >= start) {
                    cal.setTimeInMillis(d.time);
                    hours[cal.get(Calendar.HOUR_OF_DAY)] += d.vol;
                }
            }
            for (int i = 0; i < 24; i++) {
                if (hours[i] > 0) {
                    list.add(new Out().with("hour", i).with("vol", hours[i]).o);
                }
            }
        }
        return ok().with("query_type", queryType).with("x_child_sn", c.sn).deepCopyWith("drinking", list).o;
    }

    private static int habitScore(Child c, int total) {
        int goal = c.recommendWater == null || c.recommendWater == 0 ? 1 : c.recommendWater;
        return Math.min(100, total * 100 / goal);
    }

    private JsonObject habitScore(Child c) {
        return ok().with("x_child_sn", c.sn).with("utc_query_date", now()).with("score", habitScore(c, todayTotal(c))).o;
    }

    private static int totalDrunk(Child c) {
        int total = 0;
        for (Drink d : c.drinks) {
            total += d.vol;
        }
        return total;
    }

    /** One level for each full litre the child has drunk. */
    private static int level(Child c) {
        return totalDrunk(c) / 1000;
    }

    // --- pets -------------------------------------------------------------------------------------

    private JsonObject pets(Child c) {
        JsonArray list = new JsonArray();
        for (JsonObject pet : c.pets) {
            JsonObject copy = pet.deepCopy();
            copy.addProperty("pet_current_level", level(c));
            list.add(copy);
        }
        return ok().deepCopyWith("pets", list).o;
    }

    private JsonObject addPet(Child c, String model, String status, boolean first) {
        if (model == null) {
            throw new Failure(400, "P-003", "pet_model is required");
        }
        if (first && !c.pets.isEmpty()) {
            throw new Failure(400, "P-004", "the child has a pet already");
        }
        JsonObject pet = new Out().with("pet_id", String.valueOf(serial++)).with("pet_model", model)
                .with("pet_status", status).with("pet_created_date", now()).with("update_time", now())
                .with("x_child_sn", c.sn).with("pet_current_depth", 0).o;
        c.pets.add(pet);
        return ok().with("x_child_sn", c.sn).with("pet_model", model).with("pet_status", status)
                .with("pet_id", pet.get("pet_id").getAsString()).o;
    }

    private JsonObject changePet(Child c, String model) {
        JsonObject target = null;
        for (JsonObject pet : c.pets) {
            if (model != null && model.equals(str(pet, "pet_model"))) {
                target = pet;
            }
        }
        if (target == null) {
            throw new Failure(400, "P-005", "the child has no such pet");
        }
        for (JsonObject pet : c.pets) {
            if ("ACTIVE".equals(str(pet, "pet_status"))) {
                pet.addProperty("pet_status", "FINISH");
            }
        }
        target.addProperty("pet_status", "ACTIVE");
        target.addProperty("update_time", now());
        return ok().o;
    }

    private JsonObject petTypes(Child c) {
        JsonArray types = new JsonArray();
        for (JsonObject pet : c.pets) {
            types.add(str(pet, "pet_model"));
        }
        int level = level(c);
        return ok().with("pet_notify_level", String.valueOf(level)).with("current_level_pet_count", c.pets.size())
                .with("can_add_pet", c.pets.size() <= level).deepCopyWith("pet_types", types).o;
    }

    private JsonObject paradise(Child c) {
        JsonArray plants = new JsonArray();
        for (JsonObject pet : c.pets) {
            if ("FINISH".equals(str(pet, "pet_status"))) {
                plants.add(new Out().with("pet_model", str(pet, "pet_model")).o);
            }
        }
        return ok().deepCopyWith("plants", plants).o;
    }

    // --- settings -----------------------------------------------------------------------------------

    private JsonObject configs(Child c, String type) {
        JsonArray list = c.configs.get(type);
        return ok().deepCopyWith("configs", list == null ? new JsonArray() : list).o;
    }

    private JsonArray configList(String type, int[][] times) {
        JsonArray list = new JsonArray();
        for (int[] t : times) {
            list.add(new Out().with("id", String.valueOf(serial++)).with("type", type).with("config_enable", "0")
                    .with("start_hour", t[0]).with("start_min", t[1]).with("end_hour", t[2]).with("end_min", t[3]).o);
        }
        return list;
    }

    private JsonObject saveConfigs(Child c, String type, String configs) {
        JsonElement parsed = configs == null ? null : new JsonParser().parse(configs);
        if (type == null || parsed == null || !parsed.isJsonArray()) {
            throw new Failure(400, "S-001", "type and a configs list are required");
        }
        JsonArray stored = c.configs.containsKey(type) ? c.configs.get(type) : new JsonArray();
        JsonArray saved = new JsonArray();
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject config = e.getAsJsonObject();
            JsonObject known = null;
            for (JsonElement old : stored) {
                if (config.has("id") && config.get("id").equals(old.getAsJsonObject().get("id"))) {
                    known = old.getAsJsonObject().deepCopy();
                }
            }
            if (known == null) {
                known = new JsonObject();
                known.addProperty("id", String.valueOf(serial++));
            }
            for (Map.Entry<String, JsonElement> field : config.entrySet()) {
                if (!field.getValue().isJsonNull() && !field.getKey().equals("id")) {
                    known.add(field.getKey(), field.getValue());
                }
            }
            known.addProperty("type", type);
            saved.add(known);
        }
        c.configs.put(type, saved);
        return configs(c, type);
    }

    // --- cups -------------------------------------------------------------------------------------

    private JsonObject cupJoined(JsonObject body) {
        String ssid = str(body, "ssid");
        if (ssid != null && ssid.startsWith("U")) {
            ssid = ssid.substring(1);
        }
        joined.put(ssid, new String[]{str(body, "x_child_sn"), str(body, "cup_hw_sn")});
        return ok().o;
    }

    private JsonObject pair(Child c, String ssid) {
        String[] record = joined.get(ssid);
        if (record == null) {
            // the cup has not reported from home Wi-Fi yet
            throw new Failure(400, "C-007", "cup not online yet");
        }
        if (!c.sn.equals(record[0])) {
            throw new Failure(400, "C-001", "cup was set up for another child");
        }
        Cup cup = c.cupId == null ? null : cups.get(c.cupId);
        if (cup == null) {
            cup = new Cup();
            cup.id = newSn("CUP");
            cup.created = now();
            cups.put(cup.id, cup);
        }
        cup.hwSn = record[1];
        cup.ssid = ssid;
        cup.childSn = c.sn;
        cup.lastSync = now();
        c.cupId = cup.id;
        return ok().with("x_cup_id", cup.id).with("ssid", ssid).with("x_child_sn", c.sn).o;
    }

    private JsonObject childCups(Child c) {
        JsonArray list = new JsonArray();
        Cup cup = c.cupId == null ? null : cups.get(c.cupId);
        if (cup != null) {
            list.add(new Out().with("x_cup_id", cup.id).with("cup_hw_sn", cup.hwSn).with("cup_created_date", cup.created)
                    .with("last_upload_date", cup.lastSync).with("x_child_sn", c.sn).with("ssid", cup.ssid).o);
        }
        return ok().deepCopyWith("cups", list).o;
    }

    private JsonObject unpair(Child c, String cupId) {
        if (cupId == null || !cupId.equals(c.cupId)) {
            throw new Failure(400, "C-006", "this cup is not paired with the child");
        }
        cups.remove(cupId);
        c.cupId = null;
        return ok().o;
    }

    /** Sent during pairing too, before the child has a cup. */
    private JsonObject timeZone(Child c, JsonObject body) {
        c.localTime = str(body, "local_time");
        c.timeZone = str(body, "timeZone");
        if (c.cupId != null) {
            cups.get(c.cupId).lastSync = now();
        }
        return ok().o;
    }

    private JsonObject upgradeStatus(Child c, String cupId) {
        Cup cup = cupId == null ? null : cups.get(cupId);
        if (cup == null || !c.sn.equals(cup.childSn)) {
            throw new Failure(400, "C-006", "this cup is not paired with the child");
        }
        if (cup.upgradeStatus != null) {
            return ok().with("upgrade_status", cup.upgradeStatus).o;
        }
        boolean behind = false;
        for (String[] v : cup.versions.values()) {
            behind |= !v[0].equals(v[1]);
        }
        return ok().with("upgrade_status", behind ? "upgrade_require" : "no_upgrade_needed").o;
    }

    /** The cup (by x_cup_id, or its child's x_child_sn) reports an upgrade state; /cup_upgrade_status answers it from then on. */
    private JsonObject reportUpgradeStatus(JsonObject body) {
        String cupId = str(body, "x_cup_id");
        if (cupId == null && str(body, "x_child_sn") != null && children.containsKey(str(body, "x_child_sn"))) {
            cupId = children.get(str(body, "x_child_sn")).cupId;
        }
        Cup cup = cupId == null ? null : cups.get(cupId);
        if (cup == null) {
            throw new Failure(404, "C-004", "no such cup");
        }
        String status = str(body, "upgrade_status");
        if (!UPGRADE_STATES.contains(status)) {
            throw new Failure(400, "C-008", "unknown upgrade status: " + status);
        }
        cup.upgradeStatus = status;
        return ok().with("x_cup_id", cup.id).with("upgrade_status", status).o;
    }

    private JsonObject cupVersions(Cup cup) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> e : cup.versions.entrySet()) {
            list.add(new Out().with("package_name", e.getKey()).with("current_version", e.getValue()[0])
                    .with("latest_version", e.getValue()[1]).o);
        }
        return ok().deepCopyWith("versions", list).o;
    }

    /** Seconds since the epoch of the cup's last sync, and how long without one counts as disconnected. */
    private JsonObject cupConnect(Cup cup) {
        long last = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            last = format.parse(cup.lastSync).getTime() / 1000;
        } catch (Exception e) {
            // never synced
        }
        return ok().with("cup_connect_overtime", String.valueOf(CONNECT_OVERTIME_SECONDS))
                .with("last_sync_time", String.valueOf(last)).o;
    }

    /** The cup stand-in reports its package versions here when it joins. */
    public synchronized void setCupVersion(String cupId, String pkg, String current, String latest) {
        Cup cup = cups.get(cupId);
        if (cup != null) {
            cup.versions.put(pkg, new String[]{current, latest});
        }
    }

    // --- friends ----------------------------------------------------------------------------------

    private JsonObject friendJson(Child f) {
        JsonObject json = new Out().with("x_child_sn", f.sn).with("nickname", f.nickname).with("birthday", f.birthday).o;
        json.add("profile", profile(f));
        json.add("habit", new Out().with("score", habitScore(f, todayTotal(f))).with("update_time", now()).o);
        // the pet object is always there; it is empty while the child has no active pet
        json.add("pet", new JsonObject());
        for (JsonObject pet : f.pets) {
            if ("ACTIVE".equals(str(pet, "pet_status"))) {
                json.add("pet", pet.deepCopy());
            }
        }
        return json;
    }

    private JsonObject friends(Child c) {
        JsonArray list = new JsonArray();
        for (String sn : c.friends) {
            Child f = children.get(sn);
            if (f != null) {
                list.add(friendJson(f));
            }
        }
        return ok().deepCopyWith("friends", list).o;
    }

    private JsonObject searchFriends(Child c, String account) {
        Account found = findByEmail(account);
        if (found == null) {
            found = accounts.get(account);
        }
        if (found == null) {
            found = null;
            for (Account a : accounts.values()) {
                if (account.equals(a.userSn)) {
                    found = a;
                }
            }
        }
        if (found == null) {
            throw new Failure(404, "I-004", "no such account");
        }
        JsonArray list = new JsonArray();
        for (String sn : found.children) {
            Child other = children.get(sn);
            JsonObject json = friendJson(other);
            String status = c.friends.contains(sn) ? "ok" : other.pendingFrom.contains(c.sn) ? "adding" : "add";
            json.addProperty("add_friend_status", status);
            list.add(json);
        }
        return ok().deepCopyWith("child_list", list).o;
    }

    private JsonObject requestFriend(Child c, String target) {
        Child other = target == null ? null : children.get(target);
        if (other == null || other == c) {
            throw new Failure(400, "I-005", "no such child to add");
        }
        other.pendingFrom.add(c.sn);
        c.rejectedBy.remove(target);
        return ok().with("request_x_child_sn", c.sn).with("target_x_child_sn", target).o;
    }

    private JsonObject pending(Child c) {
        JsonArray adding = new JsonArray();
        for (String sn : c.pendingFrom) {
            if (children.containsKey(sn)) {
                adding.add(friendJson(children.get(sn)));
            }
        }
        JsonArray rejected = new JsonArray();
        for (String sn : c.rejectedBy) {
            if (children.containsKey(sn)) {
                rejected.add(friendJson(children.get(sn)));
            }
        }
        return ok().deepCopyWith("adding_pending_friends", adding).deepCopyWith("reject_pending_friends", rejected).o;
    }

    private JsonObject answerRequest(Child c, String requester, String permit) {
        Child other = requester == null ? null : children.get(requester);
        if (other == null || !c.pendingFrom.remove(requester)) {
            throw new Failure(400, "I-006", "no such request");
        }
        if ("agree".equals(permit)) {
            c.friends.add(requester);
            other.friends.add(c.sn);
        } else {
            other.rejectedBy.add(c.sn);
        }
        return ok().with("request_x_child_sn", requester).with("target_x_child_sn", c.sn).o;
    }

    // --- media ------------------------------------------------------------------------------------

    /** Worlds unlock one for each level; creatures of open worlds play once their URL is set. */
    private JsonObject storyList(Child c) {
        JsonArray worlds = stories.deepCopy();
        int level = level(c);
        for (JsonElement e : worlds) {
            JsonObject world = e.getAsJsonObject();
            int tag = world.has("world_tag") ? world.get("world_tag").getAsInt() : 1;
            boolean locked = tag > level + 1;
            world.addProperty("world_lock", locked ? 1 : 0);
            if (world.has("world_creature")) {
                for (JsonElement creature : world.getAsJsonArray("world_creature")) {
                    creature.getAsJsonObject().addProperty("bionts_status", locked ? 0 : 1);
                }
            }
        }
        return ok().deepCopyWith("media_info", worlds).o;
    }

    private JsonObject health() {
        JsonArray off = new JsonArray();
        for (String f : featuresOff) {
            off.add(f);
        }
        return ok().deepCopyWith("features_on", new JsonArray()).deepCopyWith("features_off", off).o;
    }
}
