// Stand-in for the app's own backend (ApiService, default https://api.example/v2/) and the staff
// panel API (PanelApiService, https://panel.orders.example/v1/): one HTTP server on 127.0.0.1 at a
// free port, on the JDK's HttpServer, serving each path those two interfaces declare. It also serves
// the acquiring form page (which always says unpaid) and the avatars that were uploaded to it.
package ru.cynetro.foodle.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import ru.cynetro.foodle.stub.StubState.ApiError;
import ru.cynetro.foodle.stub.StubState.Cart;
import ru.cynetro.foodle.stub.StubState.Invitation;
import ru.cynetro.foodle.stub.StubState.Order;
import ru.cynetro.foodle.stub.StubState.User;

import static ru.cynetro.foodle.stub.Json.obj;

public final class FoodleStubServer {

    /** The seed file, relative to the working directory (the project root under Maven); overridden by -Dfoodle.stub.seed. */
    public static final String SEED = "stubs/ru/cynetro/foodle/stub/seed.json";

    private static final class Req {
        String method, token;
        Map<String, String> query = new LinkedHashMap<>();
        HttpExchange exchange;
        byte[] raw;
        JsonObject body;
        User user;
    }

    /** An answer sent as it is, without the envelope. */
    private static final class Raw {
        final Object data;

        Raw(Object data) {
            this.data = data;
        }
    }

    private interface Handler {
        Object handle(Req r, String[] args);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String pattern, boolean needsUser, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.needsUser = needsUser;
            this.handler = handler;
        }

