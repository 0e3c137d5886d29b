package com.privenix.frivgames.api;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.privenix.frivgames.Application;
import com.privenix.frivgames.api.interfaces.IDownload;
import com.privenix.frivgames.libraries.archive.Zip;
import com.privenix.frivgames.libraries.games.object.Game;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

/**
 * Download, unzip archive file & store the game in the disk, open and close an async task
 *
 */
public class GameDownload implements IDownload {
    private static final String ARCHIVE_EXTENSTION = ".zip";
    private static final String ARCHIVE_FILE_NAME = "archive.zip";
    private static final String TAG = "Yoob_GameDownload";
    private AsyncDownload downloadTask;
    private File destination;
    private SoftReference<Game> game;
    private String gamePath;

    /**
     * Initialize the reference to the game
     * @param game is the reference to the game
     */
    public GameDownload(@NonNull SoftReference<Game> game){
        this.game = game;
    }
    /**
     * Check if the local version of the game has downloaded
     *
     * @param game is the game object
     * @return true if the game exists in the disk
     */
    public static boolean localVersionExists(Game game) {
        try {
            File destination = new File(Application.getAppPath() + "/" + game.slug + "/" + game.version);
            return destination.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check if the version exists, if its not exists the game will be downloaded & unziped
     */
    public void download() {
        if (game == null || game.get() == null) {
            onFailed(new Exception("Game reference & File destination cannot be null"));
        } else {
            destination = new File(Application.getAppPath() + "/" + game.get().slug + "/" + game.get().version);
            gamePath = destination.getAbsolutePath() + "/";
            if(destination.exists()){
                //the game exists open it
                if(Application.loaderListener != null){
                    Application.loaderListener.onDownloadFinished(gamePath);
                }
            } else {
                //create the game folder for the correct version
                if (!destination.exists()) {
                    destination.mkdirs();
                }
                downloadTask = new AsyncDownload(this, gamePath + ARCHIVE_FILE_NAME);
                downloadTask.execute(API.GAMES_DOWNLOAD_URL + game.get().slug + game.get().version + ARCHIVE_EXTENSTION);
            }
        }
    }

    public void cancel(){
        if(downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED){
            downloadTask.cancel(false);
            // not unpacked: a version folder left behind would pass for the game next time
            deleteDirectory(destination);
        }
    }
    /**
     * Delete older versions of the game
     */
    private void deleteOldVersions() {
        File rootDirectory = new File(Application.getAppPath() + "/" + game.get().slug + "/");
        if (rootDirectory.exists()) {
            File[] file = rootDirectory.listFiles();
            for (int i = 0; i < file.length; i++) {
                try {
                    if (file[i].isDirectory() && Integer.parseInt(file[i].getName()) < game.get().version) {
                        deleteDirectory(file[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delete directory with subfolders
     * @param root - the root directory that be deleted
     */
    private static void deleteDirectory(File root) {
        if (root != null) {
            if (root.isDirectory()) {
                File[] filesList = root.listFiles();
                for (File file : filesList) {
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }
            root.delete();
        }
    }

    @Override
    public void onDownloadStarted(String downloadUrl) {
        if(Application.loaderListener != null){
            Application.loaderListener.onDownloadStarted(downloadUrl);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        Log.i(TAG, "onProgressChanged: " + progress);
        if(Application.loaderListener != null) {
            Application.loaderListener.onProgressChanged(progress, true);
        }
    }

    /**
     * Unzip the downloaded archive
     * @param result is a soft reference of a file input stream (which contains the archive)
     */
    @Override
    public void onDownloadFinished(SoftReference<FileInputStream> result) {
        //unzip the archive
        try {
            Zip.unzipGamePack(result.get(), destination);
            if (Application.loaderListener != null) {
                Application.loaderListener.onDownloadFinished(gamePath);
            }
            new File(gamePath + ARCHIVE_FILE_NAME).delete();
            deleteOldVersions();
            result.clear();
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(e);
        }
        Log.i(TAG, "onDownloaded");
    }

    @Override
    public void onFailed(Exception e) {
        Log.e(TAG, "onFailed: " + e.getMessage());
        // an empty or partial folder would pass for a downloaded game next time
        deleteDirectory(destination);
        if (Application.loaderListener != null) {
            Application.loaderListener.onDownloadFailed(e);
        }
    }
}
