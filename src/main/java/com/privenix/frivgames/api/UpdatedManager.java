/*
 * Updates the downloaded content with two chained requests. update() downloads the version archive
 * and unzips its images into the app folder. downloadNewJson then fetches the games list and
 * stores it together with the version name. Each failure path reports onUpdateFailed; success
 * reports onUpdatedFinished.
 */
package com.privenix.frivgames.api;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.privenix.frivgames.Application;
import com.privenix.frivgames.api.interfaces.IUpdate;
import com.privenix.frivgames.api.object.Version;
import com.privenix.frivgames.libraries.archive.Zip;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

/**
 * This class is updating the images folder and the games list
 */
public class UpdatedManager {
    private Version version;
    private IUpdate listener;

    /**
     * Initialize the listener and the version
     * @param listener is the IUpdate listener
     * @param version is the newest version to update to
     */
    public UpdatedManager(@NonNull IUpdate listener, @NonNull Version version){
        this.listener = listener;
        this.version = version;
    }
    /**
     * The games list is requested only after the images are unpacked. If unpacking fails, the
     * stored version name is not advanced, so the next version check still sees the old name.
     */
    public void update(){
        Application.api.download(version.url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] buffer) {
                try {
                    Zip.unzipImagesPack(new ByteArrayInputStream(buffer), Application.getAppPath());
                    downloadNewJson();
                } catch (Exception e) {
                    listener.onUpdateFailed(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is passed on as the failure's Exception.
                listener.onUpdateFailed(error);
            }
        });
    }

    /**
     * Download the games list from the api
     */
    private void downloadNewJson(){
        Application.api.jsonObjectRequest(API.API_URL,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // storeNewVersion writes the version name and the list in one commit, and
                    // returns false if the preference write throws.
                    if (Application.versionsManagement.storeNewVersion(version, response)) {
                        listener.onUpdatedFinished();
                    } else {
                        listener.onUpdateFailed(new Exception("Failed to store the new version"));
                    }
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUpdateFailed(error);
            }
        });
    }
}
