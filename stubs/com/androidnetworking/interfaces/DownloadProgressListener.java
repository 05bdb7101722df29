// Replacement for Fast Android Networking's progress callback (see AndroidNetworking); called on
// the download thread.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
