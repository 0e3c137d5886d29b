package com.privenix.frivgames.libraries.os;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

public class Screen {

    private Context ctx;

    public Screen(Context ctx){
        this.ctx = ctx;
    }

    /**
     * Each of these settings readers returns -1 when the setting cannot be read.
     */
    public int brightnessLevel(){
        return Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    public int timeOut(){
        return Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    public boolean autoMode(){
        // Auto brightness counts as on only when the mode value is positive; an unreadable setting
        // (-1) counts as off.
        return Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1) > 0;
    }

    /**
     * Full display width including system decorations, from getRealSize (API 17 and above); older
     * devices get the usable width. If the call throws, the catch returns 0.
     */
    public static int realWidth(Activity ctx){
        int W = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                WindowManager w = ctx.getWindowManager();
                Point size = new Point();
                w.getDefaultDisplay().getRealSize(size);
                W = size.x;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            W = Screen.oldSdkVersionWidth(ctx);

        return W;
    }

    /**
     * Same as realWidth, but for height; 0 is returned if the call throws.
     */
    public static int realHeight(Activity ctx){
        int H = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                WindowManager w = ctx.getWindowManager();
                Point size = new Point();
                w.getDefaultDisplay().getRealSize(size);
                H = size.y;
            } catch (Exception e){
                e.printStackTrace();
            }
        }else
            H = Screen.oldSdkVersionHeight(ctx);

        return H;
    }

    /**
     * Get device width.
     * @return int screen width
     */
    public static int width(Activity ctx){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            return newSdkVersionWidth(ctx);
        else
            return oldSdkVersionWidth(ctx);
    }

    /**
     * gey device height and return it.
     * @return int screen height.
     */
    public static int height(Activity ctx){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            return newSdkVersionHeight(ctx);
        else
            return oldSdkVersionHeight(ctx);
    }

    /**
     * Get screen width in HONEYCOMB_MR2 (3.2) and above versions
     * @param ctx
     * @return int width
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int newSdkVersionWidth(Activity ctx){
        // 0 is returned when the window manager or display cannot be read.
        int W = 0;
        try {
            WindowManager w = ctx.getWindowManager();
            Point size = new Point();
            w.getDefaultDisplay().getSize(size);
            W = size.x;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return W;
    }
    /**
     * Get screen height in HONEYCOMB_MR2 (3.2) and above versions
     * @param ctx
     * @return int height
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int newSdkVersionHeight(Activity ctx){
        int H = 0;
        try {
            WindowManager w = ctx.getWindowManager();
            Point size = new Point();
            w.getDefaultDisplay().getSize(size);
            H = size.y;
        } catch (Exception e){
            e.printStackTrace();
        }
        return H;
    }

    /**
     * get device width for old version which lower then HONEYCOMN (3.2), and returns it.
     * @return int width
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static int oldSdkVersionWidth(Activity ctx){
        // Uses the deprecated Display.getWidth; 0 is returned on failure.
        int W = 0;
        try {
            WindowManager w = ctx.getWindowManager();
            Display d = w.getDefaultDisplay();
            W = d.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return W;
    }

    /**
     * get device height for old versions which lower then HONEYCOMN (3.2), and returns it.
     * @return int height
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static int oldSdkVersionHeight(Activity ctx){
        int H = 0;
        try {
            WindowManager w = ctx.getWindowManager();
            Display d = w.getDefaultDisplay();
            H = d.getHeight();
        } catch (Exception e){
            e.printStackTrace();
        }
        return H;
    }
}
