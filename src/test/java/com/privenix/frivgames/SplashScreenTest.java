/*
 * Tests of the launch path from the splash screen to the main screen: which catalogue version ends
 * up stored, whether the images pack is fetched, and what happens when the host is down or answers
 * badly. storeCatalogue stores the sample list in versionsManagement as if an earlier launch had
 * downloaded it. siteWith serves a temporary folder whose tapsdk.json is the version answer for
 * that test.
 */
package com.privenix.frivgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.privenix.frivgames.activities.MainActivity;
import com.privenix.frivgames.api.API;
import com.privenix.frivgames.api.object.Version;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.GamesHost;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The version the default sample host reports; a fresh install must end up storing it.
     */
    private static final String SAMPLE_VERSION = "2026.12.1";

    @Rule
    public TemporaryFolder site = new TemporaryFolder();

    private static String sampleList() throws Exception {
        return new String(Files.readAllBytes(Paths.get(GamesHost.SAMPLE_SITE, "tapV2.json")), StandardCharsets.UTF_8);
    }

    private static void storeCatalogue(String version) throws Exception {
        JSONObject versionJson = new JSONObject().put("version", version).put("link", "unused");
        // The version and the sample list go straight to storeNewVersion, so the link is not used.
        Application.versionsManagement.storeNewVersion(new Version(versionJson), new JSONObject(sampleList()));
    }

    private static HttpServer siteWith(File folder, String tapsdk) throws Exception {
        // The JSON is written as tapsdk.json, then the folder is served as the games host.
        Files.write(new File(folder, "tapsdk.json").toPath(), tapsdk.getBytes(StandardCharsets.UTF_8));
        return AppFlow.startHost(folder);
    }

    @Test
    public void eachRequestHearsOfItsOwnFailure() throws Exception {
        HttpServer host = AppFlow.startHost();
        try {
            List<String> heard = new ArrayList<>();
            // Two requests run together: a list request for a file the host lacks, and a download
            // of API_URL. Each must reach its own callback, giving "list failed" and "download".
            Application.api.jsonObjectRequest(API.GAMES_DOWNLOAD_URL + "missing.json",
                    response -> heard.add("list"), error -> heard.add("list failed"));
            Application.api.download(API.API_URL, bytes -> heard.add("download"), error -> heard.add("download failed"));
            // The two callbacks can come in either order, so the test waits for both.
            AppFlow.idleUntil(() -> heard.size() == 2);
            assertTrue(heard.toString(), heard.containsAll(Arrays.asList("list failed", "download")));
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void freshInstallDownloadsTheCatalogueAndOpensTheMainScreen() throws Exception {
        HttpServer host = AppFlow.startHost();
        try {
            AppFlow.openMainScreen();
        } finally {
            host.stop(0);
        }
        // A fresh install stores the host's version and its six-game list.
        assertEquals(SAMPLE_VERSION, Application.versionsManagement.getCurrentVersionName());
        assertEquals(6, Application.versionsManagement.getGamesList().getJSONArray("Games").length());
        // Featured images are saved as featured/<slug>.png under the app path.
        assertTrue(new File(Application.getAppPath(), "featured/bubble-pop.png").exists());
        ViewGroup grid = (ViewGroup) Application.gamesGrid.getLayout();
        int wide = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            // A tile wider than one column is a featured tile spanning two cells.
            if (tile.getLayoutParams().width > Application.gamesGrid.getColumSize()) {
                wide++;
            }
        }
        assertEquals("the two featured games take two cells", 2, wide);
    }

    @Test
    public void sameVersionOpensTheStoredListWithoutDownloading() throws Exception {
        storeCatalogue(SAMPLE_VERSION);
        // an images pack that only a download would unpack
        site.newFolder("images", "thumbs");
        site.newFile("images/thumbs/a.png");
        // The stored version already matches the answer, so the offered pack must not be fetched,
        // and no thumbs folder appears.
        HttpServer host = siteWith(site.getRoot(), "{\"version\": \"" + SAMPLE_VERSION
                + "\", \"link\": \"http://m.games-host.example/images.zip\"}");
        try {
            Intent next = AppFlow.launch();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            host.stop(0);
        }
        assertFalse(new File(Application.getAppPath(), "thumbs").exists());
        // The main screen gets the six games from the stored list.
        assertEquals(6, Application.gamesManager.getGamesList().size());
    }

    @Test
    public void hostDownStillOpensTheStoredList() throws Exception {
        storeCatalogue("older");
        // Starting and at once stopping the host leaves it unreachable for the launch.
        AppFlow.startHost().stop(0);
        Intent next = AppFlow.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored version stays as it was.
        assertEquals("older", Application.versionsManagement.getCurrentVersionName());
    }

    @Test
    public void brokenAnswerWithoutAStoredListShowsTheErrorToast() throws Exception {
        // The answer has a version but no link, and nothing is stored, so there is no list to
        // open.
        HttpServer host = siteWith(site.getRoot(), "{\"version\": \"new\"}");
        try {
            // launch() gives null here, because no next screen is started.
            assertNull(AppFlow.launch());
        } finally {
            host.stop(0);
        }
        assertEquals(Application.getContext().getString(R.string.error_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUpdateFallsBackToTheStoredList() throws Exception {
        storeCatalogue("older");
        // a newer version whose images pack is missing
        HttpServer host = siteWith(site.getRoot(), "{\"version\": \"new\", \"link\": \"http://m.games-host.example/none.zip\"}");
        try {
            Intent next = AppFlow.launch();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            host.stop(0);
        }
        // The older version stays current instead of the failed new one.
        assertEquals("older", Application.versionsManagement.getCurrentVersionName());
    }
}
