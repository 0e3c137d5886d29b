package com.privenix.frivgames.libraries.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.privenix.frivgames.Application;

/**
 * Make sure all inherited classes will use the correct Orientation at the activity requested
 * - We try to create the Activity with the same orientation as the game (if is already running will be applied by the code, but if the Activity is recreated is important)
 */
public class OrientationActivity extends Activity {

    /**
     * Defaults to true; onCreate sets it from the current game's orientation.
     */
    protected boolean sameOrientation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a live current game the activity finishes, so subclasses must not rely on game
        // state after this.
        if (Application.currentGame != null && Application.currentGame.get() != null) {
            //the application should always try to respect the game orientation
            setRequestedOrientation(Application.currentGame.get().orientation);

            //get the current Activity orientation
            int activityOrientation = getResources().getConfiguration().orientation;

            // The check uses the configuration before the requested orientation is applied, so a
            // recreated activity may report false here.
            if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE && Application.currentGame.get().orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || activityOrientation == Configuration.ORIENTATION_PORTRAIT && Application.currentGame.get().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                sameOrientation = true;
            } else {
                sameOrientation = false;
            }
        } else {
            //if no current game is found, stop the activity
            finish();
        }

    }

    /**
     * Assumes a current game is present; with none set it throws, so call it only after onCreate
     * kept the activity open.
     */
    protected boolean isSameOrientation() {

        //get the current Activity orientation
        int activityOrientation = getResources().getConfiguration().orientation;

        return ((activityOrientation == Configuration.ORIENTATION_LANDSCAPE && Application.currentGame.get().orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                || (activityOrientation == Configuration.ORIENTATION_PORTRAIT && Application.currentGame.get().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

}
