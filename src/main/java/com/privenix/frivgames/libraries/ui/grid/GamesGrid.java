package com.privenix.frivgames.libraries.ui.grid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.libraries.games.object.Game;
import com.privenix.frivgames.libraries.ui.UIConfig;
import com.privenix.frivgames.libraries.ui.grid.object.Row;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Responsible for adding the correct layout to a view, create all columns dynamicaly, and keep a cache of them to update their alpha
 *
 * The image loading is delegated to an AsyncTask, a GridLayout will add the thumbs, we use different alpha to show offline games after the network is disabled
 */
public class GamesGrid {

    private static final float ONLINE_COLUMN_ALPHA = 1f;
    private static final float OFFLINE_COLUMN_ALPHA = 0.75f;

    private Activity activity;
    private GridLayout gridLayout;
    private SoftReference<LinkedList<Row>> rowsList;

    private int columnsInRow;

    //pixel width, after we remove the margins from the side of the screen
    private int gridWidth;
    //pixel size of each column
    private int columnSize;
    //pixel size of the space between columns
    private int columnSpace;
    //pixel size of a fetured game thumb
    private int featuredSize;


    private HashMap<String, SoftReference<View>> viewsCache;

    /**
     * columnsInRow must be at least 2: the gap count columnsInRow - 1 is used as a divisor.
     */
    public GamesGrid(@NonNull Activity activity, @NonNull SoftReference<LinkedList<Row>> rowsList, int columnsInRow) {

        this.activity = activity;
        this.columnsInRow = columnsInRow;
        this.rowsList = rowsList;
        this.viewsCache = new HashMap<>();

        setDimensions();
    }

    /**
     * Example: 1000 px screen gives 950 grid, 4 columns gives gap 31, grid 857, column 214,
     * featured 459.
     */
    private void setDimensions() {
        //calculate the total width free to display icons
        //from the total screen pixel size, remove the margins from both sides of the screen
        gridWidth = (int) (Application.screenWidthPx - (Application.screenWidthPx * (UIConfig.GRID_MARGINS * 2)));

        //get the size value of each cell/column/icon space for everyone of them (same value for each)
        columnSpace = (int) ((gridWidth * UIConfig.GRID_MAX_COLUMNS_SPACE) / (columnsInRow - 1));

        //from the grid width, remove the total size of all spaces between columns
        gridWidth = gridWidth - (columnSpace * (columnsInRow - 1));

        //now, get the width of each column, from our new gridWidth available (reduced from the whole screen width)
        columnSize = gridWidth / columnsInRow;
        // A featured icon spans two columns plus the gap between them, so its edges line up with
        // the regular grid.
        featuredSize = (columnSize * 2) + columnSpace;
    }

    public void buildLayout() throws Exception {

        // The layout is built only once; later calls return without rebuilding.
        if (gridLayout == null) {

            if (rowsList == null || rowsList.get() == null) {
                throw new Exception("Rows list is null");
            }

            int rowPosition = 0;

            gridLayout = new GridLayout(activity);
            gridLayout.setColumnCount(columnsInRow);

            for (Row row : rowsList.get()) {
                if (row.featured) {
                    featuredLine(row, rowPosition, row.leftFeatured);
                    // A featured row takes two grid rows because its icon is two cells tall.
                    rowPosition += UIConfig.GRID_FEATURED_SIZE;
                } else {
                    regularLine(row, rowPosition);
                    rowPosition++;
                }
            }

        }

    }

