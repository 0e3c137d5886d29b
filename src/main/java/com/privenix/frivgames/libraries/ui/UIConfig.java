package com.privenix.frivgames.libraries.ui;

/**
 * The following constants are used to create all views - easy to change from here
 */
public class UIConfig {


    //the number of columns taken by a regular icon and by a featured icon
    public static final int GRID_COLUMN_SIZE = 1;
    /**
     * A featured icon covers two columns and two rows of the grid.
     */
    public static final int GRID_FEATURED_SIZE = 2;

    //space on each side of the screen
    public static final float GRID_MARGINS = 0.025f;

    //space between columns/icons, from the width space of the grid
    public static final float GRID_MAX_COLUMNS_SPACE = 0.1f;

}
