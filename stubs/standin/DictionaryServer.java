/*
 * Stand-in for the dictionary web API that Api.kt calls (api.dictionaryapi.dev/api/v2/entries/).
 * A loopback HTTP server answering GET {base}/{lang}/{word} with the JSON array of
 * model/WordDetailsItem.kt, looked up in Debian's WordNet (package wordnet-base, files in
 * /usr/share/wordnet): one meaning per part of speech, each with the definitions and examples of
 * the word's synsets, their other words as synonyms and the word's "!" pointers as antonyms.
 * WordNet is English only; a word it lacks (or another language) gets a 404. The phonetic text
 * comes from Debian's espeak-ng (IPA), and its audio link, GET {base}/audio/{word}.wav, answers
 * espeak-ng's spoken word as WAV.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DictionaryServer {

    private static final String WORDNET = "/usr/share/wordnet/";
    // WordNet's file suffix, its pos letter in pointers, and the partOfSpeech the app shows.
    private static final String[][] PARTS = {
            {"noun", "n", "noun"}, {"verb", "v", "verb"}, {"adj", "a", "adjective"}, {"adv", "r", "adverb"}};
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    private static String url;

    private DictionaryServer() {
    }

    /** Starts the server once on a free loopback port, points dictionary.api.url at it and returns that URL. */
    public static synchronized String start() throws IOException {
        if (url == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", DictionaryServer::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("dictionary.api.url", url);
        }
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body;
        int status = 200;
        if (path.length >= 2 && path[path.length - 2].equals("audio")) {
            body = espeak(path[path.length - 1].replaceFirst("\\.wav$", ""), "--stdout");
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        } else {
            List<Map<String, Object>> entries = path.length >= 2 && path[path.length - 2].equals("en")
                    ? lookUp(path[path.length - 1].trim().toLowerCase(Locale.ROOT)) : new ArrayList<>();
            // A word with no entry gets a body with only the title field, while the public API's
            // 404 body also carries message and resolution fields.
            body = (entries.isEmpty() ? "{\"title\":\"No Definitions Found\"}" : new Gson().toJson(entries))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (entries.isEmpty()) status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The entry for the word as a one-element list, or an empty list when WordNet has no sense of it. */
    private static List<Map<String, Object>> lookUp(String word) throws IOException {
        String lemma = word.replace(' ', '_');
        List<Map<String, Object>> meanings = new ArrayList<>();
        for (String[] part : PARTS) {
            List<String> offsets = offsets(part[0], lemma);
            if (offsets.isEmpty()) continue;
            List<Map<String, Object>> definitions = new ArrayList<>();
            Set<String> synonyms = new LinkedHashSet<>();
            Set<String> antonyms = new LinkedHashSet<>();
            for (String offset : offsets) {
                Synset synset = synset(part[0], offset);
                // Each definition carries only definition and example. The public API's
                // definitions also hold their own synonyms and antonyms lists.
                Map<String, Object> definition = new LinkedHashMap<>();
                definition.put("definition", synset.definition);
                definition.put("example", synset.examples.isEmpty() ? null : synset.examples.get(0));
                definitions.add(definition);
                int own = 0;
                for (int i = 0; i < synset.words.size(); i++) {
                    if (synset.words.get(i).equalsIgnoreCase(lemma)) own = i + 1;
                    else synonyms.add(synset.words.get(i).replace('_', ' '));
                }
                for (String[] pointer : synset.antonyms) {
                    int source = Integer.parseInt(pointer[2].substring(0, 2), 16);
                    if (source != 0 && source != own) continue;
                    Synset target = synset(fileOf(pointer[1]), pointer[0]);
                    int number = Integer.parseInt(pointer[2].substring(2), 16);
                    for (int i = 0; i < target.words.size(); i++) {
                        if (number == 0 || number == i + 1) antonyms.add(target.words.get(i).replace('_', ' '));
                    }
                }
            }
            Map<String, Object> meaning = new LinkedHashMap<>();
            meaning.put("partOfSpeech", part[2]);
            meaning.put("definitions", definitions);
            meaning.put("synonyms", new ArrayList<>(synonyms));
            meaning.put("antonyms", new ArrayList<>(antonyms));
            meanings.add(meaning);
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        if (!meanings.isEmpty()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("word", word);
            Map<String, Object> phonetic = new LinkedHashMap<>();
            phonetic.put("text", "/" + new String(espeak(word, "-q", "--ipa"), StandardCharsets.UTF_8).trim() + "/");
            // The audio link points back at this server and returns WAV, where the public API
            // links recorded MP3 files.
            phonetic.put("audio", url + "audio/" + URLEncoder.encode(word, StandardCharsets.UTF_8) + ".wav");
            entry.put("phonetics", List.of(phonetic));
            entry.put("meanings", meanings);
            entries.add(entry);
        }
        return entries;
    }

    /** espeak-ng's output for the word in American English: "-q --ipa" gives its IPA, "--stdout" its WAV. */
    private static byte[] espeak(String word, String... output) throws IOException {
        List<String> command = new ArrayList<>(List.of("espeak-ng", "-v", "en-us"));
        command.addAll(List.of(output));
        command.add(word);
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = process.getInputStream().readAllBytes();
        try {
            if (process.waitFor() != 0) throw new IOException("espeak-ng exited " + process.exitValue());
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out;
    }

    /** The synset offsets listed for the lemma in index.{part}, most frequent sense first. */
    private static List<String> offsets(String part, String lemma) throws IOException {
        List<String> offsets = new ArrayList<>();
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(WORDNET + "index." + part), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith(lemma + " ")) continue;
                String[] fields = line.trim().split(" ");
                int count = Integer.parseInt(fields[2]);
                for (int i = fields.length - count; i < fields.length; i++) offsets.add(fields[i]);
                break;
            }
        }
        return offsets;
    }

    private static String fileOf(String pos) {
        for (String[] part : PARTS) {
            if (part[1].equals(pos) || (pos.equals("s") && part[1].equals("a"))) return part[0];
        }
        throw new IllegalArgumentException(pos);
    }

    private static final class Synset {
        final List<String> words = new ArrayList<>();
        /** Each antonym pointer as {offset, pos, source/target}. */
        final List<String[]> antonyms = new ArrayList<>();
        final List<String> examples = new ArrayList<>();
        String definition;
    }

    /** Reads the data.{part} line at the offset: its words, antonym pointers and gloss. */
    private static Synset synset(String part, String offset) throws IOException {
        String line;
        try (RandomAccessFile file = new RandomAccessFile(WORDNET + "data." + part, "r")) {
            file.seek(Long.parseLong(offset));
            line = new String(file.readLine().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        Synset synset = new Synset();
        int bar = line.indexOf(" | ");
        String[] fields = line.substring(0, bar).split(" ");
        int wordCount = Integer.parseInt(fields[3], 16);
        for (int i = 0; i < wordCount; i++) {
            // Adjectives may carry a syntactic marker such as "(p)".
            synset.words.add(fields[4 + 2 * i].replaceAll("\\(.*\\)$", ""));
        }
        int p = 4 + 2 * wordCount;
        int pointerCount = Integer.parseInt(fields[p]);
        for (int i = 0; i < pointerCount; i++) {
            int at = p + 1 + 4 * i;
            if (fields[at].equals("!")) synset.antonyms.add(new String[]{fields[at + 1], fields[at + 2], fields[at + 3]});
        }
        String gloss = line.substring(bar + 3).trim();
        int quote = gloss.indexOf('"');
        synset.definition = (quote < 0 ? gloss : gloss.substring(0, quote)).trim().replaceAll(";$", "").trim();
        Matcher matcher = QUOTED.matcher(gloss);
        while (matcher.find()) synset.examples.add(matcher.group(1));
        return synset;
    }
}
