package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the games host (m.games-host.example), which does not exist here. It serves a
 * folder by request path, absolute-form request URIs from a proxy included: a folder path serves
 * its index.html, a request for name.zip with no such file but a folder name/ gets that folder
 * zipped, anything else is 404. The app reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port).
 * Run alone: java stubs/host/GamesHost.java [port] [folder]
 */
public class GamesHost implements HttpHandler {
    public static final String SAMPLE_SITE = "stubs/host/site";

    private final File root;

    public GamesHost(File root) {
        this.root = root;
    }

    /**
     * Starts serving the folder on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new GamesHost(root));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = new File(args.length > 1 ? args[1] : SAMPLE_SITE);
        HttpServer server = start(port, root);
        System.out.println("Games host serving " + root + " on 127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = path.contains("..") ? null : read(path);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", contentType(path));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private byte[] read(String path) throws IOException {
        File file = new File(root, path);
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        File folder = new File(root, path.replaceAll("\\.zip$", ""));
        return path.endsWith(".zip") && folder.isDirectory() ? zip(folder) : null;
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addFolder(zip, folder, "");
        }
        return bytes.toByteArray();
    }

    private static void addFolder(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                zip.putNextEntry(new ZipEntry(prefix + file.getName() + "/"));
                zip.closeEntry();
                addFolder(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (path.endsWith("/") || path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return path.endsWith(".png") ? "image/png" : "application/octet-stream";
    }
}
