/*
 * Callback for a version check: it reports an error, that the app is already the newest, or a
 * newer Version.
 */
package com.privenix.frivgames.api.interfaces;

import com.privenix.frivgames.api.object.Version;

public interface IVersion
{
    void onVersionError(Exception e);
    void onIsNewestVersion();
    void onIsOldVersion(Version newVersion);
}
