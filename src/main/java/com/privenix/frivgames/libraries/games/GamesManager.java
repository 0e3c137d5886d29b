package com.privenix.frivgames.libraries.games;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.privenix.frivgames.activities.GameActivity;
import com.privenix.frivgames.libraries.games.object.Game;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Holds games keyed by slug; adding a game whose slug is already present replaces the earlier one.
 */
public class GamesManager {

    public static final String GAME_SLUG_KEY = "game_slug";
    private HashMap<String, Game> gamesList;

    public GamesManager(){
        gamesList = new HashMap<>();
    }

    /**
     * add well formatted object to respective list
     * @param game well formatted Game object
     */
    public void add(@NonNull Game game){
        gamesList.put(game.slug, game);
    }

    public HashMap<String, Game> getGamesList(){
        return gamesList;
    }

    public SoftReference<Game> getBySlug(@NonNull String slug){
        // For an unknown slug this still returns a reference, but its get() returns null.
        return new SoftReference<>(gamesList.get(slug));
    }

    /**
     * The game's slug is put into the intent under GAME_SLUG_KEY. FLAG_ACTIVITY_CLEAR_TASK is set
     * without FLAG_ACTIVITY_NEW_TASK, so the task is not cleared.
     */
    public static Intent getGameIntent(@NonNull Context context, @NonNull SoftReference<Game> game){
        Intent gameIntent = new Intent(context, GameActivity.class);
        gameIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        gameIntent.putExtra(GAME_SLUG_KEY, game.get().slug);
        return gameIntent;
    }
}
