package com.privenix.frivgames.libraries.ui.grid.listener;

import com.privenix.frivgames.libraries.games.object.Game;

import java.lang.ref.SoftReference;

/**
 * Interface definition for a callback to be invoked when a game in a games grid is clicked.
 */
public interface OnGameClickListener {
    /**
     * Triggers when a game in a games grid is clicked
     *
     * @param game clicked
     */
    void onGameClick(SoftReference<Game> game);
}
