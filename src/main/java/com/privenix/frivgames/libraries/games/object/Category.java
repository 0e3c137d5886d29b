package com.privenix.frivgames.libraries.games.object;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's games, split into featured and plain lists by Game.featured.
 */
public class Category {

    // category ID
    public int id;
    // category NAME
    public String title;
    // array list of games
    public List<Game> gamesList;
    // array list of featured games
    public List<Game> featuredList;

    public Category(int id, String title){
        this.id = id;
        this.title = title;
        gamesList = new ArrayList<>();
        featuredList = new ArrayList<>();
    }

    /**
     * Adding game object to the respective list.<br>
     * If the game is featured it add it to the featured list
     * otherwise it adding to the normal games list.
     * @param game
     */
    public void addGame(Game game) {
        // game must not be null. Each game is added to exactly one of the two lists.
        if(game.featured)
            featuredList.add(game);
        else
            gamesList.add(game);
    }

    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", gamesList=" + gamesList +
                ", featuredList=" + featuredList +
                '}';
    }
}
