/*
 * Stand-in for the app's settings server (Constant.API_URL), which can't be had here. It answers
 * GET /app/api.php with {"LIVETV":[settings]}, the settings object read from the given JSON file at
 * each request (500 if it can't be read), and 404 for anything else.
 * Start: java stubs/server/SettingsServer.java PORT SETTINGS_FILE
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class SettingsServer {
    public static HttpServer start(int port, Path settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            int status = 404;
            if ("GET".equals(exchange.getRequestMethod()) && "/app/api.php".equals(exchange.getRequestURI().getPath())) {
                try {
                    body = ("{\"LIVETV\":[" + Files.readString(settings) + "]}").getBytes(StandardCharsets.UTF_8);
                    status = 200;
                } catch (IOException e) {
                    status = 500;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Settings server on http://127.0.0.1:" + server.getAddress().getPort() + "/app/api.php");
    }
}
