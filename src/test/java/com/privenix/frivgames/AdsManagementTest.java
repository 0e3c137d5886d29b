/*
 * Tests the app's shared AdsManagement by registering counting ads under its tags, setting
 * Application.currentGame to a made-up game and calling load and onAdFailed. Time gaps are tested
 * without waiting, because age pushes the manager's private timestamps into the past by
 * reflection. The three tests cover the request and show gaps, the rev-share ad for rev-share
 * games, and the fallback chain down to the MoPub ad of the game's orientation.
 */
package com.privenix.frivgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenix.frivgames.libraries.ads.AdsManagement;
import com.privenix.frivgames.libraries.ads.abstracts.Ad;
import com.privenix.frivgames.libraries.ads.interfaces.AdListener;
import com.privenix.frivgames.libraries.games.object.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

/**
 * The rules that the game screen's ads rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagementTest {
    private AdsManagement ads;

    /**
     * Counts load and show calls. isLoaded reports the loaded flag, so each test chooses whether
     * the manager finds the ad ready.
     */
    static class CountingAd extends Ad<Object> {
        int loads;
        int shows;
        boolean loaded;

        CountingAd(String tag, AdListener listener) {
            super(tag, listener);
        }

        @Override
        public void load(boolean autoShow) {
            // The base load still runs, so flags such as isAutoShow are recorded.
            super.load(autoShow);
            loads++;
        }

        @Override
        public void show() {
            shows++;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }
    }

    @Before
    public void setUp() {
        // The manager the app itself created, so the real rules are tested.
        ads = Application.adsManagement;
    }

    private CountingAd put(String tag, boolean loaded) {
        // The manager is each ad's listener, as in MainActivity.
        CountingAd ad = new CountingAd(tag, ads);
        ad.loaded = loaded;
        ads.putAd(ad);
        return ad;
    }

    private static void play(boolean revShare, int orientation) {
        // Orientation 0 is landscape in ActivityInfo; that case gets a url with orientation_=land,
        // the other a plain url. Only revShare and the url vary between games.
        Game game = new Game("g", "g", orientation == 0 ? "u?orientation_=land" : "u", false, false, null,
                true, 0, 0, revShare, true);
        Application.currentGame = new SoftReference<>(game);
    }

    /** Moves a timestamp of the manager that many milliseconds into the past. */
    private void age(String field, long millis) throws Exception {
        // Reflection reaches the private field; subtracting from it looks to the manager like that
        // much time passing.
        Field timestamp = AdsManagement.class.getDeclaredField(field);
        timestamp.setAccessible(true);
        timestamp.setLong(ads, timestamp.getLong(ads) - millis);
    }

    @Test
    public void requestsAndShowsKeepTheirGaps() throws Exception {
        CountingAd game = put(AdsManagement.GAME_ACTIVITY_AD_TAG, true);
        // The ad is already loaded, so it is shown at once without a load.
        ads.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
        assertEquals(1, game.shows);

        ads.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
        assertEquals("a request within 5 s is dropped", 1, game.shows);

        // 6 s clears the 5 s request gap, but the last show is still within 30 s.
        age("lastAdRequest", 6000);
        ads.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
        assertEquals("a show within 30 s is dropped", 1, game.shows);

        // Both gaps are cleared now. The second show happens, and loads stays 0 because the ad was
        // ready each time.
        age("lastAdRequest", 6000);
        age("lastAdShow", 31000);
        ads.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
        assertEquals(2, game.shows);
        assertEquals(0, game.loads);
    }

    @Test
    public void aRevShareGameShowsTheRevShareAd() {
        CountingAd game = put(AdsManagement.GAME_ACTIVITY_AD_TAG, true);
        CountingAd revShare = put(AdsManagement.GAME_ACTIVITY_REV_SHARE_AD_TAG, false);
        play(true, 1);
        // The rev-share ad is not ready, so it is loaded, flagged to show when it arrives, and
        // marked mid-roll.
        ads.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
        assertEquals(0, game.shows);
        assertEquals(1, revShare.loads);
        assertTrue(revShare.isAutoShow() && revShare.isMidRoll());
    }

    @Test
    public void failedAdsFallBackToTheMopubAdOfTheGamesOrientation() throws Exception {
        CountingAd game = put(AdsManagement.GAME_ACTIVITY_AD_TAG, false);
        CountingAd fallback = put(AdsManagement.GAME_ACTIVITY_FALLBACK_AD_TAG, false);
        CountingAd portrait = put(AdsManagement.MOPUB_PORTRAIT_INTERSTITIAL_TAG, false);
        CountingAd landscape = put(AdsManagement.MOPUB_LANDSCAPE_INTERSTITIAL_TAG, false);
        // A landscape game that is not rev-share.
        play(false, 0);

        // each network fails at once, within the 5 s request gap
        ads.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
        // When the main ad fails, the manager moves to the fallback and loads it with auto-show.
        ads.onAdFailed(game);
        assertEquals(1, fallback.loads);
        assertTrue(fallback.isAutoShow());
        // When the fallback fails, the manager moves to the MoPub ad of the game's orientation,
        // here landscape.
        ads.onAdFailed(fallback);
        assertEquals(1, landscape.loads);
        assertEquals(0, portrait.loads);

        // Now a portrait rev-share game. With the request gap cleared, a mid-roll failure must not
        // load the fallback again.
        play(true, 1);
        age("lastAdRequest", 6000);
        ads.onAdFailed(game);
        assertEquals("no fallback for a mid-roll during a revShare game", 1, fallback.loads);
    }
}
