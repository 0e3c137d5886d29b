package com.privenix.frivgames;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.privenix.frivgames.activities.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import host.GamesHost;

/**
 * Test helpers that drive the app the way Android does: the stand-in games host behind the JVM's
 * proxy setting, the launcher activity, and the main looper run until the app gets somewhere.
 */
public final class AppFlow {

    public static HttpServer startHost(File site) throws Exception {
        HttpServer host = GamesHost.start(0, site);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
        return host;
    }

    public static HttpServer startHost() throws Exception {
        return startHost(new File(GamesHost.SAMPLE_SITE));
    }

    /** GETs a page of the app's own server: its content type and body. */
    public static String[] fetch(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8765" + path).openConnection();
        try (InputStream body = connection.getInputStream()) {
            return new String[]{connection.getContentType(), new String(body.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    /** Runs the main looper, with short pauses for background work, until done. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Starts the manifest's launcher activity and waits for the activity that it starts. */
    public static Intent launch() throws Exception {
        Intent launcher = Application.getContext().getPackageManager()
                .getLaunchIntentForPackage(Application.getContext().getPackageName());
        assertNotNull(launcher);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null || splash.isFinishing());
        return next[0];
    }

    /** Starts the activity that an intent names, as Android would. */
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the launcher to the main screen, with every tile of the grid shown. */
    public static ActivityController<MainActivity> openMainScreen() throws Exception {
        Intent main = launch();
        assertNotNull("the splash opened no screen", main);
        ActivityController<MainActivity> controller = start(main);
        idleUntil(() -> ((ViewGroup) Application.gamesGrid.getLayout()).getChildCount()
                == Application.gamesManager.getGamesList().size());
        return controller;
    }
}
