/*
 * Shows the shared games grid from Application and opens a tapped game by setting
 * Application.currentGame before starting the intent GamesManager builds. A connectivity receiver
 * refreshes Application.isOnline and passes the state to the network listener, which onCreate sets
 * to this screen, so the grid can update its tiles. The screen registers five interstitials with
 * the shared ads manager and forwards every lifecycle step and back press to them. It also counts
 * each creation as a session to decide when to open the rate-us screen. On destroy it detaches the
 * grid and destroys the ads manager.
 */
package com.privenix.frivgames.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.R;
import com.privenix.frivgames.libraries.ads.AdsManagement;
import com.privenix.frivgames.libraries.ads.abstracts.Ad;
import com.privenix.frivgames.libraries.ads.adsNetwork.AdmobInterstitial;
import com.privenix.frivgames.libraries.ads.adsNetwork.ChartboostInterstitial;
import com.privenix.frivgames.libraries.ads.adsNetwork.FacebookInterstitial;
import com.privenix.frivgames.libraries.ads.adsNetwork.MopubInterstitialAd;
import com.privenix.frivgames.libraries.games.GamesManager;
import com.privenix.frivgames.libraries.games.object.Game;
import com.privenix.frivgames.libraries.ui.grid.listener.OnGameClickListener;
import com.privenix.frivgames.listener.NetworkStateListener;

import java.lang.ref.SoftReference;

/**
 * The games grid: opens the tapped game, dims the games that can't be played offline, asks for a
 * rating now and then and holds the interstitials for the game screen.
 */
public class MainActivity extends Activity implements OnGameClickListener, NetworkStateListener {
    /**
     * With 3, sessions 3, 6, 9 and so on open the rate-us screen.
     */
    private static final int SESSIONS_BETWEEN_RATE_US = 3;

    /**
     * Filled in onCreate, before onStart, which is the first lifecycle step that loops over it.
     */
    private Ad[] ads;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the state on every connectivity broadcast; the intent's extras are not
            // used.
            Application.isOnline = Application.isOnline();
            // The listener is whichever screen set it last and may be null.
            if (Application.networkStateListener != null) {
                Application.networkStateListener.onNetworkStateChanged(Application.isOnline);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewGroup grid = (ViewGroup) findViewById(R.id.games_scroll);
        grid.addView(Application.gamesGrid.getLayout(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        // Both go through Application so the grid's tiles and the receiver above reach this
        // screen.
        Application.onGameClickListener = this;
        Application.networkStateListener = this;
        // Unregistered as the first step of onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        registerAds();
        countSession();
    }

    private void registerAds() {
        AdsManagement adsManagement = Application.adsManagement;
        // Each ad carries its tag, and the ads manager picks among them by tag: the fallback when
        // the first fails, the rev-share ad for rev-share games, and the MoPub ad matching the
        // game's orientation.
        ads = new Ad[]{
                new AdmobInterstitial(this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", AdsManagement.GAME_ACTIVITY_AD_TAG, adsManagement),
                new FacebookInterstitial(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdsManagement.GAME_ACTIVITY_FALLBACK_AD_TAG, adsManagement),
                new ChartboostInterstitial(this, AdsManagement.GAME_ACTIVITY_REV_SHARE_AD_TAG, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", adsManagement),
                new MopubInterstitialAd(this, "YOUR_MOPUB_PORTRAIT_UNIT_ID", AdsManagement.MOPUB_PORTRAIT_INTERSTITIAL_TAG, adsManagement),
                new MopubInterstitialAd(this, "YOUR_MOPUB_LANDSCAPE_UNIT_ID", AdsManagement.MOPUB_LANDSCAPE_INTERSTITIAL_TAG, adsManagement)};
        // Registers each ad with the shared manager, which is also every ad's listener.
        for (Ad ad : ads) {
            adsManagement.putAd(ad);
        }
    }

    /**
     * Every third session, until the user has rated, the rate-us screen opens.
     */
    private void countSession() {
        // The counter starts at 0, so the first creation stores 1. A stored 2 becomes 3, and since
        // 3 % 3 == 0 the screen opens unless the already-rated flag is set.
        int sessions = Application.preference.getInt(Application.SESSIONS_COUNTER_PREF_KEY, 0) + 1;
        Application.preference.putInt(Application.SESSIONS_COUNTER_PREF_KEY, sessions);
        // Committed before the check, so the new count is kept even when the rate-us screen opens.
        Application.preference.commit();
        if (sessions % SESSIONS_BETWEEN_RATE_US == 0
                && !Application.preference.getBoolean(Application.ALREADY_RATE_US_PREF_KEY, false)) {
            startActivity(new Intent(this, RateUsActivity.class));
        }
    }

    @Override
    public void onGameClick(SoftReference<Game> game) {
        // Set before starting the screen because GameActivity reads it in onCreate.
        Application.currentGame = game;
        startActivity(GamesManager.getGameIntent(this, game));
    }

    @Override
    public void onNetworkStateChanged(boolean state) {
        // The state argument goes unused because the receiver already updated
        // Application.isOnline.
        Application.gamesGrid.onNetworkStateChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every ad is started, resumed, paused and stopped with this screen; the pause and stop
        // loops run before the super calls.
        for (Ad ad : ads) {
            ad.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Ad ad : ads) {
            ad.resume();
        }
    }

    @Override
    protected void onPause() {
        for (Ad ad : ads) {
            ad.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (Ad ad : ads) {
            ad.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        // the grid outlives this screen: free it for the next one
        ((ViewGroup) findViewById(R.id.games_scroll)).removeAllViews();
        // Destroys the manager that every ad was registered with.
        Application.adsManagement.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        for (Ad ad : ads) {
            // The first ad that consumes the back press ends it; the screen goes back only when
            // none does.
            if (ad.backPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
