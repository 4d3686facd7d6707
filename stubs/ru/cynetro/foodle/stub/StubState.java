// Stand-in for the state of the app's own backend (the server behind ApiService) and of the staff
// panel API (PanelApiService): the catalogue seeded from seed.json, and the users, sign-in codes,
// carts, composite dishes being put together, orders, invitations, bookings, bonuses, promo codes,
// likes, reviews, avatars, share links and analytics events that the requests create and change. Billing always stays unpaid here.
package ru.cynetro.foodle.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static ru.cynetro.foodle.stub.Json.b;
import static ru.cynetro.foodle.stub.Json.d;
import static ru.cynetro.foodle.stub.Json.i;
import static ru.cynetro.foodle.stub.Json.obj;
import static ru.cynetro.foodle.stub.Json.s;

final class StubState {

    /** A refusal: HTTP status, the message the app shows, and for 422 the field it concerns. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String field;

        ApiError(int status, String message, String field) {
            super(message);
            this.status = status;
            this.field = field;
        }
    }

    static final class User {
        int id, bonus;
        double spent;
        String phone = "", name = "", email = "", avatar = "", cityId, pushToken = "", cartKey;
        boolean push = true;
        final List<JsonObject> bonusItems = new ArrayList<>(), addresses = new ArrayList<>(), bindings = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>(), restaurantLikes = new LinkedHashSet<>();
        final Set<String> usedPromos = new LinkedHashSet<>();
    }

    static final class Cart {
        String key, invitationId = "", promo;
        User owner;
        int restaurantId, tips, bonusSpend;
        final Map<Integer, Integer> lines = new LinkedHashMap<>();
    }

    /** A composite dish being put together: the choices made at each step (1-based). */
    static final class Combination {
        int id, productId;
        User user;
        final Map<Integer, List<Integer>> chosen = new HashMap<>();
    }

    static final class Order {
        String id, number, type, comment, name, phone, status, payment;
        User user;
        int restaurantId, persons, bonusSpent;
        boolean reviewed, bonusReturned;
        ZonedDateTime visitAt, statusAt;
        final Map<Integer, Integer> items = new LinkedHashMap<>();
        final Map<Integer, Double> prices = new HashMap<>();
        double total;
        JsonObject address = obj("address", "", "flat", "", "lat", "", "long", ""), deliveryOrder;
    }

    static final class Invitation {
        String id, phone, status = "review";
        Order order;
    }

    static final class Booking {
        int restaurantId, persons;
        User user;
        String name, status = "validation_booking";
        ZonedDateTime visitAt, statusAt;
    }

    final JsonObject seed;
    final String currency;
    String root = "";
    Clock clock = Clock.systemDefaultZone();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    final Map<String, JsonObject> cities = new LinkedHashMap<>();
    final Map<Integer, JsonObject> restaurants = new LinkedHashMap<>(), products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> categoryOf = new HashMap<>();
    final Map<Integer, Integer> restaurantOf = new HashMap<>();
    final Map<String, Integer> promoCodes = new HashMap<>();
    /** Composite dishes put together, each a product of its own: "dish:choice,choice" -> its id, and its id -> the dish. */
    final Map<String, Integer> assembled = new HashMap<>();
    final Map<Integer, Integer> assembledFrom = new HashMap<>();
    private int nextAssembledId = 900001;
    final Map<Integer, Combination> combinations = new HashMap<>();

    final Map<String, User> sessions = new HashMap<>();  // live tokens
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();  // phone digits -> "code expiry-epoch-second"
    final List<String> outbox = new ArrayList<>();
    final Map<String, Cart> carts = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Invitation> invitations = new LinkedHashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    final List<JsonObject> shareLinks = new ArrayList<>(), events = new ArrayList<>();
    final Map<String, Integer> panelTokens = new HashMap<>();
    final Map<String, String> panelPushTokens = new LinkedHashMap<>();

    StubState(JsonObject seed) {
        this.seed = seed;
        currency = s(seed, "currency");
        for (JsonObject c : Json.list(seed, "cities")) cities.put(s(c, "id"), c);
        for (JsonObject r : Json.list(seed, "restaurants")) {
            restaurants.put(i(r, "id"), r);
            for (JsonObject c : Json.list(r, "categories"))
                for (JsonObject p : Json.list(c, "products")) {
                    products.put(i(p, "id"), p);
                    categoryOf.put(i(p, "id"), c);
                    restaurantOf.put(i(p, "id"), i(r, "id"));
                }
        }
        for (JsonObject p : Json.list(seed, "promo_codes")) promoCodes.put(s(p, "code"), i(p, "amount"));
    }

    // ---------------------------------------------------------------- helpers

    ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String randomToken(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder t = new StringBuilder();
        for (byte x : raw) t.append(String.format("%02x", x));
        return t.toString();
    }

    static ApiError invalid(String field, String message) {
        return new ApiError(422, message, field);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, what + " not found", null);
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    /** One page of a list by the per-page and page (1-based) queries. */
    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int per = Math.max(1, Json.toInt(q.get("per-page"), 20)), from = Math.max(0, (Json.toInt(q.get("page"), 1) - 1) * per);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    JsonObject price(double v) {
        return obj("value", (float) v, "currency", currency);
    }

    JsonObject restaurant(int id) {
        JsonObject r = restaurants.get(id);
        if (r == null) throw notFound("Restaurant");
        return r;
    }

    JsonObject productSeed(int id) {
        JsonObject p = products.get(id);
        if (p == null) throw notFound("Product");
        return p;
    }

