// Stand-in for the messenger server (not the real one), written from the client code in
// app.net and app.messenger: a plain-TCP dispatcher that answers REQ2 with the session server's
// address, a TLS session server (self-signed key in standin.p12) and an HTTP/HTTPS server, all on
// loopback, sharing the state of a Store seeded from seed.txt.
//
// System properties (all optional): standin.host (127.0.0.1, or the next free 127.0.0.x when
// another JVM holds the dispatcher port), standin.dispatcher.port (9004, the port LoginTask dials
// with CONNECT_SERVER 2; 0 picks a free one), standin.session.port,
// standin.http.port, standin.https.port (0: free ports), standin.seed, standin.keystore,
// standin.upgrade (N, O or F: the UPGRADE the dispatcher and LIN2 report).
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer {
    /** The ports the server listens on, all on {@link #host}. */
    public record Ports(int dispatcher, int session, int http, int https) {
    }

    static final String PASSWORD = "standin";
    private static StandInServer shared, started;

    final Store store = new Store();
    String host = System.getProperty("standin.host", "127.0.0.1");
    private final Path dir;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in server");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket dispatcher;
    private SSLServerSocket session;
    private HttpServer http;
    private HttpsServer https;
    private Ports ports;

    int stats;

    public StandInServer() {
        this(Path.of(System.getProperty("standin.dir", "stubs/server/standin")));
    }

    /** A server whose seed.txt and standin.p12 are in dir. */
    public StandInServer(Path dir) {
        this.dir = dir;
    }

    /** One server for the whole JVM, started on first use (the tests and the start command share it). */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer();
            shared.start();
            trustSelf();
        }
        return shared;
    }

    public synchronized Ports start() throws IOException {
        if (ports != null) {
            return ports;
        }
        reset();
        SSLContext tls = context(true);
        InetAddress address = bindDispatcher();
        session = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(Integer.getInteger("standin.session.port", 0), 50, address);
        http = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("standin.http.port", 0)), 50);
        https = HttpsServer.create(new InetSocketAddress(address, Integer.getInteger("standin.https.port", 0)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        Web web = new Web(this);
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", web);
            s.setExecutor(pool);
            s.start();
        }
        started = this;
        ports = new Ports(dispatcher.getLocalPort(), session.getLocalPort(), http.getAddress().getPort(), https.getAddress().getPort());
        pool.execute(() -> accept(dispatcher, true));
        pool.execute(() -> accept(session, false));
        return ports;
    }

    public synchronized void stop() {
        if (ports == null) {
            return;
        }
        try {
            dispatcher.close();
            session.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        http.stop(0);
        https.stop(0);
        for (Session s : store.sessions) {
            s.close();
        }
        pool.shutdownNow();
        ports = null;
    }

    /**
     * Binds the dispatcher's fixed port on the host; when another JVM (a parallel test run) holds
     * it and no host was set, the next loopback address 127.0.0.2 ... 127.0.0.32 (all in the
     * certificate) is taken.
     */
    private InetAddress bindDispatcher() throws IOException {
        int port = Integer.getInteger("standin.dispatcher.port", 9004);
        for (int last = 1; ; last++) {
            InetAddress address = InetAddress.getByName(host);
            try {
                dispatcher = new ServerSocket(port, 50, address);
                return address;
            } catch (java.net.BindException e) {
                if (System.getProperty("standin.host") != null || last >= 32) {
                    throw e;
                }
                host = "127.0.0." + (last + 1);
            }
        }
    }

    /** The loopback address every port listens on; the client's dispatcher host setting names it. */
    /** How many usage-statistics pings the web side has had. */
    public int stats() {
        return stats;
    }

    public String host() {
        return host;
    }

    public Ports ports() {
        return ports;
    }

    /** Sets the UPGRADE the dispatcher and LIN2 report: N none, O optional, F forced. */
    public void setUpgrade(String upgrade) {
        synchronized (store) {
            store.upgrade = upgrade;
        }
    }

    /** Logs every session out and puts the seed data back, so each test starts from it. */
    public void reset() throws IOException {
        synchronized (store) {
            for (Session s : store.sessions) {
                s.close();
            }
            store.clear();
            store.load(Path.of(System.getProperty("standin.seed", dir.resolve("seed.txt").toString())));
            store.upgrade = System.getProperty("standin.upgrade", store.upgrade);
        }
    }

    String httpUrl() {
        return "http://" + host + ":" + ports.http();
    }

    private void accept(ServerSocket server, boolean isDispatcher) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(isDispatcher ? () -> dispatch(socket) : session(socket));
            } catch (IOException e) {
                // closed by stop(), or one failed accept
            }
        }
    }

    private Runnable session(Socket socket) throws IOException {
        return new Session(this, socket);
    }

    /**
     * The dispatcher: REQ2 trid ID CLIENT_VERSION PROTOCOL_VERSION LANG_OS AUTH LOCATION_KEY is
     * answered "REQ2 trid UPGRADE MDP_NAME MDP_IP MDP_PORT MDP_DOMAIN COOKIE" (CommandRouter's
     * ConnectRequest), then the connection closes.
     */
    private void dispatch(Socket socket) {
        try (socket) {
            socket.setSoTimeout(60000);
            Wire.Req r = Wire.read(socket.getInputStream());
            if (r == null) {
                return;
            }
            byte[] reply;
            if (!r.cmd().equals("REQ2")) {
                reply = Wire.packet(Session.head("400", r.trid()), null, false);
            } else {
                synchronized (store) {
                    reply = Wire.packet(Session.head("REQ2", r.trid(), store.upgrade, "mdp1", host, ports.session(), "%00",
                            Store.token(20)), null, false);
                }
            }
            socket.getOutputStream().write(reply);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    Path keystore() {
        return Path.of(System.getProperty("standin.keystore", dir.resolve("standin.p12").toString()));
    }

    private SSLContext context(boolean serverSide) throws IOException {
        try (InputStream in = Files.newInputStream(keystore())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            if (serverSide) {
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASSWORD.toCharArray());
                ctx.init(kmf.getKeyManagers(), null, null);
            } else {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ks);
                ctx.init(null, tmf.getTrustManagers(), null);
            }
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Makes this JVM trust the last started server's key (or the default one): the default
     * SSLContext (what SSLSocketFactory.getDefault() gives BaseNetHandler) and HttpsURLConnection
     * trust standin.p12, and the javax.net.ssl.trustStore properties point at it for anything
     * created later.
     */
    public static void trustSelf() throws IOException {
        StandInServer s = started != null ? started : new StandInServer();
        String path = s.keystore().toAbsolutePath().toString();
        System.setProperty("javax.net.ssl.trustStore", path);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext trust = s.context(false);
        SSLContext.setDefault(trust);
        HttpsURLConnection.setDefaultSSLSocketFactory(trust.getSocketFactory());
    }

    /** Seeds and starts the server alone and prints its ports; stop it with Ctrl-C. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Ports p = server.start();
        System.out.println("stand-in messenger server on " + server.host() + ": dispatcher "
                + p.dispatcher() + ", session (TLS) " + p.session() + ", http " + p.http() + ", https " + p.https());
        Thread.currentThread().join();
    }
}
