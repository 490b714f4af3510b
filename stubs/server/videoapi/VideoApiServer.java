/*
 * Stand-in for the app's video API server (the hosts videos.example and api.example in the
 * code), which can't be had here. It serves the two calls the app makes from catalog.tsv beside
 * it (oldest first), and the thumbnails in thumbs/:
 *   POST .../index/getLatestVideos/{page}   every video
 *   POST .../index/getSearchResults/{page}  the videos whose language id is the field language_ids
 * Both page the list (PAGE_SIZE a page, newest first for sortby newtoold), refuse a sign other
 * than md5("videostatus" + salt) with 403, and answer Base64 of {"data":[...]}.
 *   GET /thumbs/{name}.png                  a thumbnail
 * The app's URLs stay as written: the JVM's http.proxyHost/http.proxyPort point them here.
 * Run from the project root: java stubs/server/videoapi/VideoApiServer.java [port]
 */
package videoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoApiServer {

    public static final int PAGE_SIZE = 6;
    static final Path DIR = Paths.get("stubs", "server");
    /** The catalog's columns after the first, language_ids: the fields of each answered video. */
    static final String[] FIELDS = {"VideoID", "Title", "VideoPath", "ThumbImage", "length", "View",
            "category_id", "category_name", "Language"};
    static final Pattern CALL = Pattern.compile(".*/index/(getLatestVideos|getSearchResults)/(\\d+)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("video API stand-in listening on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        final List<String[]> catalog = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("catalog.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                catalog.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, catalog);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, List<String[]> catalog) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/thumbs/")) {
            Path file = DIR.resolve("thumbs").resolve(Paths.get(path).getFileName().toString());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "no such thumbnail".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Matcher call = CALL.matcher(path);
        if (!"POST".equals(exchange.getRequestMethod()) || !call.matches()) {
            send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = form(exchange.getRequestBody());
        if (!md5("videostatus" + form.get("salt")).equals(form.get("sign"))) {
            send(exchange, 403, "text/plain", "wrong sign".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String[]> videos = new ArrayList<>();
        for (String[] video : catalog) {
            if (call.group(1).equals("getLatestVideos") || video[0].equals(form.get("language_ids"))) {
                videos.add(video);
            }
        }
        if ("newtoold".equals(form.get("sortby"))) {
            Collections.reverse(videos);
        }
        int page = Integer.parseInt(call.group(2));
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < page * PAGE_SIZE && i < videos.size(); i++) {
            json.append(i > (page - 1) * PAGE_SIZE ? ",{" : "{");
            for (int f = 0; f < FIELDS.length; f++) {
                json.append(f > 0 ? "," : "").append('"').append(FIELDS[f]).append("\":\"")
                        .append(videos.get(i)[f + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            json.append('}');
        }
        json.append("]}");
        send(exchange, 200, "text/plain",
                Base64.getEncoder().encode(json.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Form fields by name. */
    static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
