// Stand-in for the download server: serves the files of a folder over HTTP on localhost, with Range requests.
package rock.paper.scissors;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class PackServer {
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] data = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = data.length - 1;
            if (range != null) {
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(bounds[0]);
                to = bounds[1].isEmpty() ? to : Math.min(to, Integer.parseInt(bounds[1]));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            }
            if (!file.isFile() || from > to) {
                exchange.sendResponseHeaders(file.isFile() ? 416 : 404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, from, to - from + 1);
            } catch (IOException e) {
                // A length probe or a pause stops reading.
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }
}
