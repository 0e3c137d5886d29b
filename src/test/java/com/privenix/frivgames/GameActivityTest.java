package com.privenix.frivgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.privenix.frivgames.activities.GameActivity;
import com.privenix.frivgames.activities.MainActivity;
import com.privenix.frivgames.libraries.server.LocalServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import host.GamesHost;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private HttpServer host;
    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        host = AppFlow.startHost();
        main = AppFlow.openMainScreen().get();
    }

    @After
    public void stopHost() {
        host.stop(0);
    }

    static GameActivity play(MainActivity main, String slug) throws Exception {
        return AppFlow.<GameActivity>start(MainActivityTest.tapTile(main, slug)).get();
    }

    static boolean loaded(GameActivity game) {
        return game.findViewById(R.id.loading_progress).getVisibility() == View.GONE;
    }

    private static void assertClosedWithError(GameActivity game) throws Exception {
        AppFlow.idleUntil(game::isFinishing);
        assertEquals(game.getString(R.string.error_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionedGameIsDownloadedUnpackedAndServedLocally() throws Exception {
        File older = new File(Application.getAppPath(), "block-builder/1");
        older.mkdirs();
        GameActivity game = play(main, "block-builder");
        AppFlow.idleUntil(() -> loaded(game));

        File folder = new File(Application.getAppPath(), "block-builder/2");
        assertEquals(folder.getAbsolutePath() + "/", LocalServer.rootPath);
        assertFalse("the older version is deleted", older.exists());
        String index = new String(Files.readAllBytes(Paths.get(GamesHost.SAMPLE_SITE, "gamesArchive/block-builder2/index.html")),
                StandardCharsets.UTF_8);
        assertEquals(index, new String(Files.readAllBytes(new File(folder, "index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals(index, AppFlow.fetch("/")[1]);
        assertFalse(game.isFinishing());
    }

    @Test
    public void gameWithoutVersionIsLoadedFromItsUrl() throws Exception {
        GameActivity game = play(main, "bubble-pop");
        AppFlow.idleUntil(() -> loaded(game));
        assertFalse(game.isFinishing());

        host.stop(0);
        assertClosedWithError(play(main, "sky-racer"));
    }

    @Test
    public void failedDownloadClosesTheGameWithAToast() throws Exception {
        host.stop(0);
        assertClosedWithError(play(main, "block-builder"));
        assertFalse(new File(Application.getAppPath(), "block-builder/2").exists());
    }

    @Test
    public void unpackedGameOpensWithoutADownload() throws Exception {
        host.stop(0);
        File folder = new File(Application.getAppPath(), "block-builder/2");
        folder.mkdirs();
        Files.write(new File(folder, "index.html").toPath(), "<p>local</p>".getBytes(StandardCharsets.UTF_8));

        GameActivity game = play(main, "block-builder");
        AppFlow.idleUntil(() -> loaded(game));
        assertFalse(game.isFinishing());
        assertEquals("<p>local</p>", AppFlow.fetch("/")[1]);
    }
}
