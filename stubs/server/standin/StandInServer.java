/*
 * Stand-in for the app's report, update and cloud servers, which cannot be had: a small HTTP
 * server on 127.0.0.1 (JDK com.sun.net.httpserver) that does their work for real from what it is
 * sent and what its folder holds. The cloud's functions answer over HTTPS only, on a second port,
 * with a certificate for 127.0.0.1 that the JDK's keytool makes once a run. Start it alone as the
 * README says (main: [folder] [port]) and point the app at it with the system properties
 * qqgallery.server=127.0.0.1:<port> and qqgallery.cloud=127.0.0.1:<HTTPS port>.
 */
package standin;

import MTT.ActionReq;
import MTT.ActionRsp;
import MTT.AppAction;
import MTT.DailyAction;
import MTT.UpdateReq;
import MTT.UpdateRsp;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A POST carries a UniPacket; its function name picks the work and the reply is a UniPacket with
 * the same names, the code (int, 0 ok) under "" and the result under "rsp":
 * - "reportAct": keeps the ActionReq (a daily or a device report) and answers an ActionRsp;
 * - "checkUpdate": answers an UpdateRsp naming the first .apk file in the folder, else no update;
 * - the cloud album's functions, which CloudFunctions answers (its rule is told there).
 * A GET serves a file of the folder by name, whole or from a "Range: bytes=N-[M]" offset.
 */
public class StandInServer {

    /** The reports received, in order. */
    public final List<ActionReq> reports = new CopyOnWriteArrayList<>();

    /** One line per request: "POST <function>" once answered, "GET /<name> [<range>]". */
    public final List<String> log = new CopyOnWriteArrayList<>();

    private final File folder;

    /** The cloud functions, whose verifyCodes hold the digits of each verify picture shown. */
    public final CloudFunctions cloud;

    private final HttpServer http;

    private final HttpsServer https;

    private static SSLContext serverTls;

    private static SSLSocketFactory clientSockets;

    /** Serves folder on the loopback port (0: one chosen at start). */
    public StandInServer(File folder, int port) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        cloud = new CloudFunctions(folder);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // a transfer that its client leaves unread must not hold up the others
        http.setExecutor(Executors.newCachedThreadPool());
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        makeKey();
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
    }

    /** The key pair for 127.0.0.1, made by keytool into a temporary store on first use. */
    private static synchronized void makeKey() throws IOException {
        if (serverTls != null) {
            return;
        }
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        try {
            Process keytool = new ProcessBuilder(
                    new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "standin",
                    "-alias", "standin", "-keyalg", "EC", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=ip:127.0.0.1", "-validity", "3650")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the stand-in's key");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "standin".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, "standin".toCharArray());
            serverTls = SSLContext.getInstance("TLS", "SunJSSE");
            serverTls.init(keyManagers.getKeyManagers(), null, null);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(keys);
            SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, trustManagers.getTrustManagers(), null);
            clientSockets = client.getSocketFactory();
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Sockets that trust this server's certificate, for the app's HTTPS connections in a run. */
    public static SSLSocketFactory trustingSockets() {
        return clientSockets;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "target/server"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stand-in server on " + server.start() + ", cloud (HTTPS) on "
                + server.cloudAddress() + ", folder " + server.folder);
    }

    /** Starts serving and returns the address, host:port, for qqgallery.server. */
    public String start() {
        http.start();
        https.start();
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The HTTPS address, host:port, for qqgallery.cloud. */
    public String cloudAddress() {
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                UniPacket request = new UniPacket();
                try (InputStream in = exchange.getRequestBody()) {
                    request.decode(in.readAllBytes());
                }
                UniPacket reply = new UniPacket();
                reply.setServantName(request.getServantName());
                reply.setFuncName(request.getFuncName());
                reply.put("", 0);
                switch (request.getFuncName()) {
                    case "reportAct":
                        reply.put("rsp", reportAct(request.<ActionReq>get("req")));
                        break;
                    case "checkUpdate":
                        reply.put("rsp", checkUpdate(request.<UpdateReq>get("req"), exchange));
                        break;
                    default:
                        if (!(exchange instanceof HttpsExchange) || !cloud.answer(request, reply)) {
                            exchange.sendResponseHeaders(404, -1);
                            return;
                        }
                }
                send(exchange, 200, reply.encode());
                log.add("POST " + request.getFuncName());
            } else {
                serveFile(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    private ActionRsp reportAct(ActionReq req) {
        reports.add(req);
        int actions = 0;
        for (Object daily : req.dAction) {
            for (Object app : ((DailyAction) daily).aAction) {
                actions += ((AppAction) app).uAction.size();
            }
        }
        File update = update();
        // interval: the hours until the next daily report; ota: whether an update is held
        return new ActionRsp((byte) 24, (byte) (update == null ? 0 : 1),
                update == null ? "" : update.getName(),
                "kept " + actions + " actions from " + req.imei,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private UpdateRsp checkUpdate(UpdateReq req, HttpExchange exchange) {
        File update = update();
        if (update == null) {
            return new UpdateRsp(0, "", "no update for " + req.strApplication + " " + req.strVersion);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        return new UpdateRsp(1, "http://" + host + "/" + update.getName(),
                update.getName() + " (" + update.length() + " bytes) replaces "
                        + req.strApplication + " " + req.strVersion);
    }

    /** The first .apk file of the folder by name, or null. */
    private File update() {
        File[] apks = folder.listFiles((dir, name) -> name.endsWith(".apk"));
        if (apks == null || apks.length == 0) {
            return null;
        }
        Arrays.sort(apks);
        return apks[0];
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        String range = exchange.getRequestHeaders().getFirst("Range");
        log.add("GET /" + file.getName() + (range == null ? "" : " " + range));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long first = 0;
        long last = length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            first = Long.parseLong(bounds[0]);
            if (!bounds[1].isEmpty()) {
                last = Math.min(last, Long.parseLong(bounds[1]));
            }
            if (first > last) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + first + "-" + last + "/" + length);
        }
        byte[] body = new byte[(int) (last - first + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(first);
            in.readFully(body);
        }
        send(exchange, range == null ? 200 : 206, body);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
