/*
 * Stand-in for the network's server, which is not in this repo: a small HTTP server that serves
 * the network described by a data folder, on 127.0.0.1 at the app's port (3333, or the second
 * argument) and on 80, where the app asks updates.example for its version.
 *   java stubs/NetworkServer.java <folder> [port]
 * The folder holds connect.json (GET /api/connect), channels.json (GET /api/getChannels),
 * android_version.json (GET /android_version.json) and img/<id>.png (GET /getChannelImg/<id>).
 * Anything else, or a file that the folder lacks, gets 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkServer {
    static final Pattern IMAGE = Pattern.compile("/getChannelImg/(\\w+)");

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 3333;
        for (int p : new int[] {port, 80}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            server.createContext("/", exchange -> answer(exchange, folder));
            server.start();
            System.out.println("serving " + folder + " on 127.0.0.1:" + p);
        }
    }

    static void answer(HttpExchange exchange, Path folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher image = IMAGE.matcher(path);
        Path file = null;
        String type = "application/json; charset=utf-8";
        if (path.equals("/api/connect")) {
            file = folder.resolve("connect.json");
        } else if (path.equals("/api/getChannels")) {
            file = folder.resolve("channels.json");
        } else if (path.equals("/android_version.json")) {
            file = folder.resolve("android_version.json");
        } else if (image.matches()) {
            file = folder.resolve("img").resolve(image.group(1) + ".png");
            type = "image/png";
        }
        System.out.println(exchange.getRequestMethod() + " " + path);
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
