/*
 * Streams one URL into a file with AsyncTask. doInBackground copies the body in 8 KB chunks and
 * returns a failure, if any, rather than throwing it. onProgressUpdate turns an empty progress
 * call into onDownloadStarted and a value into onProgressChanged. onPostExecute opens the written
 * file and hands it on, or reports the error through onFailed.
 */
package com.privenix.frivgames.api;

import android.os.AsyncTask;

import com.privenix.frivgames.api.interfaces.IDownload;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file off the main thread. Start, progress (percent), the finished file and
 * failures are reported to the IDownload on the main thread; a cancelled download reports nothing
 * more.
 */
public class AsyncDownload extends AsyncTask<String, Integer, Exception> {
    private IDownload listener;
    private String filePath;
    private String url;

    public AsyncDownload(IDownload listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    protected Exception doInBackground(String... urls) {
        // Only the first url is used; it is kept for onDownloadStarted.
        url = urls[0];
        // no values: the download has started
        publishProgress();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A non-200 answer fails the download instead of saving the error page.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, and then no percent is published.
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                int read;
                // Cancellation is checked before each read, so a cancelled task stops copying and
                // the file keeps what was already written.
                while (!isCancelled() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // For example, 4096 of 16384 bytes gives 25. done*100 is computed as a
                        // long, so large files do not overflow.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress queued before a cancel is dropped.
        if (isCancelled()) {
            return;
        }
        if (values.length == 0) {
            listener.onDownloadStarted(url);
        } else {
            listener.onProgressChanged(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        // A file that can't be opened after a good download is reported through onFailed like any
        // other error.
        if (error == null) {
            try {
                listener.onDownloadFinished(new SoftReference<>(new FileInputStream(filePath)));
                return;
            } catch (IOException e) {
                error = e;
            }
        }
        listener.onFailed(error);
    }
}
