/*
 * Stands for the eeapi web API (https://eeapi.cn/api/), which cannot be reached from here: a small
 * server on 127.0.0.1 answering GET .../video/{token}/{uid}?url=<share link> like the real one,
 * as {"code":..,"data":{"title","cover","url","images"}}. Path, token and uid are not checked.
 *
 * It fetches the share page and reads it:
 *  - title: <meta property="og:title"> or else the page's <title>;
 *  - video: <meta property="og:video"> or else the first <video src> / <source src>;
 *  - cover: <meta property="og:image"> or else the video's poster or the first <img src>;
 *  - a page with no video but with images is an image post: images = every og:image and <img src>,
 *    url = "".
 * Links are resolved against the page's address. Replies code 200 with that, 400 with the reason
 * in data.title when the page cannot be read, 404 when it holds no video and no image.
 * Point the app at it with the system property eeapi.base.url = http://127.0.0.1:<port>/api/.
 */
package eeapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EeApiServer {

    private static final Pattern TAG = Pattern.compile("<(meta|video|source|img|title)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", EeApiServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String url = null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("url=")) {
                url = URLDecoder.decode(pair.substring(4), "UTF-8");
            }
        }
        byte[] body = new Gson().toJson(read(url)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> read(String url) {
        String html;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return reply(400, "链接无法打开：HTTP " + connection.getResponseCode(), "", "", null);
            }
            try (InputStream in = connection.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return reply(400, "链接无法打开：" + e, "", "", null);
        }
        String title = null, video = null, cover = null, poster = null;
        Set<String> images = new LinkedHashSet<>();
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            Map<String, String> attrs = new LinkedHashMap<>();
            Matcher attr = ATTR.matcher(tag.group(2));
            while (attr.find()) {
                attrs.put(attr.group(1).toLowerCase(), attr.group(3) != null ? attr.group(3) : attr.group(4));
            }
            String name = tag.group(1).toLowerCase();
            String property = attrs.getOrDefault("property", attrs.get("name"));
            String content = attrs.get("content");
            if (name.equals("meta") && content != null && property != null) {
                if (property.equals("og:title") && title == null) title = unescape(content);
                if (property.equals("og:video") && video == null) video = resolve(url, content);
                if (property.equals("og:image")) {
                    if (cover == null) cover = resolve(url, content);
                    images.add(resolve(url, content));
                }
            } else if ((name.equals("video") || name.equals("source")) && attrs.get("src") != null && video == null) {
                video = resolve(url, attrs.get("src"));
            } else if (name.equals("img") && attrs.get("src") != null) {
                images.add(resolve(url, attrs.get("src")));
            }
            if (name.equals("video") && attrs.get("poster") != null && poster == null) {
                poster = resolve(url, attrs.get("poster"));
            }
        }
        if (title == null) {
            Matcher m = TITLE.matcher(html);
            title = m.find() ? unescape(m.group(1).trim()) : "";
        }
        if (cover == null) cover = poster != null ? poster : images.isEmpty() ? "" : images.iterator().next();
        if (video != null) {
            return reply(200, title, cover, video, null);
        }
        if (images.isEmpty()) {
            return reply(404, "页面中没有视频或图片", "", "", null);
        }
        return reply(200, title, cover, "", new ArrayList<>(images));
    }

    private static String resolve(String page, String link) {
        return URI.create(page).resolve(unescape(link).trim()).toString();
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    private static Map<String, Object> reply(int code, String title, String cover, String url, List<String> images) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", title);
        data.put("cover", cover);
        data.put("url", url);
        data.put("images", images);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("data", data);
        return reply;
    }
}
