/*
 * Carries out one receive session against the relay over HTTP. transV2Init picks the relay and
 * transV2SendReceiverInfo registers this device under the user's number. transV2ImportCert
 * downloads and decodes the key pairs, the transGet methods hand them out, and transV2Finalize
 * clears them. The relay URL, the number and the decoded bytes live in instance fields between
 * these calls, so the steps must run in that order on the instance from getInstance.
 */
package com.fendetra.android.core;

import android.content.Context;
import android.util.Base64;

import com.fendetra.JCertTransfer;
import com.fendetra.androidustk;
import com.fendetra.exception.InitializeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Receives a certificate and its private key that a sender (the PC program) left at the
 * certificate relay under the number shown to the user. The relay hands each certificate out once.
 */
public class CertTransferMgr {
    /** Relay used when transV2Init names none; the system property eltetec.relay points elsewhere. */
    private static final String DEFAULT_RELAY = "https://certrelay.example";

    /**
     * Null until SetAppInfo succeeds; each successful SetAppInfo replaces it with a fresh manager.
     */
    private static CertTransferMgr instance;

    private String mRelay;
    private String mAuthCode;
    private byte[] bSignCert;
    private byte[] bSignPriKey;
    private byte[] bKmCert;
    private byte[] bKmPriKey;

    public static class TransferException extends Exception {
        private final int code;

        public TransferException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Registers the app; getInstance gives a manager only after a granted registration.
     */
    public static void SetAppInfo(Context ctx, String appKey) throws InitializeException {
        if (!androidustk.SetAppInfo(ctx)) {
            throw new InitializeException("SetAppInfo failed - 앱 정보 설정에 실패하였습니다.");
        }
        instance = new CertTransferMgr();
    }

    public static CertTransferMgr getInstance() {
        return instance;
    }

    public boolean transV2Init(String appId, String server, boolean flag) {
        // A null server falls back to the eltetec.relay system property, then to the default
        // relay.
        mRelay = (server != null) ? server : System.getProperty("eltetec.relay", DEFAULT_RELAY);
        return true;
    }

    public boolean transV2SendReceiverInfo(String deviceId, String userName, String authCode, int item) throws TransferException {
        // Kept so that transV2ImportCert fetches from the same number.
        mAuthCode = authCode;
        // Text values are URL-encoded, with null sent as empty; item is an int and needs no
        // encoding.
        String form = "app=" + enc(JCertTransfer.UST_TRANS_GetCRSID()) + "&device=" + enc(deviceId)
                + "&name=" + enc(userName) + "&item=" + item;
        request("POST", "/receiver/" + authCode, form);
        return true;
    }

    public boolean transV2ImportCert() throws TransferException {
        Properties cert = new Properties();
        try {
            cert.load(new StringReader(request("GET", "/cert/" + mAuthCode, null)));
        } catch (IOException e) {
            throw new TransferException(-1, e.toString());
        }
        // The reply is read as Properties text, and a missing key leaves its array null.
        bSignCert = decode(cert.getProperty("signCert"));
        bSignPriKey = decode(cert.getProperty("signPriKey"));
        bKmCert = decode(cert.getProperty("kmCert"));
        bKmPriKey = decode(cert.getProperty("kmPriKey"));
        // Success needs only the signing pair; the km pair may stay null.
        return bSignCert != null && bSignPriKey != null;
    }

    public byte[] transGetSignCert() {
        return bSignCert;
    }

    public byte[] transGetSignPriKey() {
        return bSignPriKey;
    }

    public byte[] transGetKmCert() {
        return bKmCert;
    }

    public byte[] transGetKmPriKey() {
        return bKmPriKey;
    }

    public void transV2Finalize() {
        mAuthCode = null;
        bSignCert = bSignPriKey = bKmCert = bKmPriKey = null;
    }

    /**
     * Android refuses network calls on the main thread, where the import screen calls in: each
     * exchange runs on a thread of its own, and the caller waits for its answer.
     */
    private String request(String method, String path, String form) throws TransferException {
        FutureTask<String> exchange = new FutureTask<>(() -> exchange(method, path, form));
        new Thread(exchange, "CertTransfer").start();
        try {
            return exchange.get();
        } catch (ExecutionException e) {
            // A TransferException from the worker is rethrown as it was, while any other failure
            // arrives unchecked as a RuntimeException.
            if (e.getCause() instanceof TransferException) throw (TransferException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            // Interruption while waiting is reported as code -1, the same code used for I/O
            // failures.
            throw new TransferException(-1, e.toString());
        }
    }

    private String exchange(String method, String path, String form) throws TransferException {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(mRelay + path).openConnection();
            con.setRequestMethod(method);
            if (form != null) {
                con.setDoOutput(true);
                // Only requests with a form send a body; the GET import sends none.
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            int status = con.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // The HTTP status becomes the error code, so a 404 reply gives getCode 404.
                throw new TransferException(status, con.getResponseMessage());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the body, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            throw new TransferException(-1, e.toString());
        }
    }

    private static String enc(String value) {
        try {
            // UTF-8 is always supported, so the catch below only satisfies the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static byte[] decode(String b64) {
        // Base64.DEFAULT accepts line breaks, and malformed text throws IllegalArgumentException.
        return (b64 == null) ? null : Base64.decode(b64, Base64.DEFAULT);
    }
}
