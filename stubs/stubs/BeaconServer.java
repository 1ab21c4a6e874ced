/*
 * Stand-in for the ad server that receives beacons: an HTTPS server on a free loopback port, serving
 * the certificate of res/raw/certificate (key store stubs/beacon-server.p12), that answers 200 to any GET
 * and records the paths it was asked for.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BeaconServer {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    public BeaconServer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/beacon-server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                paths.add(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    /** The URL of a path on this server, by the name the certificate is issued to. */
    public String url(String path) {
        return "https://localhost:" + server.getAddress().getPort() + path;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void stop() {
        server.stop(0);
    }
}
