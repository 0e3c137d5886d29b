package com.privenix.frivgames.listener;

/**
 * Interface definition for a callback to be invoked when a link or action requires the GameActivity support.
 */
public interface GameActivityListener {
    /**
     * Triggers when the GameActivity must be closed by an external factor.
     *
     * @param iMission The mission that is closing the GameActivity
     */
    void closeByListener(IMission iMission);

    /**
     * Triggers when the webkit timers in  GameActivity must continue working.
     */
    void forceResumeTimers();

    /**
     * Triggers when a url should be loaded directly.
     *
     * @param url to be loaded on the GameActivity webkit
     */
    void loadUrl(String url);
}
