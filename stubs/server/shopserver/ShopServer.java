/**
 * Stand-in for the shop backend: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver and Gson) that answers the
 * app's calls from state kept in memory (Shop), seeded from seed.json beside this file. It can't send texts (the code it
 * would send is printed and read back by lastSmsCode) and takes no payment: an order is marked paid only by markPaid.
 * It also serves its pictures and uploads, the update check and download, the IP lookup and the protocol pages.
 * Run alone: java -cp <test class path> shopserver.ShopServer [port]   (0 or nothing = a free port)
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShopServer {

    /** The settings the app reads its outside addresses from (see MainApplication, MainActivity, IpFetcher). */
    public static final String PROP_BASE_URL = "fresh.baseUrl";
    public static final String PROP_UPDATE_URL = "fresh.updateUrl";
    public static final String PROP_IP_URL = "fresh.ipUrl";

    private final Shop shop;
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public ShopServer() {
        shop = new Shop(Shop.loadSeed());
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer();
        s.listen(port);
        return s;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        shop.baseUrl = baseUrl;
        log("listening on " + baseUrl);
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    /** The base URL, ending in "/", e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return baseUrl;
    }

    public String updateUrl() {
        return baseUrl + "app/update";
    }

    public String ipUrl() {
        return baseUrl + "getip";
    }

    /** Points the app's three settings at this server. */
    public void applySettings() {
        System.setProperty(PROP_BASE_URL, baseUrl());
        System.setProperty(PROP_UPDATE_URL, updateUrl());
        System.setProperty(PROP_IP_URL, ipUrl());
    }

    /** The last code "sent" to this phone number (or e-mail address), null when none was asked for. */
    public String lastSmsCode(String phoneOrEmail) {
        synchronized (shop) {
            return shop.codes.get(phoneOrEmail);
        }
    }

    /** A test's own payment: the order (by ordernum) becomes paid. False when no such unpaid order. */
    public boolean markPaid(String ordernum) {
        synchronized (shop) {
            return shop.markPaid(ordernum);
        }
    }

    /** The merchant's part: a paid order (or a pay-later one) is shipped. */
    public boolean ship(String ordernum) {
        synchronized (shop) {
            return shop.ship(ordernum);
        }
    }

    /** The admin's part: replaces a user's roles (e.g. "1", "11" for VIP). */
    public boolean setRoles(String account, String... roles) {
        synchronized (shop) {
            return shop.setRoles(account, roles);
        }
    }

    /** Publishes a newer (or older) version for the update check. */
    public void setLatestVersion(int versionCode, String versionName) {
        synchronized (shop) {
            shop.update.versionCode = versionCode;
            shop.update.versionName = versionName;
        }
    }

    /** The merchants' part: lists n new goods like goods `like` (store, type, unit), in the city, under the flags
     *  (e.g. "w" daily recommendations); the k-th costs k yuan more and sold k more. */
    public void addGoods(int like, int n, String city, String flags) {
        synchronized (shop) {
            Shop.Goods base = shop.goods.get(like);
            int id = shop.goods.keySet().stream().max(Integer::compare).orElse(0);
            for (int k = 1; k <= n; k++) {
                Shop.Goods g = Shop.GSON.fromJson(Shop.GSON.toJson(base), Shop.Goods.class);
                g.id = ++id;
                g.title = base.title + k;
                g.city = city;
                g.flags = flags;
                g.marketprice += k;
                g.salesprice += k;
                g.sales += k;
                shop.goods.put(g.id, g);
            }
        }
    }

    /** The status of an order (by ordernum), -1 when unknown. */
    public int orderStatus(String ordernum) {
        synchronized (shop) {
            Shop.Order o = shop.orderByNum(ordernum);
            return o == null ? -1 : o.status;
        }
    }

    // ---------------------------------------------------------------- transport

    /** One request as the handlers see it: the path, merged params, the JSON body and the uploaded files. */
    static class Req {
        String path;
        String token = "";
        final Map<String, String> p = new LinkedHashMap<>();
        JsonObject json;
        final List<Upload> files = new ArrayList<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            return (int) d(k);
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static class Upload {
        String field, filename;
        byte[] bytes;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // A request line "//api/x" parses as authority "api" and path "/x": the authority is put back.
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            if (uri.getScheme() == null && uri.getRawAuthority() != null) path = "/" + uri.getRawAuthority() + path;
            path = path.replaceAll("/{2,}", "/");
            path = path.startsWith("/") ? path.substring(1) : path;
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            if (!path.startsWith("api/") && !path.equals("wx/pay") && !path.equals("ali/pay")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            r.path = path;
            parseForm(r, uri.getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.contains("multipart/form-data")) {
                parseMultipart(r, body, type);
            } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
                parseJson(r, new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                parseForm(r, new String(body, StandardCharsets.UTF_8));
            }
            if (r.token.isEmpty() && !r.s("USER_TOKEN").isEmpty()) r.token = r.s("USER_TOKEN");
            Object answer;
            synchronized (shop) {
                answer = shop.api(r);
            }
            String json = Shop.GSON.toJson(answer);
            Map<String, String> shown = new LinkedHashMap<>(r.p);
            shown.replaceAll((k, v) -> k.toLowerCase().contains("password") || k.equals("val") ? "***" : v);
            String said = json.replaceAll("\"token\":\"\\w+\"", "\"token\":\"***\"");
            log(method + " /" + path + " " + shown + " -> " + (said.length() > 300 ? said.substring(0, 300) + "..." : said));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String json = Shop.GSON.toJson(Shop.fail("服务器错误：" + e));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** k=v&k=v (a stray second '?' counts as '&'); "token" keeps the last non-empty value. */
    private static void parseForm(Req r, String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (k.equals("token")) {
                if (!v.isEmpty() && !v.equals("null")) r.token = v;
            } else {
                r.p.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseJson(Req r, String text) {
        JsonElement e = new JsonParser().parse(text);
        if (!e.isJsonObject()) return;
        r.json = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
            if (en.getValue().isJsonPrimitive()) {
                String v = en.getValue().getAsString();
                if (en.getKey().equals("token")) {
                    if (!v.isEmpty() && !v.equals("null")) r.token = v;
                } else {
                    r.p.put(en.getKey(), v);
                }
            }
        }
    }

    private static final Pattern DISPOSITION_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** Plain parts become params, file parts uploads; the body is read as Latin-1 so its bytes pass unchanged. */
    private static void parseMultipart(Req r, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = DISPOSITION_NAME.matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = DISPOSITION_FILE.matcher(head);
            if (file.find()) {
                Upload u = new Upload();
                u.field = name.group(1);
                u.filename = file.group(1);
                u.bytes = bytes;
                r.files.add(u);
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- files, pages, update, ip

    private static final Pattern IMAGE = Pattern.compile("img/([0-9a-fA-F]{6})\\.png");

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Matcher m = IMAGE.matcher(path);
        byte[] upload;
        synchronized (shop) {
            upload = shop.uploads.get(path);
        }
        if (m.matches()) {
            send(ex, 200, "image/png", images.computeIfAbsent(m.group(1).toLowerCase(), ShopServer::solidPng));
        } else if (path.equals(Shop.DEFAULT_HEAD)) {
            send(ex, 200, "image/png", images.computeIfAbsent("bdbdbd", ShopServer::solidPng));
        } else if (upload != null) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", upload);
        } else if (path.equals("app/update")) {
            Map<String, Object> data;
            synchronized (shop) {
                data = Shop.m("versionCode", shop.update.versionCode, "versionName", shop.update.versionName,
                        "name", shop.update.name, "description", shop.update.description,
                        "updateUrl", baseUrl + "app/download/freshshop_v" + shop.update.versionCode + ".apk");
            }
            send(ex, 200, "application/json; charset=utf-8",
                    Shop.GSON.toJson(Shop.ok("获取成功", data)).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("app/download/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", downloadPackage(path));
        } else if (path.equals("getip")) {
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            send(ex, 200, "application/json; charset=utf-8", Shop.GSON.toJson(Shop.m("ip", ip)).getBytes(StandardCharsets.UTF_8));
        } else if (Shop.PAGES.containsKey(path)) {
            String[] page = Shop.PAGES.get(path);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h2>"
                    + page[0] + "</h2>" + page[1] + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: /" + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 24x24 PNG of one colour, written out by hand (no AWT). */
    static byte[] solidPng(String hex) {
        int rgb = Integer.parseInt(hex, 16), w = 24, row = 1 + 3 * w;
        byte[] raw = new byte[w * row];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * row + 1 + 3 * x;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The update download: a small archive naming the version, not an installable package. */
    private byte[] downloadPackage(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(path.substring(path.lastIndexOf('/') + 1).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String line) {
        System.out.println("[shopserver] " + line);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.println("-D" + PROP_BASE_URL + "=" + s.baseUrl() + " -D" + PROP_UPDATE_URL + "=" + s.updateUrl()
                + " -D" + PROP_IP_URL + "=" + s.ipUrl());
    }
}
