/*
 * Replacement of the app's back-end server (Apis.BASE_URL, paths under /renovation/), which can't
 * be had. A small in-memory HTTP server: it serves every endpoint of Apis and DemoApis over https
 * (see Backend and Task), and, as the JVM's HTTP and HTTPS proxy, the internet hosts the app reaches
 * (Aliyun OSS uploads, image and download URLs). For https it ends TLS itself, with certificates
 * signed by an authority it makes at start and writes to a trust store. Tests start it in-process;
 * main runs it alone.
 */
package com.pelredor.six.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SixServer {

    private static final String PREFIX = "/renovation/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern CONNECT = Pattern.compile("CONNECT ([^\\s:]+):\\d+ ");
    private static final Pattern BOUNDARY = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    /** Where files uploaded to upload/uploadFile are kept: the bucket the app's own uploads go to. */
    static final String UPLOADS = "http://six-renovation.oss-cn-hangzhou.aliyuncs.com/upload/";
    public static final String TRUST_STORE_PASSWORD = "six-ca";

    /** A body PUT to an internet URL, kept with its content type. */
    private record Stored(byte[] body, String type) { }

    private final HttpServer http;
    /** The API over https, as the app reaches its server. */
    private final HttpsServer api;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File filesDir;
    private final Backend backend = new Backend();
    private final Map<String, Stored> objects = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final ServerSocket httpsProxy;
    private final HeldCertificate authority = new HeldCertificate.Builder().certificateAuthority(0)
            .commonName("SixServer CA").build();
    private final File trustStore;
    /** The TLS certificates of each https host. */
    private final Map<String, HandshakeCertificates> hosts = new ConcurrentHashMap<>();
    /** The https host of each tunnel, by the local port of its connection to the http server. */
    private final Map<Integer, String> tunnels = new ConcurrentHashMap<>();

    public SixServer(int port) {
        this(port, tempDir());
    }

    /** filesDir holds internet-host files as filesDir/host/path. */
    public SixServer(int port, File filesDir) {
        this.filesDir = filesDir;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            httpsProxy = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
            api = HttpsServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? 0 : port + 2), 0);
            trustStore = trustStoreOf(authority);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        SSLContext tls = certified("127.0.0.1").sslContext();
        // The JDK's TLS sets up its curves once, with its first engine: here, before Robolectric
        // puts Conscrypt first among the security providers for a test, where that setup fails.
        tls.createSSLEngine();
        api.setHttpsConfigurator(new HttpsConfigurator(tls));
        api.createContext(PREFIX, this::handle);
        api.setExecutor(pool);
    }

    public void start() {
        http.start();
        api.start();
        pool.execute(() -> {
            while (!httpsProxy.isClosed()) {
                try {
                    Socket client = httpsProxy.accept();
                    pool.execute(() -> tunnel(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public void stop() {
        http.stop(0);
        api.stop(0);
        try {
            httpsProxy.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** The port of the API and of the HTTP proxy. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The port of the HTTPS proxy. */
    public int httpsProxyPort() {
        return httpsProxy.getLocalPort();
    }

    /** A PKCS12 trust store, password TRUST_STORE_PASSWORD, holding the authority of the https hosts. */
    public File trustStore() {
        return trustStore;
    }

    /** The API's address, over https on its own port (when run alone, the http port + 2). */
    public String baseUrl() {
        return "https://127.0.0.1:" + api.getAddress().getPort() + PREFIX;
    }

    public File filesDir() {
        return filesDir;
    }

    /** The last SMS code sent to phone, or null. */
    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /** Args: [port (default 6011; the HTTPS proxy takes the next one, the https API the one after)] [files folder]. */
    public static void main(String[] args) {
        SixServer server = new SixServer(args.length > 0 ? Integer.parseInt(args[0]) : 6011,
                args.length > 1 ? new File(args[1]) : tempDir());
        server.start();
        System.out.println(server.baseUrl());
        System.out.println("http proxy 127.0.0.1:" + server.port() + ", https proxy 127.0.0.1:" + server.httpsProxyPort());
        System.out.println("trust store " + server.trustStore() + " (PKCS12, password " + TRUST_STORE_PASSWORD + ")");
        System.out.println("files " + server.filesDir());
    }

    private static File tempDir() {
        try {
            return Files.createTempDirectory("six-files").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static File trustStoreOf(HeldCertificate authority) {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("six-ca", authority.certificate());
            File file = File.createTempFile("six-ca", ".p12");
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, TRUST_STORE_PASSWORD.toCharArray());
            }
            return file;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One HTTPS proxy connection: answers "CONNECT host:port", ends TLS with a certificate for that
     * host and relays the requests inside to the http server, which serves them as https URLs.
     */
    private void tunnel(Socket client) {
        try (Socket raw = client) {
            StringBuilder head = new StringBuilder();
            InputStream in = raw.getInputStream();
            for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0; ) {
                head.append((char) c);
            }
            Matcher m = CONNECT.matcher(head);
            if (!m.lookingAt()) {
                raw.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String host = m.group(1);
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) certified(host).sslSocketFactory()
                    .createSocket(raw, host, raw.getPort(), true);
            tls.setUseClientMode(false);
            try (Socket plain = new Socket(Proxy.NO_PROXY)) {
                plain.connect(http.getAddress());
                int port = plain.getLocalPort();
                tunnels.put(port, host);
                pool.execute(() -> relay(plain, tls));
                relay(tls, plain);
                tunnels.remove(port);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private HandshakeCertificates certified(String host) {
        return hosts.computeIfAbsent(host, name -> new HandshakeCertificates.Builder().heldCertificate(
                new HeldCertificate.Builder().commonName(name).addSubjectAlternativeName(name).signedBy(authority)
                        .build(), authority.certificate()).build());
    }

    /** Copies one direction of a tunnel until it ends, then closes the other side. */
    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side closed
        }
        try {
            to.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String tunnelled = tunnels.get(ex.getRemoteAddress().getPort());
            if (tunnelled != null) {
                uri = URI.create("https://" + tunnelled + uri.getRawPath());
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = uri.getHost();
            if (host != null && !host.equals("127.0.0.1") && !host.equals("localhost")) {
                internet(ex, uri, body);
            } else {
                Map<String, Object> answer = uri.getRawPath().startsWith(PREFIX)
                        ? backend.call(uri.getRawPath().substring(PREFIX.length()), query(uri.getRawQuery()),
                                form(ex.getRequestHeaders().getFirst("Content-Type"), body)) : null;
                send(ex, answer == null ? 404 : 200, answer == null ? Backend.envelope(404, "没有这个接口", null) : answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Backend.envelope(500, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, Map<String, Object> envelope) throws IOException {
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }

    /** The first value of each query parameter, decoded. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * The fields of a urlencoded or multipart/form-data body. An uploaded file is kept with the
     * internet uploads, and its field holds the URL it is served at.
     */
    private Map<String, String> form(String type, byte[] body) {
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            return query(new String(body, StandardCharsets.UTF_8));
        } else if (!boundary.lookingAt()) {
            return Map.of();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        // Latin-1 keeps each byte as one char, so a file's bytes come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(2) == null) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            } else {
                String url = UPLOADS + UUID.randomUUID() + "/" + name.group(2);
                objects.put(url, new Stored(content, null));
                fields.put(name.group(1), url);
            }
        }
        return fields;
    }

    /**
     * An internet URL requested through the proxy: PUT stores the body under the URL; GET serves a
     * stored body, else filesDir/host/path, honouring "Range: bytes=N-".
     */
    private void internet(HttpExchange ex, URI uri, byte[] body) throws IOException {
        String url = uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath();
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            objects.put(url, new Stored(body, ex.getRequestHeaders().getFirst("Content-Type")));
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.sendResponseHeaders(200, -1);
            return;
        }
        if (!method.equals("GET")) {
            ex.sendResponseHeaders(405, -1);
            return;
        }
        Stored stored = objects.get(url);
        byte[] data;
        String type = stored == null ? null : stored.type();
        if (stored != null) {
            data = stored.body();
        } else {
            Path root = filesDir.toPath().toAbsolutePath().normalize();
            Path file = root.resolve(uri.getHost() + uri.getPath()).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            data = Files.readAllBytes(file);
        }
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(uri.getPath());
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        int from = 0;
        int to = data.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        // An empty file has no bytes to range over: it is answered whole.
        boolean partial = m.matches() && data.length > 0;
        if (partial) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        int length = to - from + 1;
        ex.sendResponseHeaders(partial ? 206 : 200, length == 0 ? -1 : length);
        ex.getResponseBody().write(data, from, length);
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
