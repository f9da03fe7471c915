package backend;

import com.dl.bckj.txd.util.TokenCodec;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: a small working replacement on com.sun.net.httpserver, bound to
 * 127.0.0.1. It answers POST/GET <url()>/<path> as the app expects: JSON bodies and every answer
 * coded with the app's TokenCodec, the envelope {"resultInfo":{"code","msg"}, <payload keys>}.
 * Paths are registered by area (StartPaths, ...) and answer from the state in a Store.
 */
public class Backend {
    public static final int OK = 10001;

    /** The work of one path: returns the payload keys (a Map) or plain text, or throws a Refusal. */
    public interface Handler {
        Object handle(Request request) throws Refusal;
    }

    private static final ObjectMapper mapper = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private final HttpServer server;
    private final Map<String, Handler> paths = new HashMap<>();
    public final Store store;

    private Backend(HttpServer server) {
        this.server = server;
        this.store = new Store(url());
        StartPaths.register(this);
        AccountPaths.register(this);
        CreditPaths.register(this);
        RewardPaths.register(this);
        LoanPaths.register(this);
        VerifyPaths.register(this);
        CoursePaths.register(this);
        MoneyPaths.register(this);
        RepayPaths.register(this);
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one). */
    public static Backend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            Backend backend = new Backend(server);
            // One thread (the default) answers every request, so requests never overlap. Tests also change
            // the state from their own thread, between requests; nothing locks it.
            server.createContext("/", backend::answer);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, for System property txd.api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers the work of a path, e.g. on("/getProductList", request -> ...). */
    public void on(String path, Handler handler) {
        paths.put(path, handler);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = paths.get(path);
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", store.uploads.containsKey(path) ? store.uploads.get(path) : picture(path));
            } else if (path.startsWith("/page/") && store.pages.containsKey(path.substring(6))) {
                send(exchange, 200, "text/html; charset=utf-8",
                        store.pages.get(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else if (handler == null) {
                send(exchange, 404, "text/plain", ("no path " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String text;
                try {
                    Object result = handler.handle(Request.read(exchange));
                    text = result instanceof String ? (String) result : envelope(OK, "成功", result);
                } catch (Refusal refusal) {
                    text = envelope(refusal.code, refusal.getMessage(), null);
                }
                send(exchange, 200, "text/plain; charset=utf-8",
                        TokenCodec.encryptText(text).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            if (exchange.getResponseCode() == -1) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static String envelope(int code, String msg, Object payload) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resultInfo", Store.row("code", code, "msg", msg));
        if (payload != null) {
            body.putAll((Map<String, Object>) payload);
        }
        return mapper.writeValueAsString(body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain picture, its colour taken from its name, for stand-in image URLs. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.95f));
        g.fillRect(0, 0, 720, 300);
        g.setColor(Color.WHITE);
        g.fillRect(0, 240, 720, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: java backend.Backend [port], default 8090. */
    public static void main(String[] args) throws InterruptedException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(backend.url());
        Thread.currentThread().join();
    }
}
