package com.privenix.frivgames.libraries.ui.relatedGames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.R;
import com.privenix.frivgames.libraries.analytics.Tracker;
import com.privenix.frivgames.libraries.games.object.Game;
import com.privenix.frivgames.libraries.ui.dialog.ConfirmDialog;
import com.privenix.frivgames.listener.DialogListener;
import com.privenix.frivgames.listener.IMission;

import java.lang.ref.SoftReference;

/**
 * The display area for the games in the Game Menu
 */
public class RelatedLayout {
    /**
     * Time between clicks on the games
     */
    private static final int MIN_TIME_BETWEEN_GAMES_CLICK = 1000;
    /**
     * Activity that displays the layout
     */
    private Activity context;
    /**
     * View to display games thumbnails
     */
    private LinearLayout relatedLayout;
    /**
     * Instance of the current game or the game that displays the menu.
     */
    private SoftReference<Game> game;
    /**
     * Controls when last game was clicked
     */
    private long lastRelatedGameClick = 0;
    /**
     * Portrait or landscape menu definition
     */
    private boolean portraitMenu;
    /**
     * Size proportional to the screen width the components have to be drawn on it.
     */
    private int width;
    /**
     * Size proportional to the screen Height size the components have to achieve.
     */
    private int height;
    /**
     * Ideal thumbnail size for the current configuration (square)
     */
    private int thumbSize;
    /**
     * Value in px to be used as the margin between games thumbnails.
     */
    private int thumbMargin;
    /**
     * Value in percentage of the thumbnail size to be used as the margin between games thumbnails.
     */
    private static final float THUMB_MARGIN = 0.09f;

    public RelatedLayout(Activity _context, SoftReference<Game> _game, boolean portraitGame) {
        context = _context;
        game = _game;
        relatedLayout = new LinearLayout(_context);
        portraitMenu = !portraitGame;
        if (portraitMenu) {
            // In a portrait menu the strip is a vertical column, so its width is a share of the
            // long screen side and it spans the short side.
            width = (int) (Application.immersiveScreenHeightPx * Application.getValue(R.dimen.game_portrait_menu).getFloat() * _context.getResources().getFraction(R.fraction.game_menu_content_size, 1, 1));
            height = Application.immersiveScreenWidthPx;
            thumbSize = width;
            relatedLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            width = Application.immersiveScreenWidthPx;
            // In a landscape menu the strip is a horizontal row, so its height is a share of the
            // short screen side and it spans the full width.
            height = (int) (Application.immersiveScreenHeightPx * Application.getValue(R.dimen.game_landscape_menu).getFloat() * _context.getResources().getFraction(R.fraction.game_menu_content_size, 1, 1));
            thumbSize = height;
            relatedLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        // Margin is 9% of the square thumbnail, truncated to whole pixels; a 200 px thumbnail gets
        // an 18 px gap.
        thumbMargin = (int) (thumbSize * THUMB_MARGIN);
        relatedLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Adds all games thumbnails to the layout.
     *
     * @throws Exception if related games list is null.
     */
    public void buildLayout() throws Exception {
        // Thumbnails are added only while the layout has no parent, so a layout already attached
        // to a view is never refilled.
        if (relatedLayout.getParent() == null) {
            // game.get() is dereferenced without a null check, so a cleared soft reference throws
            // NullPointerException here.
            if (game.get().relatedGames == null) {
                throw new Exception("Related games list is null");
            }
            int i, totalRelatedGames = game.get().relatedGames.size();
            for (i = 0; i < totalRelatedGames; i++) {
                // Only the last thumbnail is flagged so that it gets no trailing margin.
                relatedLayout.addView(addGameThumb(game.get().relatedGames.get(i), (i + 1) == totalRelatedGames));
            }
        }
    }

    /**
     * Adds a game thumbnail to the final view of the children's menu.
     *
     * @param relatedGame The game that it is going to be represented in the thumbnail
     * @param theLastGame If this is the last game of the menu it will not have margin in the View.
     * @return thumbnail Thumb for this game when is finally loaded
     */
    private View addGameThumb(final Game relatedGame, boolean theLastGame) {
        ImageView thumb = new ImageView(context);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        // The margin goes after each thumbnail along the strip's axis: below it in a vertical
        // menu, to its right in a horizontal one.
        if (!theLastGame) {
            if (portraitMenu) {
                params.setMargins(0, 0, 0, thumbMargin);
            } else {
                params.setMargins(0, 0, thumbMargin, 0);
            }
        }
        thumb.setLayoutParams(params);
        thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        // The bitmap is requested at the grid's column size, not at thumbSize; FIT_XY stretches it
        // to the square view.
        SoftReference<Bitmap> gameThumbBitmap = Application.cacheManagement.bitmapsCache.getOrCreateGameThumb(
                new SoftReference<Game>(relatedGame),
                Application.gamesGrid.getColumSize()
        );
        // A bitmap already collected from its soft reference leaves the thumbnail empty instead of
        // failing.
        if (gameThumbBitmap.get() != null) {
            thumb.setImageBitmap(gameThumbBitmap.get());
        }
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored when it comes 1000 ms or less after the last confirmed
                // switch; a zero timestamp means no switch has happened yet.
                if (lastRelatedGameClick <= 0 || System.currentTimeMillis() - lastRelatedGameClick > MIN_TIME_BETWEEN_GAMES_CLICK) {
                    // Both listeners are needed: one closes the running game, the other opens the
                    // chosen one.
                    if (Application.onGameClickListener != null && Application.gameActivityListener != null) {
                        //ASK FOR CONFIRMATION BEFORE SWITCHING GAMES
                        ConfirmDialog.create(
                                new DialogListener() {
                                    @Override
                                    public void onPositiveButtonClicked() {
                                        try {
                                            //CLOSE THE CURRENT GAME AND OPEN CLICKED GAME
                                            Application.gameActivityListener.closeByListener(new IMission() {
                                                @Override
                                                public void onCompleted() {
                                                    Tracker.event(Tracker.RELATED_CATEGORY, Tracker.CLICK_ACTION, relatedGame.slug);
                                                    // The timestamp is set only after the current game
                                                    // has closed, so a cancelled dialog or a failed
                                                    // close does not start the wait.
                                                    lastRelatedGameClick = System.currentTimeMillis();
                                                    Application.onGameClickListener.onGameClick(new SoftReference<Game>(relatedGame));
                                                }
                                                @Override
                                                public void onFailed() {
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNegativeButtonClicked() {
                                        // CLOSED BY USER, NO ACTIONS NEEDED
                                    }
                                },
                                context,
                                relatedGame.title,
                                context.getString(R.string.are_you_sure),
                                context.getString(R.string.ok),
                                context.getString(R.string.cancel)
                        );
                    }
                }
            }
        });
        // Clearing the local soft reference does not touch the bitmap already handed to the
        // ImageView.
        gameThumbBitmap.clear();
        return thumb;
    }

    /**
     * Gets the constructed layout with the related games thumbnails
     *
     * @return LinearLayout final view of the children's menu.
     */
    public View getView() {
        return relatedLayout;
    }
}
