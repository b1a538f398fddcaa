// Stand-in for xUtils 2's HttpUtils (xUtils is not served by any registry): real HTTP through
// java.net.HttpURLConnection (so the JVM's http and https proxy settings apply), run on a pool of
// daemon threads, with the callback delivered on the main thread. GET sends no body; POST sends the
// RequestParams form-encoded, or as multipart/form-data when one of them is a File.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Offers only GET and POST, with no query-string parameters, and send returns nothing rather than
 * a handler to cancel the request; the callback gets only onSuccess or onFailure, never the
 * library's start or progress calls, and the connection is HttpURLConnection rather than the
 * library's Apache HttpClient.
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;

    /** Shared with BitmapUtils. Daemon threads, so a pending request never keeps the JVM alive. */
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<String> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(method, url, params);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (final HttpException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                writeBody(conn, params);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            if (code / 100 != 2) {
                throw new HttpException("HTTP " + code + " " + conn.getResponseMessage() + " for " + url);
            }
            return body;
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        List<Object[]> list = params == null ? Collections.<Object[]>emptyList() : params.getBodyParams();
        boolean multipart = false;
        for (Object[] param : list) {
            multipart |= param[1] instanceof File;
        }
        conn.setDoOutput(true);
        if (!multipart) {
            StringBuilder form = new StringBuilder();
            for (Object[] param : list) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode((String) param[0], "UTF-8")).append('=');
                if (param[1] != null) {
                    form.append(URLEncoder.encode((String) param[1], "UTF-8"));
                }
            }
            byte[] bytes = form.toString().getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            return;
        }
        String boundary = "----xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (Object[] param : list) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param[0]).append('"');
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                            .append("\r\n\r\n");
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(file)) {
                        out.write(readAll(in));
                    }
                } else {
                    head.append("\r\n\r\n").append(param[1] == null ? "" : (String) param[1]);
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Opens a connection with the timeouts set; the URL as given, with non-ASCII and spaces percent-encoded. */
    static HttpURLConnection open(String url) throws IOException {
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x7f || c == ' ') {
                encoded.append(String.format("%%%02X", c));
            } else {
                encoded.append((char) c);
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(encoded.toString()).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
