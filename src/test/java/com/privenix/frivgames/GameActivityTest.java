/*
 * Tests of GameActivity under Robolectric, run against a local HTTP games host that is started
 * before each test and stopped after it. play() taps a game's tile on the main screen and builds
 * the activity from the intent that tap produced. loaded() treats a hidden loading spinner as the
 * page being ready. The tests cover where a game is served from (a downloaded and unpacked
 * archive, a folder already on disk, or its own URL), how failures close the screen with the
 * try-again toast, the related-games strip with its confirm dialog, and which interstitial a page
 * signal shows.
 */
package com.privenix.frivgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.privenix.frivgames.activities.GameActivity;
import com.privenix.frivgames.activities.MainActivity;
import com.privenix.frivgames.libraries.ads.AdsManagement;
import com.privenix.frivgames.libraries.server.LocalServer;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import host.GamesHost;

/**
 * The game screen: loading a game, the related-games strip and the in-game ads.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Some tests stop this host themselves to make every request fail.
     */
    private HttpServer host;
    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        // The host comes up first because opening the main screen goes through the splash screen,
        // which fetches the catalogue.
        host = AppFlow.startHost();
        main = AppFlow.openMainScreen().get();
    }

    @After
    public void stopHost() {
        host.stop(0);
    }

    /**
     * tapTile fails the test if no tile opens this slug.
     */
    private static GameActivity play(MainActivity main, String slug) throws Exception {
        return AppFlow.<GameActivity>start(MainActivityTest.tapTile(main, slug)).get();
    }

    /**
     * loading_progress becomes GONE once the page has loaded; the tests wait on this.
     */
    private static boolean loaded(GameActivity game) {
        return game.findViewById(R.id.loading_progress).getVisibility() == View.GONE;
    }

    /**
     * Waits until the screen is finishing, then checks that the latest toast is the try-again
     * message.
     */
    private static void assertClosedWithError(GameActivity game) throws Exception {
        AppFlow.idleUntil(game::isFinishing);
        assertEquals(game.getString(R.string.error_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionedGameIsDownloadedUnpackedAndServedLocally() throws Exception {
        // A version 1 folder exists before the tap. The catalogue offers version 2, so unpacking
        // version 2 must remove version 1.
        File older = new File(Application.getAppPath(), "block-builder/1");
        older.mkdirs();
        GameActivity game = play(main, "block-builder");
        AppFlow.idleUntil(() -> loaded(game));

        File folder = new File(Application.getAppPath(), "block-builder/2");
        // LocalServer's root is the version 2 folder with a trailing slash, and fetching / from it
        // returns the unpacked index.html.
        assertEquals(folder.getAbsolutePath() + "/", LocalServer.rootPath);
        assertFalse("the older version is deleted", older.exists());
        String index = new String(Files.readAllBytes(Paths.get(GamesHost.SAMPLE_SITE, "gamesArchive/block-builder2/index.html")),
                StandardCharsets.UTF_8);
        assertEquals(index, new String(Files.readAllBytes(new File(folder, "index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals(index, AppFlow.fetch("/")[1]);
        assertFalse(game.isFinishing());
    }

    @Test
    public void backDuringADownloadLetsTheNextTapDownloadTheGameAgain() throws Exception {
        // requested opens when the archive request arrives. released lets that held request answer
        // only after the player has left.
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch released = new CountDownLatch(1);
        HttpHandler site = new GamesHost(new File(GamesHost.SAMPLE_SITE));
        // the first request for the archive hangs until the player has left the game
        host.createContext("/gamesArchive/block-builder2.zip", exchange -> {
            // Any later request goes to the normal sample-site handler, so the second tap gets a
            // good archive.
            if (requested.getCount() == 0) {
                site.handle(exchange);
                return;
            }
            requested.countDown();
            try {
                released.await();
            } catch (InterruptedException ignored) {
            }
            // The held request then fails with 404. By then the first screen is gone, and this
            // failure must not spoil the second tap's download.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        GameActivity leftEarly = play(main, "block-builder");
        requested.await();
        leftEarly.onBackPressed();
        released.countDown();

        // The second tap must download and load the game, not stay stuck behind the abandoned
        // request.
        GameActivity game = play(main, "block-builder");
        AppFlow.idleUntil(() -> loaded(game));
        assertEquals(new String(Files.readAllBytes(Paths.get(GamesHost.SAMPLE_SITE, "gamesArchive/block-builder2/index.html")),
                StandardCharsets.UTF_8), AppFlow.fetch("/")[1]);
        // Leaving a loaded game keeps its unpacked files on disk.
        game.onBackPressed();
        assertTrue("an unpacked game stays", new File(Application.getAppPath(), "block-builder/2/index.html").exists());
    }

    @Test
    public void gameWithoutVersionIsLoadedFromItsUrl() throws Exception {
        // bubble-pop has no version, so it loads from its URL and the screen stays open.
        GameActivity game = play(main, "bubble-pop");
        AppFlow.idleUntil(() -> loaded(game));
        assertFalse(game.isFinishing());

        // With the host stopped, sky-racer's URL cannot load, and the screen closes with the
        // toast.
        host.stop(0);
        assertClosedWithError(play(main, "sky-racer"));
    }

    @Test
    public void failedDownloadOrUnpackClosesTheGameWithAToast() throws Exception {
        // The zip holds one 8192-byte index.html of random bytes, seeded for repeatability. Random
        // data barely compresses, so cutting the stream at 4096 bytes falls inside the entry.
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            byte[] page = new byte[8192];
            new Random(1).nextBytes(page);
            zip.write(page);
        }
        // the archive ends in the middle of index.html
        host.createContext("/gamesArchive/block-builder2.zip", exchange -> {
            // Only the first 4096 bytes are declared and sent, so the transfer succeeds but the
            // archive cannot be unpacked.
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(archive.toByteArray(), 0, 4096);
            exchange.close();
        });
        assertClosedWithError(play(main, "block-builder"));
        // No version 2 folder is left behind after the failed unpack.
        assertFalse(new File(Application.getAppPath(), "block-builder/2").exists());

        // With the host down, the download itself fails, giving the same toast and again no
        // folder.
        host.stop(0);
        assertClosedWithError(play(main, "block-builder"));
        assertFalse(new File(Application.getAppPath(), "block-builder/2").exists());
    }

    @Test
    public void unpackedGameOpensWithoutADownload() throws Exception {
        // The host is stopped first, so the game can only open from the folder written below.
        host.stop(0);
        File folder = new File(Application.getAppPath(), "block-builder/2");
        folder.mkdirs();
        Files.write(new File(folder, "index.html").toPath(), "<p>local</p>".getBytes(StandardCharsets.UTF_8));

        GameActivity game = play(main, "block-builder");
        AppFlow.idleUntil(() -> loaded(game));
        assertFalse(game.isFinishing());
        assertEquals("<p>local</p>", AppFlow.fetch("/")[1]);
    }

    /**
     * Clicks thumb number thumb in the strip (the first child of related_container), presses the
     * given dialog button, and idles the main looper so the choice takes effect.
     */
    private static void answer(GameActivity game, int thumb, int button) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) game.findViewById(R.id.related_container)).getChildAt(0);
        strip.getChildAt(thumb).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(game.getMainLooper()).idle();
    }

    @Test
    public void aRelatedGameReplacesTheCurrentOneAfterConfirmation() throws Exception {
        ActivityController<GameActivity> bubblePop = AppFlow.start(MainActivityTest.tapTile(main, "bubble-pop"));
        ViewGroup strip = (ViewGroup) ((ViewGroup) bubblePop.get().findViewById(R.id.related_container)).getChildAt(0);
        // The strip holds five related games.
        assertEquals(5, strip.getChildCount());

        // Declining keeps the screen open and bubble-pop as the current game.
        answer(bubblePop.get(), 0, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(bubblePop.get().isFinishing());
        assertEquals("bubble-pop", Application.currentGame.get().slug);

        // Accepting finishes this screen and starts another GameActivity.
        answer(bubblePop.get(), 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(bubblePop.get().isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bubblePop.pause().stop().destroy();
        // Even after bubble-pop's screen is destroyed, the current game stays sky-racer, the game
        // on the first thumb.
        assertEquals("sky-racer", Application.currentGame.get().slug);
    }

    /**
     * Waits for the ads manager's log line saying that the interstitial with this tag was shown.
     */
    private static void awaitShown(String tag) throws InterruptedException {
        AppFlow.idleUntil(() -> ShadowLog.getLogsForTag("Yoob_AdsManagement").stream()
                .anyMatch(log -> log.msg.equals("onAdShown " + tag)));
    }

    @Test
    public void aPageEventShowsTheGameInterstitial() throws Exception {
        play(main, "bubble-pop");
        // gameover() on the page's JavaScript interface is the page event that shows the game
        // interstitial.
        Application.gameJsInterface.gameover();
        awaitShown(AdsManagement.GAME_ACTIVITY_AD_TAG);
    }

    @Test
    public void aRevShareGameShowsTheRevShareInterstitial() throws Exception {
        GameActivity game = play(main, "treasure-hunt");
        // The XWalkView is the first child of page_container. Its resource client is a private
        // field, so reflection is used to reach it.
        XWalkView page = (XWalkView) ((ViewGroup) game.findViewById(R.id.page_container)).getChildAt(0);
        Field client = XWalkView.class.getDeclaredField("resourceClient");
        client.setAccessible(true);
        // The app handles the showInterstitial API URL itself, so shouldOverrideUrlLoading returns
        // true.
        assertTrue("the signal is no page to load",
                ((XWalkResourceClient) client.get(page)).shouldOverrideUrlLoading(page, "api://showInterstitial"));
        awaitShown(AdsManagement.GAME_ACTIVITY_REV_SHARE_AD_TAG);
        // A rev-share game shows only the rev-share interstitial, not the ordinary game one.
        assertFalse(ShadowLog.getLogsForTag("Yoob_AdsManagement").stream()
                .anyMatch(log -> log.msg.equals("onAdShown " + AdsManagement.GAME_ACTIVITY_AD_TAG)));
    }
}
