/*
 * Wraps the app's default SharedPreferences with typed getters and putters. All put calls write to
 * one Editor created in the constructor, so nothing is stored or visible to the getters until
 * commit runs.
 */
package com.privenix.frivgames.libraries.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {

    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editorPrefs;
    private Context ctx;

    public Preference(Context ctx){
        this.ctx = ctx;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        editorPrefs = sharedPrefs.edit();
    }

    public SharedPreferences getShared(){
        return sharedPrefs;
    }
    /**
     * Returns that same shared Editor, so changes made through it are saved by the next commit
     * along with any pending put calls.
     */
    public SharedPreferences.Editor getEditor(){
        return editorPrefs;
    }

    /**
     * A missing key returns DEFValue; a key stored under another type throws ClassCastException.
     */
    public String getString(String keyName, String DEFValue){
        return sharedPrefs.getString(keyName, DEFValue);
    }

    public boolean getBoolean(String keyName, boolean DEFValue){
        return sharedPrefs.getBoolean(keyName, DEFValue);
    }

    public int getInt(String keyName, int DEFValue){
        return sharedPrefs.getInt(keyName, DEFValue);
    }

    public long getLong(String keyName, long DEFValue){
        return sharedPrefs.getLong(keyName, DEFValue);
    }

    public float getFloat(String keyName, float DEFValue){
        return sharedPrefs.getFloat(keyName, DEFValue);
    }

    public void putString(String keyName, String value){
        editorPrefs.putString(keyName, value);
    }

    public void putBoolean(String keyName, boolean value){
        editorPrefs.putBoolean(keyName, value);
    }

    public void putInt(String keyName, int value){
        editorPrefs.putInt(keyName, value);
    }

    public void putLong(String keyName, long value){
        editorPrefs.putLong(keyName, value);
    }

    public void putFloat(String keyName, float value){
        editorPrefs.putFloat(keyName, value);
    }

    /**
     * Writes every pending change to disk synchronously, blocking the calling thread; the Editor
     * stays usable for later puts.
     */
    public void commit(){
        editorPrefs.commit();
    }
}
