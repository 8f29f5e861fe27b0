// Stand-in for the showtimes feed's server, which can't be reached here. It answers
// /movies/pox/closesttheaters.xml?zip=Z&count=N&date=YYYYMMDD from the theaters in a data file
// (stubs/feed/theaters.xml): the N theaters whose postalCode is nearest the zip, among those that
// share its first three digits, each movie's showDate set to the requested date. The app reaches
// it as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so it answers by path and
// query whatever host the request names.
// Run: java stubs/feed/FeedServer.java [port] [data file]
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FeedServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/feed/theaters.xml");
        HttpServer server = start(port, data);
        System.out.println("Feed stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/movies/pox/closesttheaters.xml", exchange -> {
            int status = 200;
            byte[] body;
            try {
                body = answer(exchange.getRequestURI().getRawQuery(), data);
            } catch (Exception e) {
                status = 400;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static byte[] answer(String query, File data) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        String zip = params.get("zip");
        int count = Integer.parseInt(params.get("count"));

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data);
        Element root = doc.getDocumentElement();
        NodeList all = root.getElementsByTagName("theater");
        List<Element> near = new ArrayList<>();
        for (int i = all.getLength() - 1; i >= 0; i--) {
            Element theater = (Element) all.item(i);
            root.removeChild(theater);
            if (distance(theater, zip) >= 0) {
                near.add(theater);
            }
        }
        near.sort(Comparator.comparingInt(theater -> distance(theater, zip)));
        for (Element theater : near.subList(0, Math.min(count, near.size()))) {
            NodeList showDates = theater.getElementsByTagName("showDate");
            for (int i = 0; i < showDates.getLength(); i++) {
                showDates.item(i).setTextContent(params.get("date"));
            }
            root.appendChild(theater);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer()
                .transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }

    /** How far the theater's postal code lies from the zip, or -1 when it is not near. */
    private static int distance(Element theater, String zip) {
        String postalCode = theater.getElementsByTagName("postalCode").item(0).getTextContent();
        if (zip == null || !zip.matches("\\d{5}.*") || !postalCode.startsWith(zip.substring(0, 3))) {
            return -1;
        }
        return Math.abs(Integer.parseInt(postalCode) - Integer.parseInt(zip.substring(0, 5)));
    }
}
