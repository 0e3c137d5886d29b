package com.privenix.frivgames.listener;

/**
 * Interface definition for a callback to be invoked when the Network State changes.
 */
public interface NetworkStateListener {
    /**
     * Triggers when the Network State changes
     */
    void onNetworkStateChanged(boolean state);
}
