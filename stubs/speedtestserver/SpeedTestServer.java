// Stand-in for the speed test server, which can't be had here: a small working one on the JDK's own
// HTTP server. Run: java -cp target/classes speedtestserver.SpeedTestServer [port] [Mbit/s]
package speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Serves the server list, the download and upload requests, the download file and the upload URL.
 * Both transfers are paced to one rate, shared by all connections of a direction, so that the app
 * measures that rate.
 */
public class SpeedTestServer {
    public static final int DEFAULT_PORT = 8090;
    public static final double DEFAULT_MBPS = 20;
    private static final int CHUNK = 16 * 1024;

    private final HttpServer server;
    private final byte[] file = new byte[4 * 1024 * 1024];
    private final Pacer downloadPacer;
    private final Pacer uploadPacer;

    public SpeedTestServer(int port, double mbps) throws IOException {
        new Random().nextBytes(file);
        downloadPacer = new Pacer(mbps);
        uploadPacer = new Pacer(mbps);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        double mbps = args.length > 1 ? Double.parseDouble(args[1]) : DEFAULT_MBPS;
        SpeedTestServer server = new SpeedTestServer(port, mbps);
        server.start();
        System.out.println("Speed test server on http://localhost:" + server.getPort() + "/ at " + mbps + " Mbit/s");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/servers")) {
                send(exchange, serverList(exchange.getRequestHeaders().getFirst("Host")));
            } else if (path.equals("/download") || path.equals("/upload")) {
                send(exchange, "{}");
            } else if (path.endsWith("/random3000x3000.jpg")) {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int off = 0; off < file.length; off += CHUNK) {
                        int len = Math.min(CHUNK, file.length - off);
                        downloadPacer.pace(len);
                        out.write(file, off, len);
                    }
                }
            } else if (path.endsWith("/upload.php") && exchange.getRequestMethod().equals("POST")) {
                byte[] buffer = new byte[CHUNK];
                try (InputStream in = exchange.getRequestBody()) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        uploadPacer.pace(len);
                    }
                }
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    /**
     * Servers at different distances, each pointing back at this server under the host name that
     * the client used. The app pings the host and uploads to the url.
     */
    private static String serverList(String hostHeader) {
        String host = hostHeader.substring(0, hostHeader.lastIndexOf(':'));
        StringBuilder json = new StringBuilder("[");
        String[][] servers = {{"far", "950"}, {"near", "12"}, {"middle", "300"}};
        for (String[] server : servers) {
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"host\":\"").append(host)
                    .append("\",\"url\":\"http://").append(hostHeader).append('/').append(server[0]).append("/upload.php")
                    .append("\",\"distance\":\"").append(server[1]).append("\"}");
        }
        return json.append(']').toString();
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * Hands out time slots at a fixed rate: each caller waits until its bytes have had their time.
     */
    private static final class Pacer {
        private final double nanosPerByte;
        private long next;

        Pacer(double mbps) {
            nanosPerByte = 8000 / mbps;
        }

        void pace(int bytes) throws InterruptedException {
            long until;
            synchronized (this) {
                // A slot that starts up to 50 ms late keeps its place, so that sleeping past the
                // end of one slot does not slow the rate; a longer pause starts afresh.
                next = Math.max(next, System.nanoTime() - 50000000L) + (long) (bytes * nanosPerByte);
                until = next;
            }
            long wait = until - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1000000, (int) (wait % 1000000));
            }
        }
    }
}
