/*
 * Turns a downloaded games JSON object into Category and Game objects and registers each game with
 * the application's games manager. parse() runs three passes in a fixed order: categories first,
 * so games can be filed under them by id; then games, each added to the all-games category and to
 * every listed category; then related games, which resolve slugs against the manager and so need
 * every game registered first. The raw JSON is released afterwards, so parse() works only once per
 * instance.
 */
package com.privenix.frivgames.libraries.parse;

import android.support.annotation.NonNull;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.api.GameDownload;
import com.privenix.frivgames.libraries.games.object.Category;
import com.privenix.frivgames.libraries.games.object.Game;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parse the content of JSON file to a set of objects that we can use inside our application
 *
 * First we create all objects related to categories (if any), followed by the Game objects, that are added to the correct categories
 * The related games are parsed at the end, once all games are known, so the related lists can be filled up to their minimum
 */
public class ParseGamesList {

    private static final String TAG = "Application_ParseGamesList";

    public static final String CATEGORIES = "Categories";
    public static final String CATEGORY_ID = "id";
    public static final String CATEGORY_TITLE = "title";

    public static final String GAMES = "Games";
    public static final String GAME_TITLE = "title";
    public static final String GAME_SLUG = "slug";
    public static final String GAME_FEATURED = "featured";
    public static final String GAME_URL = "game_url";
    /**
     * Appended to every game_url, so a URL of "a?x=1" becomes "a?x=1&nomenu=1".
     */
    public static final String GAME_URL_EXTENSION = "&nomenu=1";
    public static final String GAME_WHITE_LABEL = "white_label";
    public static final String GAME_CATEGORIES = "categories";
    public static final String GAME_RELATED_GAMES = "related";
    public static final String GAME_XWALK_SUPPORT = "xsupport";
    public static final String GAME_PRICE = "amount";
    public static final String GAME_VERSION = "version";
    public static final String GAME_REV_SHARE = "rev_share";
    public static final String GAME_BLOCK_LINKS = "block_outside_links";

    /**
     * Key of the all-games category; getCategory(NONE_CAT_ID) returns it.
     */
    public static final int NONE_CAT_ID = -1;

    /**
     * Set to null at the end of parse(), so a second call fails with a NullPointerException.
     */
    private JSONObject gamesList;
    private boolean enableCategories;

    private Map<Integer, Category> categories = new HashMap<>();
    private Category defaultCategory = new Category(NONE_CAT_ID, "");

    public ParseGamesList(@NonNull JSONObject gamesList, boolean enableCategories) {
        // Registered before any JSON category, so a JSON category with id -1 replaces it in the
        // map, while defaultCategory still collects every game.
        categories.put(NONE_CAT_ID, defaultCategory);
        this.gamesList = gamesList;
        this.enableCategories = enableCategories;
    }

    public void parse() throws Exception {
        if (enableCategories) {
            // getJSONArray throws when the key is missing, which aborts parse() before any game is
            // read.
            parseCategories(gamesList.getJSONArray(CATEGORIES));
        }
        parseGames(gamesList.getJSONArray(GAMES));
        parseRelatedGames();
        gamesList = null;
    }

    private void parseCategories(JSONArray categoriesList) {
        if (categoriesList != null) {
            int totalCategories = categoriesList.length();
            for (int i = 0; i < totalCategories; i++) {
                try {
                    JSONObject category = categoriesList.getJSONObject(i);
                    int catID = category.getInt(CATEGORY_ID);
                    // A repeated id replaces the earlier category in the map.
                    categories.put(catID, new Category(catID, category.getString(CATEGORY_TITLE)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void parseGames(JSONArray gamesArray) {
        int totalGames = gamesArray.length();
        for (int i = 0; i < totalGames; i++) {
            try {
                JSONObject gameJson = gamesArray.getJSONObject(i);
                // title, slug, game_url, featured and white_label are required: if any is missing,
                // the getter throws and the whole game is skipped. The other fields fall back to
                // defaults (price 0, version 0, rev share false, block links true). featured is
                // true when its string contains "http".
                Game game = new Game(
                        gameJson.getString(GAME_TITLE),
                        gameJson.getString(GAME_SLUG),
                        gameJson.getString(GAME_URL) + GAME_URL_EXTENSION,
                        gameJson.getString(GAME_FEATURED).contains("http"),
                        gameJson.getBoolean(GAME_WHITE_LABEL),
                        gameJson.optJSONArray(GAME_RELATED_GAMES),
                        gameJson.optBoolean(GAME_XWALK_SUPPORT),
                        gameJson.optInt(GAME_PRICE, 0),
                        gameJson.optInt(GAME_VERSION, 0), //if no version is defined, the version is 0
                        gameJson.optBoolean(GAME_REV_SHARE, false),
                        gameJson.optBoolean(GAME_BLOCK_LINKS, true));

                // Only versioned games are checked for a local download; unversioned ones keep the
                // Game default.
                if (game.version > 0) {
                    game.setLocalVersionExists(GameDownload.localVersionExists(game));
                }

                //add to GameManager
                Application.gamesManager.add(game);

                //Add this game to "all games"
                defaultCategory.addGame(game);

                //add to categories
                if (enableCategories) {
                    //add the game to a category, if is setup
                    JSONArray gameCategories = gameJson.optJSONArray(GAME_CATEGORIES);

                    if (gameCategories != null) {
                        int totalCategories = gameCategories.length();

                        for (int j = 0; j < totalCategories; j++) {
                            try {
                                // An id with no parsed category gives null, so addGame throws;
                                // only that id is skipped, and the game stays in the all-games
                                // category.
                                Category gameCategory = categories.get(gameCategories.getInt(j));
                                gameCategory.addGame(game);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void parseRelatedGames() {

        // Each game's related array may be null when the key is absent, and is dropped after
        // conversion to free the JSON.
        for (Game game : defaultCategory.featuredList) {
            game.relatedGames = ParseRelatedGames.parse(game.slug, game.relatedArray);
            game.relatedArray = null;
        }

        for (Game game : defaultCategory.gamesList) {
            game.relatedGames = ParseRelatedGames.parse(game.slug, game.relatedArray);
            game.relatedArray = null;
        }
    }


    /**
     * Returns null for an id that was never parsed.
     */
    public Category getCategory(int catId) {
        Category category = null;
        try {
            category = categories.get(catId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return category;
    }

}
