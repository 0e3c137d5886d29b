/*
 * Tests of the main screen's games grid and of the rate-us screen, with a local games host running
 * around each test. tapTile, which GameActivityTest also uses, opens a game by slug. The other
 * tests check which tiles dim while offline, when the session counter in Application.preference
 * starts RateUsActivity, and what its button does.
 */
package com.privenix.frivgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.privenix.frivgames.activities.GameActivity;
import com.privenix.frivgames.activities.MainActivity;
import com.privenix.frivgames.activities.RateUsActivity;
import com.privenix.frivgames.libraries.games.GamesManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer host;

    @Before
    public void startHost() throws Exception {
        host = AppFlow.startHost();
    }

    @After
    public void stopHost() {
        host.stop(0);
    }

    /** Taps each tile until the one of that game; returns the intent that the tap started. */
    static Intent tapTile(Activity main, String slug) {
        // Clicks tiles in grid order. Each click sets Application.currentGame, which tells which
        // game that tile was. Reading the started intent on every pass takes it off the queue, so
        // the next read sees only the next tap.
        ViewGroup grid = (ViewGroup) Application.gamesGrid.getLayout();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (Application.currentGame.get().slug.equals(slug)) {
                return started;
            }
        }
        throw new AssertionError("no tile for " + slug);
    }

    @Test
    public void tappingATileOpensTheGameScreenWithThatGame() throws Exception {
        Activity main = AppFlow.openMainScreen().get();
        Intent started = tapTile(main, "road-rally");
        // The intent targets GameActivity and carries the slug under GAME_SLUG_KEY; the title
        // comes from the catalogue.
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("road-rally", started.getStringExtra(GamesManager.GAME_SLUG_KEY));
        assertEquals("Road Rally", Application.currentGame.get().title);
    }

    /**
     * Counts the tiles drawn at full opacity; a dimmed tile has any other alpha.
     */
    private static int litTiles() {
        ViewGroup grid = (ViewGroup) Application.gamesGrid.getLayout();
        int lit = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            lit += grid.getChildAt(i).getAlpha() == 1f ? 1 : 0;
        }
        return lit;
    }

    private static void setOnline(Activity main, boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Flips the shadowed active network's status, then sends the connectivity broadcast.
        // Idling the main looper makes the receiver run before the tiles are counted.
        shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(main.getMainLooper()).idle();
    }

    @Test
    public void gamesWithoutALocalCopyDimWhileOffline() throws Exception {
        Activity main = AppFlow.openMainScreen().get();
        // Marking block-builder as unpacked should keep its tile usable offline.
        Application.gamesManager.getBySlug("block-builder").get().localVersionExists = true;

        setOnline(main, false);
        // Offline, only one of the six tiles stays lit; back online, all six are lit again.
        assertEquals("only the unpacked game stays lit", 1, litTiles());
        setOnline(main, true);
        assertEquals(6, litTiles());
    }

    @Test
    public void everyThirdSessionAsksForARating() throws Exception {
        // A stored count of 1 makes this launch the second session, which must not ask. The next
        // launch is the third, which opens RateUsActivity.
        Application.preference.putInt(Application.SESSIONS_COUNTER_PREF_KEY, 1);
        Application.preference.commit();
        ActivityController<MainActivity> second = AppFlow.openMainScreen();
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        second.destroy();

        ActivityController<MainActivity> third = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(RateUsActivity.class.getName(),
                shadowOf(third.get()).getNextStartedActivity().getComponent().getClassName());
        third.destroy();

        // With ALREADY_RATE_US set, the sixth session, a multiple of three, still starts nothing.
        Application.preference.putBoolean(Application.ALREADY_RATE_US_PREF_KEY, true);
        Application.preference.putInt(Application.SESSIONS_COUNTER_PREF_KEY, 5);
        Application.preference.commit();
        MainActivity sixth = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull("rated users are not asked", shadowOf(sixth).getNextStartedActivity());
    }

    @Test
    public void rateUsButtonOpensTheStorePageAndRemembersIt() {
        RateUsActivity rateUs = Robolectric.buildActivity(RateUsActivity.class).setup().get();
        // Idling runs the main looper's pending tasks before the store intent, the stored flag and
        // finishing are checked.
        rateUs.findViewById(R.id.blue_button).performClick();
        shadowOf(rateUs.getMainLooper()).idle();

        Intent store = shadowOf(rateUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent views this app's package id on the market scheme.
        assertEquals("market://details?id=com.privenix.frivgames", store.getDataString());
        assertTrue(Application.preference.getBoolean(Application.ALREADY_RATE_US_PREF_KEY, false));
        assertTrue(rateUs.isFinishing());
    }
}
