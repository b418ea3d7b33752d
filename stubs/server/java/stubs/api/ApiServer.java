/* Stand-in for the hospital API server (stubs/, not the real server), test-side code. It listens on
 * 127.0.0.1, over TLS with a certificate for api.service.example that keytool makes, and speaks the
 * app's wire format: a form-encoded POST in, JSON {"code", "message", ...} out. Its users come from
 * api-users.json; each rule is checked for real. Tests point the JVM's https.proxyHost /
 * https.proxyPort at its CONNECT tunnel and trust its certificate (useAsProxy), so the app's URLs stay
 * as written. */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zalveno.frame.utils.DesUtils;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer implements HttpHandler {
    private static SSLContext tls;
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwordHashes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> avatars = new HashMap<>();
    private final byte[] avatarImage;
    private final HttpsServer server;
    private final ServerSocket tunnel;

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-users.json")) {
            JsonArray list = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            for (int i = 0; i < list.size(); i++) {
                JsonObject entry = list.get(i).getAsJsonObject();
                String name = entry.get("user_name").getAsString();
                JsonObject user = entry.getAsJsonObject("user");
                user.addProperty("user_name", name);
                users.put(name, user);
                passwordHashes.put(name, DigestUtils.md5Hex(entry.get("password").getAsString()));
                String avatar = user.get("avatar").getAsString();
                avatars.put(avatar.substring(avatar.indexOf("/v2/")), name);
            }
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-avatar.png")) {
            avatarImage = in.readAllBytes();
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/v2/", this);
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        startThread(this::acceptTunnels);
    }

    /** A key pair and self-signed certificate made once by the JDK's keytool, trusted by this JVM's HTTPS. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File store = File.createTempFile("api-stand-in", ".p12");
            store.delete();
            store.deleteOnExit();
            char[] password = "stand-in".toCharArray();
            try {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
                        "-alias", "api", "-keyalg", "EC", "-dname", "CN=api.service.example",
                        "-ext", "SAN=dns:api.service.example", "-validity", "2").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (InterruptedException | GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    public void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** Each CONNECT, whatever host it names, is answered and tunnelled to the HTTPS server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                for (int ends = 0, c; ends < 4 && (c = in.read()) >= 0; ) {
                    ends = c == "\r\n\r\n".charAt(ends) ? ends + 1 : c == '\r' ? 1 : 0;
                }
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                startThread(() -> pipe(client, target));
                startThread(() -> pipe(target, client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
            if (from.isOutputShutdown()) {
                from.close();
                to.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static void startThread(Runnable work) {
        Thread thread = new Thread(work, "api-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (avatars.containsKey(path)) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, avatarImage);
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer = null;
        } else if (path.equals("/v2/user/login")) {
            answer = login(form);
        } else if (path.equals("/v2/user/password")) {
            answer = changePassword(form);
        } else if (path.equals("/v2/token/refresh.jsp")) {
            answer = refreshToken(form);
        } else {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 404, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject login(Map<String, String> form) {
        if (form.get("app_type") == null || form.get("hospital") == null) {
            return answer(1, "参数错误");
        }
        String name = form.get("user_name");
        String hash = name == null ? null : passwordHashes.get(name);
        if (hash == null || !hash.equals(form.get("password"))) {
            return answer(1, "用户名或密码错误");
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("token", newToken(name));
        auth.addProperty("expires_in", 3600);
        JsonObject answer = answer(0, "登录成功");
        answer.add("user", users.get(name));
        answer.add("auth", auth);
        return answer;
    }

    private JsonObject changePassword(Map<String, String> form) {
        String name = form.get("token") == null ? null : tokens.get(form.get("token"));
        if (name == null) {
            return answer(401, "登录已失效，请重新登录");
        }
        if (!passwordHashes.get(name).equals(form.get("old_password"))) {
            return answer(1, "原密码错误");
        }
        String password = form.get("password");
        if (password == null || password.isEmpty() || !password.equals(form.get("repassword"))) {
            return answer(1, "两次输入的密码不一致");
        }
        passwordHashes.put(name, password);
        return answer(0, "密码修改成功");
    }

    private JsonObject refreshToken(Map<String, String> form) {
        String data = form.get("data");
        Map<?, ?> payload = data == null ? null : new Gson().fromJson(DesUtils.decryptWithDefaultKey(data), Map.class);
        String token = payload == null ? null : (String) payload.get("token");
        String name = token == null || payload.get("hospital") == null ? null : tokens.remove(token);
        if (name == null) {
            return answer(401, "登录已失效，请重新登录");
        }
        JsonObject answer = answer(0, "ok");
        answer.addProperty("token", newToken(name));
        return answer;
    }

    private String newToken(String name) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        return token;
    }

    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
