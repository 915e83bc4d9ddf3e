/*
 * Back-end replacement for the app (stand-in for the real parking server, which can't be had
 * here). It serves, on http://localhost:3000, the REST calls the app makes (tenants, zones,
 * meters, rate plans, cost estimates, customers, sessions, wallet, phones, parkings, ATM
 * references, MEO Wallet subscriptions with their checkout page), keeps its state in memory
 * seeded from stub-seed.json, and answers SNTP on UDP port 123 of this machine.
 *
 * Start it standalone with
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 * Tests start it in-process with new StubServer().start() and stop it with stop().
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

    public static final int HTTP_PORT = 3000;
    public static final int SNTP_PORT = 123;

    /** A request the handler of a route reads: the tenant, the path groups, query and body. */
    static final class Call {
        Backend.Tenant tenant;
        Matcher path;
        Map<String, String> query = new HashMap<String, String>();
        JsonObject body;
        String cookie;

        String group(int i) {
            return path.group(i);
        }
    }

    /** What a handler answers: a status and a JSON body, or a redirect. */
    static final class Reply {
        final int status;
        final String body;
        final String contentType;
        final Map<String, String> headers = new HashMap<String, String>();

        Reply(int status, JsonElement json) {
            this(status, json == null ? "" : json.toString(), "application/json");
        }

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private final Backend backend;
    private final List<Route> tenantRoutes = new ArrayList<Route>();
    private final List<String> requests = new ArrayList<String>();
    private HttpServer http;
    private DatagramSocket sntp;

    public StubServer() {
        backend = new Backend(StubServer.class.getResourceAsStream("/stub-seed.json"));
        Backend b = backend;
        route("GET", "/zones", c -> b.zones(c.tenant));
        route("GET", "/parking_meters", c -> b.meters(c.tenant));
        route("GET", "/zones/([^/]+)/rateplans", c -> b.zoneRatePlan(c.tenant, c.group(1)));
        route("GET", "/parking_meters/([^/]+)/rateplans", c -> b.meterRatePlan(c.tenant, c.group(1)));
        route("GET", "/parkings/cost_estimate", c -> b.costEstimate(c.tenant, c.query));
        route("GET", "/parkings/([^/]+)", c -> b.parkingDetail(c.tenant, c.cookie, c.group(1)));
        route("POST", "/customers", c -> b.register(c.tenant, c.body));
        route("POST", "/customers/sign_in", c -> b.signIn(c.tenant, c.body));
        route("GET", "/customers/sign_out", c -> b.signOut(c.cookie));
        route("POST", "/customers/password", c -> b.recoverPassword(c.tenant, c.body));
        route("GET", "/customers/([^/]+)", c -> b.customerInfo(b.customer(c.tenant, c.cookie, c.group(1))));
        route("GET", "/customers/([^/]+)/wallet", c -> b.wallet(b.customer(c.tenant, c.cookie, c.group(1))));
        route("POST", "/customers/([^/]+)/meowallet_atm_references", c -> b.atmReference(b.customer(c.tenant, c.cookie, c.group(1)), c.body));
        route("GET", "/customers/([^/]+)/mobiles", c -> b.phones(b.customer(c.tenant, c.cookie, c.group(1))));
        route("POST", "/customers/([^/]+)/mobiles", c -> b.addPhone(c.tenant, b.customer(c.tenant, c.cookie, c.group(1)), c.body));
        route("POST", "/customers/([^/]+)/mobiles/send_confirmation_code", c -> b.resendCode(b.customer(c.tenant, c.cookie, c.group(1))));
        route("GET", "/customers/([^/]+)/mobiles/confirmation", c -> b.activatePhone(b.customer(c.tenant, c.cookie, c.group(1)), c.query.get("confirmation_token")));
        route("DELETE", "/customers/([^/]+)/mobiles/([^/]+)", c -> b.removePhone(b.customer(c.tenant, c.cookie, c.group(1)), c.group(2)));
        route("GET", "/customers/([^/]+)/parkings", c -> b.parkings(b.customer(c.tenant, c.cookie, c.group(1)), c.query));
        route("POST", "/customers/([^/]+)/publicparkpayment", c -> b.pay(c.tenant, b.customer(c.tenant, c.cookie, c.group(1)), c.body));
        route("GET", "/customers/([^/]+)/subscriptions", c -> b.subscriptions(b.customer(c.tenant, c.cookie, c.group(1)), c.query));
        route("GET", "/customers/([^/]+)/subscriptions/([^/]+)", c -> b.subscription(b.customer(c.tenant, c.cookie, c.group(1)), c.group(2)));
        route("POST", "/customers/([^/]+)/subscriptions", c -> b.createSubscription(b.customer(c.tenant, c.cookie, c.group(1)), c.body));
        route("DELETE", "/customers/([^/]+)/subscriptions/([^/]+)", c -> b.deleteSubscription(b.customer(c.tenant, c.cookie, c.group(1)), c.group(2)));
    }

    private void route(String method, String path, Handler handler) {
        tenantRoutes.add(new Route(method, path, handler));
    }

    /** The state behind the server, for the host to look into (codes sent by SMS, balances...). */
    public Backend backend() {
        return backend;
    }

    /** Every request served so far, as "METHOD /path". */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", HTTP_PORT), 0);
        http.createContext("/", this::exchange);
        http.start();
        try {
            sntp = new DatagramSocket(SNTP_PORT);
            Thread sntpThread = new Thread(this::answerSntp, "stub-sntp");
            sntpThread.setDaemon(true);
            sntpThread.start();
        } catch (IOException e) {
            System.out.println("[stub] SNTP not served, port " + SNTP_PORT + " is not free to this user: " + e.getMessage());
        }
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (sntp != null) {
            sntp.close();
        }
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start();
        System.out.println("[stub] serving http://localhost:" + HTTP_PORT);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Backend.Fail fail) {
            reply = new Reply(400, (JsonElement) null);
            reply.headers.put("X-Error", String.valueOf(fail.code));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, (JsonElement) null);
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("X-Server-Date", Backend.formatDate(backend.now()));
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(method + " " + path);
        }
        Call call = new Call();
        call.query = parseQuery(exchange.getRequestURI().getRawQuery());
        call.cookie = exchange.getRequestHeaders().getFirst("cookie");
        synchronized (backend) {
            if (path.equals("/multitenant_proxy/tenants") && method.equals("GET")) {
                return backend.tenants();
            }
            Matcher stamp = Pattern.compile("/multitenant_proxy/tenants/([^/]+)/get_last_updated_parking_info").matcher(path);
            if (stamp.matches() && method.equals("GET")) {
                return backend.lastUpdated(stamp.group(1));
            }
            Matcher checkout = Pattern.compile("/meowallet/checkout/([^/]+)(/confirm|/cancel)?").matcher(path);
            if (checkout.matches() && method.equals("GET")) {
                return backend.checkout(checkout.group(1), checkout.group(2), call.query);
            }
            for (Backend.Tenant tenant : backend.tenantList()) {
                String prefix = tenant.relativeUrl();
                if (!path.startsWith(prefix + "/")) {
                    continue;
                }
                String rest = path.substring(prefix.length());
                for (Route route : tenantRoutes) {
                    Matcher matcher = route.path.matcher(rest);
                    if (route.method.equals(method) && matcher.matches()) {
                        call.tenant = tenant;
                        call.path = matcher;
                        call.body = readBody(exchange.getRequestBody());
                        return route.handler.handle(call);
                    }
                }
            }
        }
        return new Reply(404, (JsonElement) null);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String text = bytes.toString(StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Backend.Fail(1001);
        }
    }

    /** Answers SNTP requests (RFC 4330) with this machine's clock, as a stratum 1 server. */
    private void answerSntp() {
        byte[] buffer = new byte[48];
        while (!sntp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                sntp.receive(request);
                long received = backend.now();
                byte[] reply = new byte[48];
                reply[0] = 0x1C; // leap indicator 0, version 3, mode 4 (server)
                reply[1] = 1; // stratum
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit time
                writeNtpTime(reply, 32, received);
                writeNtpTime(reply, 40, backend.now());
                sntp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void writeNtpTime(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
