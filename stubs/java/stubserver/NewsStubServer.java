/*
 * Stands in for the app's backend: the news API (FeedServices), the podcast feed (PodcastService),
 * the remote config values and the image host. A small HTTP server on 127.0.0.1 that answers from
 * the made-up data files under stubs/data; "{base}" in them becomes the server's own address.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Loads the JSON files under stubs/data, building topic names, a subtopic-to-parent map and full
 * article objects, then answers HTTP requests on the loopback address from them. startForApp keeps
 * one instance per loaded class: it reuses a server that already answers at nst.baseUrl, or else
 * starts one on a free port and publishes its address in nst.baseUrl and nst.remoteConfigUrl.
 * handle serves generated PNGs and HTML pages directly, and rejects /api/1.0/ requests whose OAuth
 * HMAC-SHA1 signature does not match. It passes the rest to answer, which picks a route and pages
 * lists by page and page_size; unknown routes get 404 and runtime failures 400.
 */
public class NewsStubServer {
    private static NewsStubServer app;

    private final File dir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, String> names = new HashMap<>(), parent = new HashMap<>();
    private final JsonArray topics, articles = new JsonArray(), videos, images, podcasts;
    private final JsonObject lists, pages, remote;
    private HttpServer server;
    private String base, key, secret;

    private NewsStubServer(File dataDir) {
        dir = dataDir;
        topics = read("topics.json").getAsJsonArray();
        for (JsonElement t : topics) {
            names.put(str(t, "tid"), str(t, "name"));
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("topics")) {
                names.put(str(s, "tid"), str(s, "name"));
                parent.put(str(s, "tid"), str(t, "tid"));
            }
        }
        JsonObject a = read("articles.json").getAsJsonObject();
        StringBuilder body = new StringBuilder();
        for (JsonElement p : a.getAsJsonArray("paragraphs")) body.append("<p>").append(p.getAsString()).append("</p>");
        for (JsonElement r : a.getAsJsonArray("articles")) articles.add(article(r.getAsJsonObject(), a.getAsJsonArray("authors"), body.toString()));
        videos = read("videos.json").getAsJsonArray();
        images = read("images.json").getAsJsonArray();
        podcasts = read("podcasts.json").getAsJsonArray();
        lists = read("lists.json").getAsJsonObject();
        pages = read("pages.json").getAsJsonObject();
        remote = read("remote-config.json").getAsJsonObject();
        // A value "@file.json" stands for that data file's content as a JSON string (the menu topics).
        for (Map.Entry<String, JsonElement> e : remote.entrySet()) {
            if (e.getValue().getAsString().startsWith("@")) e.setValue(new JsonPrimitive(gson.toJson(read(e.getValue().getAsString().substring(1)))));
        }
    }

    /** Takes the consumer key and secret from nst.apiKey / nst.apiSecret as they are now. */
    private void start(int port) {
        key = System.getProperty("nst.apiKey", "stub-consumer-key");
        secret = System.getProperty("nst.apiSecret", "stub-consumer-secret");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // running server never keeps the JVM alive.
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** One server per JVM: a second class loader finds it through the nst.baseUrl property. */
    public static synchronized NewsStubServer startForApp() {
        if (app != null) return app;
        NewsStubServer s = new NewsStubServer(new File("stubs/data"));
        String url = System.getProperty("nst.baseUrl", "").replaceFirst("([^/])$", "$1/");
        if (answers(url)) {
            s.base = url;
        } else {
            s.start(0);
            System.setProperty("nst.baseUrl", s.base);
            System.setProperty("nst.remoteConfigUrl", s.base + "remote-config");
        }
        return app = s;
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "remote-config").openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(3000);
            return c.getResponseCode() == 200;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), route = ex.getRequestMethod() + " " + path;
            String[] g;
            if ((g = groups(route, "GET /images/([\\w-]+)\\.png")) != null) {
                send(ex, 200, "image/png", png(g[0]));
            } else if ((g = groups(route, "GET /pages/([\\w-]+)\\.html")) != null && pages.has(g[0])) {
                JsonArray p = pages.getAsJsonArray(g[0]);
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + p.get(0).getAsString() + "</title></head><body><h1>"
                        + p.get(0).getAsString() + "</h1><p>" + p.get(1).getAsString() + "</p></body></html>").getBytes(UTF_8));
            } else if (path.startsWith("/api/1.0/") && !signed(ex)) {
                send(ex, 401, "application/json", error(401, "Invalid OAuth signature"));
            } else {
                JsonElement out = answer(route, query(ex.getRequestURI().getRawQuery()));
                if (out == null) send(ex, 404, "application/json", error(404, "Not found"));
                else send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).replace("{base}", base.substring(0, base.length() - 1)).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", error(400, "Bad request"));
        }
    }

    private JsonElement answer(String route, Map<String, String> q) {
        if (route.equals("GET /remote-config")) return remote;
        if (route.equals("GET /podcast/metadata.json")) return podcasts;
        if (route.equals("GET /podcast/none/metadata.json")) return new JsonArray();
        if (route.equals("GET /api/noauth/highlights")) return byNids("highlights", Integer.MAX_VALUE);
        if (route.equals("GET /api/1.0/topic")) return topics;
        if (route.equals("GET /api/1.0/article")) return page(articles, q);
        if (route.equals("GET /api/1.0/popular")) return byNids("popular", num(q, "limit", 10));
        if (route.equals("GET /api/1.0/video")) return page(where(videos, v -> !q.containsKey("tags") || tagged(v, q.get("tags"))), q);
        if (route.equals("GET /api/1.0/image")) return page(where(images, i -> !q.containsKey("topics") || q.get("topics").equals(str(i.get("field_article_topic"), "tid"))), q);
        // topic/{tid} and collection/{tid}: articles of that topic or of its subtopics
        String[] t = groups(route, "GET /api/1.0/(?:topic|collection)/(\\w+)");
        if (t != null) return page(where(articles, a -> t[0].equals(str(a.get("field_article_topic"), "tid")) || t[0].equals(parent.get(str(a.get("field_article_topic"), "tid")))), q);
        String[] n = groups(route, "GET /api/1.0/(article|video|image)/(\\w+)");
        if (n != null) return find(list(n[0]), n[1]);
        String[] s = groups(route, "POST /api/1.0/search/(article|video|image)");
        if (s != null) {
            String k = q.getOrDefault("keywords", "").toLowerCase(Locale.ROOT);
            return page(where(list(s[0]), o -> text(o).contains(k)), q);
        }
        return null;
    }

    /**
     * Recomputes the OAuth 1.0 HMAC-SHA1 signature the way the app's OAuth1Helper builds it: base
     * string METHOD&enc(url without query)&enc(sorted "k=v" pairs, values as in the URL, joined by
     * "&"), key = secret + "&". A pair the URL repeats counts each time, as OAuth 1.0 asks.
     */
    private boolean signed(HttpExchange ex) throws IOException {
        URI u = ex.getRequestURI();
        String sig = null, host = ex.getRequestHeaders().getFirst("Host");
        if (u.getRawQuery() == null) return false;
        List<String> pairs = new ArrayList<>();
        for (String p : u.getRawQuery().split("&")) {
            if (p.startsWith("oauth_signature=")) sig = URLDecoder.decode(p.substring(16), "UTF-8");
            else pairs.add(p);
        }
        if (sig == null || !pairs.contains("oauth_consumer_key=" + key)) return false;
        Collections.sort(pairs);
        String url = "http://" + (host != null ? host : base.substring(7, base.length() - 1)) + u.getRawPath();
        String text = ex.getRequestMethod().toUpperCase(Locale.ROOT) + "&" + URLEncoder.encode(url, "UTF-8") + "&" + URLEncoder.encode(String.join("&", pairs), "UTF-8");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret + "&").getBytes(UTF_8), "HmacSHA1"));
            byte[] mine = Base64.getEncoder().encode(mac.doFinal(text.getBytes(UTF_8)));
            return MessageDigest.isEqual(mine, sig.getBytes(UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }

    private JsonObject article(JsonObject r, JsonArray authors, String paragraphs) {
        String nid = str(r, "nid"), tid = str(r, "tid"), img = "{base}/images/article" + nid + ".png";
        String body = "<p>" + str(r, "lead") + "</p>" + paragraphs;
        JsonObject a = new JsonObject(), im = new JsonObject();
        a.addProperty("nid", nid);
        a.addProperty("title", str(r, "title"));
        a.addProperty("created", str(r, "created"));
        a.addProperty("changed", str(r, "created"));
        a.addProperty("url", "{base}/news/" + nid);
        a.add("field_article_author", authors.get(Integer.parseInt(nid) % authors.size()));
        a.add("field_article_topic", ref(tid));
        JsonArray tags = new JsonArray(), ims = new JsonArray();
        if (parent.containsKey(tid)) tags.add(ref(parent.get(tid)));
        a.add("field_tags", tags);
        im.addProperty("url", img);
        im.addProperty("caption", str(r, "title"));
        ims.add(im);
        a.add("field_article_images", ims);
        for (String k : new String[]{"field_image_listing_featured", "field_image_listing_th", "field_image_mobile_th"}) a.addProperty(k, img);
        a.addProperty("field_article_lead", str(r, "lead"));
        a.addProperty("body", body);
        a.addProperty("body_with_inline", body);
        return a;
    }

    private JsonObject ref(String tid) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", tid);
        o.addProperty("name", names.get(tid));
        return o;
    }

    private JsonArray list(String kind) {
        return kind.equals("article") ? articles : kind.equals("video") ? videos : images;
    }

    private JsonArray byNids(String key, int limit) {
        JsonArray out = new JsonArray();
        for (JsonElement n : lists.getAsJsonArray(key)) if (out.size() < limit) out.add(find(articles, n.getAsString()));
        return out;
    }

    private static JsonElement find(JsonArray list, String nid) {
        for (JsonElement e : list) if (nid.equals(str(e, "nid"))) return e;
        return null;
    }

    private static JsonArray where(JsonArray list, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonArray page(JsonArray list, Map<String, String> q) {
        int size = num(q, "page_size", 10), from = Math.max(0, num(q, "page", 0) * size);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(from + size, list.size()); i++) out.add(list.get(i));
        return out;
    }

    private static boolean tagged(JsonObject v, String tag) {
        for (JsonElement e : v.getAsJsonArray("field_tags")) if (tag.equalsIgnoreCase(str(e, "tid")) || tag.equalsIgnoreCase(str(e, "name"))) return true;
        return false;
    }

    private static String text(JsonObject o) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"title", "body", "field_image_caption", "field_video_caption"}) if (o.has(k)) b.append(o.get(k).getAsString()).append('\n');
        return b.toString().toLowerCase(Locale.ROOT);
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static int num(Map<String, String> q, String key, int dflt) {
        return q.containsKey(key) ? Integer.parseInt(q.get(key)) : dflt;
    }

    private static String[] groups(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
        return g;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.putIfAbsent(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private JsonElement read(String name) {
        try {
            return gson.fromJson(new String(Files.readAllBytes(new File(dir, name).toPath()), UTF_8), JsonElement.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] error(int code, String message) {
        return ("{\"result\":\"error\",\"code\":\"" + code + "\",\"data\":{\"message\":\"" + message + "\"}}").getBytes(UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** A 64x40 PNG of one colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int w = 64, h = 40, c = name.hashCode() | 0x404040;
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int i = 0; i < raw.length; i++) raw[i] = i % (w * 3 + 1) == 0 ? 0 : (byte) (c >> (8 * (2 - (i % (w * 3 + 1) - 1) % 3)));
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.write(ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(UTF_8)).array());
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
