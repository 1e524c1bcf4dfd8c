/*
 * Stand-in for the translate_a/single web API that utils/Translator.kt calls
 * (translate.googleapis.com). A loopback HTTP server answering
 * GET {url}?client=gtx&sl=xx&tl=yy&dt=t&q=text with the JSON array Translator.parseResult reads,
 * [[["translated sentence ","source sentence "],...],null,"xx"], one segment per sentence as that
 * API answers, translated by Debian's Apertium (`apertium -u eng-spa`, text on stdin). Language tags are cut to their language part and
 * named by their three-letter code, as Apertium names its modes; a pair with no installed
 * Apertium mode gets a 400. A pair of one language gives the text back unchanged.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationServer {

    private static final String MODES = "/usr/share/apertium/modes/";

    /** A sentence (group 1) and the whitespace after it (group 2). */
    private static final Pattern SENTENCE = Pattern.compile("(\\S.*?(?:[.!?]+|$))(\\s*)", Pattern.DOTALL);

    private static String url;

    private TranslationServer() {
    }

    /** Starts the server once on a free loopback port, points translate.api.url at it and returns that URL. */
    public static synchronized String start() throws IOException {
        if (url == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/translate_a/single", TranslationServer::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/single";
            System.setProperty("translate.api.url", url);
        }
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String text = query.getOrDefault("q", "");
        // sl=auto, which the public API accepts, has no three-letter name, so getISO3Language
        // throws and the request gets no JSON answer.
        String from = code(query.getOrDefault("sl", ""));
        String to = code(query.getOrDefault("tl", ""));
        String mode = from + "-" + to;
        int status = 200;
        String body;
        if (from.equals(to) || new File(MODES + mode + ".mode").isFile()) {
            List<List<String>> segments = new ArrayList<>();
            Matcher sentence = SENTENCE.matcher(text);
            while (sentence.find()) {
                String source = sentence.group(1);
                String translated = from.equals(to) ? source : apertium(mode, source);
                segments.add(Arrays.asList(translated + sentence.group(2), source + sentence.group(2)));
            }
            body = new Gson().toJson(Arrays.asList(segments, null, query.get("sl")));
        } else {
            status = 400;
            body = "{\"error\":\"no Apertium mode " + mode + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "en-GB" -> "eng", "es" -> "spa": Apertium's ISO 639-3 names. */
    private static String code(String tag) {
        String language = tag.split("-")[0];
        return language.isEmpty() ? "" : new Locale(language).getISO3Language();
    }

    private static String apertium(String mode, String text) throws IOException {
        Process process = new ProcessBuilder("apertium", "-u", mode).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) throw new IOException("apertium " + mode + " exited " + process.exitValue());
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out.trim();
    }
}
