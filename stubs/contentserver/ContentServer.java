// Stand-in for the app maker's content server (frames, packs, stickers, cross-promotion, the old Volley lists), which cannot be had.
package contentserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

/**
 * HTTP server on 127.0.0.1 answering the app's content requests from the JSON files in the data
 * directory (system property {@code contentserver.data}, else {@code stubs/contentserver/data} under
 * the working directory), which are read again on each request. An optional {@code /service} prefix
 * is dropped from every path, so {@code https://frames-api.example/service/api/...} and
 * {@code https://promo-api.example/api/...} both map here.
 * <ul>
 * <li>POST api/getSpecificFrames, api/getSpecificStickers: HeaderBody {common, app, trending}, header
 * App-Id. List of HeaderResponse from headers.json "frames" / "stickers".</li>
 * <li>POST api/getSpecificPack: PacksBody {categId, access, type, index, limit}, header App-Id. List
 * of PacksResponse from packs.json.</li>
 * <li>POST api/crossPromos: multipart/form-data (or urlencoded) with field "package". List of
 * CrossPromo {placement, ads{native[], interstitial[], icon[]}} from crosspromo.json.</li>
 * <li>GET images/NAME: a PNG of data/images. GET banner_ads and GET category?catId=N: the old Volley
 * lists, derived from the same headers and packs.</li>
 * <li>GET allCategory?catName=Frames|Stickers|Shapes, header App-Id: the shop's lists, from the headers
 * that name a "shop" key.</li>
 * </ul>
 * Unknown paths give 404, a wrong method 405, a malformed body or parameter 400, a missing App-Id 401,
 * each with {"error": "..."}.
 */
