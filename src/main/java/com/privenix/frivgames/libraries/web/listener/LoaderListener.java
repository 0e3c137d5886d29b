package com.privenix.frivgames.libraries.web.listener;

/**
 * Interface definition for a callback to be invoked when de game data is in its loading phase.
 */
public interface LoaderListener {
    /**
     * Triggers when iFrame starts it starts to load.
     *
     * @param url Loading url
     */
    void onLoadStarted(String url);

    /**
     * Triggers when the progress of the process of loading the iFrame Changed.
     *
     * @param newProgress per cent for incremental changes.
     * @param navigating  if the url has detected an advertiser redirection.
     */
    void onProgressChanged(int newProgress, boolean navigating);

    /**
     * Triggers when the page has finished loading.
     *
     * @param url Loaded url
     */
    void onLoadFinished(String url);

    /**
     * Triggers when the current download begins.
     *
     * @param url of the file to download
     */
    void onDownloadStarted(String url);

    /**
     * Triggers when the current download is finished.
     *
     * @param url of the downloaded file
     */
    void onDownloadFinished(String url);

    /**
     * Triggers when an Error has ocurred by the iFrame and it was not possible to load the game or get the progress of it.
     *
     * @param e Exception Description or exception message
     */
    void onDownloadFailed(Exception e);

    /**
     * Triggers when an url inside the iFame has been clicked, if it returns true the page will not load it.
     * @param url Destiny
     * @return boolean
     */
    boolean shouldOverrideUrlLoading(String url);

    /**
     * Triggers when the page failed to load.
     */
    void onReceivedLoadError(int errorCode, String description, String failingUrl);
}
