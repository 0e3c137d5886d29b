/*
 * Base for interstitial ads that are looked up by tag. A subclass keeps one network's ad object in
 * advertising, overrides the no-op load, show, lifecycle and status hooks, and reports events to
 * the shared AdListener.
 */
package com.privenix.frivgames.libraries.ads.abstracts;

import android.support.annotation.NonNull;

import com.privenix.frivgames.libraries.ads.interfaces.AdListener;

public abstract class Ad<T>
{
    protected AdListener adListener;
    protected boolean autoShow;
    protected boolean preLoadSupported;
    protected boolean midRoll;
    protected String location;
    protected String tag;
    protected T advertising;

    /**
     * A new ad auto-shows, supports preloading and is not a mid-roll until a caller or subclass
     * changes that.
     */
    public Ad(@NonNull String tag, @NonNull AdListener adListener)
    {
        autoShow = true;
        preLoadSupported = true;
        midRoll = false;

        this.tag = tag;
        this.adListener = adListener;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setMidRoll(boolean midRoll)
    {
        this.midRoll = midRoll;
    }

    /**
     * Only stores the flag. Subclasses call this before their network request, so the flag is
     * already set when the loaded callback reads isAutoShow.
     */
    public void load(boolean autoShow)
    {
        this.autoShow = autoShow;
    }

    public void show(){}

    public void start(){}

    public void create(){}

    public void resume(){}

    public void pause(){}

    public void stop(){}

    public void destroy(){}

    public T getAdvertising(){ return advertising; }

    public String getTag(){ return tag; }

    public boolean isLoaded(){ return false; }

    public boolean isAutoShow(){ return autoShow; }

    public boolean isMidRoll(){ return midRoll; }

    public boolean isPreLoadSupported(){ return preLoadSupported; }

    public boolean backPressed(){ return false; }
}
