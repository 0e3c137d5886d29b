package com.privenix.frivgames.libraries.parse;

import android.support.annotation.NonNull;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.libraries.games.object.Game;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * If there is a .related array, we will try to obtain their slug inside Game Manager, so we can use directly in our games list
 * - If we don't know the game slug, we will check for fallback slug (so the list tries to reach a minimum of games)
 * - Fallback slug will be the first to have a spot on our list, priority will be from the top(#6) to bottom(#0)
 */
public class ParseRelatedGames {

    private static final String RELATED_SLUG_KEY = "slug";
    private static final String[] FALLBACK_SLUGS = {
            "zombies-td", //6
            "my-dolphin-show-5", //5
            "cut-the-rope", //4
            "super-sprint-karts", //3
            "juicy-dash", //2
            "jelly-collapse", //1
            "frizzle-fraz-6"}; //0

    private static final int TOTAL_FALLBACK_SLUGS = FALLBACK_SLUGS.length;

    private static final int MINIMUM_RELATED_GAMES = 5;


    /**
     * The related list is resolved against games already in the manager, so call this only after
     * every game has been added.
     */
    public static List<Game> parse(String currentGameSlug, @NonNull JSONArray gamesList) {

        List<Game> relatedGames = new ArrayList<>();
        List<String> gamesSlug = new ArrayList<>();

        // A null array is tolerated and treated as empty, so only fallbacks are used.
        int totalGames = (gamesList == null) ? 0 : gamesList.length();
        int totalRelatedGames;
        SoftReference<Game> related = null;

        //parse the related JSONArray, looking for valid games
        for (int i = 0; i < totalGames; i++) {
            try {
                String slug = ((JSONObject) gamesList.get(i)).getString(RELATED_SLUG_KEY);
                // Substring test: a related slug containing the current slug, e.g.
                // "cut-the-rope-2" for "cut-the-rope", is also skipped.
                if (!slug.contains(currentGameSlug)) {
                    related = Application.gamesManager.getBySlug(slug);
                    // Duplicates are filtered by game, so the same game listed twice is added
                    // once.
                    if (related.get() != null && !relatedGames.contains(related.get())) {
                        relatedGames.add(related.get());
                        gamesSlug.add(slug);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        totalRelatedGames = relatedGames.size();

        //if we didn't reach the minimum of related games, try to use some of the defined fallbackSlug
        for (int i = totalRelatedGames; i < MINIMUM_RELATED_GAMES; i++) {
            for (int j = 0; j < TOTAL_FALLBACK_SLUGS; j++) {
                // Fallbacks are tried in array order, so earlier entries win, and slugs already
                // taken are never added twice.
                if (!currentGameSlug.contains(FALLBACK_SLUGS[j]) && !gamesSlug.contains(FALLBACK_SLUGS[j])) {
                    //fallback slug will be verified only when needed, and only will be added one by one
                    related = Application.gamesManager.getBySlug(FALLBACK_SLUGS[j]);
                    if (related.get() != null && !relatedGames.contains(related.get())) {
                        relatedGames.add(related.get());
                        gamesSlug.add(FALLBACK_SLUGS[j]);
                        break;
                    }
                }
            }
            //if we can't find more games, stop loops
            if (related == null) {
                break;
            }
        }

        return relatedGames;
    }

}