        /** The {} segments of a matching path, or null. */
        String[] match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != pattern.length) return null;
            List<String> args = new ArrayList<>();
            for (int i = 0; i < path.length; i++) {
                if (pattern[i].equals("{}")) args.add(path[i]);
                else if (!pattern[i].equals(path[i])) return null;
            }
            return args.toArray(new String[0]);
        }
    }

    private final StubState st;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String root;
    private final List<Route> api = new ArrayList<>();

    private FoodleStubServer(JsonObject seed) throws IOException {
        st = new StubState(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        st.root = root;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "foodle-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        routes();
    }

    /** Starts a server seeded from SEED (or -Dfoodle.stub.seed). */
    public static FoodleStubServer start() {
        return start(Paths.get(System.getProperty("foodle.stub.seed", SEED)));
    }

    public static FoodleStubServer start(Path seedFile) {
        try {
            FoodleStubServer s = new FoodleStubServer(Json.parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's API base (the preference choosedApiEndpoint), e.g. http://127.0.0.1:PORT/v2/. */
    public String baseUrl() {
        return root + "v2/";
    }

    /** The staff panel API base, e.g. http://127.0.0.1:PORT/panel/v1/. */
    public String panelBaseUrl() {
        return root + "panel/v1/";
    }

    public String rootUrl() {
        return root;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- hooks for tests and the start command

    /** The last sign-in code sent to the phone (any format; digits are compared), or null. */
    public String lastCode(String phone) {
        synchronized (st) {
            return st.lastCode(phone);
        }
    }

    /** Every SMS sent so far, as "+phone code". */
    public List<String> smsOutbox() {
        synchronized (st) {
            return new ArrayList<>(st.outbox);
        }
    }

    public void expireToken(String token) {
        synchronized (st) {
            StubState.Session s = st.sessions.get(token);
            if (s != null) s.expired = true;
        }
    }

    public void expireAllTokens() {
        synchronized (st) {
            st.sessions.values().forEach(s -> s.expired = true);
        }
    }

    /** The only way an order becomes paid here: payment confirmed, status paid. */
    public void markPaid(String orderId) {
        synchronized (st) {
            st.markPaid(existing(orderId));
        }
    }

    /** What the restaurant's staff would do: e.g. approved, rejected, completed (completed credits bonus points). */
    public void setOrderStatus(String orderId, String status) {
        synchronized (st) {
            st.setStatus(existing(orderId), status);
        }
    }

    /** The restaurant's answer to the latest booking of that phone's user: approved_booking, rejected_booking, auto_rejected_booking. */
    public void setBookingStatus(int restaurantId, String phone, String status) {
        synchronized (st) {
            StubState.Booking b = st.booking(st.userByPhone(phone), restaurantId);
            if (b == null) throw new IllegalArgumentException("No booking of " + phone + " at " + restaurantId);
            b.status = status;
            b.statusAt = st.now();
        }
    }

    /** The order as the app reads it (orders/{id}), or null. */
    public JsonObject order(String orderId) {
        synchronized (st) {
            Order o = st.orders.get(orderId);
            return o == null ? null : st.orderJson(o, o.user);
        }
    }

    /** The ids of every order, oldest first. */
    public List<String> orderIds() {
        synchronized (st) {
            return new ArrayList<>(st.orders.keySet());
        }
    }

    /** The profile of the user with that phone (as profile answers), or null. */
    public JsonObject profile(String phone) {
        synchronized (st) {
            User u = st.userByPhone(phone);
            return u == null ? null : st.profile(u);
        }
    }

    /** The analytics events received (each with user_id and received_at added). */
    public List<JsonObject> events() {
        synchronized (st) {
            return st.events.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    public List<JsonObject> shareLinks() {
        synchronized (st) {
            return st.shareLinks.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /** The FCM token the app last sent for the user with that phone ("" when none). */
    public String pushToken(String phone) {
        synchronized (st) {
            User u = st.userByPhone(phone);
            return u == null ? "" : u.pushToken;
        }
    }

    /** A fresh staff sign-in for the panel API (what the staff panel's web sign-in would give). */
    public String issuePanelToken(int restaurantId) {
        synchronized (st) {
            String t = st.randomToken(16);
            st.panelTokens.put(t, restaurantId);
            return t;
        }
    }

    /** Push tokens the panel app registered, by panel token. */
    public Map<String, String> panelPushTokens() {
        synchronized (st) {
            return new LinkedHashMap<>(st.panelPushTokens);
        }
    }

    /** The server's clock (opening hours, times of orders and codes). */
    public void setClock(Clock clock) {
        synchronized (st) {
            st.clock = clock;
        }
    }

    private Order existing(String orderId) {
        Order o = st.orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("No order " + orderId);
        return o;
    }

    // ---------------------------------------------------------------- the API

    private void route(String method, String pattern, boolean needsUser, Handler h) {
        api.add(new Route(method, pattern, needsUser, h));
    }

    private Cart cart(Req r) {
        return st.cartOf(r.user, r.exchange.getRequestHeaders().getFirst("Cart-Key"));
    }

    private static int id(String s) {
        int v = Json.toInt(s, -1);
        if (v < 0) throw StubState.notFound("Item");
        return v;
    }

    private void routes() {
        final boolean P = false, U = true;
        // device, sign-in, push, config
        route("POST", "auth/device", P, (r, a) -> st.registerDevice());
        route("POST", "auth/code", P, (r, a) -> st.sendCode(r.body));
        route("POST", "auth/verify", P, (r, a) -> st.verifyCode(r.body, r.user));
        route("POST", "push-token", U, (r, a) -> {
            r.user.pushToken = Json.str(r.body, "token", "");
            return obj("token", r.user.pushToken);
        });
        route("GET", "update", P, (r, a) -> obj("action", st.update(r.query.getOrDefault("version", "0"))));
        route("GET", "config", P, (r, a) -> st.seed.get("config"));
        route("POST", "events", P, (r, a) -> {
            st.logEvent(r.user, r.body);
            return obj();
        });
        // profile
        route("GET", "profile", U, (r, a) -> st.profile(r.user));
        route("POST", "profile", U, (r, a) -> st.editProfile(r.user, r.body));
        route("POST", "profile/avatar", U, (r, a) -> {
            Multipart part = Multipart.find(r.exchange.getRequestHeaders().getFirst("Content-Type"), r.raw, "image");
            return st.uploadImage(part == null ? null : part.bytes, part == null ? null : part.contentType);
        });
        route("DELETE", "profile/avatar", U, (r, a) -> {
            r.user.avatar = "";
            return st.profile(r.user);
        });
        // cities, geo, kitchens
        route("GET", "cities", P, (r, a) -> st.cities.values());
        route("GET", "cities/locate", P, (r, a) -> {
            if (!r.query.containsKey("lat") || !r.query.containsKey("long")) throw StubState.invalid("lat", "No location");
            return st.locateCity(Json.toDouble(r.query.get("lat")), Json.toDouble(r.query.get("long")));
        });
        route("POST", "geocode", P, (r, a) -> st.geocode(Json.str(r.body, "city", ""), Json.str(r.body, "address", "")));
        route("GET", "kitchens", P, (r, a) -> st.seed.get("kitchens"));
        // restaurants, products
        route("GET", "restaurants", P, (r, a) -> StubState.page(st.findRestaurants(r.query, r.user), r.query));
        route("GET", "restaurants/count", P, (r, a) -> obj("count", st.findRestaurants(r.query, r.user).size()));
        route("GET", "restaurants/favorites", U, (r, a) -> StubState.page(st.restaurants.values().stream()
                .filter(x -> !st.likedProducts(r.user, Json.integer(x, "id", 0)).isEmpty())
                .map(x -> st.restaurantShort(x, r.user, "")).collect(Collectors.toList()), r.query));
        route("GET", "restaurants/{}", P, (r, a) -> st.restaurantInfo(st.restaurant(id(a[0])), r.user));
        route("GET", "restaurants/{}/liked-products", U, (r, a) -> st.likedProducts(r.user, Json.integer(st.restaurant(id(a[0])), "id", 0)));
        route("GET", "restaurants/{}/categories", P, (r, a) -> st.searchCategories(id(a[0]), r.query.get("query")));
        route("GET", "restaurants/{}/addresses", U, (r, a) -> {
            String city = Json.str(st.restaurant(id(a[0])), "city_id", "");
            return r.user.addresses.stream().filter(x -> city.equals(Json.str(x, "city_id", ""))).collect(Collectors.toList());
        });
        route("GET", "restaurants/{}/card-binding", U, (r, a) ->
                Json.bool(st.restaurant(id(a[0])), "card_binding", false) && r.user.bindings.isEmpty());
        route("GET", "restaurants/{}/booking", U, (r, a) -> {
            st.restaurant(id(a[0]));
            return st.bookingJson(st.booking(r.user, id(a[0])), r.user);
        });
        route("POST", "restaurants/{}/booking", U, (r, a) -> st.bookingJson(st.book(r.user, id(a[0]), r.body), r.user));
        route("GET", "categories/{}/products", P, (r, a) -> st.searchInCategory(id(a[0]), r.query, r.user));
        route("GET", "products/{}", P, (r, a) -> st.product(st.productSeed(id(a[0])), r.user));
        route("POST", "products/{}/like", U, (r, a) -> st.like(r.user, id(a[0]), Json.bool(r.body, "like", false)));
        // cart
        route("GET", "cart", U, (r, a) -> st.cartJson(cart(r), r.user));
        route("POST", "cart/add", U, (r, a) -> {
            Cart c = cart(r);
            st.addToCart(c, r.body, r.query);
            return st.cartJson(c, r.user);
        });
        route("POST", "cart/remove", U, (r, a) -> {
            Cart c = cart(r);
            st.removeFromCart(c, r.body);
            return st.cartJson(c, r.user);
        });
        route("POST", "cart/clear", U, (r, a) -> {
            Cart c = cart(r);
            StubState.empty(c);
            return st.cartJson(c, r.user);
        });
        route("POST", "cart/tips", U, (r, a) -> {
            Cart c = cart(r);
            st.setTips(c, Json.toInt(r.query.get("tips"), -1));
            return st.cartJson(c, r.user);
        });
        route("POST", "cart/promocode", U, (r, a) -> {
            Cart c = cart(r);
            st.applyPromo(c, r.user, Json.str(r.body, "code", ""));
            return st.cartJson(c, r.user);
        });
        // orders
        route("POST", "orders", U, (r, a) -> st.orderJson(st.createOrder(r.user, cart(r), r.body), r.user));
        route("GET", "orders", U, (r, a) -> st.orders(r.user, r.query));
        route("GET", "orders/active", U, (r, a) -> st.activeOrders(r.user));
        route("GET", "orders/{}", U, (r, a) -> st.orderJson(st.order(r.user, a[0]), r.user));
        route("POST", "orders/{}/cancel", U, (r, a) -> {
            Order o = st.order(r.user, a[0]);
            st.cancelOrder(r.user, o);
            return st.orderJson(o, r.user);
        });
        route("POST", "orders/{}/repeat", U, (r, a) -> {
            Cart c = cart(r);
            st.repeatOrder(st.order(r.user, a[0]), c);
            return st.cartJson(c, r.user);
        });
        route("POST", "orders/{}/review", U, (r, a) -> st.review(r.user, st.order(r.user, a[0]), Json.integer(r.body, "rating", 0)));
        route("POST", "orders/{}/googlepay", U, (r, a) -> {
            st.order(r.user, a[0]);
            return obj("success", false, "time", st.now());
        });
        route("POST", "orders/{}/invitations", U, (r, a) -> {
            st.sendInvitations(r.user, st.order(r.user, a[0]), Json.arr(r.body, "phones"));
            return st.contacts(st.order(r.user, a[0]));
        });
        // invitations
        route("GET", "invitations", U, (r, a) -> StubState.page(st.myInvitations(r.user), r.query).stream()
                .map(i -> st.invitationJson(i, r.user)).collect(Collectors.toList()));
        route("GET", "invitations/{}", U, (r, a) -> st.invitationJson(st.invitation(r.user, a[0]), r.user));
        route("POST", "invitations/{}/accept", U, (r, a) -> answer(r, a[0], true));
        route("POST", "invitations/{}/reject", U, (r, a) -> answer(r, a[0], false));
        route("POST", "invitations/{}/order", U, (r, a) -> {
            Invitation i = st.invitation(r.user, a[0]);
            st.invitationOrder(r.user, i, cart(r), r.body);
            return st.invitationJson(i, r.user);
        });
        route("POST", "invitations/{}/cancel", U, (r, a) -> {
            st.cancelInvitation(r.user, st.invitation(r.user, a[0]));
            return obj();
        });
        route("POST", "contacts/sync", U, (r, a) -> Json.list(r.body, "phones").stream()
                .map(p -> st.contact(p.getAsString(), null)).collect(Collectors.toList()));
        // bonuses, news, banners, texts, sharing
        route("GET", "bonuses", U, (r, a) -> st.bonuses(r.user, r.query));
        route("GET", "news", P, (r, a) -> StubState.page(st.allNews(), r.query));
        route("GET", "news/{}", P, (r, a) -> List.of(st.news(a[0])));
        route("GET", "banner/token", P, (r, a) -> obj("key", Json.str(st.banner(null), "key", "")));
        route("GET", "banner", P, (r, a) -> st.banner(r.query.getOrDefault("key", "")));
        route("GET", "terms/{}", P, (r, a) -> {
            String text = Json.str(st.seed.getAsJsonObject("terms"), a[0], null);
            if (text == null) throw StubState.notFound("Text");
            return obj("text", text);
        });
        route("POST", "share/{}", U, (r, a) -> st.share(r.user, a[0], Json.str(r.body, "id", "")));
        // payments: billing is not to be had here, so every answer is unpaid
        route("GET", "payment/bindings", U, (r, a) -> obj("bindings", r.user.bindings));
        route("POST", "payment/bindings/remove", U, (r, a) -> {
            String b = Json.str(r.body, "bindingId", "");
            if (!r.user.bindings.removeIf(x -> Json.str(x, "bindingId", "").equals(b))) throw StubState.notFound("Card");
            return obj();
        });
        route("POST", "orders/{}/payment/preauth", U, (r, a) -> obj("formUrl", root + "pay/" + payable(r, a[0]).id));
        route("POST", "orders/{}/payment/braintree", U, (r, a) -> obj("clientToken", "unpaid-" + payable(r, a[0]).id));
        route("POST", "orders/{}/payment/braintree/confirm", U, (r, a) -> {
            payable(r, a[0]);
            return new Raw(obj("success", false, "status", "unpaid"));
        });
    }

    private Object answer(Req r, String id, boolean accept) {
        Invitation i = st.invitation(r.user, id);
        st.answer(r.user, i, accept);
        return st.invitationJson(i, r.user);
    }

    private Order payable(Req r, String id) {
        Order o = st.order(r.user, id);
        if ("confirmed".equals(o.payment)) throw StubState.invalid("order", "The order is already paid");
        if (!StubState.OPEN.contains(o.status)) throw StubState.invalid("order", "The order can no longer be paid");
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req();
            r.exchange = ex;
            r.method = ex.getRequestMethod();
            r.token = ex.getRequestHeaders().getFirst("Auth-Token");
            r.raw = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            r.body = ct != null && ct.startsWith("multipart/") ? new JsonObject() : Json.parse(new String(r.raw, StandardCharsets.UTF_8));
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) for (String kv : rawQuery.split("&")) {
                int eq = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                r.query.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
            }
            synchronized (st) {
                if (path.startsWith("/v2/")) api(ex, r, path.substring(4));
                else if (path.equals("/panel/v1/push") && r.method.equals("POST")) panelPush(ex, r);
                else if (path.startsWith("/pay/") && r.method.equals("GET")) payPage(ex, path.substring(5));
                else if (path.startsWith("/files/") && r.method.equals("GET")) file(ex, path.substring(7));
                else error(ex, new ApiError(404, "Not found", null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, new ApiError(500, "Server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void api(HttpExchange ex, Req r, String path) throws IOException {
        String[] segments = path.split("/", -1);
        for (Route route : api) {
            String[] args = route.match(r.method, segments);
            if (args == null) continue;
            r.user = st.userOf(r.token);
            if (route.needsUser && r.user == null) {
                error(ex, new ApiError(401, "Unauthorized", null));
                return;
            }
            try {
                Object data = route.handler.handle(r, args);
                if (data instanceof Raw) send(ex, 200, "application/json", Json.GSON.toJson(Json.of(((Raw) data).data)));
                else send(ex, 200, "application/json", Json.GSON.toJson(obj("code", 200, "message", "OK", "data", data)));
            } catch (ApiError e) {
                error(ex, e);
            }
            return;
        }
        error(ex, new ApiError(404, "Not found", null));
    }

    private void panelPush(HttpExchange ex, Req r) throws IOException {
        if (r.token == null || !st.panelTokens.containsKey(r.token)) {
            error(ex, new ApiError(401, "Unauthorized", null));
            return;
        }
        String push = Json.str(r.body, "token", "");
        if (push.isEmpty()) {
            error(ex, StubState.invalid("token", "No push token"));
            return;
        }
        st.panelPushTokens.put(r.token, push);
        send(ex, 200, "application/json", Json.GSON.toJson(obj("code", 200, "message", "OK", "data", obj())));
    }

    /** The acquiring form: no payment can be made here, so it only says that the order is unpaid. */
    private void payPage(HttpExchange ex, String orderId) throws IOException {
        Order o = st.orders.get(orderId);
        if (o == null) {
            error(ex, StubState.notFound("Order"));
            return;
        }
        String state = "confirmed".equals(o.payment) ? "paid" : "unpaid";
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>Payment</title></head><body><h1>Order " + o.number + ": "
                + state + "</h1><p>Amount " + o.total + " " + st.currency + ". Card payment is not available on this test server; "
                + "the order stays unpaid.</p></body></html>");
    }

    private void file(HttpExchange ex, String id) throws IOException {
        StubState.Image i = st.images.get(id);
        if (i == null) {
            error(ex, StubState.notFound("File"));
            return;
        }
        send(ex, 200, i.contentType == null ? "application/octet-stream" : i.contentType, i.bytes);
    }

    private static void error(HttpExchange ex, ApiError e) throws IOException {
        Object data = e.status == 422 ? List.of(obj("field", e.field == null ? "" : e.field, "message", e.getMessage())) : null;
        send(ex, e.status, "application/json", Json.GSON.toJson(obj("code", e.status, "message", e.getMessage(), "data", data)));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type.contains("charset") ? type : type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One part of a multipart/form-data body. */
    private static final class Multipart {
        byte[] bytes;
        String contentType;

        static Multipart find(String contentType, byte[] body, String name) {
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) return null;
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                if (!head.contains("name=\"" + name + "\"")) continue;
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Multipart m = new Multipart();
                m.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) m.contentType = line.substring(13).trim();
                return m;
            }
            return null;
        }
    }

    /** Runs the server alone: prints its URLs, then each sign-in SMS as it is sent. */
    public static void main(String[] args) throws InterruptedException {
        FoodleStubServer s = start();
        System.out.println("API:   " + s.baseUrl());
        System.out.println("Panel: " + s.panelBaseUrl());
        int seen = 0;
        while (true) {
            List<String> sms = s.smsOutbox();
            for (; seen < sms.size(); seen++) System.out.println("SMS " + sms.get(seen));
            Thread.sleep(500);
        }
    }
}
