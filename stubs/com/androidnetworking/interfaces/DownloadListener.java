// Replacement for Fast Android Networking's download callback (see AndroidNetworking); both
// methods run on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
