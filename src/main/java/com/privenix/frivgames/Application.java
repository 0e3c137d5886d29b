package com.privenix.frivgames;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.privenix.frivgames.api.API;
import com.privenix.frivgames.api.GameDownload;
import com.privenix.frivgames.api.VersionsManagement;
import com.privenix.frivgames.libraries.ads.AdsManagement;
import com.privenix.frivgames.libraries.cache.CacheManagement;
import com.privenix.frivgames.libraries.games.GamesManager;
import com.privenix.frivgames.libraries.games.object.Game;
import com.privenix.frivgames.libraries.os.Alarms;
import com.privenix.frivgames.libraries.os.Communication;
import com.privenix.frivgames.libraries.os.Preference;
import com.privenix.frivgames.libraries.os.Screen;
import com.privenix.frivgames.libraries.server.LocalServer;
import com.privenix.frivgames.libraries.ui.grid.GamesGrid;
import com.privenix.frivgames.libraries.ui.grid.listener.OnGameClickListener;
import com.privenix.frivgames.libraries.web.jsInterface.JSMobileInterface;
import com.privenix.frivgames.libraries.web.listener.LoaderListener;
import com.privenix.frivgames.listener.GameActivityListener;
import com.privenix.frivgames.listener.NetworkStateListener;
import com.parse.Parse;
import com.parse.ParseInstallation;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.SoftReference;

/**
 * This is the main class of the application.
 */
public class Application extends android.app.Application {

    public static final String DEFAULT_JSON_VERSION_NAME = "9a1395a978c95338b06521187d478ffa";
    public static final String ALREADY_RATE_US_PREF_KEY = "already_rated";
    public static final String SESSIONS_COUNTER_PREF_KEY = "startup_counter";
    public static final String GAMES_LIST_KEY = "games_list";
    public static GameDownload gameDownload;
    public static VersionsManagement versionsManagement;
    public static AdsManagement adsManagement;
    public static GamesManager gamesManager;
    public static CacheManagement cacheManagement;
    public static JSMobileInterface gameJsInterface;
    public static LoaderListener loaderListener;
    public static SoftReference<Game> currentGame;
    public static LocalServer localServer;
    public static Preference preference;
    public static API api;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static double screenWidthInch;
    public static double screenHeightInch;
    public static double ppi;
    public static double ppiRatio;
    public static Alarms alarmManager;
    public static NetworkStateListener networkStateListener;
    public static boolean isOnline = true;
    public static int immersiveScreenWidthPx;
    public static int immersiveScreenHeightPx;
    public static int gridWidth;
    public static int gridLeftMargin;
    public static OnGameClickListener onGameClickListener;
    public static final Boolean ENABLE_GAMES_CATEGORIES = false; //If you want to enable the categories system, change it to true.

    /*The main grid object*/
    public static GamesGrid gamesGrid;

    private static Context context;
    private static Resources resources;
    private static String appPath;
    public static GameActivityListener gameActivityListener;
    private static Tracker analyticsTracker;