    /**
     * Place the Game featured icon occuping two columns (our grid will be uneven)
     * After that, add all other games from the Row in the columns beside it
     */
    private void featuredLine(Row row, int rowSpec, boolean left) {
        int totalGames = row.gamesList.size();
        int columnPosition;
        // A featured icon on the right starts two columns from the end.
        int featuredPosition = left ? 0 : columnsInRow - UIConfig.GRID_FEATURED_SIZE;

        addColumn(row.gamesList.get(0), rowSpec, featuredPosition, featuredSize,
                UIConfig.GRID_FEATURED_SIZE, left ? 0 : columnSpace);

        columnPosition = left ? UIConfig.GRID_FEATURED_SIZE : 0;
        int rowPosition = rowSpec;

        for (int i = 1; i < totalGames; i++) {

            // Regular icons wrap into the second row of the featured block when they reach the row
            // end or, on the right side, the featured icon.
            if (columnPosition >= columnsInRow || (!left && columnPosition >= featuredPosition)) {
                columnPosition = left ? UIConfig.GRID_FEATURED_SIZE : 0;
                rowPosition++;
            }
            addColumn(row.gamesList.get(i), rowPosition, columnPosition, columnSize,
                    UIConfig.GRID_COLUMN_SIZE, (left && i < totalGames) || (!left && columnPosition > 0) ? columnSpace : 0);
            columnPosition++;
        }
    }

    private void regularLine(Row row, int rowSpec) {
        int totalGames = row.gamesList.size();

        for (int i = 0; i < totalGames; i++) {
            addColumn(row.gamesList.get(i), rowSpec, i, columnSize, UIConfig.GRID_COLUMN_SIZE, (i > 0) ? columnSpace : 0);
        }
    }

    private void addColumn(final Game game, final int rowSpec, final int columnSpec, final int thumbSize, final int specSize, final int leftMargin) {
        // Thumbs load off the UI thread and arrive out of order, so each view carries its own row
        // and column spec.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                SoftReference<Bitmap> thumb = Application.cacheManagement.bitmapsCache.getOrCreateGameThumb(new SoftReference<>(game), thumbSize);

                // If no thumb is available, no view is added and that cell stays empty.
                if (thumb.get() != null) {
                    final GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                    param.height = thumbSize;
                    param.width = thumbSize;
                    param.leftMargin = leftMargin;
                    param.bottomMargin = columnSpace;
                    // An icon is dimmed only when offline and no local copy exists.
                    final View columnView = getColumnView(thumb, !(Application.isOnline || game.localVersionExists));

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param.columnSpec = GridLayout.spec(columnSpec, specSize);
                            param.rowSpec = GridLayout.spec(rowSpec, specSize);
                            //Add image to a position of the grid
                            columnView.setLayoutParams(param);
                            //Add image view to the Grid
                            gridLayout.addView(columnView);
                            //Set game click listener
                            columnView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Application.onGameClickListener != null) {
                                        Application.onGameClickListener.onGameClick(new SoftReference<Game>(game));
                                    }
                                }
                            });
                            // The cache is keyed by slug, so onNetworkStateChanged can find each
                            // view again; both run on the UI thread.
                            viewsCache.put(game.slug, new SoftReference<View>(columnView));
                        }
                    });
                }
                return null;
            }
        }.execute();


    }

    private View getColumnView(SoftReference<Bitmap> thumb, boolean offline) {
        ImageView columnIcon = new ImageView(activity);
        columnIcon.setImageBitmap(thumb.get());
        columnIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        if (offline) {
            columnIcon.setAlpha(OFFLINE_COLUMN_ALPHA);
        }
        return columnIcon;
    }

    /**
     * Games with no cached view, or whose view was reclaimed, throw and are skipped silently.
     */
    public void onNetworkStateChanged() {
        if (viewsCache != null && Application.gamesManager != null) {
            for (Map.Entry<String, Game> entry : Application.gamesManager.getGamesList().entrySet()) {
                try {
                    if (Application.isOnline || entry.getValue().localVersionExists) {
                        viewsCache.get(entry.getKey()).get().setAlpha(ONLINE_COLUMN_ALPHA);
                    } else {
                        viewsCache.get(entry.getKey()).get().setAlpha(OFFLINE_COLUMN_ALPHA);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public int getColumSize() {
        return columnSize;
    }

    public View getLayout() {
        return this.gridLayout;
    }

}
