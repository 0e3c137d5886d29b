package com.privenix.frivgames.libraries.games.object;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * This structure represent an game object
 */
public class Game {
    // game title
    public String title;
    // game slug (name)
    public String slug;
    // game main page url
    public String url;
    // if the game featured it should be true
    public boolean featured;
    /**
     * These initial values are always overwritten by the constructor.
     */
    public boolean whiteLabel = false;
    // array of related games
    public JSONArray relatedArray;
    public boolean crossWalkSupport = true;
    public int amount = 0;
    public int version = 0;
    public boolean localVersionExists = false;
    public boolean revShare;
    public boolean blockOutsideLinks;
    public List<Game> relatedGames;
    // an ActivityInfo screen orientation: portrait by default, landscape when the url asks for it
    public int orientation;

    public Game(String title, String slug, String url,
                boolean featured, boolean whiteLabel,
                JSONArray relatedGamesArray, boolean crossWalkSupport,
                int amount, int version, boolean revShare, boolean blockOutsideLinks){
        this.title = title;
        this.slug = slug;
        this.url = url;
        this.featured = featured;
        this.whiteLabel = whiteLabel;
        this.relatedArray = relatedGamesArray;
        this.crossWalkSupport = crossWalkSupport;
        this.amount = amount;
        this.version = version;
        this.revShare = revShare;
        this.blockOutsideLinks = blockOutsideLinks;
        this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Any url containing "orientation_=land" gives landscape. A null or empty url keeps
        // the default of portrait.
        if(!TextUtils.isEmpty(url) && url.contains("orientation_=land")) {
            this.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Set true if a local version of the game exists.
     * @param exists true if it exists, otherwise false.
     */
    public void setLocalVersionExists(boolean exists){
        localVersionExists = exists;
    }

    @Override
    public String toString() {
        return "Game{\n" +
                "\ttitle='" + title + '\'' +"\n" +
                "\tslug='" + slug + '\'' +"\n" +
                "\turl='" + url + '\'' +"\n" +
                "\tfeatured=" + featured +"\n" +
                "\twhiteLabel=" + whiteLabel +"\n" +
                "\trealtedArray=" + relatedArray +"\n" +
                "\tcrossWalkSupport=" + crossWalkSupport +"\n" +
                "\tamount=" + amount +"\n" +
                "\tversion=" + version +
                "\nrevShare=" + revShare +
                "\nblockOutsideLinks=" + blockOutsideLinks +
                "\norientation=" + orientation +"\n" +
                '}';
    }
}
