// Stand-in for the app's own backend (ApiService, default https://api.example/v2/) and the staff
// panel API (PanelApiService, https://panel.orders.example/v1/): one HTTP server on 127.0.0.1 at a
// free port, on the JDK's HttpServer, serving each path those two interfaces declare. It also serves
// the acquiring form page (which always says unpaid) and the avatars that were uploaded to it.
package ru.cynetro.foodle.stub;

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
import java.util.function.Supplier;
import java.util.regex.Pattern;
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
    private record Raw(Object data) {
    }

    private interface Handler {
        Object handle(Req r, String[] args);
    }

    /** A method and a path pattern whose {} segments are handed to the handler. */
    private record Route(String method, String[] pattern, boolean needsUser, Handler handler) {
        String[] match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != pattern.length) return null;
            List<String> args = new ArrayList<>();
            for (int k = 0; k < path.length; k++) {
                if (pattern[k].equals("{}")) args.add(path[k]);
                else if (!pattern[k].equals(path[k])) return null;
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

    private <T> T locked(Supplier<T> work) {
        synchronized (st) {
            return work.get();
        }
    }

    private Order existing(String orderId) {
        Order o = st.orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("No order " + orderId);
        return o;
    }

    /** The last sign-in code sent by SMS to the phone (any format: digits are compared), or null. */
    public String lastCode(String phone) {
        return locked(() -> st.lastCode(phone));
    }

    /** Every sign-in SMS sent so far, as "+phone code". */
    public List<String> smsOutbox() {
        return locked(() -> new ArrayList<>(st.outbox));
    }

    /** From now on the token gets 401 wherever a user is needed. */
    public void expireToken(String token) {
        locked(() -> st.sessions.remove(token));
    }

    public void expireAllTokens() {
        locked(() -> {
            st.sessions.clear();
            return null;
        });
    }

    /** The only way an order gets paid here: payment confirmed, status paid. */
    public void markPaid(String orderId) {
        locked(() -> {
            existing(orderId).payment = "confirmed";
            st.setStatus(existing(orderId), "paid");
            return null;
        });
    }

    /** What the restaurant's staff would do: approved, rejected, completed (credits bonus points), … */
    public void setOrderStatus(String orderId, String status) {
        locked(() -> {
            st.setStatus(existing(orderId), status);
            return null;
        });
    }

    private volatile boolean down;

    /** While down, every API call is answered 503 (an outage). */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** What the order's maker would do on another device: invites the phone to the order. */
    public void invite(String orderId, String phone) {
        locked(() -> {
            st.sendInvitations(existing(orderId).user, existing(orderId), List.of(phone));
            return null;
        });
    }

    /** The restaurant's answer to the latest booking there of the phone's user: approved_booking, rejected_booking, … */
    public void setBookingStatus(int restaurantId, String phone, String status) {
        locked(() -> {
            StubState.Booking x = st.booking(st.userByPhone(phone), restaurantId);
            if (x == null) throw new IllegalArgumentException("No booking of " + phone + " at " + restaurantId);
            x.status = status;
            x.statusAt = st.now();
            return null;
        });
    }

    /** The order as orders/{id} answers it to its maker, or null. */
    public JsonObject order(String orderId) {
        return locked(() -> st.orders.containsKey(orderId) ? st.orderJson(st.orders.get(orderId), st.orders.get(orderId).user) : null);
    }

    /** The profile of the phone's user as profile answers it, or null. */
    public JsonObject profile(String phone) {
        return locked(() -> st.userByPhone(phone) == null ? null : st.profile(st.userByPhone(phone)));
    }

    /** The analytics events received, each with user_id and received_at added; share links made. */
    public List<JsonObject> events() {
        return locked(() -> new ArrayList<>(st.events));
    }

    public List<JsonObject> shareLinks() {
        return locked(() -> new ArrayList<>(st.shareLinks));
    }

    /** A fresh staff token for the panel API (what the staff panel's web sign-in would give). */
    public String issuePanelToken(int restaurantId) {
        return locked(() -> {
            String t = st.randomToken(16);
            st.panelTokens.put(t, restaurantId);
            return t;
        });
    }

    /** Push tokens the panel registered, by panel token. */
    public Map<String, String> panelPushTokens() {
        return locked(() -> new LinkedHashMap<>(st.panelPushTokens));
    }

    /** What the app's settings would be changed to: a value of the config (first_window, restaurant_id, user_choice, …). */
    public void setConfig(String key, String value) {
        locked(() -> {
            st.seed.getAsJsonObject("config").addProperty(key, value);
            return null;
        });
    }

    /** The server's clock (opening hours, order times, code expiry). */
    public void setClock(Clock clock) {
        locked(() -> st.clock = clock);
    }

    // ---------------------------------------------------------------- the API

    private void route(String method, String pattern, boolean needsUser, Handler h) {
        api.add(new Route(method, pattern.split("/"), needsUser, h));
    }

    private Cart cart(Req r) {
        return st.cartOf(r.user, r.exchange.getRequestHeaders().getFirst("Cart-Key"));
    }

    /** A cart change; the answer is the changed cart. */
    private void cartRoute(String pattern, java.util.function.BiConsumer<Req, Cart> change) {
        route("POST", pattern, true, (r, a) -> {
            Cart c = cart(r);
            change.accept(r, c);
            return st.cartJson(c, r.user);
        });
    }

    private static int id(String s) {
        int v = Json.toInt(s, -1);
        if (v < 0) throw StubState.notFound("Item");
        return v;
    }

    /** A category id; Integer.MIN_VALUE (the catalogue's "all foods" page) is category 0, every category. */
    private static int categoryId(String s) {
        return Json.toInt(s, -1) == Integer.MIN_VALUE ? 0 : id(s);
    }

    private void routes() {
        final boolean P = false, U = true;
        // device, sign-in, push, config
        route("POST", "auth/device", P, (r, a) -> st.newSession(st.newUser(Json.s(st.seed, "default_city_id"))));
        route("POST", "auth/code", P, (r, a) -> st.sendCode(r.body));
        route("POST", "auth/verify", P, (r, a) -> st.verifyCode(r.body, r.user));
        route("POST", "push-token", U, (r, a) -> {
            r.user.pushToken = Json.s(r.body, "token");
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
            return st.uploadImage(multipartFile(r.exchange.getRequestHeaders().getFirst("Content-Type"), r.raw, "image"));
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
        route("POST", "geocode", P, (r, a) -> st.geocode(Json.s(r.body, "city"), Json.s(r.body, "address")));
        route("GET", "kitchens", P, (r, a) -> st.seed.get("kitchens"));
        // restaurants, products
        route("GET", "restaurants", P, (r, a) -> StubState.page(st.findRestaurants(r.query, r.user), r.query));
        route("GET", "restaurants/count", P, (r, a) -> obj("count", st.findRestaurants(r.query, r.user).size()));
        route("GET", "restaurants/favorites", U, (r, a) -> StubState.page(st.restaurants.values().stream()
                .filter(x -> !st.likedProducts(r.user, Json.i(x, "id")).isEmpty() && (!"1".equals(r.query.get("delivery")) || st.deliveryOn(x)))
                .map(x -> st.restaurantJson(x, r.user)).collect(Collectors.toList()), r.query));
        route("GET", "restaurants/{}", P, (r, a) -> st.restaurantJson(st.restaurant(id(a[0])), r.user));
        route("POST", "restaurants/{}/like", U, (r, a) -> st.likeRestaurant(r.user, id(a[0]), Json.b(r.body, "like")));
        route("GET", "restaurants/{}/liked-products", U, (r, a) -> st.likedProducts(r.user, Json.i(st.restaurant(id(a[0])), "id")));
        route("GET", "restaurants/{}/categories", P, (r, a) -> st.searchCategories(id(a[0]), r.query.get("query")));
        route("GET", "restaurants/{}/addresses", U, (r, a) -> {
            String city = Json.s(st.restaurant(id(a[0])), "city_id");
            return r.user.addresses.stream().filter(x -> city.equals(Json.s(x, "city_id"))).collect(Collectors.toList());
        });
        route("GET", "restaurants/{}/card-binding", U, (r, a) ->
                Json.b(st.restaurant(id(a[0])), "card_binding") && r.user.bindings.isEmpty());
        route("GET", "restaurants/{}/booking", U, (r, a) -> {
            st.restaurant(id(a[0]));
            return st.bookingJson(st.booking(r.user, id(a[0])), r.user);
        });
        route("POST", "restaurants/{}/booking", U, (r, a) -> st.bookingJson(st.book(r.user, id(a[0]), r.body), r.user));
        route("GET", "categories/{}/products", P, (r, a) -> st.searchInCategory(categoryId(a[0]), r.query, r.user));
        route("GET", "products/{}", P, (r, a) -> st.product(Json.i(st.productSeed(id(a[0])), "id"), r.user, 0, null));
        route("POST", "products/{}/like", U, (r, a) -> {
            int pid = Json.i(st.productSeed(id(a[0])), "id");
            boolean like = Json.b(r.body, "like");
            if (like) r.user.likes.add(pid); else r.user.likes.remove(pid);
            return obj("productId", pid, "like", like);
        });
        route("POST", "composite/step", U, (r, a) -> st.compositeStep(r.user, r.body));
        route("POST", "composite/save", U, (r, a) -> st.saveCompositeStep(r.user, r.body));
        // cart
        route("GET", "cart", U, (r, a) -> st.cartJson(cart(r), r.user));
        cartRoute("cart/add", (r, c) -> st.addToCart(c, r.body, r.query));
        cartRoute("cart/composite", (r, c) -> st.addCompositeToCart(c, r.user, r.body));
        cartRoute("cart/remove", (r, c) -> st.removeFromCart(c, r.body));
        cartRoute("cart/clear", (r, c) -> StubState.empty(c));
        cartRoute("cart/bonus", (r, c) -> st.setBonus(c, r.user, Json.s(r.body, "bonus")));
        cartRoute("cart/tips", (r, c) -> st.setTips(c, Json.toInt(r.query.get("tips"), -1)));
        cartRoute("cart/promocode", (r, c) -> st.applyPromo(c, r.user, Json.s(r.body, "code")));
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
        route("POST", "orders/{}/review", U, (r, a) -> st.review(r.user, st.order(r.user, a[0]), Json.i(r.body, "rating")));
        route("POST", "orders/{}/googlepay", U, (r, a) -> {
            st.order(r.user, a[0]);
            return obj("success", false, "time", st.now());
        });
        route("POST", "orders/{}/invitations", U, (r, a) -> {
            st.sendInvitations(r.user, st.order(r.user, a[0]), Json.texts(r.body, "phones"));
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
            st.startInvitationOrder(r.user, i);
            return st.invitationJson(i, r.user);
        });
        route("POST", "orders/{}/join", U, (r, a) -> {
            Order o = st.order(r.user, a[0]);
            st.join(r.user, o, cart(r), r.body);
            return st.orderJson(o, r.user);
        });
        route("POST", "invitations/{}/cancel", U, (r, a) -> {
            st.cancelInvitation(r.user, st.invitation(r.user, a[0]));
            return obj();
        });
        route("POST", "contacts/sync", U, (r, a) -> Json.texts(r.body, "phones").stream()
                .map(p -> st.contact(p, null, null)).collect(Collectors.toList()));
        // bonuses, news, banners, texts, sharing
        route("GET", "bonuses", U, (r, a) -> StubState.page(r.user.bonusItems, r.query));
        route("GET", "news", P, (r, a) -> StubState.page(st.allNews(), r.query));
        route("GET", "news/{}", P, (r, a) -> List.of(st.news(a[0])));
        route("GET", "banner/token", P, (r, a) -> obj("key", Json.s(st.banner(null), "key")));
        route("GET", "banner", P, (r, a) -> st.banner(r.query.getOrDefault("key", "")));
        route("GET", "terms/{}", P, (r, a) -> {
            String text = Json.str(st.seed.getAsJsonObject("terms"), a[0], null);
            if (text == null) throw StubState.notFound("Text");
            return obj("text", text);
        });
        route("POST", "share/{}", U, (r, a) -> st.share(r.user, a[0], Json.s(r.body, "id")));
        // payments: billing is not to be had here, so every answer is unpaid
        route("GET", "payment/bindings", U, (r, a) -> obj("bindings", r.user.bindings));
        route("POST", "payment/bindings/remove", U, (r, a) -> {
            String b = Json.s(r.body, "bindingId");
            if (!r.user.bindings.removeIf(x -> Json.s(x, "bindingId").equals(b))) throw StubState.notFound("Card");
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
        if (down) {
            error(ex, new ApiError(503, "The service is down for maintenance", null));
            return;
        }
        String[] segments = path.split("/", -1);
        for (Route route : api) {
            String[] args = route.match(r.method, segments);
            if (args == null) continue;
            r.user = r.token == null ? null : st.sessions.get(r.token);
            if (route.needsUser() && r.user == null) {
                error(ex, new ApiError(401, "Unauthorized", null));
                return;
            }
            try {
                Object data = route.handler().handle(r, args);
                if (data instanceof Raw) send(ex, 200, "application/json", Json.GSON.toJson(Json.of(((Raw) data).data())));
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
        String push = Json.s(r.body, "token");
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
        byte[] bytes = st.images.get(id);
        if (bytes == null) error(ex, StubState.notFound("File"));
        else send(ex, 200, "application/octet-stream", bytes);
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

    /** The content of the named part of a multipart/form-data body, or null. */
    private static byte[] multipartFile(String contentType, byte[] body, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(headEnd + 4);
            return (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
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
