/*
 * Shows a rate-us screen with a close button and a rate button. The rate button calls rateUs,
 * which opens this app's store page and records in the shared preferences that the user has rated,
 * then closes the screen. rateUs is static and takes any Activity, so it does not depend on this
 * screen being open.
 */
package com.privenix.frivgames.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.R;
import com.privenix.frivgames.libraries.ui.Graphics;

public class RateUsActivity extends Activity {
    /**
     * Fraction of the screen height used for the blue button. The text is sized at 40% of that
     * height; for example, a 1920 px screen gives 1920 * 0.07 = 134.4 px, and 134.4 * 0.40 = 53.76
     * px.
     */
    private static final float BLUE_BUTTON_HEIGHT = 0.07f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        TextView rateUsButton = (TextView) findViewById(R.id.blue_button);
        // TextView.setTextSize(float) takes sp units, so the pixel size is converted with
        // Graphics.pixelsToSp first.
        rateUsButton.setTextSize(Graphics.pixelsToSp(getBaseContext(), (Application.screenHeightPx * BLUE_BUTTON_HEIGHT) * 0.40f));
        findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs(RateUsActivity.this);
                // The click runs on the UI thread, so rateUs runs its Runnable at once and the
                // store activity is started before this screen finishes.
                finish();
            }
        });
    }

    /**
     * Open the app page in the store
     * @param activity is the activity that opens the store page
     */
    public static void rateUs(final Activity activity){
        try{
            // runOnUiThread runs the Runnable immediately when already on the UI thread and posts
            // it otherwise, so rateUs can be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent rate = new Intent(Intent.ACTION_VIEW);
                    rate.setData(Uri.parse("market://details?id=" + Application.getContext().getPackageName()));
                    activity.startActivity(rate);
                    //store that the user already rated
                    Application.preference.putBoolean(Application.ALREADY_RATE_US_PREF_KEY, true);
                    Application.preference.commit();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
