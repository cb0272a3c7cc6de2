/*
 * Stand-in for the servers the library talks to (pay order, real-name check, ad request and ad
 * event), none of which can be had here. One HTTPS server on 127.0.0.1:443, one context per path,
 * computing each reply from the request. The JVM reaches it through -Djdk.net.hosts.file=stubs/hosts
 * and trusts its key through -Djavax.net.ssl.trustStore=stubs/standin.p12.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Iterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final int BANNER_TYPE = 1;
    private static int requestCount;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1:443");
    }

    /**
     * Runs the server in a JVM of its own, as the real servers are elsewhere (in a Robolectric JVM
     * its security providers break the server's TLS handshake); returns once it listens.
     */
    public static Process launch() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"),
                StandInServer.class.getName()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("stand-in server")) {
            process.destroy();
            throw new IllegalStateException("stand-in server did not start: " + line);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        return process;
    }

    public static void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/standin.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, PASSWORD);
        SSLContext sslContext = SSLContext.getInstance("TLS", "SunJSSE");
        sslContext.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        https.createContext("/api/order", new JsonHandler() {
            JSONObject answer(JSONObject request) throws JSONException {
                return order(request);
            }
        });
        https.createContext("/api/channelRefresh", new JsonHandler() {
            JSONObject answer(JSONObject request) throws JSONException {
                return realName(request);
            }
        });
        https.createContext("/api/ad/request", new JsonHandler() {
            JSONObject answer(JSONObject request) throws JSONException {
                return adRequest(request);
            }
        });
        https.createContext("/api/ad/event", new JsonHandler() {
            JSONObject answer(JSONObject request) throws JSONException {
                return adEvent(request);
            }
        });
        https.start();
    }

    /** {sdk, cpOrderId, cpext} -> code 1 with the posted fields under "encrypt"; code 0 without cpOrderId. */
    static JSONObject order(JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject();
        if (request.optString("cpOrderId").isEmpty()) {
            return reply.put("code", 0).put("msg", "cpOrderId missing");
        }
        JSONObject encrypt = new JSONObject();
        Iterator<String> keys = request.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            encrypt.put(key, request.get(key));
        }
        return reply.put("code", 1).put("encrypt", encrypt);
    }

    /** {userId, channelId, verify} -> ret 0 when verified, else ret 1 with a title and message. */
    static JSONObject realName(JSONObject request) throws JSONException {
        String userId = request.optString("userId");
        if (userId.isEmpty()) {
            return new JSONObject().put("status", new JSONObject().put("code", "1").put("msg", "userId missing"));
        }
        boolean verified = request.optBoolean("verify");
        JSONObject action = new JSONObject();
        if (!verified) {
            action.put("title", "Real-name check")
                    .put("msg", "User " + userId + " on channel " + request.optString("channelId") + " is not verified.");
        }
        JSONObject data = new JSONObject().put("ret", verified ? 0 : 1).put("action", action);
        return new JSONObject().put("status", new JSONObject().put("code", "0")).put("data", data);
    }

    /** {adType, adKey, commonParams} -> a response id and, for a key, an entry naming the UC adapters. */
    static synchronized JSONObject adRequest(JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject().put("id", "req-" + (++requestCount));
        String adKey = request.optString("adKey");
        if (adKey.isEmpty()) {
            return reply;
        }
        int adType = request.optInt("adType");
        String params = adType == BANNER_TYPE ? new JSONObject().put("width", 320).put("height", 50).toString() : "{}";
        JSONObject platformInfo = new JSONObject()
                .put("className", "com.prirarel.adapter.uc.Uc")
                .put("slotId", "uc_" + adKey)
                .put("mediaId", "media_" + adKey)
                .put("source", "uc")
                .put("adUnitId", adKey)
                .put("params", params);
        JSONObject entry = new JSONObject()
                .put("entryId", "entry_" + adKey + "_" + adType)
                .put("placement", String.valueOf(adType))
                .put("platformInfo", platformInfo);
        return reply.put("entry", entry);
    }

    /** An ad event is taken when it names its entry. */
    static JSONObject adEvent(JSONObject request) throws JSONException {
        if (request.optString("entryId").isEmpty()) {
            return new JSONObject().put("code", 1).put("msg", "entryId missing");
        }
        return new JSONObject().put("code", 0).put("msg", "ok");
    }

    private abstract static class JsonHandler implements HttpHandler {
        abstract JSONObject answer(JSONObject request) throws JSONException;

        public void handle(HttpExchange exchange) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String text = body.toString(StandardCharsets.UTF_8);
            int status = 200;
            byte[] reply;
            try {
                reply = answer(new JSONObject(text.isEmpty() ? "{}" : text)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
                reply = ("{\"msg\":\"bad request\"}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
    }
}
