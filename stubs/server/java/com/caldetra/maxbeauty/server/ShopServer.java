// Stand-in for the shop's HTTP server (the real one can't be had): a small server on loopback that
// the app reaches through the JVM's proxy settings, whatever host its URLs name. Its https URLs come
// through a CONNECT tunnel to the same server over TLS, with a certificate that keytool makes for
// the hosts in TLS_HOSTS at start and that the JVM's HTTPS connections trust. It reads each
// request (query string, form-urlencoded or multipart/form-data body), hands it to ShopApi by path,
// and serves the media the data names: /img/<name>.png (a solid PNG made from the name),
// /video/<name>.mp4 (a few bytes) and /upload/<name> (pictures posted to it).
package com.caldetra.maxbeauty.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ShopServer {

    /** The start of an MP4 file (an ftyp box): enough for a "video" the screens only hand on. */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
            'm', 'p', '4', '2', 'i', 's', 'o', 'm'};

    /** The hosts of the app's https URLs: the names its certificate holds. */
    private static final String TLS_HOSTS = "m.videoshop.example,m.shop.example,m.app.example";
    /** Paths the shop takes over TLS only (orders and sign-in): a plain request gets 403. */
    private static final List<String> TLS_PATHS = Arrays.asList("/beauty/orders.php", "/beauty/verify.php",
            "/beauty/user_register.php");
    private static final char[] STORE_PASSWORD = "shop-server".toCharArray();

    private static HttpServer server;
    private static int tunnelPort;
    private static ShopApi api;
    private static final Map<String, byte[]> pngs = new HashMap<>();

    private ShopServer() {
    }

    /**
     * Starts the server once (later calls return the same port) on 127.0.0.1 and a free port, and
     * points the JVM's HTTP and HTTPS proxies at it (HTTPS through its tunnel) so every host in the
     * app's URLs reaches it.
     */
    public static synchronized int start() {
        if (server == null) {
            try {
                System.setProperty("java.awt.headless", "true");
                api = new ShopApi(readSeed());
                final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                final HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                SSLContext context = tlsContext();
                tls.setHttpsConfigurator(new HttpsConfigurator(context));
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
                ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "shop-server");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
                for (HttpServer each : new HttpServer[] {s, tls}) {
                    each.createContext("/", ShopServer::handle);
                    each.setExecutor(executor);
                    // The dispatcher thread takes its daemon flag from the thread that starts it.
                    Thread starter = new Thread(each::start, "shop-server-start");
                    starter.setDaemon(true);
                    starter.start();
                    starter.join();
                }
                final ServerSocket tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                final int tlsPort = tls.getAddress().getPort();
                executor.execute(() -> {
                    while (true) {
                        try {
                            final Socket client = tunnels.accept();
                            executor.execute(() -> tunnel(client, tlsPort, executor));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                tunnelPort = tunnels.getLocalPort();
                server = s;
            } catch (Exception e) {
                throw new IllegalStateException("the server replacement could not start", e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnelPort));
        // Empty (not unset): unset would fall back to the default list that bypasses loopback.
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("shop server replacement on 127.0.0.1:" + start());
        Thread.currentThread().join();
    }

    /** The last code verify.php issued to that phone number, or null. */
    public static synchronized String issuedCode(String phone) {
        return api == null ? null : api.issuedCode(phone);
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/data/shop-seed.json"));
        }
        try {
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /** A key pair and certificate for TLS_HOSTS, made by the JDK's keytool, as server and trust. */
    private static SSLContext tlsContext() throws Exception {
        File store = File.createTempFile("shop-server", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "shop", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=shop-server", "-ext", "SAN=dns:" + TLS_HOSTS.replace(",", ",dns:"),
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(STORE_PASSWORD), "-keypass", new String(STORE_PASSWORD))
                .redirectErrorStream(true).start();
        readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /** Answers one CONNECT with 200, then carries bytes both ways between it and the TLS server. */
    private static void tunnel(Socket client, int tlsPort, ExecutorService executor) {
        try (Socket c = client; Socket target = new Socket(InetAddress.getLoopbackAddress(), tlsPort)) {
            InputStream in = c.getInputStream();
            int matched = 0;
            while (matched < 4) { // the request's head ends with CR LF CR LF
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == (matched % 2 == 0 ? '\r' : '\n') ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(() -> copy(target, c));
            copy(c, target);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = null;
            String type = null;
            if (TLS_PATHS.contains(path) && !(exchange instanceof HttpsExchange)) {
                exchange.sendResponseHeaders(403, -1);
                return;
            }
            if (path.startsWith("/img/") && name.endsWith(".png")) {
                body = png(name);
                type = "image/png";
            } else if (path.startsWith("/video/") && name.endsWith(".mp4")) {
                body = MP4;
                type = "video/mp4";
            } else if (path.startsWith("/upload/")) {
                body = api.upload(name);
                type = URLConnection.guessContentTypeFromName(name);
            } else {
                String json = api.answer(path, readRequest(exchange));
                if (json != null) {
                    body = json.getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                }
            }
            if (body == null) {
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(404, body.length);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(200, body.length);
            }
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** A solid 64x64 PNG whose colour comes from the name, so different images look different. */
    private static synchronized byte[] png(String name) throws IOException {
        byte[] bytes = pngs.get(name);
        if (bytes == null) {
            int hash = name.hashCode();
            int rgb = Color.HSBtoRGB((hash & 0xffff) / 65536f, 0.45f, 0.85f);
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            pngs.put(name, bytes);
        }
        return bytes;
    }

    /** The parameters of one request: query string and body together, with any uploaded files. */
    static final class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String name) {
            return params.get(name);
        }

        boolean has(String name) {
            return params.containsKey(name) || files.containsKey(name);
        }
    }

    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static Request readRequest(HttpExchange exchange) throws IOException {
        Request request = new Request();
        readForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            readMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), request);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void readForm(String form, Request request) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void readMultipart(byte[] body, byte[] delimiter, Request request) {
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF (or "--")
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // less the CRLF before the delimiter
            Matcher name = NAME.matcher(head.replace("\r\n", ";"));
            Matcher filename = FILENAME.matcher(head);
            if (name.find()) {
                if (filename.find()) {
                    request.files.put(name.group(1), new Upload(filename.group(1), content));
                } else {
                    request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
