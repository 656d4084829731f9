/*
 * Gives each test its own stub backend: setUp writes the test's events, database and remote-config
 * values as JSON files in one temporary directory, starts the stub cricket API on the first call
 * only, and puts the base URL and file paths into the system properties the app's stubs read. The
 * database, event and with builders assemble that JSON. Answers reach the app through the main
 * looper, so waitFor and its variants keep idling it until a condition holds, while row and text
 * read what the screen then shows.
 */
package com.drarafen.ipllive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarafen.ipllive.Network.MyReceiver;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import cricketapi.CricketApiServer;

/**
 * Starts the stub cricket API once, writes each test's events, database and remote config, points
 * the app's settings at them, and drives the main looper while answers come in.
 */
public final class StubEnvironment {

    /**
     * The key the stub server is started with; database() stores this same value under
     * MATCH_API_KEY.
     */
    public static final String KEY = "test-key";

    /**
     * Shared by every test in the JVM and never reset, so later setUp calls rewrite files in the
     * same directory and reuse the same server.
     */
    private static Path dir;
    private static HttpServer server;

    /**
     * Overwrites all three files on each call, so no earlier test's data is left; with no events
     * the served array is [].
     */
    public static void setUp(JsonObject database, boolean teamsButton, JsonObject... events) throws IOException {
        if (server == null) {
            dir = Files.createTempDirectory("ipllive");
            server = CricketApiServer.start(0, dir.resolve("events.json"), KEY);
        }
        JsonArray eventArray = new JsonArray();
        for (JsonObject event : events) {
            eventArray.add(event);
        }
        JsonObject config = new JsonObject();
        config.addProperty("IPLTeamsButtonEnabled", teamsButton);
        Files.write(dir.resolve("events.json"), eventArray.toString().getBytes("UTF-8"));
        Files.write(dir.resolve("database.json"), database.toString().getBytes("UTF-8"));
        Files.write(dir.resolve("config.json"), config.toString().getBytes("UTF-8"));
        // The port is read back from the running server, so whatever port the stub bound ends up
        // in the base URL.
        System.setProperty(Retrofit.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, dir.resolve("database.json").toString());
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, dir.resolve("config.json").toString());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void setUp(JsonObject... events) throws IOException {
        setUp(database(), true, events);
    }

    public static JsonObject json(String lenientJson) {
        return new JsonParser().parse(lenientJson).getAsJsonObject();
    }

    /**
     * A new object on each call, so tests may change it. News, Points_Table and IPL_Teams store
     * the id 2 child before the id 1 child, so a list in id order differs from the stored order.
     */
    public static JsonObject database() {
        return json("{MATCH_API_KEY:'" + KEY + "',"
                + "home_buttons:{btn_1:{id:'IPL Points Table'},btn_2:{id:'IPL Teams'},btn_3:{id:'Results'}},"
                + "Match_Prediction:{Upcoming_Match_1:{matchName:'Home1vsAway1',prediction:'Home1 to win'},"
                + "Upcoming_Match_2:{matchName:'Home2vsAway2',prediction:'Away2 to win'}},"
                + "News:{n2:{id:2,title:'Second',name:'Body two'},n1:{id:1,title:'First',name:'Body one'}},"
                + "Points_Table:{b:{id:2,team:'Team B',played:'4',won:'1',lost:'3',points:'2'},"
                + "a:{id:1,team:'Team A',played:'4',won:'3',lost:'1',points:'6'}},"
                + "IPL_Teams:{y:{id:2,name:'Team Y'},x:{id:1,name:'Team X'}}}");
    }

    /** An event dayOffset days from today, 10:00, with lineups of two home and one away player. */
    public static JsonObject event(String key, int dayOffset, String status) {
        // The key is spliced into the team names: key 1 gives Home1 and Away1, the pair the
        // Match_Prediction entry Home1vsAway1 names.
        JsonObject event = json("{event_time:'10:00',event_live:'0',league_name:'IPL',"
                + "event_home_team:'Home" + key + "',event_away_team:'Away" + key + "',"
                + "lineups:{home_team:{starting_lineups:[{player:'H1'},{player:'H2'}]},away_team:{starting_lineups:[{player:'A1'}]}}}");
        event.addProperty("event_key", key);
        event.addProperty("event_date_start", day(dayOffset));
        event.addProperty("event_status", status);
        return event;
    }

    public static JsonObject with(JsonObject object, String name, JsonElement value) {
        object.add(name, value);
        return object;
    }

    public static JsonObject with(JsonObject object, String name, String value) {
        object.addProperty(name, value);
        return object;
    }

    /**
     * Counts whole days from now on the default calendar, so -1 gives yesterday, with month and
     * year ends handled by Calendar.
     */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Runs what the main looper has due in the next millis of its clock. */
    public static void advance(long millis) {
        // Moves the paused looper's clock, so a task posted with a 500 ms delay runs on
        // advance(500) but not on advance(499).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, as answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10 s wall-clock deadline; idle() runs only tasks already due and never moves the
        // looper clock, so delayed tasks need advance. Past the deadline the assertion fails with
        // "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        // Peeking leaves the intent queued and get then removes it, so a second call waits for the
        // next started activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static RecyclerView listWithItems(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // Needs both an adapter and at least one item, so an adapter set while still empty is not
        // enough.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row the list's adapter binds at position. */
    public static View row(RecyclerView list, int position) {
        return row(list, position, position);
    }

    /** The row the list's adapter binds at position, on a holder that was bound at first before. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int first, int position) {
        // A new holder of position's view type, never attached to the list; binding first and then
        // position shows whether binding resets what an earlier item set, e.g. row(list, 0, 1)
        // reuses item 0's holder for item 1.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, first);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static boolean shown(View row) {
        // A row collapsed to zero width or height counts as hidden even while VISIBLE.
        return row.getVisibility() == View.VISIBLE && row.getLayoutParams().width != 0 && row.getLayoutParams().height != 0;
    }

    /** The database with no MATCH_API_KEY yet. */
    public static JsonObject databaseWithoutKey() {
        // database() builds a new object each call, so removing the key leaves other tests'
        // databases untouched.
        JsonObject database = database();
        database.remove("MATCH_API_KEY");
        return database;
    }

    /** How many connectivity receivers are registered. */
    public static long receivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof MyReceiver).count();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
