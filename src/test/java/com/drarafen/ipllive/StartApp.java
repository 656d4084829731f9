package com.drarafen.ipllive;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import cricketapi.CricketApiServer;

/**
 * The start command's launcher, not a test: Robolectric is the Android host here. It starts the
 * stub cricket API on this machine with stubs/' sample events, moved to the day of the run,
 * points the app at it and at the sample Firebase data, launches MainActivity, lets its delayed
 * loads finish, then prints the texts the screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs the one test through JUnit so Robolectric can host the app; the exit code is 0 only
     * when it passed, and each failure's trace goes to stderr.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The sample events are moved so that the first (the live one) falls on today, each other
        // event keeping its distance from it, and that copy is served.
        JsonArray events = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data/events.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        // Days from the first event's date to today: a first event dated three days ago gives 3,
        // and every event moves three days later.
        long shift = ChronoUnit.DAYS.between(LocalDate.parse(events.get(0).getAsJsonObject().get("event_date_start").getAsString()), LocalDate.now());
        for (JsonElement event : events) {
            JsonObject e = event.getAsJsonObject();
            e.addProperty("event_date_start", LocalDate.parse(e.get("event_date_start").getAsString()).plusDays(shift).toString());
        }
        // target/ must already exist, or Files.write throws.
        Path served = Paths.get("target/events.json");
        Files.write(served, events.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 binds any free port, so the base URL takes the port actually bound.
        HttpServer server = CricketApiServer.start(0, served, "stub-api-key");
        System.setProperty(Retrofit.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/data/database.json");
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "stubs/data/remote-config.json");
        Robolectric.setupContentProvider(PicassoProvider.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 60 rounds of 100 ms move the looper clock 6 s for the delayed loads, while the 50 ms
        // sleeps (3 s in all) let answers from other threads arrive and be posted.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // The decor view must have a size by now; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
        server.stop(0);
    }

    /**
     * Depth first, in child order; a view not shown is skipped with all its children, and empty
     * texts print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