    @Override
    public void onCreate() {
        // The framework's own setup must run before any of the libraries below are given this
        // context.
        super.onCreate();

        // Crash reporting is started first so that failures in the rest of this method are
        // reported.
        Fabric.with(this, new Crashlytics());
        FacebookSdk.sdkInitialize(getApplicationContext());

        /*Parse services*/
        Parse.enableLocalDatastore(this);
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        ParseInstallation.getCurrentInstallation().saveInBackground();

        // Static context, resources and preference are filled in here, so the static getters
        // return null if called before this method runs.
        context = getApplicationContext();
        resources = getResources();
        preference = new Preference(context);

        alarmManager = new Alarms(context);

        appPath = getFilesDir().getAbsoluteFile().toString();

        api = new API(context);
        versionsManagement = new VersionsManagement(preference, api);
        // Any earlier server instance is stopped and dropped first, so the new one does not meet
        // port 8765 already held.
        if(localServer!=null) {
            localServer.stop();
            localServer = null;
        }
        // If the server cannot start, the error is only printed and localServer stays null;
        // callers must check it.
        try {
            localServer = new LocalServer(context, LocalServer.DEFAULT_PORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a snapshot taken at startup; it is not refreshed by this class.
        isOnline = isOnline();
        adsManagement = new AdsManagement();
        gamesManager = new GamesManager();
        cacheManagement = new CacheManagement();
        gameJsInterface = new JSMobileInterface();
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public static Tracker getDefaultTracker() {
        // Created lazily on first call; the synchronized modifier keeps concurrent callers from
        // creating two trackers.
        if (analyticsTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(Application.getContext());
            analyticsTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return analyticsTracker;
    }

    /**
     * Utility method that update the UI dimensions.
     * @param activity main activity
     */
    public static void updateDimensions(Activity activity) {
        screenWidthPx = Screen.width(activity);
        screenHeightPx = Screen.height(activity);

        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getRealSize needs API 17 and includes the system bars; older devices fall back to the
        // usable window size.
        if (Build.VERSION.SDK_INT >= 17) {
            //new pleasant way to get real metrics
            Point ptSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(ptSize);
            immersiveScreenWidthPx =  ptSize.x;
            immersiveScreenHeightPx = ptSize.y;
        } else {
            immersiveScreenWidthPx = screenWidthPx;
            immersiveScreenHeightPx = screenHeightPx;
        }

        // These fields hold the square of each side in inches, so the diagonal is the square root
        // of their sum. Example: 1080x1920 px at 480 dpi gives 2.25² + 4² = 21.06, about 4.59 in.
        screenWidthInch = Math.pow(dm.widthPixels / dm.xdpi, 2);
        screenHeightInch = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(screenWidthInch + screenHeightInch);
        // The pixel diagonal over the inch diagonal gives pixels per inch. Example: 2203 px / 4.59
        // in = 480 ppi, and ppiRatio = 1080 / 480 = 2.25.
        double diagonal = Math.sqrt(Math.pow(screenHeightPx, 2) + Math.pow(screenWidthPx, 2));
        ppi = diagonal/screenInches;
        ppiRatio = screenWidthPx/ppi;
        // The grid uses 95% of the screen width, centred. Example: width 1080 gives gridWidth 1026
        // and a margin of 27 px on each side.
        gridWidth = (int) (screenWidthPx-screenWidthPx*0.05f);
        // The margin is half of what is left over, so it must be recomputed whenever gridWidth
        // changes.
        gridLeftMargin = (screenWidthPx-gridWidth)/2;
    }

    /**
     * Utility method that calculate how many elements (games, ads etc) you can put in a row
     * @return how many elements horizontally
     */
    public static int howManyColumnsInRow() {
        int columnsInRow;
        // Depends on gridWidth, so updateDimensions must have run first; before that gridWidth is
        // 0 and this returns 4. Example: gridWidth 1026 gives 5 columns.
        if (gridWidth <= 480) {
            //small screen
            columnsInRow=4;
        } else if (gridWidth <= 800) {
            //medium screen
            columnsInRow=4;
        } else if (gridWidth <= 1080) {
            columnsInRow=5;
        } else if (gridWidth <= 1600) {
            columnsInRow=6;
        } else {
            columnsInRow=7;
            //large screen
        }
        // A high ppiRatio takes one column off the wider layouts, and a ratio of 4 or more adds
        // two. Example: a ratio of 2.25 stays below 2.3, so 5 columns are kept.
        if(columnsInRow>=5 && Application.ppiRatio >= 2.3 && Application.ppiRatio < 4) {
            columnsInRow--;
        } else if (columnsInRow>=5 && Application.ppiRatio >= 4 ) { //Big device (probably it's a tablet)
            columnsInRow+=2;
        }
        return columnsInRow;
    }

    /**
     * This method checks if the current device has an active internet connection.
     * @return true if connected
     */
    public static boolean isOnline() {
        return Communication.isNetworkAvailable(context);
    }

    /**
     * Get the application directory.
     * @return the absolute path
     */
    public static String getAppPath() {
        return appPath;
    }

    /**
     * This method retrieves a resource.
     * @param resourceId the resourceId
     * @return TypedValue value
     */
    public static TypedValue getValue(int resourceId) {
        TypedValue value = new TypedValue();
        // On any failure the error is printed and an empty TypedValue is returned, never null.
        try {
            resources.getValue(resourceId, value, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * Check if the user is playing to a game
     * @return true if he is playing
     */
    public static boolean hasCurrentGame() {
        // The game is held by a soft reference, so it can be cleared under memory pressure even
        // while currentGame is set.
        return (currentGame != null && currentGame.get() != null);
    }

    public static Context getContext() {
        return context;
    }

    public static Preference getPreference() {
        // Created lazily if it is missing; before onCreate the context is still null here.
        if (preference==null) {
            preference = new Preference(context);
        }
        return preference;
    }

    public static Resources getRes() {
        return resources;
    }
}