public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern IMAGE_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9_.-]*");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "contentserver");
        t.setDaemon(true);
        return t;
    });
    private final Path data;
    /** Requests served per endpoint and category since start; reported as api_hit. */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    private ContentServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ContentServer start(int port) throws IOException {
        String prop = System.getProperty("contentserver.data");
        Path data = prop != null ? Paths.get(prop) : Paths.get("stubs", "contentserver", "data");
        if (!Files.isDirectory(data)) throw new IllegalStateException("content server data not found: " + data.toAbsolutePath());
        return new ContentServer(port, data);
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println(cs.baseUrl());
    }

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/service/")) path = path.substring("/service".length());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/images/")) {
                out = image(method, path.substring("/images/".length()));
                type = "image/png";
                ex.getResponseHeaders().set("Cache-Control", "public, max-age=86400");
            } else {
                out = GSON.toJson(route(method, path, ex)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = GSON.toJson(Map.of("error", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | IOException e) {
            status = 500;
            out = GSON.toJson(Map.of("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.err.println("[contentserver] " + method + " " + ex.getRequestURI() + " -> " + status
                + " (" + out.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = method.equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : out.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    private Object route(String method, String path, HttpExchange ex) throws IOException {
        switch (path) {
            case "/api/getSpecificFrames": return headers(ex, method, "frames");
            case "/api/getSpecificStickers": return headers(ex, method, "stickers");
            case "/api/getSpecificPack": return packs(ex, method);
            case "/api/crossPromos": return crossPromos(ex, method);
            case "/banner_ads": return bannerAds(method);
            case "/category": return category(method, ex.getRequestURI().getRawQuery());
            case "/allCategory": return allCategory(method, ex);
            default: throw new HttpError(404, "no such endpoint: " + path);
        }
    }

    /**
     * A header is served when its "apps" list (if any) holds the request's app value, and, if the
     * data marks it common or trending, the request's common or trending is "true". The app sends
     * common = trending = "true" and app = the category's access (frames) or "1" (stickers).
     */
    private List<Map<String, Object>> headers(HttpExchange ex, String method, String list) throws IOException {
        expect(method, "POST");
        appId(ex);
        JsonObject body = jsonBody(ex);
        String app = str(body, "app");
        boolean common = flag(body, "common"), trending = flag(body, "trending");
        int hit = hits.computeIfAbsent(list, k -> new AtomicInteger()).incrementAndGet();
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonElement e : readJson("headers.json").getAsJsonArray(list)) {
            JsonObject h = e.getAsJsonObject();
            if (!servedTo(h, app) || (flag(h, "common") && !common) || (flag(h, "trending") && !trending)) continue;
            long count = packsOf(str(h, "id")).stream().filter(p -> servedTo(p, app)).count();
            // pages = the number of packs this app gets in the category.
            answer.add(map("id", str(h, "id"), "name", str(h, "name"), "pages", count, "type", str(h, "type"),
                    "key", str(h, "key"), "api_hit", hit, "categ_type", str(h, "categ_type"), "access", str(h, "access"),
                    "cover", imageUrl(str(h, "cover")), "tag_title", tag(h), "event", str(h, "event")));
        }
        return answer;
    }

    /**
     * Paging: FramesActivity.prepareAndLoadPacks and SubFramesActivity.buildPackBody never set index
     * or limit, so Gson leaves both out and the whole category comes back in one answer (pages = 1).
     * When a client sends limit > 0, index is a 0-based page number: page i holds the served packs
     * [i*limit, (i+1)*limit), and pages = ceil(served / limit). pack_index is the 1-based position of
     * the pack in the whole served category.
     */
    private List<Map<String, Object>> packs(HttpExchange ex, String method) throws IOException {
        expect(method, "POST");
        String appId = appId(ex);
        JsonObject body = jsonBody(ex);
        Integer categ = integer(body, "categId");
        if (categ == null) throw new HttpError(400, "categId is required");
        Integer index = integer(body, "index"), limit = integer(body, "limit");
        if ((index != null && index < 0) || (limit != null && limit < 0)) throw new HttpError(400, "negative index or limit");
        String access = str(body, "access"), type = str(body, "type");
        JsonObject header = findHeader(String.valueOf(categ));
        List<JsonObject> served = new ArrayList<>();
        if (header != null && (type == null || type.equals(str(header, "type")))) {
            for (JsonObject p : packsOf(String.valueOf(categ))) if (servedTo(p, access)) served.add(p);
        }
        int hit = hits.computeIfAbsent("pack:" + categ, k -> new AtomicInteger()).incrementAndGet();
        int from = 0, to = served.size(), pages = 1;
        if (limit != null && limit > 0) {
            pages = Math.max(1, (served.size() + limit - 1) / limit);
            from = Math.min(served.size(), (index == null ? 0 : index) * limit);
            to = Math.min(served.size(), from + limit);
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        for (int i = from; i < to; i++) {
            JsonObject p = served.get(i);
            // PacksResponse's field "tag" is read from the JSON name "tag_title".
            answer.add(map("id", str(p, "id"), "pack_title", str(p, "title"), "event", str(header, "event") + (i + 1),
                    "pack_category", String.valueOf(categ), "pack_type", str(header, "type"),
                    "pack_cover", imageUrl(str(p, "cover")), "pack_file", imageUrl(str(p, "file")),
                    "pack_frame", imageUrl(str(p, "frame")), "pack_frame_second", imageUrl(str(p, "frame2")),
                    "pack_access", str(p, "access"), "pack_index", String.valueOf(i + 1), "pack_hits", str(p, "hits"),
                    "app_id", appId, "pack_added_on", str(p, "added_on"), "pack_status", p.has("status") ? str(p, "status") : "1",
                    "api_hit", hit, "pages", pages, "tag_icon", imageUrl("tag_" + tag(p).toLowerCase()), "tag_title", tag(p)));
        }
        return answer;
    }

    private JsonObject findHeader(String id) throws IOException {
        JsonObject all = readJson("headers.json");
        for (String list : new String[]{"frames", "stickers"}) {
            for (JsonElement e : all.getAsJsonArray(list)) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An item without "apps" is served to every request; otherwise only to the access values listed. */
    private static boolean servedTo(JsonObject item, String access) {
        if (!item.has("apps")) return true;
        for (JsonElement a : item.getAsJsonArray("apps")) if (a.getAsString().equals(access)) return true;
        return false;
    }

    /** The data's explicit "tag", else from access: "*" Free, "1" Rewarded, "0" Paid. */
    private static String tag(JsonObject item) {
        if (item.has("tag")) return str(item, "tag");
        String access = String.valueOf(str(item, "access"));
        return access.equals("1") ? "Rewarded" : access.equals("0") ? "Paid" : "Free";
    }

    private List<Map<String, Object>> crossPromos(HttpExchange ex, String method) throws IOException {
        expect(method, "POST");
        Map<String, String> form = form(ex);
        String pkg = null;
        for (String k : new String[]{"package", "package_name", "packageName", "u"}) if (pkg == null) pkg = form.get(k);
        if (pkg == null || pkg.isBlank()) throw new HttpError(400, "form field 'package' is required");
        JsonObject promo = readJson("crosspromo.json");
        JsonObject apps = promo.getAsJsonObject("apps"), placements = promo.getAsJsonObject("placements");
        JsonArray mine = placements.has(pkg) ? placements.getAsJsonArray(pkg) : placements.getAsJsonArray("default");
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonElement e : mine) {
            JsonObject pl = e.getAsJsonObject();
            Map<String, Object> ads = new LinkedHashMap<>();
            for (String kind : new String[]{"native", "interstitial", "icon"}) {
                List<Map<String, Object>> entries = new ArrayList<>();
                for (JsonElement target : pl.has(kind) ? pl.getAsJsonArray(kind) : new JsonArray()) {
                    String t = target.getAsString();
                    if (t.equals(pkg) || !apps.has(t)) continue;
                    JsonObject a = apps.getAsJsonObject(t);
                    entries.add(map("package", t, "app_name", str(a, "app_name"), "title", str(a, "title"),
                            "icon", imageUrl(str(a, "icon")), "image", imageUrl(str(a, "image")), "cta", str(a, "cta"),
                            "link", "market://details?id=" + t + "&referrer=utm_source%3D" + pkg
                                    + "%26utm_campaign%3D" + str(pl, "placement").toLowerCase().replace(' ', '_')));
                }
                ads.put(kind, entries);
            }
            answer.add(map("placement", str(pl, "placement"), "ads", ads));
        }
        return answer;
    }

    private Map<String, Object> bannerAds(String method) throws IOException {
        expect(method, "GET");
        List<Map<String, Object>> apps = new ArrayList<>();
        for (JsonElement e : readJson("headers.json").getAsJsonArray("frames")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.has("old_category")) continue;
            for (JsonObject p : packsOf(str(h, "id"))) {
                apps.add(map("asset_category", str(h, "old_category"), "asset_thumbnail", imageUrl(str(p, "cover")),
                        "asset_featured", imageUrl(str(p, "file")), "asset_mask", oldImageUrl(p, "frame"),
                        "asset_mask2", oldImageUrl(p, "frame2")));
            }
        }
        return Map.of("apps", apps);
    }

    private List<Map<String, Object>> category(String method, String rawQuery) throws IOException {
        expect(method, "GET");
        String catId = query(rawQuery).get("catId");
        if (catId == null || !catId.matches("\\d+")) throw new HttpError(400, "catId must be a number");
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonObject p : packsOf(catId)) {
            answer.add(map("asset_thumbnail", imageUrl(str(p, "cover")), "asset_featured", imageUrl(str(p, "file")),
                    "asset_primary", oldImageUrl(p, "frame"), "asset_secondary", oldImageUrl(p, "frame2"),
                    "cover", imageUrl(str(p, "cover"))));
        }
        return answer;
    }

    private static final Map<String, String> SHOP_LISTS = Map.of("Frames", "frames", "Stickers", "stickers", "Shapes", "shapes");

    /**
     * The shop's categories of one list of headers.json (catName Frames, Stickers or Shapes): each
     * header with a "shop" key goes into the group its key starts with (the part before the first
     * '_': Single, Double, Trending, Shapes) as {id, name, key, thumbnail}.
     */
    private Map<String, List<Map<String, Object>>> allCategory(String method, HttpExchange ex) throws IOException {
        expect(method, "GET");
        appId(ex);
        String list = SHOP_LISTS.get(String.valueOf(query(ex.getRequestURI().getRawQuery()).get("catName")));
        if (list == null) throw new HttpError(400, "catName must be one of " + SHOP_LISTS.keySet());
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (JsonElement e : readJson("headers.json").getAsJsonArray(list)) {
            JsonObject h = e.getAsJsonObject();
            String key = str(h, "shop");
            if (key == null) continue;
            groups.computeIfAbsent(key.split("_", 2)[0], g -> new ArrayList<>()).add(map("id", str(h, "id"),
                    "name", str(h, "name"), "key", key, "thumbnail", imageUrl(str(h, "cover"))));
        }
        return groups;
    }

    /** The old lists' screens read every mask field (getString), so a pack without that mask gives "". */
    private String oldImageUrl(JsonObject pack, String key) {
        return pack.has(key) ? imageUrl(str(pack, key)) : "";
    }

    private List<JsonObject> packsOf(String categ) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : readJson("packs.json").getAsJsonArray("packs")) {
            if (categ.equals(str(e.getAsJsonObject(), "categ"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private byte[] image(String method, String name) throws IOException {
        if (!method.equals("GET") && !method.equals("HEAD")) throw new HttpError(405, method + " not allowed");
        if (!IMAGE_NAME.matcher(name).matches()) throw new HttpError(404, "no such image: " + name);
        Path file = data.resolve("images").resolve(name.contains(".") ? name : name + ".png");
        if (!Files.isRegularFile(file)) throw new HttpError(404, "no such image: " + name);
        return Files.readAllBytes(file);
    }

    private String imageUrl(String name) { return name == null ? null : baseUrl() + "images/" + name + ".png"; }

    private JsonObject readJson(String file) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(file))).getAsJsonObject();
    }

    private static void expect(String method, String wanted) {
        if (!method.equals(wanted)) throw new HttpError(405, method + " not allowed, use " + wanted);
    }

    private static String appId(HttpExchange ex) {
        String id = ex.getRequestHeaders().getFirst("App-Id");
        if (id == null || id.isBlank()) throw new HttpError(401, "App-Id header is required");
        return id;
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        try {
            JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) {
        }
        throw new HttpError(400, "body must be a JSON object");
    }

    /** Fields of a multipart/form-data (OkHttp MultipartBody) or urlencoded body. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (ct.startsWith("multipart/") && b.find()) {
            String text = new String(raw, StandardCharsets.UTF_8);
            for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (n.find()) fields.put(n.group(1), part.substring(split + 4).replaceAll("\r\n$", ""));
            }
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(query(new String(raw, StandardCharsets.UTF_8)));
        } else {
            throw new HttpError(400, "expected a multipart/form-data body");
        }
        return fields;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** An ordered JSON object from key/value pairs; Gson leaves out null values. */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean flag(JsonObject o, String key) { return "true".equalsIgnoreCase(str(o, key)); }

    private static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) return null;
        try {
            return new BigDecimal(s).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new HttpError(400, key + " must be a number");
        }
    }
}
