/*
 * REPLACEMENT for two hosts that can't be had here: the upgrades server behind
 * http://upgrades.example/ and the licence server behind http://codes.example/.
 * The tests start it on port 80 of 127.0.0.1 (stubs/hosts, given to the test JVM as
 * jdk.net.hosts.file, points both names there); `main` starts it by hand the same way.
 * - GET /full/ answers every upgrade of stubs/catalogue.json; POST /full/ids (multipart, field
 *   "ids", comma-separated) the upgrades that the ids name, or all when they name none.
 * - GET /zips/<store id>.zip serves a catalogue upgrade's zip: the database that the build made
 *   from src/main/sql (target/assets/databases/edpro212013).
 * - /Codigos/check_code.php always refuses: it answers "0".
 */
package example;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpgradesServer {

    static final Path CATALOGUE = Paths.get("stubs/catalogue.json");
    static final Path DATABASE = Paths.get("target/assets/databases/edpro212013");

    public static void main(String[] args) throws IOException {
        start(80);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", UpgradesServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String catalogue = new String(Files.readAllBytes(CATALOGUE), StandardCharsets.UTF_8);
        if (path.equals("/full/")) {
            send(exchange, 200, "application/json", catalogue.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/full/ids")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher field = Pattern.compile("name=\"ids\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)\r\n").matcher(body);
            List<String> ids = Arrays.asList((field.find() ? field.group(1) : "").split(","));
            JsonArray all = new Gson().fromJson(catalogue, JsonArray.class);
            JsonArray named = new JsonArray();
            for (JsonElement upgrade : all) {
                if (ids.contains(upgrade.getAsJsonObject().get("iabId").getAsString())) {
                    named.add(upgrade);
                }
            }
            String answer = (named.size() == 0 ? all : named).toString();
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/zips/") && catalogue.contains("\"" + path.substring(6).replace(".zip", "") + "\"")) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry(DATABASE.getFileName().toString()));
                out.write(Files.readAllBytes(DATABASE));
                out.closeEntry();
            }
            send(exchange, 200, "application/zip", zip.toByteArray());
        } else if (path.equals("/Codigos/check_code.php")) {
            send(exchange, 200, "text/plain", "0".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
