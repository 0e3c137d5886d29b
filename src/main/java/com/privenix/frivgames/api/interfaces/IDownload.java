/*
 * Callback contract for a download: the URL at start, percentage progress, the finished stream
 * held by a soft reference, or a failure.
 */
package com.privenix.frivgames.api.interfaces;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;

public interface IDownload
{
    void onDownloadStarted(String downloadUrl);
    void onProgressChanged(int percentage);
    void onDownloadFinished(SoftReference<FileInputStream> fileInputSteam);
    void onFailed(Exception e);
}
