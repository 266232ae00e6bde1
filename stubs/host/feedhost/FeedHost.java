// Stand-in for the feed hosts (the news feed, the video feed and their images): a small local HTTP server on loopback, compiled with the tests.
package feedhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedHost {
    private static final Path ROOT = Paths.get("stubs", "feeds");
    private final HttpServer server;

    private FeedHost(HttpServer server) {
        this.server = server;
    }

    public static FeedHost start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", FeedHost::handle);
        s.start();
        return new FeedHost(s);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            // Only the last path segment is used, so every file comes from stubs/feeds whatever
            // its directory, and it is always typed application/octet-stream, unlike real hosts
            // that send each file's own type.
            Path file = ROOT.resolve(name.isEmpty() || name.startsWith("..") ? "-" : name);
            if (!"GET".equals(ex.getRequestMethod()) || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public void stop() {
        server.stop(0);
    }
}
