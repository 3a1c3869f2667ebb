/*
 * Stand-ins for the two servers that the app reaches, started on this machine (stubs/hosts points
 * their names here):
 * - the feed service at newsfeed.example, port 80: /rss/makefulltextfeed.php?url=SOURCE&max=N
 *   answers the source feed kept in stubs/feeds (its name with '/' as '_') cut to its first N
 *   items, and 404 for a source it does not keep;
 * - the image search API at ajax.googleapis.com, port 443 over HTTPS with the key in the trust
 *   store that the build makes: /ajax/services/search/images?q=..&start=S&rsz=N answers, from the
 *   index in stubs/images, the images whose words hold every word of q, from S, at most N, with
 *   the count of all of them as the estimate; /images/ID.png serves the image of an indexed id.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Servers {
    private static boolean started;

    /** Starts both servers once for this JVM. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer feeds = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        feeds.createContext("/rss/makefulltextfeed.php", Servers::feed);
        feeds.start();

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer search = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        search.setHttpsConfigurator(new HttpsConfigurator(tls));
        search.createContext("/ajax/services/search/images", Servers::search);
        search.createContext("/images/", Servers::image);
        search.start();
        started = true;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void feed(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        File source = new File("stubs/feeds", params.getOrDefault("url", "").replace('/', '_'));
        if (!source.isFile()) {
            send(exchange, 404, "text/plain", "no such feed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
            NodeList items = document.getElementsByTagName("item");
            int max = Integer.parseInt(params.getOrDefault("max", "10"));
            for (int i = items.getLength() - 1; i >= max; i--) {
                items.item(i).getParentNode().removeChild(items.item(i));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(body));
            send(exchange, 200, "application/rss+xml; charset=utf-8", body.toByteArray());
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The index's entries, each an image id and the words that describe it. A line of the index
     * gives the words, a colon, then the ids of the images that they describe.
     */
    private static List<String[]> index() throws IOException {
        List<String[]> entries = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/images/index.txt"))) {
            String[] wordsAndIds = line.split(":", 2);
            for (String id : wordsAndIds.length < 2 ? new String[0] : wordsAndIds[1].trim().split("\\s+")) {
                entries.add(new String[] {id, wordsAndIds[0]});
            }
        }
        return entries;
    }

    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        List<String> words = Arrays.asList(params.getOrDefault("q", "").toLowerCase().trim().split("\\s+"));
        List<String> matches = new ArrayList<>();
        for (String[] entry : index()) {
            if (Arrays.asList(entry[1].toLowerCase().split("\\s+")).containsAll(words)) {
                matches.add(entry[0]);
            }
        }
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        // Only a number is read for rsz, with no upper bound; the real API took 1 to 8 or the
        // words small and large.
        int size = Integer.parseInt(params.getOrDefault("rsz", "4"));
        StringBuilder results = new StringBuilder();
        for (int i = start; i < Math.min(matches.size(), start + size); i++) {
            // Each result holds only url and imageId, while the real API's results also carried
            // fields such as title, width, height and tbUrl.
            results.append(results.length() == 0 ? "" : ",").append("{\"url\":\"https://ajax.googleapis.com/images/")
                    .append(matches.get(i)).append(".png\",\"imageId\":\"").append(matches.get(i)).append("\"}");
        }
        // The cursor holds only estimatedResultCount; the real API's cursor also listed pages and
        // currentPageIndex, and its response sent a responseDetails field beside the status.
        String body = "{\"responseData\":{\"results\":[" + results + "],\"cursor\":{\"estimatedResultCount\":\""
                + matches.size() + "\"}},\"responseStatus\":200}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        for (String[] entry : index()) {
            if (name.equals(entry[0] + ".png")) {
                send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/images/image.png")));
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
    }
}
