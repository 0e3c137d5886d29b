package com.privenix.frivgames.api;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.privenix.frivgames.Application;
import com.privenix.frivgames.api.interfaces.IVersion;
import com.privenix.frivgames.api.object.Version;
import com.privenix.frivgames.libraries.analytics.Tracker;
import com.privenix.frivgames.libraries.os.Preference;

import org.json.JSONObject;

/**
 * Handle the current version and updates
 *
 */
public class VersionsManagement {
    private static final String CURRENT_VERSION_KEY = "current_version";

    private Preference preference;
    private API api;
    public VersionsManagement(Preference preference, API api){
        this.preference = preference;
        this.api = api;
    }

    /**
     * Get the newest version
     * @param listener is the listener that contains the version
     * @param errorListener is the error listener in case for an error
     */
    public void getTheNewestVersion(@NonNull final Response.Listener<Version> listener, @NonNull final Response.ErrorListener errorListener){
        api.jsonObjectRequest(API.VERSION_DETAILS_URL,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        listener.onResponse(new Version(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
        }, errorListener);
    }

    /**
     * Check if the version is the newest version
     * @param listener is the version listener
     */
    public void isNewestVersion(@NonNull final IVersion listener){
        getTheNewestVersion(new Response.Listener<Version>() {
            @Override
            public void onResponse(Version response) {
                Tracker.event(Tracker.LOADER_CATEGORY, Tracker.MISSION_COMPLETED_ACTION, "isNewestVersion");
                if(response.name.equals(getCurrentVersionName())){
                    listener.onIsNewestVersion();
                } else {
                    listener.onIsOldVersion(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracker.event(Tracker.LOADER_CATEGORY, Tracker.MISSION_FAILED_ACTION, "isNewestVersion");
                listener.onVersionError(error);
            }
        });
    }

    /**
     * Store the new version
     * @param version is the new version
     * @param response is the new games list
     * @return true if the version has stored
     */
    public boolean storeNewVersion(@NonNull Version version, @NonNull JSONObject response){
        try {
            preference.putString(CURRENT_VERSION_KEY, version.name);
            preference.putString(Application.GAMES_LIST_KEY, response.toString());
            preference.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get the games list
     * @return the games list
     */
    public JSONObject getGamesList(){
        try {
            return new JSONObject(preference.getString(Application.GAMES_LIST_KEY, null));
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the current version name
     * @return the version name
     */
    public String getCurrentVersionName(){
        return preference.getString(CURRENT_VERSION_KEY, Application.DEFAULT_JSON_VERSION_NAME);
    }
}
