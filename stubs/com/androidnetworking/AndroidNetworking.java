// Replacement for Fast Android Networking (com.androidnetworking), which Maven Central does not
// serve: the members the app calls, under the library's names, handing the transfer to OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient client;

    /**
     * The context is ignored here; the library uses it to build its client with a disk cache.
     */
    public static void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static OkHttpClient getClient() {
        initialize(null);
        return client;
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
