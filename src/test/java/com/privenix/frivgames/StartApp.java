package com.privenix.frivgames;

import android.view.ViewGroup;

import com.privenix.frivgames.libraries.games.object.Game;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the stand-in games host and prints what the main
 * screen shows. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer host = AppFlow.startHost();
        try {
            AppFlow.openMainScreen();
            ViewGroup grid = (ViewGroup) Application.gamesGrid.getLayout();
            System.out.println("Main screen: " + grid.getChildCount() + " games in "
                    + Application.howManyColumnsInRow() + " columns");
            for (Game game : Application.gamesManager.getGamesList().values()) {
                System.out.println("  " + game.title + (game.featured ? " (featured)" : "")
                        + (game.version > 0 ? " version " + game.version : " online"));
            }
        } finally {
            host.stop(0);
        }
    }
}
