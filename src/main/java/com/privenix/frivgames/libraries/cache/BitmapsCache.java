/*
 * Keeps decoded game thumbnails in memory under keys of the form slug_size, such as "racer_128". A
 * missing thumbnail is loaded from disk through Graphics and, for featured games, replaced with a
 * rounded-corner copy before it is cached.
 */
package com.privenix.frivgames.libraries.cache;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.LruCache;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.libraries.games.object.Game;
import com.privenix.frivgames.libraries.ui.Graphics;

import java.lang.ref.SoftReference;

/**
 * Memory cache of game thumbnail bitmaps, keyed by game slug and thumbnail size.
 * Sizes are counted in kilobytes.
 */
public class BitmapsCache extends LruCache<String, Bitmap> {

    public BitmapsCache(int maxSize) {
        super(maxSize);
    }


    /**
     * Looks up a raw key, so callers must pass the composed slug_size key; a miss yields a
     * reference holding null, not null itself.
     */
    public final SoftReference<Bitmap> getGameThumb(String gameSlug){
        return new SoftReference<>(super.get(gameSlug));
    }

    public final SoftReference<Bitmap> getOrCreateGameThumb(@NonNull SoftReference<Game> game, int size){
        SoftReference<Bitmap> thumb = getGameThumb(game.get().slug + "_" + size);
        if(thumb != null && thumb.get() != null){
            Log.e("DANA","Load thumb from cache "+ game.get().title);
        }else{
            Log.i("DANA","Load thumb from disk "+ game.get().title);
            Bitmap[] gameBitmap = Graphics.getThumb(game.get().slug, size, game.get().featured);
            if(gameBitmap != null && gameBitmap[0] != null){
                try {
                    thumb = new SoftReference<>(gameBitmap[0]);
                    if (game.get().featured) {
                        // The corner radius is an eighth of the grid column size, e.g. 25 pixels
                        // for 200-pixel columns.
                        Bitmap [] roundedIcon = Graphics.getRoundedCornerBitmap(thumb, (int) (Application.gamesGrid.getColumSize() * 0.125));
                        if(roundedIcon[0] != null) {
                            thumb.clear();
                            // Once the rounded copy exists the square original is recycled, so
                            // only the rounded bitmap is cached and returned.
                            gameBitmap[0].recycle();
                            gameBitmap = roundedIcon;
                            thumb = new SoftReference<>(gameBitmap[0]);
                        }
                    }
                    super.put(game.get().slug + "_" + size, gameBitmap[0]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                Log.e("DANA","Fuck it: " + game.get().slug);
            }
        }

        // If the disk load failed, the returned reference holds null.
        return thumb;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A 256 by 256 ARGB_8888 bitmap is 262144 bytes, counted as 256.
        return value.getByteCount() / 1024;
    }
}
