/*
 * Holds one grid row: whether it is featured, which side the feature sits on, and its games in
 * list order.
 */
package com.privenix.frivgames.libraries.ui.grid.object;

import com.privenix.frivgames.libraries.games.object.Game;

import java.util.LinkedList;

/**
 * Independent row management
 */
public class Row {
    public boolean featured = false;
    public boolean leftFeatured = true;
    public LinkedList<Game> gamesList = new LinkedList<Game>();

    public Row(boolean _featured, boolean _leftFeatured) {
        featured = _featured;
        leftFeatured = _leftFeatured;
    }

    /**
     * Passes false for leftFeatured, so rows built this way do not keep the field's initial true.
     */
    public Row(boolean _featured) {
        this(_featured, false);
    }
}
