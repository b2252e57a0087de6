/*
 * Test helper that builds server and local state for the pet tests. parentAndChild registers a
 * user and child over HTTP, optionally pairs a cup, and stores them through LoginHelper and
 * HomeDataHelper. pets creates pets and syncs them, and petStatus reads server state back. Every
 * request goes through call, which adds the token and child serial once parentAndChild has set
 * them, so parentAndChild must run before pets or petStatus.
 */
package com.solvetec.gululu.modules.pet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvetec.gululu.data.bean.response.QueryPetsResponse;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.modules.home.HomeDataHelper;
import com.solvetec.gululu.modules.login.LoginHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import standin.ServerStandIn;
import unnamed.DataManager;
import unnamed.DataManagerFactory;

/** Seeds a parent and child through the server stand-in and stores them locally as the app's login does. */
final class PetSeed {

    final ServerStandIn server;
    String token;
    String userSn;
    String childSn;

    PetSeed(ServerStandIn server) {
        this.server = server;
    }

    static DataManager dataManager() {
        return DataManagerFactory.createDataManager(RuntimeEnvironment.getApplication());
    }

    /** Clears what earlier tests left in the app's local store (run it before the server stand-in sets its URL). */
    static void clearLocal() {
        dataManager().clearSession();
    }

    /** Registers a parent with a boy "Tom" (and a paired cup if asked), then logs them in locally. */
    PetSeed parentAndChild(boolean withCup) throws Exception {
        JsonObject user = call("POST", "/user", "{\"email\":\"pa@home.example\",\"password\":\"secret12\"}", null);
        // From here on, call sends this token with every request.
        token = user.get("x_user_token").getAsString();
        userSn = user.get("x_user_sn").getAsString();
        // childSn is still null at this point, so the child is created with only the token header.
        childSn = call("POST", "/child", "{\"nickname\":\"Tom\",\"gender\":\"boy\",\"weight\":\"20\",\"birthday\":\"2015-01-01\"}", null)
                .get("x_child_sn").getAsString();
        if (withCup) {
            call("POST", "/standin/cup/joined", "{\"ssid\":\"1A2B\",\"cup_hw_sn\":\"HW1\",\"x_child_sn\":\"" + childSn + "\"}", null);
            call("GET", "/cup/pair", null, "1A2B");
        }
        DataManager dm = dataManager();
        LoginHelper login = LoginHelper.getInstance(dm);
        // Credentials are saved the way the login flow stores them, using the server's user_id.
        login.saveAccountInfo(user.get("user_id").getAsString(), token, "pa@home.example", "secret12", userSn);
        Gson gson = new Gson();
        // The children and cups arrays are parsed straight into the app's model types before they
        // are stored.
        login.saveChildren(Arrays.asList(gson.fromJson(call("GET", "/children", null, null).get("children"), G_Child[].class)));
        HomeDataHelper.getInstance(dm).syncCups(childSn,
                Arrays.asList(gson.fromJson(call("GET", "/child/cups", null, null).get("cups"), Cup[].class)));
        return this;
    }

    /** Gives the child pets on the server (the first one active) and syncs them locally as the home screen does. */
    PetSeed pets(String... models) throws Exception {
        // Only index 0 goes to /child/pet and the rest go to /child/next_pet, e.g. pets("A", "B")
        // makes A first and B next. With no models, the loop is skipped and only the sync runs.
        for (int i = 0; i < models.length; i++) {
            call("POST", i == 0 ? "/child/pet" : "/child/next_pet",
                    "{\"x_child_sn\":\"" + childSn + "\",\"pet_model\":\"" + models[i] + "\"}", null);
        }
        HomeDataHelper.getInstance(dataManager()).syncPets(
                new Gson().fromJson(call("GET", "/child/pets", null, null), QueryPetsResponse.class), childSn);
        return this;
    }

    /** The server's status of the child's pet of this model, or null. */
    String petStatus(String model) throws Exception {
        // The first pet whose model matches wins; null means the server has no pet of that model,
        // which tests use to show nothing was created.
        for (JsonElement pet : call("GET", "/child/pets", null, null).getAsJsonArray("pets")) {
            if (model.equals(pet.getAsJsonObject().get("pet_model").getAsString())) {
                return pet.getAsJsonObject().get("pet_status").getAsString();
            }
        }
        return null;
    }

    JsonObject call(String method, String path, String body, String ssid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // Each header is added only once set, so the first requests in parentAndChild go out
        // without them.
        if (token != null) c.setRequestProperty("token", token);
        if (childSn != null) c.setRequestProperty("x_child_sn", childSn);
        if (ssid != null) c.setRequestProperty("ssid", ssid);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The stream is chosen by status because getInputStream throws for codes of 400 and above.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The "\\A" delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The error body goes into the message, so a failing seed step names its path.
            if (c.getResponseCode() >= 400) throw new AssertionError(path + ": " + text);
            // Every reply is expected to be a JSON object whose fields or arrays the callers read.
            return new JsonParser().parse(text).getAsJsonObject();
        }
    }
}
