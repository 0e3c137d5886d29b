package com.privenix.frivgames.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.privenix.frivgames.api.volley.InputStreamVolleyRequest;
import com.privenix.frivgames.libraries.analytics.Tracker;

/**
 * API class, send json objects request to the API end points.
 *
 */
public class API implements Response.ErrorListener {

    public static final String API_URL = "http://m.games-host.example/tapV2.json?os=android&yoob=1";
    public static final String VERSION_DETAILS_URL = "http://m.games-host.example/tapsdk.json?os=android&version=1&yoob=1";
    public static final String GAMES_DOWNLOAD_URL = "http://m.games-host.example/gamesArchive/";

    private static final int MAX_NUM_RETRIES = 1;
    private static final int TIMEOUT = 2500;
    private static final String TAG = "Yoob_API";

    public static final String JSON_OBJECT_TAG = "jsonObj";
    public static final String DOWNLOAD_TAG = "download";

    private Response.ErrorListener errorListener;
    private RequestQueue queue;
    private DefaultRetryPolicy retryPolicy;

    /**
     * Initialize context and request queue
     * @param context is the application context
     */
    public API(Context context){
        queue = Volley.newRequestQueue(context);
        retryPolicy = new DefaultRetryPolicy(TIMEOUT, MAX_NUM_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Create JSONObject request
     * @param api_url is the API url
     * @param listener is the response listener
     * @param errorListener is the error response listener
     */
    public JsonObjectRequest jsonObjectRequest(String api_url, Response.Listener listener, Response.ErrorListener errorListener) {
        JsonObjectRequest json = new JsonObjectRequest(Request.Method.GET, api_url, listener, reportingTo(errorListener));
        json.setTag(JSON_OBJECT_TAG);
        json.setShouldCache(false);
        json.setRetryPolicy(retryPolicy);
        queue.add(json);
        return json;
    }

    /**
     * Download file
     * @param api_url is the API url
     * @param listener is the response listener
     * @param errorListener is the response error listener
     */
    public InputStreamVolleyRequest download(String api_url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener){
        InputStreamVolleyRequest ivr = new InputStreamVolleyRequest(Request.Method.GET, api_url, listener, reportingTo(errorListener), null);
        ivr.setTag(DOWNLOAD_TAG);
        ivr.setShouldCache(false);
        ivr.setRetryPolicy(retryPolicy);
        queue.add(ivr);
        return ivr;
    }

    /**
     * Error listener of one request: the error is reported here, then handed to that request's
     * own listener. Volley delivers on the main thread, so no other request's error comes between.
     * @param errorListener is the request's error listener
     */
    private Response.ErrorListener reportingTo(final Response.ErrorListener errorListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                API.this.errorListener = errorListener;
                API.this.onErrorResponse(error);
            }
        };
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i(TAG, "OnRrrorResponse: " + error.getMessage());
        Tracker.event(Tracker.API_CATEGORY, Tracker.ERROR_ACTION, error != null ? "" + error.getMessage() : "Unknown error");
        if(errorListener != null){
            errorListener.onErrorResponse(error);
        }
    }
}
