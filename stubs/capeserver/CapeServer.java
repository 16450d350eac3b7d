// Stand-in for the cape server (https://cape-host.example), which can't be had here: serves the PNG
// files of a folder at /capes2024/<id>.png and answers 404 for an id it lacks.
// Run: java stubs/capeserver/CapeServer.java <folder> [port]   (port 8123 by default, on 127.0.0.1)
// The app asks it when its "cape_host" setting is http://127.0.0.1:<port>.
package capeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CapeServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/capes2024/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/capes2024/".length());
            File file = new File(folder, name);
            if (name.matches("\\d+\\.png") && file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8123;
        start(new File(args[0]), port);
        System.out.println("Cape server on http://127.0.0.1:" + port + "/capes2024/ serving " + args[0]);
    }
}
