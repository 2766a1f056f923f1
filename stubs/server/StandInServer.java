// Stand-in for the game's server (the real one can't be had). It is not that server: it only
// answers the requests the app makes, with the reply fields the app reads, so that the app's
// code can run in tests.
//
// Run (JDK 11+ single-file source launch; stubs/server/start does this for you):
//   java stubs/server/StandInServer.java KEYSTORE.p12 KEYSTORE_PASSWORD KEY_FILE FILES_ROOT
//     KEYSTORE.p12       PKCS12 key store with the server's certificate (start makes one)
//     KEYSTORE_PASSWORD  its password
//     KEY_FILE           src/main/res/raw/sck; its trimmed text is the key every request must carry
//     FILES_ROOT         stubs/server/files; GET /a/b.png serves FILES_ROOT/a/b.png
// Listens with HTTPS on 127.0.0.1:443. Players live in memory only, for as long as it runs.
//
// Authorization: the header must be the key as it is (image requests) or "basic " + key
// (JSONParser; the scheme is matched case-insensitively), else 401.
// POST bodies are application/x-www-form-urlencoded, UTF-8. Endpoints:
//   POST /CMG/cmregistry.php        name,email,password -> {"success","Error"} (Error 20: e-mail known, 21: name known)
//   POST /CMG/cmupdategrade.php     email,totalgrade,highestgrade -> {"success","error","rank"}
//   POST /CMG/cmgetUserRank.php     email -> {"success","rank"}   (rank: place by highest grade, 1 = best)
//   POST /CMG/cmgetTopHighestGradeList.php -> {"success","user":[{"Username","TotalGrade","HighestGrade"}]} (top ten)
//   GET  any other path             the file under FILES_ROOT (image/png for .png), or 404

import com.sun.net.httpserver.*;
import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;

public class StandInServer {

    static final class Player {
        final String name, email, password;
        int totalGrade, highestGrade;
        Player(String name, String email, String password) { this.name = name; this.email = email; this.password = password; }
    }

    static final List<Player> players = new ArrayList<>(); // in registration order; guarded by itself
    static String key;
    static Path filesRoot;

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: java StandInServer.java KEYSTORE.p12 KEYSTORE_PASSWORD KEY_FILE FILES_ROOT");
            System.exit(2);
        }
        char[] pass = args[1].toCharArray();
        key = Files.readString(Path.of(args[2]), StandardCharsets.UTF_8).trim();
        filesRoot = Path.of(args[3]).toRealPath();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[0]))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stand-in server listening on https://127.0.0.1:443, files from " + filesRoot);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            int status;
            if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                status = send(ex, 401, "application/json; charset=utf-8", bytes("{\"success\":\"0\",\"error\":\"unauthorized\"}"));
            } else if (path.startsWith("/CMG/") && path.endsWith(".php")) {
                String reply = "POST".equals(method) ? api(path, form(ex.getRequestBody())) : null;
                status = reply == null ? send(ex, 404, "text/plain", bytes("not found"))
                        : send(ex, 200, "application/json; charset=utf-8", bytes(reply));
            } else if ("GET".equals(method)) {
                Path file = resolve(path);
                status = file == null ? send(ex, 404, "text/plain", bytes("not found"))
                        : send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
            } else {
                status = send(ex, 405, "text/plain", bytes("method not allowed"));
            }
            System.out.println(method + " " + path + " -> " + status);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static boolean authorized(String h) {
        if (h == null) return false;
        h = h.trim();
        if (h.equals(key)) return true;
        return h.regionMatches(true, 0, "basic ", 0, 6) && h.substring(6).trim().equals(key);
    }

    /** The file under filesRoot for a request path, or null (missing, a folder, or outside the root). */
    static Path resolve(String path) throws IOException {
        for (String part : path.split("/")) if (part.equals("..")) return null;
        Path p = filesRoot.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!p.startsWith(filesRoot) || !Files.isRegularFile(p)) return null;
        p = p.toRealPath();
        return p.startsWith(filesRoot) ? p : null;
    }

    /** The JSON reply for an API path, or null when the path is not one of the app's. */
    static String api(String path, Map<String, String> f) {
        synchronized (players) {
            switch (path) {
                case "/CMG/cmregistry.php": {
                    String name = f.getOrDefault("name", ""), email = f.getOrDefault("email", ""), pw = f.getOrDefault("password", "");
                    // The app reads "Error" (capital E) from this reply.
                    if (name.isEmpty() || email.isEmpty() || pw.isEmpty()) return "{\"success\":\"0\",\"Error\":\"name, email and password are required\"}";
                    if (find(email) != null) return "{\"success\":\"0\",\"Error\":\"20\"}";
                    for (Player p : players) if (p.name.equalsIgnoreCase(name)) return "{\"success\":\"0\",\"Error\":\"21\"}";
                    players.add(new Player(name, email, pw));
                    return "{\"success\":\"1\",\"Error\":\"\"}";
                }
                case "/CMG/cmupdategrade.php": {
                    // The app reads "error" (lower case) before "rank", so it must be there on success too.
                    Player p = find(f.get("email"));
                    if (p == null) return "{\"success\":\"0\",\"error\":\"unknown email\"}";
                    try {
                        int total = Integer.parseInt(f.getOrDefault("totalgrade", "").trim());
                        int highest = Integer.parseInt(f.getOrDefault("highestgrade", "").trim());
                        p.totalGrade = total;
                        p.highestGrade = highest;
                    } catch (NumberFormatException e) {
                        return "{\"success\":\"0\",\"error\":\"totalgrade and highestgrade must be whole numbers\"}";
                    }
                    return "{\"success\":\"1\",\"error\":\"\",\"rank\":" + quote("" + rank(p)) + "}";
                }
                case "/CMG/cmgetUserRank.php": {
                    Player p = find(f.get("email"));
                    if (p == null) return "{\"success\":\"0\",\"error\":\"unknown email\"}";
                    return "{\"success\":\"1\",\"error\":\"\",\"rank\":" + quote("" + rank(p)) + "}";
                }
                case "/CMG/cmgetTopHighestGradeList.php": {
                    // The app reads Username with getString and both grades with getInt: numbers here.
                    List<Player> best = new ArrayList<>(players);
                    best.sort((a, b) -> a.highestGrade != b.highestGrade ? Integer.compare(b.highestGrade, a.highestGrade)
                            : Integer.compare(b.totalGrade, a.totalGrade)); // stable: ties keep registration order
                    StringBuilder sb = new StringBuilder("{\"success\":\"1\",\"user\":[");
                    for (int i = 0; i < Math.min(10, best.size()); i++) {
                        Player p = best.get(i);
                        if (i > 0) sb.append(',');
                        sb.append("{\"Username\":").append(quote(p.name)).append(",\"TotalGrade\":").append(p.totalGrade)
                          .append(",\"HighestGrade\":").append(p.highestGrade).append('}');
                    }
                    return sb.append("]}").toString();
                }
                default:
                    return null;
            }
        }
    }

    static Player find(String email) {
        if (email == null) return null;
        for (Player p : players) if (p.email.equalsIgnoreCase(email.trim())) return p;
        return null;
    }

    /** 1 + the number of players with a strictly higher highest grade. */
    static int rank(Player p) {
        int r = 1;
        for (Player o : players) if (o.highestGrade > p.highestGrade) r++;
        return r;
    }

    static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> m = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        return status;
    }
}
