/*
 * Reads a version name and a download link from a JSON response's "version" and "link" keys; if
 * either key is missing, the constructor throws.
 */
package com.privenix.frivgames.api.object;

import org.json.JSONObject;

public class Version
{
    public static final String VERSION_NAME_KEY = "version";
    public static final String VERSION_URL_KEY = "link";

    public String name;
    public String url;

    public Version(JSONObject response) throws Exception
    {
        name = response.getString(VERSION_NAME_KEY);
        url = response.getString(VERSION_URL_KEY);
    }
}
