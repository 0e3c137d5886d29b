/*
 * Loads the app behind a splash screen. A background task measures the screen and asks the version
 * service whether the stored content is current. The IVersion and IUpdate callbacks then reach
 * parseGamesList, either directly or after UpdatedManager has stored a newer version. A failed
 * version check or update still falls through to the games list already stored in preferences. The
 * games are sorted into rows and built into Application.gamesGrid before MainActivity is started.
 * Errors along the way show a toast and close the screen.
 */
package com.privenix.frivgames.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.R;
import com.privenix.frivgames.api.UpdatedManager;
import com.privenix.frivgames.api.interfaces.IUpdate;
import com.privenix.frivgames.api.interfaces.IVersion;
import com.privenix.frivgames.api.object.Version;
import com.privenix.frivgames.libraries.analytics.Tracker;
import com.privenix.frivgames.libraries.games.SortGames;
import com.privenix.frivgames.libraries.games.object.Category;
import com.privenix.frivgames.libraries.parse.ParseGamesList;
import com.privenix.frivgames.libraries.ui.UIConfig;
import com.privenix.frivgames.libraries.ui.grid.GamesGrid;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * First screen that opens when the app is loading
 */
public class SplashScreen extends Activity implements IVersion, IUpdate {
    private static final String TAG = "Application_splash";

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_splash_screen);
        // Keeps the dimension update and the version request off the main thread.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                // Runs before the version check, whose callbacks lead to building the grid from
                // the column count.
                Application.updateDimensions(SplashScreen.this);
                Application.versionsManagement.isNewestVersion(SplashScreen.this);
                return null;
            }
        }.execute();
    }

    /**
     * start to parse the json games list
     */
    @Override
    public void onIsNewestVersion() {
        Log.i(TAG, "onIsNewestVersion");
        parseGamesList();
    }

    /**
     * Call an update manager to update the new version
     * in case to an error you still can load the application with the last version used
     * @param newestVersion is the newest version
     */
    @Override
    public void onIsOldVersion(Version newestVersion) {
        // UpdatedManager answers through onUpdatedFinished or onUpdateFailed, and both of those go
        // on to parseGamesList.
        UpdatedManager updatedManager = new UpdatedManager(this, newestVersion);
        updatedManager.update();
    }

    /**
     * When finished to update continue the opening application
     */
    @Override
    public void onUpdatedFinished() {
        Log.i(TAG, "onUpdatedFinished");
        parseGamesList();
    }

    /**
     * Parse the games list from the JSON
     */
    private void parseGamesList(){
        Log.i(TAG, "parseGamesList");
        JSONObject jsonObject = Application.versionsManagement.getGamesList();
        // getGamesList returns null when no list is stored or the stored text is not valid JSON.
        if (jsonObject == null) {
            onError(new Exception("Failed to get games list from the preference"));
        } else {
            ParseGamesList parseGamesList = new ParseGamesList(jsonObject, Application.ENABLE_GAMES_CATEGORIES);
            try {
                parseGamesList.parse();
                // The NONE_CAT_ID category is taken as the one holding all games.
                buildGamesGrid(new SoftReference<>(parseGamesList.getCategory(ParseGamesList.NONE_CAT_ID)));
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            }
        }
    }

    /**
     * Build the games grid
     * @param category is the category object that contains all games,
     *                 when finished the category reference releases
     */
    private void buildGamesGrid(SoftReference<Category> category){
        // A soft reference can be cleared by the garbage collector, so its target is checked
        // before use.
        if(category.get() == null) {
            onError(new Exception("Category is empty"));
        } else {
            int columnsInRow = Application.howManyColumnsInRow();
            SortGames sortGames = new SortGames(category.get(), columnsInRow, UIConfig.GRID_FEATURED_SIZE, true);
            // sort() returns the number of rows. A result below 1 means there is nothing to show.
            if(sortGames.sort() < 1) {
                onError(new Exception("No rows"));
            } else {
                // The grid is held in Application rather than in this activity, which finishes
                // right after.
                Application.gamesGrid = new GamesGrid(this, new SoftReference<>(sortGames.rowsList), columnsInRow);
                try{
                    Application.gamesGrid.buildLayout();
                    onFinish();
                } catch (Exception e){
                    e.printStackTrace();
                    onError(e);
                } finally {
                    // Clears the category reference whether building succeeded or failed. The
                    // earlier error branches do not reach this line.
                    category.clear();
                }
            }
        }
    }

    /**
     * Open main activity
     */
    private void onFinish(){
        Tracker.event(Tracker.LOADER_CATEGORY, Tracker.SUCCESSFULLY_LOAD_ACTION, "");
        try{
            // startActivity runs on the UI thread, while the finally block still closes the splash
            // screen in every case.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainActivityIntent);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            onError(e);
        } finally {
            finish();
        }
    }

    @Override
    public void onVersionError(Exception e) {
        // Without an exception, the event label falls back to the callback name alone.
        if(e != null) {
            Tracker.event(Tracker.SPLASH_CATEGORY, Tracker.ERROR_ACTION, "onVersionError " + e.getMessage());
        } else {
            Tracker.event(Tracker.SPLASH_CATEGORY, Tracker.ERROR_ACTION, "onVersionError");
        }
        // A failed version check still loads the stored list. If none is stored, parseGamesList
        // ends in onError.
        parseGamesList();
    }

    @Override
    public void onUpdateFailed(Exception e) {
        if(e != null) {
            Tracker.event(Tracker.SPLASH_CATEGORY, Tracker.ERROR_ACTION, "onUpdateFailed " + e.getMessage());
        } else {
            Tracker.event(Tracker.SPLASH_CATEGORY, Tracker.ERROR_ACTION, "onUpdateFailed");
        }
        // A failed update keeps the previously stored version and list and loads those instead.
        parseGamesList();
    }

    private void onError (Exception e){
        if(e != null){
            Tracker.event(Tracker.SPLASH_CATEGORY, Tracker.ERROR_ACTION, "onError " +  e.getMessage());
        } else {
            Tracker.event(Tracker.SPLASH_CATEGORY, Tracker.ERROR_ACTION, "onError");
        }
        Log.e(TAG, "onError: " + (e == null ? "" : e.getMessage()));
        // The toast uses the application context because this activity finishes on the next line.
        Toast.makeText(Application.getContext(), getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * An empty body makes back presses do nothing while loading is under way.
     */
    @Override
    public void onBackPressed() {}
}
