/*
 * STAND-IN for the app's backend (the operator's SmartTopupApi2 web services), which cannot be
 * had here. A small HTTP server on 127.0.0.1 that answers the app's requests under
 * /SmartTopupApi2/webresources/ (the paths of unnamed.ApiService) from the run's state in
 * StubState, seeded from stubs/server/seed.json.
 *
 * In a test:   StubServer.start();  System.setProperty("topup.api.url", StubServer.baseUrl());
 *              ... StubServer.latestOtp("0912345678") ...  StubServer.stop();
 * By hand:     java -cp <gson.jar>:<classes> stubs.server.StubServer [port]   (prints the base URL)
 *
 * Server-own endpoint (not the app's): GET /_stub/otp?msisdn=... gives the latest OTP issued.
 * Answers are JSON, except the payment gateway's pages (PaymentArea), which are HTML.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final String BASE_PATH = "/SmartTopupApi2/webresources/";

    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubState state;

    private StubServer(int port, StubState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(BASE_PATH, this::handleApi);
        http.createContext("/_stub/", this::handleStub);
        // The bundled Repro analytics SDK (assets/repro.config.json, overridden by "repro.api.url").
        http.createContext("/v1/insights/", this::handleRepro);
        http.createContext("/v2/internal/", this::handleRepro);
        http.createContext("/", ex -> send(ex, StubState.error(404, StubState.ERR_NOT_FOUND,
                "Not a path of this server: " + ex.getRequestURI().getPath())));
        http.start();
    }

    // --- static API for tests -----------------------------------------------------------------

    /** Starts the server on a free port with state fresh from the seed, or returns the running one. */
    public static synchronized StubServer start() throws IOException {
        return start(0);
    }

    /** As {@link #start()}, on the given port (0 = any free port). */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) running = new StubServer(port, StubState.fromSeed());
        return running;
    }

    /** Stops the server and drops its state; the next start() begins again from the seed. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The app's base URL for the running server, e.g. http://127.0.0.1:40123/SmartTopupApi2/webresources/ */
    public static synchronized String baseUrl() {
        return current().url();
    }

    /** The latest OTP issued for the number (any format: 0912345678, 84912345678...), or null. */
    public static synchronized String latestOtp(String msisdn) {
        return current().state.latestOtp(msisdn);
    }

    /** Turns the Android maintenance block of appConfig on or off. */
    /** The Repro uploads kept so far, each as "path body". */
    public static synchronized java.util.List<String> reproUploads() {
        return current().state.reproUploads();
    }

    public static synchronized void setMaintenance(boolean on) {
        current().state.setMaintenance(on);
    }

    /** Moves the server's clock forward, e.g. past an OTP's expiry. */
    public static synchronized void advanceClock(long seconds) {
        current().state.advanceClock(seconds);
    }

    private static StubServer current() {
        if (running == null) throw new IllegalStateException("StubServer is not started");
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println(server.url());
        // The HTTP threads are daemons: keep the main thread alive until the process is killed.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stop();
        }
    }

    // --- HTTP -------------------------------------------------------------------------------

    private void handleApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE_PATH.length());
        String method = ex.getRequestMethod();
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String deviceId = ex.getRequestHeaders().getFirst("deviceId");
        String token = ex.getRequestHeaders().getFirst("token");

        StubState.Reply reply;
        switch (method + " " + path) {
            case "GET appConfig":
                reply = state.appConfig();
                break;
            case "POST autoLogin":
                reply = state.autoLogin(deviceId, ex.getRequestHeaders().getFirst("MSISDN"));
                break;
            case "POST manualLogin/phoneNumber":
                reply = state.requestOtp(form.get("userId"),
                        deviceId != null ? deviceId : form.get("deviceId"));
                break;
            case "POST manualLogin/otp":
                reply = state.checkOtp(form.get("otp"), form.get("userId"), deviceId);
                break;
            case "GET userInfo":
                reply = state.userInfo(token);
                break;
            case "POST notification/register":
                reply = state.registerNotification(token, form.get("fcmToken"));
                break;
            default:
                reply = Areas.handle(state, method, path, form, query, token);
                if (reply == null) {
                    reply = StubState.error(404, StubState.ERR_NOT_FOUND,
                            "The stand-in server does not serve " + method + " " + path + " yet.");
                }
        }
        System.out.println("[stub-server] " + method + " " + path + " " + form + " -> " + reply.status
                + (reply.status >= 400 ? " " + reply.body : ""));
        send(ex, reply);
    }

    /** Repro: the SDK's config request gets an insight that lets sessions start; uploads are kept. */
    private void handleRepro(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StubState.Reply reply = path.equals("/v1/insights/config")
                ? state.reproConfig(body)
                : state.reproUpload(path, ex.getRequestHeaders().getFirst("X-Repro-SDK-Token"), body);
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " -> " + reply.status);
        send(ex, reply);
    }

    private void handleStub(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/_stub/otp") || !ex.getRequestMethod().equals("GET")) {
            send(ex, StubState.error(404, StubState.ERR_NOT_FOUND, "Unknown stub endpoint " + path));
            return;
        }
        String msisdn = parse(ex.getRequestURI().getRawQuery()).get("msisdn");
        String otp = state.latestOtp(msisdn);
        if (otp == null) {
            send(ex, StubState.error(404, StubState.ERR_NOT_FOUND, "No OTP outstanding for " + msisdn));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("msisdn", StubState.normalize(msisdn));
        body.addProperty("otp", otp);
        send(ex, new StubState.Reply(200, body));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, StubState.Reply reply) throws IOException {
        byte[] bytes = (reply.html != null ? reply.html : new Gson().toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.html != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
