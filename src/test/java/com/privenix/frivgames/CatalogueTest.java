/*
 * Tests of the catalogue code under Robolectric. game() builds games-list JSON entries for
 * ParseGamesList, and plainGame() puts Game objects straight into Application.gamesManager, where
 * related-game lookups and row sorting find games by slug. Each test builds its input, runs one
 * parser or sorter, and checks the categories, rows or stored state that result. The tests rely on
 * Application's static managers, so games added early in a test are the ones its later steps find.
 */
package com.privenix.frivgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.privenix.frivgames.libraries.games.SortGames;
import com.privenix.frivgames.libraries.games.object.Category;
import com.privenix.frivgames.libraries.games.object.Game;
import com.privenix.frivgames.libraries.parse.ParseGamesList;
import com.privenix.frivgames.libraries.parse.ParseRelatedGames;
import com.privenix.frivgames.libraries.ui.grid.object.Row;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules that the splash screen's catalogue rests on: parsing the games list, the related
 * games, sorting the grid rows and the stored version.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Builds one entry whose title and slug are both the given slug and whose game_url is the slug
     * under a fixed prefix. A featured entry gets a non-empty featured image URL and a plain one
     * an empty string. Each related slug becomes an object holding only that slug.
     */
    private static JSONObject game(String slug, boolean featured, String... related) throws Exception {
        JSONArray relatedArray = new JSONArray();
        for (String relatedSlug : related) {
            relatedArray.put(new JSONObject().put("slug", relatedSlug));
        }
        return new JSONObject().put("title", slug).put("slug", slug).put("game_url", "http://g/" + slug)
                .put("featured", featured ? "http://g/" + slug + ".png" : "").put("white_label", false)
                .put("related", relatedArray);
    }

    /**
     * Makes a non-featured Game titled and keyed by the slug with fixed remaining arguments, and
     * registers it in Application.gamesManager so that ParseRelatedGames and SortGames can resolve
     * it.
     */
    private static Game plainGame(String slug) {
        Game game = new Game(slug, slug, "u", false, false, null, true, 0, 0, false, true);
        Application.gamesManager.add(game);
        return game;
    }

    @Test
    public void gamesListWithoutCategories() throws Exception {
        // This folder matches the entry "stored" with version 3. The parser is expected to mark it
        // as unpacked, which the localVersionExists check below confirms.
        new File(Application.getAppPath(), "stored/3").mkdirs();
        // Four entries: a featured game, a plain game with version 0, a game with version 3, and
        // one without a slug. The counts below show that the slugless entry is dropped: one
        // featured game, two plain games, three registered.
        JSONArray games = new JSONArray()
                .put(game("star", true, "plain"))
                .put(game("plain", false, "star").put("version", 0))
                .put(game("stored", false).put("version", 3))
                .put(new JSONObject().put("title", "no slug"));
        // The false flag turns categories off, so the games go into the category kept under
        // NONE_CAT_ID.
        ParseGamesList parser = new ParseGamesList(new JSONObject().put("Games", games), false);
        parser.parse();

        Category all = parser.getCategory(ParseGamesList.NONE_CAT_ID);
        assertEquals("star", all.featuredList.get(0).slug);
        assertEquals(2, all.gamesList.size());
        // For a game with version 0, the parser appends &nomenu=1 to game_url.
        assertEquals("http://g/plain&nomenu=1", all.gamesList.get(0).url);
        assertTrue("an unpacked version is found", all.gamesList.get(1).localVersionExists);
        // star comes before plain in the list, yet its related entry still resolves to the plain
        // Game.
        assertEquals("plain", all.featuredList.get(0).relatedGames.get(0).slug);
        // Only three games are registered: the entry without a slug never reaches the manager.
        assertEquals(3, Application.gamesManager.getGamesList().size());
    }

    @Test
    public void gamesListWithCategories() throws Exception {
        JSONObject list = new JSONObject()
                .put("Categories", new JSONArray().put(new JSONObject().put("id", 1).put("title", "Action")))
                .put("Games", new JSONArray()
                        .put(game("a", false).put("categories", new JSONArray().put(1).put(9)))
                        .put(game("b", true)));
        // The true flag turns categories on: games are filed under the ids in their categories
        // arrays.
        ParseGamesList parser = new ParseGamesList(list, true);
        parser.parse();
        assertEquals("a", parser.getCategory(1).gamesList.get(0).slug);
        // b is featured but names no category, so category 1 has no featured games.
        assertTrue(parser.getCategory(1).featuredList.isEmpty());
        // Id 9 is on game a but missing from Categories, so no category is created for it.
        assertNull(parser.getCategory(9));

        try {
            // With categories on and no Categories array, parse() must throw.
            new ParseGamesList(new JSONObject().put("Games", new JSONArray()), true).parse();
            fail("categories are required when enabled");
        } catch (Exception expected) {
        }
    }

    @Test
    public void featuredRowsAlternateSidesAndTakeTheirPlainGames() {
        Category category = new Category(-1, "");
        for (int i = 0; i < 2; i++) {
            category.addGame(new Game("f" + i, "f" + i, "u", true, false, null, true, 0, 0, false, true));
        }
        for (int i = 0; i < 10; i++) {
            category.addGame(plainGame("p" + i));
        }
        SortGames sortGames = new SortGames(category, 4, 2, true);

        // Worked count: three rows give 5, because each of the two featured rows counts as two and
        // the plain row counts as one.
        assertEquals("featured rows count twice", 5, sortGames.sort());
        List<Row> rows = new ArrayList<>(sortGames.rowsList);
        assertEquals(3, rows.size());
        // Featured rows alternate sides: the first puts its featured game on the left, the second
        // on the right.
        assertTrue(rows.get(0).featured && rows.get(0).leftFeatured);
        assertTrue(rows.get(1).featured && !rows.get(1).leftFeatured);
        // The second featured row is f1 followed by four plain games starting at p4. So the first
        // featured row took p0 to p3.
        assertEquals("f1", rows.get(1).gamesList.get(0).slug);
        assertEquals("p4", rows.get(1).gamesList.get(1).slug);
        assertEquals(5, rows.get(1).gamesList.size());
        assertFalse(rows.get(2).featured);
        // The last row is a plain row ending with p9, so the tail of the plain games is kept.
        assertEquals("p9", rows.get(2).gamesList.getLast().slug);
    }

    @Test
    public void relatedGamesSkipTheGameItselfDuplicatesAndUnknownSlugs() throws Exception {
        for (String slug : new String[]{"cut-the-rope", "cut-the-rope-2", "zombies-td", "super-sprint-karts",
                "juicy-dash", "jelly-collapse", "frizzle-fraz-6", "other"}) {
            plainGame(slug);
        }
        JSONArray related = new JSONArray();
        for (String slug : new String[]{"cut-the-rope-2", "other", "other", "unknown"}) {
            related.put(new JSONObject().put("slug", slug));
        }

        List<Game> games = ParseRelatedGames.parse("cut-the-rope", related);
        List<String> slugs = new ArrayList<>();
        for (Game game : games) {
            slugs.add(game.slug);
        }
        // Trace: cut-the-rope-2 is left out, the duplicate other appears once, and unknown is
        // dropped. Four registered games then fill the list to five, and frizzle-fraz-6 is not
        // among them.
        assertEquals("fallbacks fill up to five", "[other, zombies-td, super-sprint-karts, juicy-dash, jelly-collapse]",
                slugs.toString());

        // With the manager emptied, there are no related entries (null) and no fallbacks. The
        // result must be empty, not padded with null.
        Application.gamesManager.getGamesList().clear();
        assertTrue("no fallback game known, no null added", ParseRelatedGames.parse("other", null).isEmpty());
    }

    @Test
    public void storedVersionAndGamesList() throws Exception {
        // With nothing stored, the default version name is reported and there is no games list.
        assertEquals(Application.DEFAULT_JSON_VERSION_NAME, Application.versionsManagement.getCurrentVersionName());
        assertNull(Application.versionsManagement.getGamesList());
        // A stored list that is not JSON reads back as null instead of failing the call.
        Application.preference.putString(Application.GAMES_LIST_KEY, "not json");
        Application.preference.commit();
        assertNull(Application.versionsManagement.getGamesList());
    }
}
