package com.privenix.frivgames.libraries.server;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * It's responsible to serve the WebView with local files
 * - Requests for tapapi.js are answered without content
 * - If the WebView is trying to load a file inside /localgeneric/, we load it from the phone resources instead of the local path
 */
public class LocalServer extends NanoHTTPD {

    /**
     * Default port; the server starts listening in the constructor, on this device's loopback
     * address only.
     */
    public static final int DEFAULT_PORT = 8765;

    /**
     * Shared by all instances and prepended directly to the request URI, so it must be set before
     * requests arrive.
     */
    public static String rootPath;
    private String packageName;
    private Resources resources;

    public LocalServer(Context context, int port) throws IOException {
        super("localhost", port);

        packageName = context.getPackageName();
        resources = context.getResources();

        // Starts listening as soon as the object exists; a busy port makes the constructor throw
        // IOException.
        start();
    }

    public static void setRootPath(String rootPath) {
        LocalServer.rootPath = rootPath;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response;
        try {
            Log.i("Httpd", session.getUri());
            String mimeType;
            String path;
            // A URI of length one ("/") maps to index.html under the root path.
            if (session.getUri().length() == 1) {
                path = rootPath + "index.html";
            } else {
                path = rootPath + session.getUri();
            }

            //stays null when there is no content to serve
            InputStream inputStream = null;

            // Matching uses a lowercased URI, but file paths are built from the original case.
            String lowerCaseUri = session.getUri().toLowerCase();
            // For tapapi.js and URIs with "..", inputStream stays null and an empty 200 response
            // is returned.
            if (lowerCaseUri.endsWith("tapapi.js")) {
                //tapapi.js is answered without content
            } else if (lowerCaseUri.contains("..")) {
                //never serve files outside the root path
            } else if (lowerCaseUri.contains("/localgeneric/")) {
                //All generic loading helper files are mapped inside our Resources, so we don't need to have them on the disc
                String fileName = session.getUri().replaceAll(".*/?localgeneric/([\\w\\d_\\-]+)\\.\\w+", "$1");
                int resourceId = resources.getIdentifier("raw/" + fileName, "raw", packageName);
                inputStream = resources.openRawResource(resourceId);
            } else {
                //other files will be loaded from the phone path as usual
                inputStream = new FileInputStream(new File(path));
            }

            //set default mimetype
            mimeType = "text/plain";
            //check for different mimetype, based on the url
            if (path.endsWith(".js")) {
                mimeType = "application/javascript";
            } else if (path.contains(".css")) {
                mimeType = "text/css";
            } else if (path.contains(".mp3")) {
                mimeType = "audio/mp3";
            } else if (path.contains(".xml")) {
                mimeType = "application/xhtml+xml";
            } else if (path.contains(".ogg")) {
                mimeType = "audio/ogg";
            } else if (path.contains(".gif")) {
                mimeType = "image/gif";
            } else if (path.contains(".jpg") || path.contains(".jpeg")) {
                mimeType = "image/jpeg";
            } else if (path.contains(".m4a")) {
                mimeType = "audio/mp4";
            } else if (path.contains(".ico")) {
                mimeType = "image/x-icon";
            } else if (path.contains(".htm") || path.length() == 1) {
                mimeType = "text/html";
            } else if (path.contains(".png")) {
                mimeType = "image/png";
            }

            response = new Response(Response.Status.OK, mimeType, inputStream);
        } catch (Exception e) {
            Log.w("Httpd", e.toString());
            response = new Response(Response.Status.OK, "text/plain", "");
        }
        return response;
    }


}
