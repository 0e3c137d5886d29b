/*
 * Runs a single game: onCreate takes the game from Application.currentGame, builds the page view
 * and the related-games strip, then either starts a download for a versioned game or loads its url
 * directly. The screen registers itself in Application as the loader and game-screen listener, so
 * download and page callbacks land here. Progress shows the bar, a finished download points
 * LocalServer at the received folder and loads it from localhost, and a download or page error
 * shows a toast and closes. Back and closeByListener cancel a running download first, and
 * onDestroy clears the shared fields only while they still refer to this screen.
 */
package com.privenix.frivgames.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.R;
import com.privenix.frivgames.api.GameDownload;
import com.privenix.frivgames.libraries.games.object.Game;
import com.privenix.frivgames.libraries.server.LocalServer;
import com.privenix.frivgames.libraries.ui.activity.OrientationActivity;
import com.privenix.frivgames.libraries.ui.relatedGames.RelatedLayout;
import com.privenix.frivgames.libraries.web.XwalkPage;
import com.privenix.frivgames.libraries.web.listener.LoaderListener;
import com.privenix.frivgames.listener.GameActivityListener;
import com.privenix.frivgames.listener.IMission;

import java.lang.ref.SoftReference;

/**
 * Plays Application.currentGame: a game with a version is downloaded, unpacked and served by the
 * local server, any other game is loaded from its url. The related games are shown beside it.
 */
public class GameActivity extends OrientationActivity implements LoaderListener, GameActivityListener {
    /**
     * Shared with Application.currentGame and the related layout; onDestroy compares this exact
     * reference object.
     */
    private SoftReference<Game> game;
    private XwalkPage page;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The super class may already have finished this screen. Returning here leaves page null,
        // which onResume, onPause and onDestroy check for, and leaves the Application listeners
        // untouched.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_game);
        game = Application.currentGame;
        // Registered before the download or page load starts, so their first callbacks already
        // reach this screen.
        Application.loaderListener = this;
        Application.gameActivityListener = this;
        loadingView = (ProgressBar) findViewById(R.id.loading_progress);

        boolean portraitGame = game.get().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // a portrait game keeps the related games below it, a landscape game beside it
        ((LinearLayout) findViewById(R.id.game_root)).setOrientation(portraitGame ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        RelatedLayout relatedLayout = new RelatedLayout(this, game, portraitGame);
        // A related strip that fails to build is logged and left out; the game itself still loads.
        try {
            relatedLayout.buildLayout();
            ((ViewGroup) findViewById(R.id.related_container)).addView(relatedLayout.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }

        page = new XwalkPage(this, this);
        ((ViewGroup) findViewById(R.id.page_container)).addView(page);
        // A version above zero marks a packaged game: GameDownload fetches it and reports through
        // the listeners set above, ending in onDownloadFinished. Version 0 or below loads the
        // game's url straight away.
        if (game.get().version > 0) {
            // Kept in Application so that back and closeByListener can cancel it.
            Application.gameDownload = new GameDownload(game);
            Application.gameDownload.download();
        } else {
            page.load(game.get().url, null);
        }
    }

    /**
     * Shared by page loads and downloads; progress is the percent the bar shows, reset to 0 at
     * each start.
     */
    private void showLoading(int progress) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(progress);
    }

    private void closeWithError() {
        Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLoadStarted(String url) {
        showLoading(0);
    }

    @Override
    public void onProgressChanged(int newProgress, boolean navigating) {
        showLoading(newProgress);
    }

    @Override
    public void onLoadFinished(String url) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadStarted(String url) {
        showLoading(0);
    }

    @Override
    public void onDownloadFinished(String url) {
        // The url here is the folder to serve: the local server's root moves there, and the page
        // then opens its root, which the server answers with index.html.
        LocalServer.setRootPath(url);
        page.load("http://localhost:" + LocalServer.DEFAULT_PORT + "/", null);
    }

    @Override
    public void onDownloadFailed(Exception e) {
        closeWithError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returning false lets the page follow every link itself.
        return false;
    }

    @Override
    public void onReceivedLoadError(int errorCode, String description, String failingUrl) {
        closeWithError();
    }

    /**
     * Cancels a running download and closes. The mission hears onFailed if either step throws,
     * otherwise onCompleted after finish.
     */
    @Override
    public void closeByListener(IMission iMission) {
        try {
            if (Application.gameDownload != null) {
                Application.gameDownload.cancel();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            iMission.onFailed();
            return;
        }
        iMission.onCompleted();
    }

    @Override
    public void forceResumeTimers() {
        page.resumeTimers();
    }

    @Override
    public void loadUrl(String url) {
        page.load(url, null);
    }

    @Override
    public void onBackPressed() {
        // Stops the download first, so that leaving the game also stops fetching it.
        if (Application.gameDownload != null) {
            Application.gameDownload.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // page stays null when onCreate returned early.
        if (page != null) {
            page.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        if (page != null) {
            page.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        // a game switch may already have made another game and screen current
        if (Application.loaderListener == this) {
            Application.loaderListener = null;
        }
        if (Application.gameActivityListener == this) {
            Application.gameActivityListener = null;
        }
        // Compares references: only the exact SoftReference this screen took is cleared, not one a
        // newer game has set.
        if (Application.currentGame == game) {
            Application.currentGame = null;
        }
        super.onDestroy();
    }
}
