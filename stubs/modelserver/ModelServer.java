// Stand-in for the model server: serves the model list (GET /models) and each sample model as <file>.zip on 127.0.0.1:8765.
package modelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The list is modelserver/models.json and a model is the folder modelserver/models/&lt;file&gt;, both
 * read from the class path; the archive is zipped at request time with the top folder &lt;file&gt;/.
 */
public final class ModelServer {
  public static final int PORT = 8765;
  private static HttpServer server;

  private ModelServer() {}

  /** Starts the server unless it is already running. */
  public static synchronized void start() throws IOException {
    if (server != null) {
      return;
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
    server.createContext("/", ModelServer::handle);
    server.start();
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    boolean get = exchange.getRequestMethod().equals("GET");
    byte[] body = null;
    String type = "application/zip";
    if (get && path.equals("/models")) {
      try (InputStream in = ModelServer.class.getResourceAsStream("models.json")) {
        body = in.readAllBytes();
      }
      type = "application/json";
    } else if (get && path.endsWith(".zip")) {
      body = zip(path.substring(1, path.length() - 4));
    }
    if (body == null) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** The sample model's folder as a zip archive, or null when there is no such model. */
  private static byte[] zip(String file) throws IOException {
    URL url = file.contains("/") ? null : ModelServer.class.getResource("models/" + file);
    if (url == null) {
      return null;
    }
    Path folder;
    try {
      folder = Paths.get(url.toURI());
    } catch (URISyntaxException e) {
      throw new IOException(e);
    }
    List<Path> paths;
    try (Stream<Path> walk = Files.walk(folder)) {
      paths = walk.sorted().collect(Collectors.toList());
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      for (Path p : paths) {
        String name = file + "/" + folder.relativize(p).toString().replace('\\', '/');
        boolean dir = Files.isDirectory(p);
        zip.putNextEntry(new ZipEntry(dir ? (name.endsWith("/") ? name : name + "/") : name));
        if (!dir) {
          Files.copy(p, zip);
        }
        zip.closeEntry();
      }
    }
    return bytes.toByteArray();
  }
}
