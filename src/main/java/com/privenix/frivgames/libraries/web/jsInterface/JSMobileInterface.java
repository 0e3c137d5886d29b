/*
 * Receives calls from game page scripts through the Crosswalk bridge and logs each call. Calls to
 * gameover, stopped, paused, resume and levelup also request the game-activity ad through the
 * shared ads management. Calls to redirect, showLeaderBoard, started and scored only log. Each
 * no-argument overload passes nulls to its two-argument form, so both call shapes behave alike.
 */
package com.privenix.frivgames.libraries.web.jsInterface;

import android.util.Log;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.libraries.ads.AdsManagement;

import org.xwalk.core.JavascriptInterface;

public class JSMobileInterface {
    private static final String TAG = "Yoob_JsMobileInterface";
    @JavascriptInterface
    public void showAd(String type, String placement) {
        Log.i(TAG, "showAd");
        // Type and placement are ignored; every request uses the same tag and flags.
        Application.adsManagement.load(AdsManagement.GAME_ACTIVITY_AD_TAG, true, true);
    }
    @JavascriptInterface
    public void showAd() {
        showAd(null, null);
    }
    @JavascriptInterface
    public void redirect(String url) {
        // Only logs; the URL is not opened here.
        Log.i(TAG, "redirect: " + url);
    }
    @JavascriptInterface
    public void showLeaderBoard(String board, String filter) {
        Log.i(TAG, "showLeaderBoard: " + board + ", f: " + filter);
    }
    @JavascriptInterface
    public void showLeaderBoard() {
        showLeaderBoard(null, null);
    }
    @JavascriptInterface
    public void gameover(String board, String filter) {
        Log.i(TAG, "gameover: " + board + ", c: " + filter);
        // Calls showAd(), which passes nulls on, so board and filter never reach the ad request.
        showAd();
    }
    @JavascriptInterface
    public void gameover() {
        gameover(null, null);
    }
    @JavascriptInterface
    public void started(String value, String cmd) {
        Log.i(TAG, "started: " + value + ", c: " + cmd);
    }
    @JavascriptInterface
    public void started() {
        started(null, null);
    }
    @JavascriptInterface
    public void stopped(String value, String cmd) {
        Log.i(TAG, "stopped: " + value + ", c: " + cmd);
        // Stopping, pausing, resuming and levelling up each lead to an ad request the same way.
        showAd();
    }
    @JavascriptInterface
    public void stopped() {
        stopped(null, null);
    }
    @JavascriptInterface
    public void paused(String value, String cmd) {
        Log.i(TAG, "paused: " + value + ", c: " + cmd);
        showAd();
    }
    @JavascriptInterface
    public void paused() {
        paused(null, null);
    }
    @JavascriptInterface
    public void resume(String value, String cmd) {
        Log.i(TAG, "resume: " + value + ", c: " + cmd);
        showAd();
    }
    @JavascriptInterface
    public void resume() {
        resume(null, null);
    }
    @JavascriptInterface
    public void levelup(String value, String cmd) {
        Log.i(TAG, "levelup: " + value + ", c: " + cmd);
        showAd();
    }
    @JavascriptInterface
    public void levelup() {
        levelup(null, null);
    }
    @JavascriptInterface
    public void scored(int value) {
        // Only logs; the score is not stored or passed on.
        Log.i(TAG, "scored: " + value);
    }
}
