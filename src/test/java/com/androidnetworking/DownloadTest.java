package com.androidnetworking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The download replacement saves what a server on 127.0.0.1 serves, or reports its error. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report.pdf", exchange -> {
            byte[] body = "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Downloads and waits for the listener on the main looper; gives the error, or null. */
    private ANError download(String path, File dir) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication());
        AndroidNetworking.download(base + path, dir.getPath(), "report.pdf")
                .setTag("Download").setPriority(Priority.MEDIUM).build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        outcome.set("done");
                    }

                    @Override
                    public void onError(ANError anError) {
                        outcome.set(anError);
                    }
                });
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(outcome.get());
        return outcome.get() instanceof ANError ? (ANError) outcome.get() : null;
    }

    @Test
    public void servedFileIsSaved() throws Exception {
        File dir = new File(folder.getRoot(), "Download");
        assertNull(download("/report.pdf", dir));
        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(new File(dir, "report.pdf").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void missingFileIsAnError() throws Exception {
        File dir = folder.getRoot();
        assertNotNull(download("/missing.pdf", dir));
        assertFalse(new File(dir, "report.pdf").exists());
    }
}