    User userByPhone(String phone) {
        String p = digits(phone);
        return p.isEmpty() ? null : users.values().stream().filter(u -> u.phone.equals(p)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- sign-in, profile, bonuses

    User newUser(String cityId) {
        User u = new User();
        u.id = users.size() + 1;
        u.cityId = cityId;
        users.put(u.id, u);
        return u;
    }

    JsonObject newSession(User u) {
        String token = randomToken(16);
        sessions.put(token, u);
        return obj("token", token, "city_id", u.cityId, "terms", !u.phone.isEmpty());
    }

    JsonObject sendCode(JsonObject body) {
        String phone = digits(s(body, "phone"));
        if (phone.length() < 10 || phone.length() > 15) throw invalid("phone", "Enter a valid phone number");
        String code = String.format("%05d", random.nextInt(100000));
        codes.put(phone, code + " " + now().plusMinutes(i(seed, "code_ttl_minutes")).toEpochSecond());
        outbox.add("+" + phone + " " + code);
        return obj("phone", "+" + phone);
    }

    String lastCode(String phone) {
        String c = codes.get(digits(phone));
        return c == null ? null : c.split(" ")[0];
    }

    /** A right code signs in the phone's user, made on first sign-in (the guest's cart follows by Cart-Key). */
    JsonObject verifyCode(JsonObject body, User caller) {
        String phone = digits(s(body, "phone")), c = codes.get(phone);
        if (c == null || Long.parseLong(c.split(" ")[1]) < now().toEpochSecond() || !c.split(" ")[0].equals(s(body, "code").trim()))
            throw invalid("code", "Wrong code");
        codes.remove(phone);
        User u = userByPhone(phone);
        if (u == null) {
            u = newUser(caller != null ? caller.cityId : s(seed, "default_city_id"));
            u.phone = phone;
            addBonus(u, i(seed, "welcome_bonus"), "Welcome points");
            promoCodes.put(friendCode(u), i(seed, "friend_promo_percent"));
        }
        return newSession(u);
    }

    static void needsPhone(User u) {
        if (u.phone.isEmpty()) throw new ApiError(403, "Sign in with your phone number first", null);
    }

    JsonObject bonusLevel(User u) {
        JsonObject level = obj("name", "", "color", "", "percent", 0);
        for (JsonObject l : Json.list(seed, "bonus_levels")) if (u.spent >= d(l, "from")) level = l;
        return level;
    }

    void addBonus(User u, int sum, String title) {
        if (sum == 0) return;
        u.bonus += sum;
        u.bonusItems.add(0, obj("id", newId(), "date", now(), "title", title, "sum", sum, "cur", currency));
    }

    /** Each signed-in user's own promo code, for friends. */
    static String friendCode(User u) {
        return "FRIEND" + u.id;
    }

    JsonObject profile(User u) {
        JsonObject level = bonusLevel(u);
        return obj("id", u.id, "name", u.name, "phone", u.phone, "email", u.email,
                "avatar", u.avatar, "city", cities.get(u.cityId), "user_addresses", u.addresses,
                "promo_code", u.phone.isEmpty() ? null : obj("code", friendCode(u), "amount", promoCodes.get(friendCode(u))),
                "tips_max", i(seed, "tips_max"), "group", "", "discount_card", "", "bonus_amount", u.bonus,
                "bonus_level_name", s(level, "name"), "bonus_level_color", s(level, "color"), "push_notifications", u.push);
    }

    /** Empty values leave a field as it is. */
    JsonObject editProfile(User u, JsonObject body) {
        String name = s(body, "name").trim(), email = s(body, "email").trim(), phone = digits(s(body, "phone"));
        String city = s(body, "city_id"), avatar = s(body, "avatar");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw invalid("email", "Enter a valid e-mail");
        if (!city.isEmpty() && !cities.containsKey(city)) throw invalid("city_id", "Unknown city");
        if (!avatar.isEmpty() && !images.containsKey(avatar)) throw invalid("avatar", "Unknown image");
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            if (phone.length() < 10) throw invalid("phone", "Enter a valid phone number");
            if (userByPhone(phone) != null) throw invalid("phone", "This number belongs to another user");
            u.phone = phone;
        }
        if (!avatar.isEmpty()) u.avatar = root + "files/" + avatar;
        if (!name.isEmpty()) u.name = name;
        if (!email.isEmpty()) u.email = email;
        if (!city.isEmpty()) u.cityId = city;
        if (body.has("push_notifications")) u.push = b(body, "push_notifications");
        return profile(u);
    }

    JsonObject uploadImage(byte[] bytes) {
        if (bytes == null || bytes.length == 0) throw invalid("image", "Choose an image");
        String id = "img" + newId();
        images.put(id, bytes);
        return obj("id", id, "image", root + "files/" + id);
    }

    // ---------------------------------------------------------------- cities, geo

    JsonObject locateCity(double lat, double lng) {
        return cities.values().stream().min(Comparator.comparingDouble(c -> distance(lat, lng, d(c, "lat"), d(c, "long")))).get();
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** No geocoder can be had here: an address gets a fixed point near its city's centre, derived from its text. */
    JsonObject geocode(String cityId, String address) {
        JsonObject c = cities.get(cityId);
        if (c == null) throw invalid("city", "Unknown city");
        if (address.trim().isEmpty()) throw invalid("address", "Enter the address");
        int h = address.trim().toLowerCase(Locale.ROOT).hashCode();
        return obj("address", address.trim(), "flat", "", "city_id", cityId,
                "lat", String.format(Locale.ROOT, "%.6f", d(c, "lat") + ((h & 0xffff) / 65535.0 - 0.5) / 10),
                "long", String.format(Locale.ROOT, "%.6f", d(c, "long") + ((h >>> 16) / 65535.0 - 0.5) / 10));
    }

    // ---------------------------------------------------------------- restaurants, products

    /** The next moment (after now) at that time of day. */
    ZonedDateTime next(String time) {
        ZonedDateTime t = now().with(LocalTime.parse(time)).withSecond(0).withNano(0);
        return t.isAfter(now()) ? t : t.plusDays(1);
    }

    boolean isOpen(JsonObject r) {
        LocalTime start = LocalTime.parse(s(r, "start_time")), finish = LocalTime.parse(s(r, "finish_time")), t = now().toLocalTime();
        if (start.equals(finish)) return true;
        return start.isBefore(finish) ? !t.isBefore(start) && t.isBefore(finish) : !t.isBefore(start) || t.isBefore(finish);
    }

    boolean deliveryOn(JsonObject r) {
        return b(r.getAsJsonObject("type"), "delivery") && b(cities.get(s(r, "city_id")), "delivery");
    }

    /** Users who liked the restaurant. */
    List<User> likers(int rid) {
        return users.values().stream().filter(u -> u.restaurantLikes.contains(rid)).collect(Collectors.toList());
    }

    JsonObject likeRestaurant(User u, int rid, boolean like) {
        restaurant(rid);
        if (like) u.restaurantLikes.add(rid); else u.restaurantLikes.remove(rid);
        List<User> likers = likers(rid);
        return obj("restaurant_id", String.valueOf(rid), "like", like, "liked_count", likers.size(),
                "liked", likers.stream().map(x -> obj("avatar", x.avatar)).collect(Collectors.toList()));
    }

    List<JsonObject> likedProducts(User u, int rid) {
        return u.likes.stream().filter(p -> restaurantOf.get(p) == rid).map(p -> product(p, u, 0, null)).collect(Collectors.toList());
    }

    /** One shape for RestaurantShort, RestaurantInfo and RestaurantInCart (each reads the fields it knows). */
    JsonObject restaurantJson(JsonObject r, User u) {
        int rid = i(r, "id");
        JsonObject o = r.deepCopy(), delivery = r.getAsJsonObject("delivery");
        for (String k : new String[]{"kitchens", "card_binding", "delivery", "categories"}) o.remove(k);
        for (String k : delivery.keySet()) o.add(k, delivery.get(k));
        for (String k : new String[]{"delivery_minimal_order", "paid_delivery", "min_paid_delivery", "minimal_order"}) o.add(k, price(d(o, k)));
        String start = s(r, "start_time"), finish = s(r, "finish_time");
        String text = start.equals(finish) ? "Open 24 hours" : isOpen(r) ? "Open until " + finish : "Closed, opens at " + start;
        ZonedDateTime lastBooking = next(finish).minusMinutes(i(r, "booking_interval"));
        Booking booking = u == null ? null : booking(u, rid);
        List<JsonObject> liked = u == null ? List.of() : likedProducts(u, rid);
        List<User> likers = likers(rid);
        JsonObject extra = obj("status", isOpen(r) ? "open" : "closed",
                "status_text", text, "reviewCount", i(r, "review_count"), "newlogotype", s(r, "logotype"),
                "extreme_export_time", next(s(r, "kitchen_closing_time")).minusMinutes(i(r, "export_interval")),
                "extreme_booking_time", lastBooking, "extreme_boooking_time", lastBooking,
                "liked_count", likers.size(), "liked", likers.stream().map(x -> obj("avatar", x.avatar)).collect(Collectors.toList()),
                "like", u != null && u.restaurantLikes.contains(rid), "liked_products", liked);
        for (String k : extra.keySet()) o.add(k, extra.get(k));
        o.add("booking", booking == null ? null : obj("name", booking.name, "persons", booking.persons, "visit_at", booking.visitAt, "status", booking.status));
        o.add("best_dishes", Json.of(products.keySet().stream().filter(p -> restaurantOf.get(p) == rid && !assembledFrom.containsKey(p)).limit(3).map(p -> product(p, u, 0, null)).collect(Collectors.toList())));
        o.add("categories", Json.of(Json.list(r, "categories").stream().map(StubState::category).collect(Collectors.toList())));
        o.addProperty("delivery_status", deliveryOn(r));
        o.addProperty("intellect_search", "");
        o.addProperty("restaurant_type", 0);
        o.addProperty("restaurant_rating", Math.round(d(r, "rating")));
        return o;
    }

    static JsonObject category(JsonObject c) {
        return obj("id", i(c, "id"), "name", s(c, "name"), "icon", s(c, "icon"), "children", List.of());
    }

    /** One shape for Product and CartProduct; unitPrice is the price an order was made at. */
    JsonObject product(int pid, User u, int quantity, Double unitPrice) {
        JsonObject p = products.get(pid), o = p.deepCopy();
        o.remove("steps");
        Cart c = u == null || u.cartKey == null ? null : carts.get(u.cartKey);
        o.add("price", price(unitPrice != null ? unitPrice : d(p, "price")));
        o.addProperty("image_small", s(p, "image"));
        o.add("categories", Json.of(List.of(category(categoryOf.get(pid)))));
        o.addProperty("restaurantId", restaurantOf.get(pid));
        o.addProperty("quantity_in_cart", c == null ? 0 : c.lines.getOrDefault(pid, 0));
        o.addProperty("quantity", quantity);
        o.addProperty("like", u != null && u.likes.contains(pid));
        o.addProperty("active", !p.has("active") || b(p, "active"));
        o.addProperty("combination", b(p, "combination"));
        return o;
    }

    static boolean matches(JsonObject p, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        return (s(p, "name") + "\n" + s(p, "ingredients")).toLowerCase(Locale.ROOT).contains(q);
    }

    /** The filters of RestaurantListRequest and RestaurantSearchRequest, plus city_id, open and query; without city_id the user's city. */
    List<JsonObject> findRestaurants(Map<String, String> q, User u) {
        String asked = q.getOrDefault("city_id", ""), city = asked.isEmpty() && u != null ? u.cityId : asked; // none chosen: the user's own
        String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        Set<String> kitchens = new LinkedHashSet<>();
        for (String k : q.getOrDefault("kitchen", "").split(",")) if (!k.trim().isEmpty()) kitchens.add(k.trim());
        boolean delivery = b(obj("v", q.get("delivery")), "v");
        double lat = Json.toDouble(q.get("lat")), lng = Json.toDouble(q.get("long"));
        List<JsonObject> found = restaurants.values().stream().filter(r -> (city.isEmpty() || city.equals(s(r, "city_id")))
                && (kitchens.isEmpty() || Json.texts(r, "kitchens").stream().anyMatch(kitchens::contains))
                && (!delivery || deliveryOn(r)) && (!"1".equals(q.get("open")) || isOpen(r))
                && (s(r, "name").toLowerCase(Locale.ROOT).contains(query) || !searchCategories(i(r, "id"), query).isEmpty()))
                .collect(Collectors.toList());
        String sort = q.getOrDefault("sort", "");
        if (sort.equals("rating")) found.sort(Comparator.comparingDouble(r -> -d(r, "rating")));
        else if (sort.equals("favorite") && u != null) found.sort(Comparator.comparing(r -> likedProducts(u, i(r, "id")).isEmpty()));
        else if (lat != 0 || lng != 0) found.sort(Comparator.comparingDouble(r -> distance(lat, lng, d(r, "lat"), d(r, "long"))));
        String address = q.getOrDefault("address", "").trim(); // a delivery address that restaurants deliver to becomes the user's latest
        if (u != null && delivery && !found.isEmpty() && !address.isEmpty() && q.containsKey("lat") && q.containsKey("long")) {
            rememberAddress(u, obj("address", address, "flat", "", "city_id", city, "lat", q.get("lat"), "long", q.get("long")));
        }
        return found.stream().map(r -> restaurantJson(r, u)).collect(Collectors.toList());
    }

    /** A user's addresses are kept newest first; a repeated one moves to the front. */
    static void rememberAddress(User u, JsonObject address) {
        u.addresses.removeIf(a -> s(a, "address").equalsIgnoreCase(s(address, "address")));
        u.addresses.add(0, address);
    }

    /** Categories with dishes that match the query (all when it is empty). */
    List<JsonObject> searchCategories(int rid, String query) {
        return Json.list(restaurant(rid), "categories").stream().filter(c -> Json.list(c, "products").stream().anyMatch(p -> matches(p, query)))
                .map(StubState::category).collect(Collectors.toList());
    }

    /** Category 0 stands for every category of the restaurant. */
    List<JsonObject> searchInCategory(int cid, Map<String, String> q, User u) {
        int rid = Json.toInt(q.get("restaurant_id"), 0);
        return page(products.keySet().stream().filter(p -> !assembledFrom.containsKey(p))
                .filter(p -> cid == 0 ? restaurantOf.get(p) == rid : i(categoryOf.get(p), "id") == cid)
                .filter(p -> matches(products.get(p), q.get("query"))).map(p -> product(p, u, 0, null)).collect(Collectors.toList()), q);
    }

    // ---------------------------------------------------------------- cart

    /** The user's cart; one named by the Cart-Key header is adopted when the user's own is empty. */
    Cart cartOf(User u, String cartKey) {
        Cart c = u.cartKey == null ? null : carts.get(u.cartKey), other = cartKey == null ? null : carts.get(cartKey);
        if (other != null && other != c && !other.lines.isEmpty() && (c == null || c.lines.isEmpty())
                && (other.owner.phone.isEmpty() || other.owner == u)) {
            other.owner.cartKey = null;
            c = other;
        }
        if (c == null) {
            c = new Cart();
            c.key = randomToken(8);
            carts.put(c.key, c);
        }
        c.owner = u;
        u.cartKey = c.key;
        return c;
    }

    static void empty(Cart c) {
        c.lines.clear();
        c.restaurantId = c.tips = c.bonusSpend = 0;
        c.promo = null;
        c.invitationId = "";
    }

    int availableBonus(User u, double items) {
        return (int) Math.min(u.bonus, Math.floor(items * i(seed, "bonus_max_percent") / 100));
    }

    int promoPercent(String code) {
        return code == null ? 0 : promoCodes.get(code);
    }

    /** {dishes, promo discount, points spent, tips, to pay}. */
    double[] totals(Cart c, User u) {
        double items = c.lines.entrySet().stream().mapToDouble(e -> d(products.get(e.getKey()), "price") * e.getValue()).sum();
        double discount = Math.round(items * promoPercent(c.promo) / 100.0), bonus = Math.min(c.bonusSpend, availableBonus(u, items));
        double tips = Math.round(items * c.tips / 100.0);
        return new double[]{items, discount, bonus, tips, items - discount - bonus + tips};
    }

    JsonObject cartJson(Cart c, User u) {
        double[] t = totals(c, u);
        JsonObject r = c.lines.isEmpty() ? null : restaurants.get(c.restaurantId);
        Set<Integer> used = c.lines.keySet().stream().map(p -> i(categoryOf.get(p), "id")).collect(Collectors.toSet());
        return obj("restaurant", r == null ? null : restaurantJson(r, u),
                "products", c.lines.entrySet().stream().map(e -> product(e.getKey(), u, e.getValue(), null)).collect(Collectors.toList()),
                "recommended_categories", r == null ? List.of() : Json.list(r, "categories").stream()
                        .filter(x -> !used.contains(i(x, "id"))).map(StubState::category).collect(Collectors.toList()),
                "count", c.lines.values().stream().mapToInt(Integer::intValue).sum(), "cost", price(t[4]), "full_cost", price(t[0]),
                "tips_max", i(seed, "tips_max"), "tips_percent", c.tips, "tips_cost", price(t[3]),
                "weight", c.lines.entrySet().stream().mapToInt(e -> i(products.get(e.getKey()), "total_weight") * e.getValue()).sum(),
                "invitationId", c.invitationId, "key", c.key,
                "promo_code", c.promo == null ? null : obj("code", c.promo, "amount", promoPercent(c.promo)),
                // no address in the restaurant's city: an empty one, as the app reads delivery.address unguarded
                "delivery", u.addresses.stream().filter(a -> r != null && s(a, "city_id").equals(s(r, "city_id"))).findFirst()
                        .orElse(obj("address", "", "flat", "", "lat", "", "long", "")),
                "bonus", obj("available_amount", availableBonus(u, t[0]), "bonus_text", s(seed, "bonus_text")));
    }

    /**
     * setquantity 1 sets the line, 0 adds to it; a dish of another restaurant is refused (409) while
     * the cart holds dishes (cart/clear empties it). A composite dish is put together first.
     */
    void addToCart(Cart c, JsonObject body, Map<String, String> q) {
        int pid = i(body, "product_id"), qty = body.has("quantity") ? i(body, "quantity") : 1;
        boolean set = i(body, "setquantity") == 1;
        JsonObject p = productSeed(pid);
        int rid = restaurantOf.get(pid);
        if (p.has("active") && !b(p, "active")) throw invalid("product_id", "This dish is not available now");
        if (p.has("steps")) throw invalid("product_id", "Choose what goes into this dish first");
        if (qty < 0 || (!set && qty == 0)) throw invalid("quantity", "Wrong quantity");
        if (!c.lines.isEmpty() && c.restaurantId != rid) throw new ApiError(409, "The cart holds dishes of another restaurant", null);
        c.restaurantId = rid;
        if (!q.getOrDefault("invitation_order_id", "").isEmpty()) c.invitationId = q.get("invitation_order_id");
        int n = set ? qty : c.lines.getOrDefault(pid, 0) + qty;
        if (n > 0) c.lines.put(pid, n); else c.lines.remove(pid);
        if (c.lines.isEmpty()) empty(c);
    }

    // ---------------------------------------------------------------- composite dishes

    /** The steps of a composite dish (a product with steps): title, logic_type radio or checkbox, max_selection, choices. */
    List<JsonObject> steps(int pid) {
        JsonObject p = productSeed(pid);
        if (!p.has("steps")) throw invalid("product_id", "This dish is not put together from parts");
        return Json.list(p, "steps");
    }

    Combination combination(User u, int pid, int id) {
        Combination x = combinations.get(id);
        if (x == null || x.user != u || x.productId != pid) throw notFound("Combination");
        return x;
    }

    /** The chosen parts, step by step. */
    List<JsonObject> parts(Combination x) {
        List<JsonObject> steps = steps(x.productId), parts = new ArrayList<>();
        for (int k = 1; k <= steps.size(); k++)
            for (JsonObject c : Json.list(steps.get(k - 1), "choices"))
                if (x.chosen.getOrDefault(k, List.of()).contains(i(c, "id"))) parts.add(c);
        return parts;
    }

    JsonObject choiceJson(JsonObject c, boolean selected) {
        return obj("id", i(c, "id"), "image", s(c, "image"), "name", s(c, "name"), "price", price(d(c, "price")), "selected", selected);
    }

    /** A step with its choices (those chosen selected); after the last one the final step lists the parts and the price. */
    JsonObject stepJson(Combination x, int step) {
        List<JsonObject> steps = steps(x.productId);
        if (step < 1 || step > steps.size() + 1) throw invalid("step", "No such step");
        if (step <= steps.size()) {
            JsonObject st = steps.get(step - 1);
            List<Integer> chosen = x.chosen.getOrDefault(step, List.of());
            boolean radio = s(st, "logic_type").equals("radio");
            return obj("step", step, "logic_type", radio ? "radio" : "checkbox", "title", s(st, "title"), "combination", x.id,
                    "max_selection", radio ? 1 : i(st, "max_selection"), "product_list", Json.list(st, "choices").stream()
                            .map(c -> choiceJson(c, chosen.contains(i(c, "id")))).collect(Collectors.toList()));
        }
        for (int k = 1; k <= steps.size(); k++)
            if (!x.chosen.containsKey(k)) throw invalid("step", s(steps.get(k - 1), "title") + " first");
        JsonObject dish = products.get(x.productId);
        double total = d(dish, "price") + parts(x).stream().mapToDouble(c -> d(c, "price")).sum();
        return obj("step", step, "logic_type", "final", "title", s(dish, "name") + ": " + Math.round(total) + " " + currency,
                "combination", x.id, "max_selection", 0,
                "product_list", parts(x).stream().map(c -> choiceJson(c, true)).collect(Collectors.toList()));
    }

    /** Step 1 starts a new combination of the dish; a later step shows the user's latest one. */
    JsonObject compositeStep(User u, JsonObject body) {
        int pid = i(body, "product_id"), step = body.has("step") ? i(body, "step") : 1;
        steps(pid);
        Combination x = step == 1 ? null : combinations.values().stream().filter(c -> c.user == u && c.productId == pid)
                .max(Comparator.comparingInt(c -> c.id)).orElse(null);
        if (x == null) {
            x = new Combination();
            x.id = Integer.parseInt(newId());
            x.productId = pid;
            x.user = u;
            combinations.put(x.id, x);
        }
        return stepJson(x, step);
    }

    /** Records the choice made at the step and answers the next one; forcedstep only answers the given step (going back). */
    JsonObject saveCompositeStep(User u, JsonObject body) {
        Combination x = combination(u, i(body, "product_id"), i(body, "combination"));
        int step = i(body, "step");
        if (b(body, "forcedstep")) return stepJson(x, step);
        List<JsonObject> steps = steps(x.productId);
        if (step < 1 || step > steps.size()) throw invalid("step", "No such step");
        JsonObject st = steps.get(step - 1);
        Set<Integer> offered = Json.list(st, "choices").stream().map(c -> i(c, "id")).collect(Collectors.toSet());
        List<Integer> picked = Json.list(body, "product_list").stream().map(c -> i(c, "id")).distinct().collect(Collectors.toList());
        int max = s(st, "logic_type").equals("radio") ? 1 : i(st, "max_selection");
        if (picked.isEmpty() || !offered.containsAll(picked)) throw invalid("product_list", "Choose from the list");
        if (picked.size() > max) throw invalid("product_list", max == 1 ? "Choose one" : "Choose up to " + max);
        x.chosen.put(step, picked);
        return stepJson(x, step + 1);
    }

    /**
     * The combination, every step chosen, goes into the cart as a dish of its own: the dish's name,
     * its parts as ingredients, the dish's price plus the parts'. The same parts again add one more.
     */
    void addCompositeToCart(Cart c, User u, JsonObject body) {
        Combination x = combination(u, i(body, "product_id"), i(body, "combination"));
        stepJson(x, steps(x.productId).size() + 1);
        List<JsonObject> parts = parts(x);
        String key = x.productId + ":" + parts.stream().map(p -> s(p, "id")).collect(Collectors.joining(","));
        Integer id = assembled.get(key);
        if (id == null) {
            JsonObject dish = products.get(x.productId), o = dish.deepCopy();
            id = nextAssembledId++;
            o.remove("steps");
            o.addProperty("id", id);
            o.addProperty("ingredients", parts.stream().map(p -> s(p, "name")).collect(Collectors.joining(", ")));
            o.addProperty("price", d(dish, "price") + parts.stream().mapToDouble(p -> d(p, "price")).sum());
            products.put(id, o);
            categoryOf.put(id, categoryOf.get(x.productId));
            restaurantOf.put(id, restaurantOf.get(x.productId));
            assembled.put(key, id);
            assembledFrom.put(id, x.productId);
        }
        addToCart(c, obj("product_id", id, "quantity", 1, "setquantity", 0), Map.of());
    }

    /** quantity 0 removes the whole line. */
    void removeFromCart(Cart c, JsonObject body) {
        int pid = i(body, "product_id"), qty = i(body, "quantity");
        Integer have = c.lines.get(pid);
        if (have == null) throw notFound("Cart line");
        if (qty <= 0 || qty >= have) c.lines.remove(pid); else c.lines.put(pid, have - qty);
        if (c.lines.isEmpty()) empty(c);
    }

    /** Points to spend on the cart: up to what the user has, and at most bonus_max_percent of the dishes. */
    void setBonus(Cart c, User u, String amount) {
        int points = Json.toInt(amount.trim(), -1), can = availableBonus(u, totals(c, u)[0]);
        if (points < 0) throw invalid("bonus", "Enter the number of points");
        if (points > can) throw invalid("bonus", "You can spend up to " + can + " points on this order");
        c.bonusSpend = points;
    }

    void setTips(Cart c, int tips) {
        if (tips < 0 || tips > i(seed, "tips_max")) throw invalid("tips", "Tips go from 0 to " + i(seed, "tips_max") + "%");
        c.tips = tips;
    }

    /** A seeded code or a friend's code, once per user; not one's own. A code refused is a conflict (409). */
    void applyPromo(Cart c, User u, String raw) {
        String code = raw.trim().toUpperCase(Locale.ROOT);
        if (!promoCodes.containsKey(code)) throw new ApiError(409, "Unknown promo code", "code");
        if (code.equals(friendCode(u))) throw new ApiError(409, "Your own promo code is for your friends", "code");
        if (u.usedPromos.contains(code)) throw new ApiError(409, "This promo code has already been used", "code");
        c.promo = code;
    }

    // ---------------------------------------------------------------- orders

    /** An order its maker or an invited guest may see. */
    Order order(User u, String id) {
        Order o = orders.get(id);
        if (o == null || (o.user != u && invitations.values().stream().noneMatch(x -> x.order == o && x.phone.equals(u.phone) && !u.phone.isEmpty())))
            throw notFound("Order");
        return o;
    }

    /** The cart becomes an order of the body's type (BookingRequest.getMap); the cart is emptied. */
    Order createOrder(User u, Cart c, JsonObject body) {
        needsPhone(u);
        if (c.lines.isEmpty()) throw invalid("cart", "The cart is empty");
        JsonObject r = restaurants.get(c.restaurantId), dl = r.getAsJsonObject("delivery");
        String type = s(body, "type"), at = s(body, "visit_at");
        if (!b(r.getAsJsonObject("type"), type) || (type.equals("delivery") && !deliveryOn(r)))
            throw invalid("type", "The restaurant does not take this kind of order");
        int persons = body.has("persons") ? i(body, "persons") : 1;
        if (persons < 1) throw invalid("persons", "Enter the number of persons");
        int wait = i(type.equals("delivery") ? dl : r, type.equals("export") ? "export_interval" : type.equals("delivery") ? "delivery_interval" : "booking_interval");
        ZonedDateTime visit = at.isEmpty() ? now().plusMinutes(wait) : Json.parseDateTime(at, clock.getZone());
        if (visit == null || visit.isBefore(now().minusMinutes(1))) throw invalid("visit_at", "Choose a time in the future");
        double[] t = totals(c, u);
        double minimal = type.equals("delivery") ? d(dl, "delivery_minimal_order") : d(r, "minimal_order"), fee = 0;
        if (t[0] < minimal) throw invalid("cart", "The minimal order is " + (int) minimal + " " + currency);
        Order o = new Order();
        o.deliveryOrder = !type.equals("delivery") ? null : obj("code", s(body, "code"), "ladder_number", s(body, "ladder_lumber"), "floor", s(body, "floor"));
        if (type.equals("delivery")) {
            o.address = geocode(s(r, "city_id"), s(body, "address"));
            o.address.addProperty("flat", s(body, "apartment"));
            rememberAddress(u, o.address);
            fee = t[0] >= d(dl, "min_paid_delivery") && d(dl, "min_paid_delivery") > 0 ? 0 : d(dl, "paid_delivery");
        }
        o.id = newId();
        o.number = String.valueOf(1001 + orders.size());
        o.user = u;
        o.restaurantId = c.restaurantId;
        o.type = type;
        o.persons = persons;
        o.visitAt = visit;
        o.statusAt = now();
        o.status = "validation";
        o.comment = s(body, "comment");
        o.name = s(body, "name").isEmpty() ? u.name : s(body, "name");
        o.phone = digits(s(body, "phone").isEmpty() ? u.phone : s(body, "phone"));
        o.items.putAll(c.lines);
        c.lines.keySet().forEach(p -> o.prices.put(p, d(products.get(p), "price")));
        o.bonusSpent = (int) t[2];
        o.total = t[4] + fee;
        addBonus(u, -o.bonusSpent, "Points paid for order " + o.number);
        if (c.promo != null) u.usedPromos.add(c.promo);
        orders.put(o.id, o);
        empty(c);
        return o;
    }

    static final Set<String> OPEN = Set.of("created", "validation", "validation_twice", "approved");
    static final Set<String> STATUSES = Set.of("created", "validation", "validation_twice", "approved", "rejected", "auto_rejected",
            "auto_rejected_twice", "paid", "error_pay", "completed", "canceled_by_user", "canceled_by_restaurant");

    /** completed credits points by the user's level; a refusal or cancel gives spent points back. */
    void setStatus(Order o, String status) {
        if (!STATUSES.contains(status)) throw new IllegalArgumentException("Unknown order status " + status);
        o.status = status;
        o.statusAt = now();
        if (status.equals("completed")) {
            int percent = i(bonusLevel(o.user), "percent");
            o.user.spent += o.total;
            addBonus(o.user, (int) (o.total * percent / 100), "Points for order " + o.number);
        } else if ((status.contains("rejected") || status.startsWith("canceled")) && !o.bonusReturned) {
            o.bonusReturned = true;
            addBonus(o.user, o.bonusSpent, "Points returned for order " + o.number);
        }
    }

    void cancelOrder(User u, Order o) {
        if (o.user != u) throw new ApiError(403, "Only the one who made the order can cancel it", null);
        if (!OPEN.contains(o.status) || "confirmed".equals(o.payment)) throw invalid("status", "The order can no longer be cancelled");
        setStatus(o, "canceled_by_user");
    }

    /** The order's dishes (those still on sale) replace the cart. */
    void repeatOrder(Order o, Cart c) {
        empty(c);
        o.items.forEach((p, q) -> {
            if (!products.get(p).has("active") || b(products.get(p), "active")) c.lines.put(p, q);
        });
        if (c.lines.isEmpty()) throw invalid("order", "None of these dishes is on sale now");
        c.restaurantId = o.restaurantId;
    }

    JsonObject review(User u, Order o, int rating) {
        if (o.user != u) throw notFound("Order");
        if (!o.status.equals("completed")) throw invalid("rating", "Only a completed order can be rated");
        if (o.reviewed) throw invalid("rating", "This order has already been rated");
        if (rating < 1 || rating > 5) throw invalid("rating", "Choose from 1 to 5 stars");
        o.reviewed = true;
        JsonObject r = restaurants.get(o.restaurantId);
        int count = i(r, "review_count");
        r.addProperty("rating", Math.round((d(r, "rating") * count + rating) / (count + 1) * 10) / 10.0);
        r.addProperty("review_count", count + 1);
        return obj("rating", rating);
    }

    /** One shape for Order and OrderListItem. */
    JsonObject orderJson(Order o, User u) {
        return obj("id", o.id, "number", o.number, "restaurant", restaurantJson(restaurants.get(o.restaurantId), u),
                "items", o.items.entrySet().stream().map(e -> product(e.getKey(), null, e.getValue(), o.prices.get(e.getKey()))).collect(Collectors.toList()),
                "refunded_items", List.of(), "type", o.type, "persons", o.persons, "visit_at", o.visitAt, "cost", price(o.total),
                "comment", o.comment, "name", o.name, "response", "", "phone", o.phone, "status", o.status, "status_change_at", o.statusAt,
                "payment", o.payment, "review", o.reviewed, "invitations", contacts(o),
                "delivery", obj("delivery_address", o.deliveryOrder == null ? null : o.address, "delivery_order", o.deliveryOrder));
    }

    /** status: an order status, or a history tab (registration, paid, closed). */
    List<JsonObject> orders(User u, Map<String, String> q) {
        String st = q.getOrDefault("status", "");
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values())
            if (o.user == u && (st.isEmpty() || o.status.equals(st) || (st.equals("registration") && OPEN.contains(o.status))
                    || (st.equals("closed") && !OPEN.contains(o.status) && !o.status.equals("paid")))) mine.add(0, o);
        return page(mine, q).stream().map(o -> orderJson(o, u)).collect(Collectors.toList());
    }

    JsonObject activeOrders(User u) {
        List<JsonObject> formalized = new ArrayList<>(), active = new ArrayList<>();
        for (Order o : orders.values())
            if (o.user == u && (o.status.equals("created") || o.status.startsWith("validation"))) formalized.add(orderJson(o, u));
            else if (o.user == u && (o.status.equals("approved") || o.status.equals("paid"))) active.add(orderJson(o, u));
        List<Invitation> mine = myInvitations(u).stream().filter(x -> (OPEN.contains(x.order.status) || x.order.status.equals("paid"))
                && !x.status.equals("rejected")).collect(Collectors.toList());
        return obj("formalizedOrders", formalized, "activeOrders", active,
                "invitations", mine.stream().map(x -> invitationJson(x, u)).collect(Collectors.toList()),
                "newInvitations", mine.stream().filter(x -> x.status.equals("review")).count());
    }

    // ---------------------------------------------------------------- invitations, bookings

    /** An order's contact has its invitation's id; a synced contact its user's id (0 for none). */
    JsonObject contact(String phone, String status, String invitationId) {
        User x = userByPhone(phone);
        return obj("id", invitationId != null ? Integer.parseInt(invitationId) : x == null ? 0 : x.id, "name", x == null || x.name.isEmpty() ? null : x.name, "phone", digits(phone),
                "avatar", x == null ? "" : x.avatar, "status", status, "is_application_user", x != null);
    }

    List<JsonObject> contacts(Order o) {
        return invitations.values().stream().filter(x -> x.order == o).map(x -> contact(x.phone, x.status, x.id)).collect(Collectors.toList());
    }

    void sendInvitations(User u, Order o, List<String> phones) {
        if (o.user != u) throw notFound("Order");
        if (!OPEN.contains(o.status)) throw invalid("phones", "Guests can no longer join this order");
        for (String raw : phones) {
            String p = digits(raw);
            if (p.length() < 10 || p.equals(u.phone) || invitations.values().stream().anyMatch(x -> x.order == o && x.phone.equals(p))) continue;
            Invitation x = new Invitation();
            x.id = newId();
            x.phone = p;
            x.order = o;
            invitations.put(x.id, x);
        }
    }

    List<Invitation> myInvitations(User u) {
        List<Invitation> mine = new ArrayList<>();
        for (Invitation x : invitations.values()) if (!u.phone.isEmpty() && x.phone.equals(u.phone)) mine.add(0, x);
        return mine;
    }

    /** An invitation its guest or the order's maker may see. */
    Invitation invitation(User u, String id) {
        Invitation x = invitations.get(id);
        if (x == null || (!x.phone.equals(u.phone) && x.order.user != u)) throw notFound("Invitation");
        return x;
    }

    JsonObject invitationJson(Invitation x, User u) {
        Order o = x.order;
        return obj("id", x.id, "order_id", o.id, "restaurant", restaurantJson(restaurants.get(o.restaurantId), u), "type", o.type,
                "persons", o.persons, "visit_at", o.visitAt, "number", o.number,
                "owner", obj("id", o.user.id, "name", o.user.name, "avatar", o.user.avatar), "invitation", x.status, "invitations", contacts(o));
    }

    static void guestOnly(User u, Invitation x) {
        if (!x.phone.equals(u.phone)) throw new ApiError(403, "This invitation is for someone else", null);
    }

    void answer(User u, Invitation x, boolean accept) {
        guestOnly(u, x);
        if (!x.status.equals("review")) throw invalid("invitation", "The invitation has already been answered");
        x.status = accept ? "accepted" : "rejected";
    }

    /** The guest starts ordering into the inviting order, which accepts the invitation. */
    void startInvitationOrder(User u, Invitation x) {
        guestOnly(u, x);
        if (x.status.equals("rejected") || !OPEN.contains(x.order.status)) throw invalid("invitation", "You can no longer join this order");
        x.status = "accepted";
    }

    /** The invited guest's cart joins the order (at the guest's promo discount); the cart is emptied. */
    void join(User u, Order o, Cart c, JsonObject body) {
        Invitation x = invitations.values().stream().filter(v -> v.order == o && v.phone.equals(u.phone) && !u.phone.isEmpty()).findFirst()
                .orElseThrow(() -> new ApiError(403, "You are not invited to this order", null));
        startInvitationOrder(u, x);
        if (c.lines.isEmpty() || c.restaurantId != o.restaurantId) throw invalid("cart", "Add dishes of this restaurant to the cart");
        double[] t = totals(c, u);
        c.lines.forEach((p, q) -> {
            o.items.merge(p, q, Integer::sum);
            o.prices.putIfAbsent(p, d(products.get(p), "price"));
        });
        o.total += t[0] - t[1];
        if (!s(body, "comment").isEmpty())
            o.comment = (o.comment.isEmpty() ? "" : o.comment + "\n") + (s(body, "name").isEmpty() ? u.name : s(body, "name")) + ": " + s(body, "comment");
        if (c.promo != null) u.usedPromos.add(c.promo);
        empty(c);
    }

    /** The guest leaves (rejected); the maker withdraws it. The id is also the OrderContact id. */
    void cancelInvitation(User u, Invitation x) {
        if (x.order.user == u) invitations.remove(x.id);
        else x.status = "rejected";
    }

    Booking booking(User u, int rid) {
        for (int k = bookings.size() - 1; k >= 0; k--)
            if (bookings.get(k).user == u && bookings.get(k).restaurantId == rid) return bookings.get(k);
        return null;
    }

    /** With no booking: status null (what the app reads as "none yet"). */
    JsonObject bookingJson(Booking x, User u) {
        return x == null ? obj("status", null, "name", u.name, "status_change_at", now(), "persons", 0, "visit_at", now())
                : obj("status", x.status, "name", x.name, "status_change_at", x.statusAt, "persons", x.persons, "visit_at", x.visitAt);
    }

    Booking book(User u, int rid, JsonObject body) {
        needsPhone(u);
        if (!b(restaurant(rid).getAsJsonObject("type"), "booking")) throw invalid("visit_at", "This restaurant does not take bookings");
        Booking x = new Booking();
        x.persons = i(body, "persons");
        x.visitAt = Json.parseDateTime(s(body, "visit_at"), clock.getZone());
        if (x.persons < 1) throw invalid("persons", "Enter the number of persons");
        if (x.visitAt == null || x.visitAt.isBefore(now())) throw invalid("visit_at", "Choose a time in the future");
        x.user = u;
        x.restaurantId = rid;
        x.statusAt = now();
        x.name = s(body, "name").isEmpty() ? u.name : s(body, "name");
        bookings.add(x);
        return x;
    }

    // ---------------------------------------------------------------- sharing, news, update, events

    JsonObject share(User u, String target, String id) {
        String title, code = id.trim().toUpperCase(Locale.ROOT);
        switch (target) {
            case "restaurant": title = s(restaurant(Json.toInt(id, -1)), "name"); break;
            case "product": title = s(productSeed(Json.toInt(id, -1)), "name"); break;
            case "order": title = "Order " + order(u, id).number; break;
            case "news": title = s(news(id), "title"); break;
            case "promocode":
                if (!promoCodes.containsKey(code)) throw notFound("Promo code");
                title = "Promo code " + code; break;
            case "cart": title = "My cart"; id = cartOf(u, null).key; break;
            default: throw notFound("Share target");
        }
        String link = root + "s/" + randomToken(4);
        shareLinks.add(obj("link", link, "target", target, "id", id, "user_id", u.id, "created_at", now()));
        return obj("short_link", link, "qr_image", link + "/qr.png", "message", title + ": ");
    }

    JsonObject news(String id) {
        return Json.list(seed, "news").stream().filter(n -> s(n, "id").equals(id)).findFirst().orElseThrow(() -> notFound("News"));
    }

    List<JsonObject> allNews() {
        return Json.list(seed, "news").stream().sorted(Comparator.comparing((JsonObject n) -> s(n, "date")).reversed()).collect(Collectors.toList());
    }

    /** The banner of that key; with key null the current (first) one. */
    JsonObject banner(String key) {
        return Json.list(seed, "banners").stream().filter(x -> key == null || s(x, "key").equals(key)).findFirst().orElseThrow(() -> notFound("Banner"));
    }

    /** "noupdate" from the latest version on, else "update". */
    String update(String version) {
        String[] a = version.split("\\."), l = s(seed, "latest_version").split("\\.");
        for (int k = 0; k < Math.max(a.length, l.length); k++) {
            int x = k < a.length ? Json.toInt(a[k], 0) : 0, y = k < l.length ? Json.toInt(l[k], 0) : 0;
            if (x != y) return x < y ? "update" : "noupdate";
        }
        return "noupdate";
    }

    void logEvent(User u, JsonObject body) {
        JsonObject e = body.deepCopy();
        e.addProperty("user_id", u == null ? 0 : u.id);
        e.addProperty("received_at", Json.dateTime(now()));
        events.add(e);
    }
}
