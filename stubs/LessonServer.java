/*
 * Replacement of the lesson web service that the splash screen syncs from (GalagoWS), for runs on
 * this machine. Run: java stubs/LessonServer.java FILE PORT
 * It listens on 127.0.0.1:PORT and answers GET /lessons with the JSON array of lessons in FILE,
 * read again at each request; any other path answers 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LessonServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            byte[] body = new byte[0];
            int status = 404;
            if ("GET".equals(exchange.getRequestMethod()) && "/lessons".equals(exchange.getRequestURI().getPath())) {
                body = Files.readAllBytes(Paths.get(args[0]));
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Lessons of " + args[0] + " on http://127.0.0.1:" + args[1] + "/lessons");
    }
}
