package com.privenix.frivgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.privenix.frivgames.activities.GameActivity;
import com.privenix.frivgames.activities.MainActivity;
import com.privenix.frivgames.libraries.ads.AdsManagement;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InGameTest {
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
        assertEquals(5, strip.getChildCount());

        answer(bubblePop.get(), 0, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(bubblePop.get().isFinishing());
        assertEquals("bubble-pop", Application.currentGame.get().slug);

        answer(bubblePop.get(), 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(bubblePop.get().isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bubblePop.pause().stop().destroy();
        assertEquals("sky-racer", Application.currentGame.get().slug);
    }

    private static void awaitShown(String tag) throws InterruptedException {
        AppFlow.idleUntil(() -> ShadowLog.getLogsForTag("Yoob_AdsManagement").stream()
                .anyMatch(log -> log.msg.equals("onAdShown " + tag)));
    }

    @Test
    public void aPageEventShowsTheGameInterstitial() throws Exception {
        GameActivityTest.play(main, "bubble-pop");
        Application.gameJsInterface.gameover();
        awaitShown(AdsManagement.GAME_ACTIVITY_AD_TAG);
    }

    @Test
    public void aRevShareGameShowsTheRevShareInterstitial() throws Exception {
        GameActivity game = GameActivityTest.play(main, "treasure-hunt");
        XWalkView page = (XWalkView) ((ViewGroup) game.findViewById(R.id.page_container)).getChildAt(0);
        Field client = XWalkView.class.getDeclaredField("resourceClient");
        client.setAccessible(true);
        assertFalse(((XWalkResourceClient) client.get(page)).shouldOverrideUrlLoading(page, "api://showInterstitial"));
        awaitShown(AdsManagement.GAME_ACTIVITY_REV_SHARE_AD_TAG);
        assertFalse(ShadowLog.getLogsForTag("Yoob_AdsManagement").stream()
                .anyMatch(log -> log.msg.equals("onAdShown " + AdsManagement.GAME_ACTIVITY_AD_TAG)));
    }
}
