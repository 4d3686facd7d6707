// Stand-in for the state of the app's own backend (the server behind ApiService) and of the staff
// panel API (PanelApiService): the catalogue seeded from seed.json, and the users, sign-in codes,
// carts, orders, invitations, bookings, bonuses, promo codes, likes, reviews, avatars, share links
// and analytics events that the requests create and change. Billing always stays unpaid here.
package ru.cynetro.foodle.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static ru.cynetro.foodle.stub.Json.obj;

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
        int id;
        String phone = "", name = "", email = "", avatar = "", cityId, pushToken = "", cartKey;
        boolean push = true;
        int bonus;
        double spent;
        final List<JsonObject> bonusItems = new ArrayList<>(), addresses = new ArrayList<>(), bindings = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<String> usedPromos = new LinkedHashSet<>();
    }

    static final class Session {
        String token;
        User user;
        boolean expired;
    }

    static final class Cart {
        String key, invitationId = "", promo;
        User owner;
        int restaurantId, tips, bonusSpend;
        final LinkedHashMap<Integer, Integer> lines = new LinkedHashMap<>();
    }

    static final class Order {
        String id, number, type, comment = "", name, phone, email = "", response = "", status, payment, table = "";
        User user;
        int restaurantId, persons, rating, bonusSpent;
        boolean reviewed, bonusReturned;
        ZonedDateTime visitAt, statusAt, createdAt;
        final LinkedHashMap<Integer, Integer> items = new LinkedHashMap<>();
        final Map<Integer, Double> prices = new HashMap<>();
        double itemsCost, discount, tips, deliveryFee, total;
        JsonObject address = obj("address", "", "flat", "", "lat", "", "long", "");
        JsonObject deliveryOrder = obj("code", "", "ladder_number", "", "floor", "");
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

    static final class Image {
        String id, contentType;
        byte[] bytes;
    }

    final JsonObject seed;
    final String currency;
    String root = "";
    Clock clock = Clock.systemDefaultZone();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    final Map<String, JsonObject> cities = new LinkedHashMap<>();
    final Map<Integer, JsonObject> restaurants = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, Integer> productCategory = new HashMap<>(), productRestaurant = new HashMap<>();
    final Map<String, Integer> promoCodes = new HashMap<>();

    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String[]> codes = new HashMap<>();  // phone -> {code, expiry epoch second}
    final List<String> outbox = new ArrayList<>();
    final Map<String, Cart> carts = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Invitation> invitations = new LinkedHashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final Map<String, Image> images = new HashMap<>();
    final List<JsonObject> shareLinks = new ArrayList<>(), events = new ArrayList<>();
    final Map<String, Integer> panelTokens = new HashMap<>();
    final Map<String, String> panelPushTokens = new LinkedHashMap<>();

    StubState(JsonObject seed) {
        this.seed = seed;
        currency = Json.str(seed, "currency", "RUB");
        for (JsonElement c : Json.arr(seed, "cities")) cities.put(Json.str(c.getAsJsonObject(), "id", ""), c.getAsJsonObject());
        for (JsonElement e : Json.arr(seed, "restaurants")) {
            JsonObject r = e.getAsJsonObject();
            int rid = Json.integer(r, "id", 0);
            restaurants.put(rid, r);
            for (JsonElement ce : Json.arr(r, "categories")) {
                JsonObject c = ce.getAsJsonObject();
                int cid = Json.integer(c, "id", 0);
                categories.put(cid, c);
                for (JsonElement pe : Json.arr(c, "products")) {
                    JsonObject p = pe.getAsJsonObject();
                    int pid = Json.integer(p, "id", 0);
                    products.put(pid, p);
                    productCategory.put(pid, cid);
                    productRestaurant.put(pid, rid);
                }
            }
        }
        for (JsonElement e : Json.arr(seed, "promo_codes"))
            promoCodes.put(Json.str(e.getAsJsonObject(), "code", "").toUpperCase(Locale.ROOT), Json.integer(e.getAsJsonObject(), "amount", 0));
    }

    // ---------------------------------------------------------------- helpers

    ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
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

    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int per = Json.toInt(q.get("per-page"), 20), page = Json.toInt(q.get("page"), 1);
        if (per <= 0) per = 20;
        int from = Math.max(0, (page - 1) * per);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    JsonObject price(double v) {
        return Json.price(v, currency);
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

    // ---------------------------------------------------------------- sign-in, sessions, users

    User newUser(String cityId) {
        User u = new User();
        u.id = users.size() + 1;
        u.cityId = cityId;
        users.put(u.id, u);
        return u;
    }

    JsonObject newSession(User u) {
        Session s = new Session();
        s.token = randomToken(16);
        s.user = u;
        sessions.put(s.token, s);
        return obj("token", s.token, "city_id", u.cityId, "terms", !u.phone.isEmpty());
    }

    /** The user of a live token, or null. */
    User userOf(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || s.expired ? null : s.user;
    }

    JsonObject registerDevice() {
        return newSession(newUser(Json.str(seed, "default_city_id", "1")));
    }

    JsonObject sendCode(JsonObject body) {
        String phone = digits(Json.str(body, "phone", ""));
        if (phone.length() < 10 || phone.length() > 15) throw invalid("phone", "Enter a valid phone number");
        String code = String.format("%05d", random.nextInt(100000));
        long expiry = now().plusMinutes(Json.integer(seed, "code_ttl_minutes", 5)).toEpochSecond();
        codes.put(phone, new String[]{code, String.valueOf(expiry)});
        outbox.add("+" + phone + " " + code);
        return obj("phone", "+" + phone);
    }

    String lastCode(String phone) {
        String[] c = codes.get(digits(phone));
        return c == null ? null : c[0];
    }

    JsonObject verifyCode(JsonObject body, User caller) {
        String phone = digits(Json.str(body, "phone", ""));
        String[] c = codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < now().toEpochSecond() || !c[0].equals(Json.str(body, "code", "").trim()))
            throw invalid("code", "Wrong code");
        codes.remove(phone);
        User u = users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if (u == null) {
            u = newUser(caller != null ? caller.cityId : Json.str(seed, "default_city_id", "1"));
            u.phone = phone;
            addBonus(u, Json.integer(seed, "welcome_bonus", 0), "Welcome points");
        }
        if (caller != null && caller != u && caller.cartKey != null) {  // the guest's cart goes with the sign-in
            Cart guest = carts.get(caller.cartKey);
            Cart own = u.cartKey == null ? null : carts.get(u.cartKey);
            if (guest != null && !guest.lines.isEmpty() && (own == null || own.lines.isEmpty())) {
                guest.owner = u;
                u.cartKey = guest.key;
                caller.cartKey = null;
            }
        }
        return newSession(u);
    }

    static void needsPhone(User u) {
        if (u.phone.isEmpty()) throw new ApiError(403, "Sign in with your phone number first", null);
    }

    // ---------------------------------------------------------------- profile, bonuses

    JsonObject bonusLevel(User u) {
        JsonObject level = null;
        for (JsonElement e : Json.arr(seed, "bonus_levels"))
            if (u.spent >= Json.dbl(e.getAsJsonObject(), "from", 0)) level = e.getAsJsonObject();
        return level != null ? level : obj("name", "", "color", "", "percent", 0);
    }

    void addBonus(User u, int sum, String title) {
        if (sum == 0) return;
        u.bonus += sum;
        u.bonusItems.add(0, obj("id", newId(), "date", now(), "title", title, "sum", sum, "cur", currency));
    }

    String friendCode(User u) {
        return u.phone.isEmpty() ? null : "FRIEND" + u.id;
    }

    JsonObject profile(User u) {
        JsonObject level = bonusLevel(u);
        String code = friendCode(u);
        return obj("id", u.id, "name", u.name, "phone", u.phone.isEmpty() ? "" : "+" + u.phone, "email", u.email,
                "avatar", u.avatar, "city", cities.get(u.cityId), "user_addresses", u.addresses,
                "promo_code", code == null ? null : obj("code", code, "amount", Json.integer(seed, "friend_promo_percent", 0)),
                "tips_max", Json.integer(seed, "tips_max", 0), "group", "", "discount_card", "",
                "bonus_amount", u.bonus, "bonus_level_name", Json.str(level, "name", ""),
                "bonus_level_color", Json.str(level, "color", ""), "push_notifications", u.push);
    }

    JsonObject editProfile(User u, JsonObject b) {
        String name = Json.str(b, "name", ""), email = Json.str(b, "email", "").trim(), phone = digits(Json.str(b, "phone", ""));
        String city = Json.str(b, "city_id", ""), avatar = Json.str(b, "avatar", "");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw invalid("email", "Enter a valid e-mail");
        if (!city.isEmpty() && !cities.containsKey(city)) throw invalid("city_id", "Unknown city");
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            if (phone.length() < 10) throw invalid("phone", "Enter a valid phone number");
            if (users.values().stream().anyMatch(x -> x != u && x.phone.equals(phone)))
                throw invalid("phone", "This phone number belongs to another user");
            u.phone = phone;
        }
        if (!avatar.isEmpty()) {
            if (!images.containsKey(avatar)) throw invalid("avatar", "Unknown image");
            u.avatar = root + "files/" + avatar;
        }
        if (!name.isEmpty()) u.name = name.trim();
        if (!email.isEmpty()) u.email = email;
        if (!city.isEmpty()) u.cityId = city;
        if (b.has("push_notifications")) u.push = Json.bool(b, "push_notifications", u.push);
        return profile(u);
    }

    JsonObject uploadImage(byte[] bytes, String contentType) {
        if (bytes == null || bytes.length == 0) throw invalid("image", "Choose an image");
        Image i = new Image();
        i.id = "img" + newId();
        i.bytes = bytes;
        i.contentType = contentType;
        images.put(i.id, i);
        return obj("id", i.id, "image", root + "files/" + i.id);
    }

    List<JsonObject> bonuses(User u, Map<String, String> q) {
        return page(u.bonusItems, q);
    }

    // ---------------------------------------------------------------- cities, geo

    JsonObject locateCity(double lat, double lng) {
        return cities.values().stream().min(Comparator.comparingDouble(c ->
                distance(lat, lng, Json.dbl(c, "lat", 0), Json.dbl(c, "long", 0)))).orElseThrow(() -> notFound("City"));
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** No geocoder can be had here: an address gets a fixed point near its city's centre, derived from its text. */
    JsonObject geocode(String cityId, String address) {
        JsonObject c = cities.get(cityId);
        if (c == null) throw invalid("city", "Unknown city");
        if (address == null || address.trim().isEmpty()) throw invalid("address", "Enter the address");
        int h = address.trim().toLowerCase(Locale.ROOT).hashCode();
        double lat = Json.dbl(c, "lat", 0) + ((h & 0xffff) / 65535.0 - 0.5) * 0.1;
        double lng = Json.dbl(c, "long", 0) + (((h >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.1;
        return obj("address", address.trim(), "flat", "", "lat", String.format(Locale.ROOT, "%.6f", lat),
                "long", String.format(Locale.ROOT, "%.6f", lng), "city_id", cityId);
    }

    // ---------------------------------------------------------------- restaurants, products

    ZonedDateTime todayAt(LocalTime t, LocalTime start) {
        ZonedDateTime d = now().with(t).withSecond(0).withNano(0);
        return t.isBefore(start) ? d.plusDays(1) : d;
    }

    static boolean within(LocalTime start, LocalTime finish, LocalTime t) {
        if (start.equals(finish)) return true;
        return start.isBefore(finish) ? !t.isBefore(start) && t.isBefore(finish) : !t.isBefore(start) || t.isBefore(finish);
    }

    boolean isOpen(JsonObject r) {
        return Json.str(r, "closed_reason", "").isEmpty()
                && within(Json.time(Json.str(r, "start_time", "00:00")), Json.time(Json.str(r, "finish_time", "00:00")), now().toLocalTime());
    }

    String status(JsonObject r) {
        return !Json.str(r, "closed_reason", "").isEmpty() ? "closed_by_reason" : isOpen(r) ? "open" : "closed";
    }

    String statusText(JsonObject r) {
        if (!Json.str(r, "closed_reason", "").isEmpty()) return Json.str(r, "closed_reason", "");
        String start = Json.str(r, "start_time", "00:00"), finish = Json.str(r, "finish_time", "00:00");
        if (start.equals(finish)) return "Open 24 hours";
        return isOpen(r) ? "Open until " + finish : "Closed, opens at " + start;
    }

    /** Users who liked any dish of the restaurant. */
    List<User> likers(int rid) {
        return users.values().stream().filter(u -> u.likes.stream().anyMatch(p -> productRestaurant.get(p) == rid)).collect(Collectors.toList());
    }

    JsonObject bookingShort(User u, int rid) {
        Booking b = booking(u, rid);
        return b == null ? null : obj("name", b.name, "persons", b.persons, "visit_at", b.visitAt, "status", b.status);
    }

    /** Fields that RestaurantShort, RestaurantInfo and RestaurantInCart share. */
    JsonObject restaurantBase(JsonObject r, User u) {
        int rid = Json.integer(r, "id", 0);
        LocalTime start = Json.time(Json.str(r, "start_time", "00:00"));
        ZonedDateTime closing = todayAt(Json.time(Json.str(r, "kitchen_closing_time", "00:00")), start);
        ZonedDateTime finish = todayAt(Json.time(Json.str(r, "finish_time", "00:00")), start);
        if (!closing.isAfter(now())) closing = closing.plusDays(1);
        if (!finish.isAfter(now())) finish = finish.plusDays(1);
        return obj("id", rid, "lat", Json.dbl(r, "lat", 0), "long", Json.dbl(r, "long", 0), "name", Json.str(r, "name", ""),
                "image", Json.str(r, "image", ""), "avatar", Json.str(r, "avatar", ""), "logotype", Json.str(r, "logotype", ""),
                "address", Json.str(r, "address", ""), "type", r.get("types").deepCopy(), "rating", Json.dbl(r, "rating", 0),
                "review_count", Json.integer(r, "review_count", 0), "status", status(r), "status_text", statusText(r),
                "start_time", Json.str(r, "start_time", "00:00"), "finish_time", Json.str(r, "finish_time", "00:00"),
                "kitchen_closing_time", Json.str(r, "kitchen_closing_time", "00:00"),
                "export_interval", Json.integer(r, "export_interval", 0), "booking_interval", Json.integer(r, "booking_interval", 0),
                "extreme_export_time", closing.minusMinutes(Json.integer(r, "export_interval", 0)),
                "extreme_booking_time", finish.minusMinutes(Json.integer(r, "booking_interval", 0)),
                "minimal_order", price(Json.dbl(r, "minimal_order", 0)), "liked_count", likers(rid).size(),
                "booking", u == null ? null : bookingShort(u, rid), "city_id", Json.integer(r, "city_id", 0));
    }

    JsonObject restaurantShort(JsonObject r, User u, String intellectSearch) {
        JsonObject o = restaurantBase(r, u);
        o.add("reviewCount", o.remove("review_count"));
        o.addProperty("newlogotype", Json.str(r, "logotype", ""));
        o.addProperty("intellect_search", intellectSearch);
        List<JsonObject> best = productsOf(Json.integer(r, "id", 0)).stream().limit(3).map(p -> product(p, u)).collect(Collectors.toList());
        o.add("best_dishes", Json.of(best));
        o.addProperty("restaurant_type", 0);
        o.addProperty("restaurant_rating", (int) Math.round(Json.dbl(r, "rating", 0)));
        return o;
    }

    JsonObject restaurantInfo(JsonObject r, User u) {
        int rid = Json.integer(r, "id", 0);
        JsonObject o = restaurantBase(r, u), d = r.has("delivery") ? r.getAsJsonObject("delivery") : new JsonObject();
        List<JsonObject> liked = u == null ? List.of() : likedProducts(u, rid);
        o.addProperty("like", !liked.isEmpty());
        o.add("liked_products", Json.of(liked));
        o.addProperty("description", Json.str(r, "description", ""));
        o.add("liked", Json.of(likers(rid).stream().map(x -> obj("avatar", x.avatar)).collect(Collectors.toList())));
        o.add("categories", Json.of(Json.list(r, "categories").stream().map(c -> category(c.getAsJsonObject())).collect(Collectors.toList())));
        o.addProperty("delivery_status", Json.bool(r.getAsJsonObject("types"), "delivery", false) && isDeliveryCity(r));
        o.addProperty("delivery_interval", Json.integer(d, "interval", 0));
        o.add("delivery_minimal_order", price(Json.dbl(d, "minimal_order", 0)));
        o.add("paid_delivery", price(Json.dbl(d, "paid", 0)));
        o.add("min_paid_delivery", price(Json.dbl(d, "free_from", 0)));
        o.addProperty("max_delivery_time", Json.integer(d, "max_time", 0));
        o.addProperty("delivery_time", Json.integer(d, "time", 0));
        o.addProperty("delivery_start_time", Json.str(d, "start_time", "00:00"));
        o.addProperty("delivery_finish_time", Json.str(d, "finish_time", "00:00"));
        o.addProperty("delivery_desc", Json.str(d, "desc", ""));
        return o;
    }

    boolean isDeliveryCity(JsonObject r) {
        return Json.bool(cities.get(Json.str(r, "city_id", "")), "delivery", false);
    }

    static JsonObject category(JsonObject c) {
        return obj("id", Json.integer(c, "id", 0), "name", Json.str(c, "name", ""), "icon", Json.str(c, "icon", ""), "children", List.of());
    }

    List<JsonObject> productsOf(int rid) {
        return products.entrySet().stream().filter(e -> productRestaurant.get(e.getKey()) == rid).map(Map.Entry::getValue).collect(Collectors.toList());
    }

    JsonObject product(JsonObject p, User u) {
        int pid = Json.integer(p, "id", 0);
        Cart c = u == null || u.cartKey == null ? null : carts.get(u.cartKey);
        return obj("id", pid, "categories", List.of(category(categories.get(productCategory.get(pid)))),
                "restaurantId", productRestaurant.get(pid), "name", Json.str(p, "name", ""), "image", Json.str(p, "image", ""),
                "image_small", Json.str(p, "image", ""), "price", price(Json.dbl(p, "price", 0)), "weight", Json.str(p, "weight", ""),
                "total_weight", Json.integer(p, "total_weight", 0), "quantity_in_cart", c == null ? 0 : c.lines.getOrDefault(pid, 0),
                "caloricity", Json.integer(p, "caloricity", 0), "ingredients", Json.str(p, "ingredients", ""),
                "like", u != null && u.likes.contains(pid), "active", Json.bool(p, "active", true), "combination", false);
    }

    static boolean matches(JsonObject p, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        return q.isEmpty() || Json.str(p, "name", "").toLowerCase(Locale.ROOT).contains(q)
                || Json.str(p, "ingredients", "").toLowerCase(Locale.ROOT).contains(q);
    }

    List<JsonObject> likedProducts(User u, int rid) {
        return u.likes.stream().filter(p -> productRestaurant.get(p) == rid).map(p -> product(products.get(p), u)).collect(Collectors.toList());
    }

    /** The restaurants list with the filters of RestaurantListRequest / RestaurantSearchRequest. */
    List<JsonObject> findRestaurants(Map<String, String> q, User u) {
        String city = q.getOrDefault("city_id", u != null ? u.cityId : "");
        Set<String> kitchens = new LinkedHashSet<>();
        for (String k : q.getOrDefault("kitchen", "").split(",")) if (!k.trim().isEmpty()) kitchens.add(k.trim());
        boolean delivery = Json.bool(Json.obj("d", q.get("delivery")), "d", false), open = "1".equals(q.get("open"));
        String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        double lat = Json.toDouble(q.get("lat")), lng = Json.toDouble(q.get("long"));
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, String> hits = new HashMap<>();
        for (JsonObject r : restaurants.values()) {
            int rid = Json.integer(r, "id", 0);
            if (!city.isEmpty() && !city.equals(Json.str(r, "city_id", ""))) continue;
            if (!kitchens.isEmpty() && Json.list(r, "kitchens").stream().noneMatch(k -> kitchens.contains(k.getAsString()))) continue;
            if (delivery && !(Json.bool(r.getAsJsonObject("types"), "delivery", false) && isDeliveryCity(r))) continue;
            if (open && !isOpen(r)) continue;
            String hit = query.isEmpty() ? "" : productsOf(rid).stream().filter(p -> matches(p, query))
                    .map(p -> Json.str(p, "name", "")).collect(Collectors.joining(", "));
            if (!query.isEmpty() && hit.isEmpty() && !Json.str(r, "name", "").toLowerCase(Locale.ROOT).contains(query)) continue;
            found.add(r);
            hits.put(r, hit);
        }
        String sort = q.getOrDefault("sort", "");
        if (sort.equals("rating")) found.sort(Comparator.comparingDouble(r -> -Json.dbl(r, "rating", 0)));
        if (sort.equals("favorite") && u != null) found.sort(Comparator.comparing(r -> likedProducts(u, Json.integer(r, "id", 0)).isEmpty()));
        if ((sort.equals("distance") || sort.isEmpty()) && (lat != 0 || lng != 0))
            found.sort(Comparator.comparingDouble(r -> distance(lat, lng, Json.dbl(r, "lat", 0), Json.dbl(r, "long", 0))));
        return found.stream().map(r -> restaurantShort(r, u, hits.get(r))).collect(Collectors.toList());
    }

    List<JsonObject> searchCategories(int rid, String query) {
        restaurant(rid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : Json.arr(restaurants.get(rid), "categories"))
            if (Json.list(c.getAsJsonObject(), "products").stream().anyMatch(p -> matches(p.getAsJsonObject(), query)))
                out.add(category(c.getAsJsonObject()));
        return out;
    }

    /** Category 0 stands for every category of the restaurant. */
    List<JsonObject> searchInCategory(int cid, Map<String, String> q, User u) {
        int rid = Json.toInt(q.get("restaurant_id"), 0);
        if (cid != 0 && !categories.containsKey(cid)) throw notFound("Category");
        List<JsonObject> found = products.entrySet().stream()
                .filter(e -> cid == 0 ? productRestaurant.get(e.getKey()) == rid : productCategory.get(e.getKey()) == cid)
                .map(Map.Entry::getValue).filter(p -> matches(p, q.get("query"))).map(p -> product(p, u)).collect(Collectors.toList());
        return page(found, q);
    }

    JsonObject like(User u, int pid, boolean like) {
        productSeed(pid);
        if (like) u.likes.add(pid); else u.likes.remove(pid);
        return obj("productId", pid, "like", like);
    }

    // ---------------------------------------------------------------- cart

    Cart cartOf(User u, String cartKeyHeader) {
        Cart c = u.cartKey == null ? null : carts.get(u.cartKey);
        Cart other = cartKeyHeader == null ? null : carts.get(cartKeyHeader);
        if (other != null && other != c && !other.lines.isEmpty() && (c == null || c.lines.isEmpty())
                && (other.owner == null || other.owner.phone.isEmpty() || other.owner == u)) {
            if (other.owner != null) other.owner.cartKey = null;
            other.owner = u;
            u.cartKey = other.key;
            return other;
        }
        if (c == null) {
            c = new Cart();
            c.key = randomToken(8);
            c.owner = u;
            carts.put(c.key, c);
            u.cartKey = c.key;
        }
        return c;
    }

    static void empty(Cart c) {
        c.lines.clear();
        c.restaurantId = 0;
        c.tips = 0;
        c.promo = null;
        c.bonusSpend = 0;
        c.invitationId = "";
    }

    double itemsCost(Map<Integer, Integer> lines) {
        return lines.entrySet().stream().mapToDouble(e -> Json.dbl(products.get(e.getKey()), "price", 0) * e.getValue()).sum();
    }

    int availableBonus(User u, double items) {
        return (int) Math.min(u.bonus, Math.floor(items * Json.integer(seed, "bonus_max_percent", 0) / 100));
    }

    int promoPercent(String code) {
        if (code == null) return 0;
        Integer p = promoCodes.get(code);
        if (p != null) return p;
        return code.startsWith("FRIEND") ? Json.integer(seed, "friend_promo_percent", 0) : 0;
    }

    /** {items, discount, bonus, tips, full} of a cart. */
    double[] totals(Cart c, User u) {
        double items = itemsCost(c.lines);
        double discount = Math.round(items * promoPercent(c.promo) / 100.0);
        double bonus = Math.min(c.bonusSpend, availableBonus(u, items));
        double tips = Math.round(items * c.tips / 100.0);
        return new double[]{items, discount, bonus, tips, items - discount - bonus + tips};
    }

    JsonObject cartJson(Cart c, User u) {
        double[] t = totals(c, u);
        JsonObject r = c.lines.isEmpty() ? null : restaurants.get(c.restaurantId);
        JsonObject inCart = null;
        List<JsonObject> recommended = new ArrayList<>();
        JsonObject address = null;
        if (r != null) {
            inCart = restaurantBase(r, u);
            for (String k : new String[]{"avatar", "logotype", "status_text", "kitchen_closing_time", "export_interval", "booking_interval", "city_id"})
                inCart.remove(k);
            inCart.add("extreme_boooking_time", inCart.remove("extreme_booking_time"));
            Set<Integer> inCartCategories = c.lines.keySet().stream().map(productCategory::get).collect(Collectors.toSet());
            for (JsonElement ce : Json.arr(r, "categories"))
                if (!inCartCategories.contains(Json.integer(ce.getAsJsonObject(), "id", 0))) recommended.add(category(ce.getAsJsonObject()));
            String city = Json.str(r, "city_id", "");
            address = u.addresses.stream().filter(a -> city.equals(Json.str(a, "city_id", ""))).reduce((a, b) -> b).orElse(null);
        }
        List<JsonObject> lines = c.lines.entrySet().stream()
                .map(e -> cartProduct(e.getKey(), e.getValue(), Json.dbl(products.get(e.getKey()), "price", 0))).collect(Collectors.toList());
        int weight = c.lines.entrySet().stream().mapToInt(e -> Json.integer(products.get(e.getKey()), "total_weight", 0) * e.getValue()).sum();
        return obj("restaurant", inCart, "products", lines, "recommended_categories", recommended,
                "count", c.lines.values().stream().mapToInt(Integer::intValue).sum(), "cost", price(t[0]), "full_cost", price(t[4]),
                "tips_max", Json.integer(seed, "tips_max", 0), "tips_percent", c.tips, "tips_cost", price(t[3]), "weight", weight,
                "invitationId", c.invitationId, "key", c.key,
                "promo_code", c.promo == null ? null : obj("code", c.promo, "amount", promoPercent(c.promo)),
                "delivery", address, "bonus", obj("available_amount", availableBonus(u, t[0]), "bonus_text", Json.str(seed, "bonus_text", "")));
    }

    JsonObject cartProduct(int pid, int qty, double unitPrice) {
        JsonObject p = products.get(pid);
        return obj("id", pid, "categories", List.of(category(categories.get(productCategory.get(pid)))), "restaurantId", productRestaurant.get(pid),
                "name", Json.str(p, "name", ""), "image", Json.str(p, "image", ""), "price", price(unitPrice), "weight", Json.str(p, "weight", ""),
                "total_weight", Json.integer(p, "total_weight", 0), "quantity", qty, "ingredients", Json.str(p, "ingredients", ""),
                "active", Json.bool(p, "active", true), "combination", false);
    }

    void addToCart(Cart c, JsonObject b, Map<String, String> q) {
        int pid = Json.integer(b, "product_id", 0), qty = Json.integer(b, "quantity", 1);
        boolean set = Json.integer(b, "setquantity", 0) == 1;
        JsonObject p = productSeed(pid);
        if (!Json.bool(p, "active", true)) throw invalid("product_id", "This dish is not available now");
        if (qty < 0 || (!set && qty == 0)) throw invalid("quantity", "Wrong quantity");
        int rid = productRestaurant.get(pid), asked = Json.toInt(q.get("restaurant_id"), 0);
        if (asked != 0 && asked != rid) throw invalid("product_id", "This dish belongs to another restaurant");
        if (!c.lines.isEmpty() && c.restaurantId != rid) {
            if (!"1".equals(q.get("replace"))) throw new ApiError(409, "The cart holds dishes of another restaurant", null);
            empty(c);
        }
        c.restaurantId = rid;
        String inv = q.getOrDefault("invitation_order_id", "");
        if (!inv.isEmpty()) c.invitationId = inv;
        int n = set ? qty : c.lines.getOrDefault(pid, 0) + qty;
        if (n <= 0) c.lines.remove(pid); else c.lines.put(pid, n);
        if (c.lines.isEmpty()) empty(c);
    }

    void removeFromCart(Cart c, JsonObject b) {
        int pid = Json.integer(b, "product_id", 0), qty = Json.integer(b, "quantity", 0);
        Integer have = c.lines.get(pid);
        if (have == null) throw notFound("Cart line");
        if (qty <= 0 || qty >= have) c.lines.remove(pid); else c.lines.put(pid, have - qty);
        if (c.lines.isEmpty()) empty(c);
    }

    void setTips(Cart c, int tips) {
        if (tips < 0 || tips > Json.integer(seed, "tips_max", 0)) throw invalid("tips", "Tips must be from 0 to " + Json.integer(seed, "tips_max", 0) + "%");
        c.tips = tips;
    }

    void applyPromo(Cart c, User u, String raw) {
        String code = raw == null ? "" : raw.trim().toUpperCase(Locale.ROOT);
        boolean friend = code.startsWith("FRIEND") && users.values().stream().anyMatch(x -> code.equals(friendCode(x)));
        if (code.isEmpty() || (!promoCodes.containsKey(code) && !friend)) throw invalid("code", "Unknown promo code");
        if (code.equals(friendCode(u))) throw invalid("code", "Your own promo code is for your friends");
        if (u.usedPromos.contains(code)) throw invalid("code", "This promo code has already been used");
        c.promo = code;
    }

    // ---------------------------------------------------------------- orders

    Order order(User u, String id) {
        Order o = orders.get(id);
        if (o == null || (u != null && o.user != u && invitationFor(o, u) == null)) throw notFound("Order");
        return o;
    }

    Invitation invitationFor(Order o, User u) {
        return invitations.values().stream().filter(i -> i.order == o && !u.phone.isEmpty() && i.phone.equals(u.phone)).findFirst().orElse(null);
    }

    Order createOrder(User u, Cart c, JsonObject b) {
        needsPhone(u);
        if (c.lines.isEmpty()) throw invalid("cart", "The cart is empty");
        JsonObject r = restaurants.get(c.restaurantId), d = r.has("delivery") ? r.getAsJsonObject("delivery") : new JsonObject();
        String type = Json.str(b, "type", "");
        if (!Json.bool(r.getAsJsonObject("types"), type, false)) throw invalid("type", "The restaurant does not take this kind of order");
        int persons = Json.integer(b, "persons", 1);
        if (persons < 1) throw invalid("persons", "Enter the number of persons");
        int interval = type.equals("export") ? Json.integer(r, "export_interval", 0)
                : type.equals("delivery") ? Json.integer(d, "interval", 0) : Json.integer(r, "booking_interval", 0);
        String at = Json.str(b, "visit_at", "");
        ZonedDateTime visit = at.isEmpty() ? now().plusMinutes(interval) : Json.parseDateTime(at, clock.getZone());
        if (visit == null || visit.isBefore(now().minusMinutes(1))) throw invalid("visit_at", "Choose a time in the future");
        double[] t = totals(c, u);
        Order o = new Order();
        if (type.equals("delivery")) {
            if (!isDeliveryCity(r)) throw invalid("type", "No delivery in this city");
            if (Json.str(b, "address", "").trim().isEmpty()) throw invalid("address", "Enter the delivery address");
            if (t[0] < Json.dbl(d, "minimal_order", 0)) throw invalid("cart", "The minimal delivery order is " + Json.integer(d, "minimal_order", 0) + " " + currency);
            o.address = geocode(Json.str(r, "city_id", ""), Json.str(b, "address", ""));
            o.address.addProperty("flat", Json.str(b, "apartment", ""));
            o.deliveryOrder = obj("code", Json.str(b, "code", ""), "ladder_number", Json.str(b, "ladder_lumber", Json.str(b, "ladder_number", "")), "floor", Json.str(b, "floor", ""));
            o.deliveryFee = t[0] >= Json.dbl(d, "free_from", Double.MAX_VALUE) ? 0 : Json.dbl(d, "paid", 0);
            JsonObject addr = o.address;
            u.addresses.removeIf(a -> Json.str(a, "address", "").equalsIgnoreCase(Json.str(addr, "address", "")));
            u.addresses.add(addr.deepCopy());
        } else if (t[0] < Json.dbl(r, "minimal_order", 0)) {
            throw invalid("cart", "The minimal order is " + Json.integer(r, "minimal_order", 0) + " " + currency);
        }
        o.id = newId();
        o.number = String.valueOf(1000 + orders.size() + 1);
        o.user = u;
        o.restaurantId = c.restaurantId;
        o.type = type;
        o.persons = persons;
        o.visitAt = visit;
        o.createdAt = o.statusAt = now();
        o.status = "validation";
        o.comment = Json.str(b, "comment", "");
        o.name = Json.str(b, "name", "").isEmpty() ? u.name : Json.str(b, "name", "");
        o.phone = Json.str(b, "phone", "").isEmpty() ? "+" + u.phone : Json.str(b, "phone", "");
        o.email = Json.str(b, "email", "");
        o.table = Json.str(b, "table_number", "");
        o.items.putAll(c.lines);
        c.lines.keySet().forEach(p -> o.prices.put(p, Json.dbl(products.get(p), "price", 0)));
        o.itemsCost = t[0];
        o.discount = t[1];
        o.bonusSpent = (int) t[2];
        o.tips = t[3];
        o.total = t[4] + o.deliveryFee;
        addBonus(u, -o.bonusSpent, "Points paid for order " + o.number);
        if (c.promo != null) u.usedPromos.add(c.promo);
        orders.put(o.id, o);
        empty(c);
        return o;
    }

    static final Set<String> STATUSES = Set.of("created", "validation", "validation_twice", "approved", "rejected", "auto_rejected",
            "auto_rejected_twice", "paid", "error_pay", "completed", "canceled_by_user", "canceled_by_restaurant");
    static final Set<String> OPEN = Set.of("created", "validation", "validation_twice", "approved");

    void setStatus(Order o, String status) {
        if (!STATUSES.contains(status)) throw new IllegalArgumentException("Unknown order status " + status);
        o.status = status;
        o.statusAt = now();
        if (status.equals("completed")) {
            int percent = Json.integer(bonusLevel(o.user), "percent", 0);
            o.user.spent += o.total;
            addBonus(o.user, (int) Math.floor(o.total * percent / 100), "Points for order " + o.number);
        } else if ((status.contains("rejected") || status.startsWith("canceled")) && !o.bonusReturned) {
            o.bonusReturned = true;
            addBonus(o.user, o.bonusSpent, "Points returned for order " + o.number);
        }
    }

    void cancelOrder(User u, Order o) {
        if (o.user != u) throw new ApiError(403, "Only the one who placed the order can cancel it", null);
        if (!OPEN.contains(o.status) || "confirmed".equals(o.payment)) throw invalid("status", "The order can no longer be cancelled");
        setStatus(o, "canceled_by_user");
    }

    void repeatOrder(Order o, Cart c) {
        empty(c);
        o.items.forEach((p, q) -> {
            if (Json.bool(products.get(p), "active", true)) c.lines.put(p, q);
        });
        if (c.lines.isEmpty()) throw invalid("order", "None of these dishes is available now");
        c.restaurantId = o.restaurantId;
    }

    JsonObject review(User u, Order o, int rating) {
        if (o.user != u) throw notFound("Order");
        if (!"completed".equals(o.status)) throw invalid("rating", "Only a completed order can be rated");
        if (o.reviewed) throw invalid("rating", "This order has already been rated");
        if (rating < 1 || rating > 5) throw invalid("rating", "Choose from 1 to 5 stars");
        o.reviewed = true;
        o.rating = rating;
        JsonObject r = restaurants.get(o.restaurantId);
        int count = Json.integer(r, "review_count", 0);
        r.addProperty("rating", Math.round((Json.dbl(r, "rating", 0) * count + rating) / (count + 1) * 10) / 10.0);
        r.addProperty("review_count", count + 1);
        return obj("rating", rating);
    }

    void markPaid(Order o) {
        o.payment = "confirmed";
        setStatus(o, "paid");
    }

    JsonObject delivery(Order o) {
        return obj("delivery_address", o.address, "delivery_order", o.deliveryOrder);
    }

    List<JsonObject> items(Order o) {
        return o.items.entrySet().stream().map(e -> cartProduct(e.getKey(), e.getValue(), o.prices.get(e.getKey()))).collect(Collectors.toList());
    }

    JsonObject orderJson(Order o, User u) {
        return obj("id", o.id, "restaurant", restaurantShort(restaurants.get(o.restaurantId), u, ""), "items", items(o),
                "refunded_items", List.of(), "type", o.type, "persons", o.persons, "visit_at", o.visitAt, "cost", price(o.total),
                "comment", o.comment, "name", o.name, "response", o.response, "phone", o.phone, "number", o.number,
                "status", o.status, "status_change_at", o.statusAt, "payment", o.payment, "review", o.reviewed,
                "invitations", contacts(o), "delivery", delivery(o));
    }

    JsonObject orderListItem(Order o, User u) {
        return obj("id", o.id, "number", o.number, "restaurant", restaurantInfo(restaurants.get(o.restaurantId), u),
                "visit_at", o.visitAt, "persons", o.persons, "cost", price(o.total), "type", o.type, "status", o.status,
                "status_change_at", Json.dateTime(o.statusAt), "delivery", delivery(o));
    }

    /** status: an order status, or a history tab: registration, paid, closed. */
    List<JsonObject> orders(User u, Map<String, String> q) {
        String s = q.getOrDefault("status", "");
        Predicate<Order> keep = s.isEmpty() ? o -> true : s.equals("registration") ? o -> OPEN.contains(o.status)
                : s.equals("closed") ? o -> !OPEN.contains(o.status) && !o.status.equals("paid") : o -> o.status.equals(s);
        List<Order> mine = orders.values().stream().filter(o -> o.user == u && keep.test(o))
                .sorted(Comparator.comparing((Order o) -> o.createdAt).reversed()).collect(Collectors.toList());
        return page(mine, q).stream().map(o -> orderListItem(o, u)).collect(Collectors.toList());
    }

    JsonObject activeOrders(User u) {
        List<JsonObject> formalized = new ArrayList<>(), active = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user != u) continue;
            if (o.status.equals("created") || o.status.startsWith("validation")) formalized.add(orderListItem(o, u));
            else if (o.status.equals("approved") || o.status.equals("paid")) active.add(orderListItem(o, u));
        }
        List<Invitation> mine = myInvitations(u).stream().filter(i -> OPEN.contains(i.order.status) || i.order.status.equals("paid"))
                .filter(i -> !i.status.contains("ejected")).collect(Collectors.toList());
        return obj("formalizedOrders", formalized, "activeOrders", active,
                "invitations", mine.stream().map(i -> invitationJson(i, u)).collect(Collectors.toList()),
                "newInvitations", (int) mine.stream().filter(i -> i.status.equals("review")).count());
    }

    // ---------------------------------------------------------------- invitations, contacts

    User userByPhone(String phone) {
        String d = digits(phone);
        return d.isEmpty() ? null : users.values().stream().filter(x -> x.phone.equals(d)).findFirst().orElse(null);
    }

    JsonObject contact(String phone, String status) {
        User x = userByPhone(phone);
        return obj("id", x == null ? 0 : x.id, "name", x == null || x.name.isEmpty() ? null : x.name, "phone", "+" + digits(phone),
                "avatar", x == null ? "" : x.avatar, "status", status, "is_application_user", x != null);
    }

    List<JsonObject> contacts(Order o) {
        return invitations.values().stream().filter(i -> i.order == o).map(i -> contact(i.phone, i.status)).collect(Collectors.toList());
    }

    void sendInvitations(User u, Order o, JsonArray phones) {
        if (o.user != u) throw notFound("Order");
        if (!OPEN.contains(o.status)) throw invalid("phones", "Guests can no longer join this order");
        for (JsonElement e : phones) {
            String p = digits(e.getAsString());
            if (p.length() < 10 || p.equals(u.phone) || invitations.values().stream().anyMatch(i -> i.order == o && i.phone.equals(p))) continue;
            Invitation i = new Invitation();
            i.id = newId();
            i.phone = p;
            i.order = o;
            invitations.put(i.id, i);
        }
    }

    List<Invitation> myInvitations(User u) {
        return invitations.values().stream().filter(i -> !u.phone.isEmpty() && i.phone.equals(u.phone)).collect(Collectors.toList());
    }

    Invitation invitation(User u, String id) {
        Invitation i = invitations.get(id);
        if (i == null || (!i.phone.equals(u.phone) && i.order.user != u)) throw notFound("Invitation");
        return i;
    }

    JsonObject invitationJson(Invitation i, User u) {
        Order o = i.order;
        return obj("id", i.id, "order_id", o.id, "restaurant", restaurantInfo(restaurants.get(o.restaurantId), u), "type", o.type,
                "persons", o.persons, "visit_at", o.visitAt, "number", o.number,
                "owner", obj("id", o.user.id, "name", o.user.name, "avatar", o.user.avatar), "invitation", i.status, "invitations", contacts(o));
    }

    void answer(User u, Invitation i, boolean accept) {
        if (!i.phone.equals(u.phone)) throw new ApiError(403, "This invitation is for someone else", null);
        if (!i.status.equals("review")) throw invalid("invitation", "The invitation has already been answered");
        i.status = accept ? "accepted" : "rejected";
    }

    /** The invited guest's cart joins the inviting order. */
    void invitationOrder(User u, Invitation i, Cart c, JsonObject b) {
        if (!i.phone.equals(u.phone)) throw new ApiError(403, "This invitation is for someone else", null);
        if (!i.status.equals("accepted")) throw invalid("invitation", "Accept the invitation first");
        Order o = i.order;
        if (!OPEN.contains(o.status)) throw invalid("invitation", "The order is already closed");
        if (c.lines.isEmpty() || c.restaurantId != o.restaurantId) throw invalid("cart", "Add dishes of this restaurant to the cart");
        double[] t = totals(c, u);
        c.lines.forEach((p, q) -> {
            o.items.merge(p, q, Integer::sum);
            o.prices.putIfAbsent(p, Json.dbl(products.get(p), "price", 0));
        });
        o.itemsCost += t[0];
        o.total += t[0] - t[1];
        String note = Json.str(b, "comment", "");
        if (!note.isEmpty()) o.comment = (o.comment.isEmpty() ? "" : o.comment + "\n") + Json.str(b, "name", u.name) + ": " + note;
        if (c.promo != null) u.usedPromos.add(c.promo);
        empty(c);
    }

    void cancelInvitation(User u, Invitation i) {
        if (i.order.user == u) invitations.remove(i.id);
        else i.status = "rejected";
    }

    // ---------------------------------------------------------------- bookings

    Booking booking(User u, int rid) {
        for (int k = bookings.size() - 1; k >= 0; k--)
            if (bookings.get(k).user == u && bookings.get(k).restaurantId == rid) return bookings.get(k);
        return null;
    }

    JsonObject bookingJson(Booking b, User u) {
        if (b == null) return obj("status", null, "name", u.name, "status_change_at", now(), "persons", 0, "visit_at", now());
        return obj("status", b.status, "name", b.name, "status_change_at", b.statusAt, "persons", b.persons, "visit_at", b.visitAt);
    }

    Booking book(User u, int rid, JsonObject body) {
        needsPhone(u);
        JsonObject r = restaurant(rid);
        if (!Json.bool(r.getAsJsonObject("types"), "booking", false)) throw invalid("visit_at", "This restaurant does not take bookings");
        int persons = Json.integer(body, "persons", 0);
        if (persons < 1) throw invalid("persons", "Enter the number of persons");
        ZonedDateTime at = Json.parseDateTime(Json.str(body, "visit_at", ""), clock.getZone());
        if (at == null || at.isBefore(now())) throw invalid("visit_at", "Choose a time in the future");
        Booking b = new Booking();
        b.user = u;
        b.restaurantId = rid;
        b.persons = persons;
        b.visitAt = at;
        b.statusAt = now();
        b.name = Json.str(body, "name", "").isEmpty() ? u.name : Json.str(body, "name", "");
        bookings.add(b);
        return b;
    }

    // ---------------------------------------------------------------- sharing, events, update

    JsonObject share(User u, String target, String id) {
        String title;
        switch (target) {
            case "restaurant": title = Json.str(restaurant(Json.toInt(id, -1)), "name", ""); break;
            case "product": title = Json.str(productSeed(Json.toInt(id, -1)), "name", ""); break;
            case "order": title = "Order " + order(u, id).number; break;
            case "news": title = Json.str(news(id), "title", ""); break;
            case "promocode":
                String code = id.trim().toUpperCase(Locale.ROOT);
                if (!promoCodes.containsKey(code) && users.values().stream().noneMatch(x -> code.equals(friendCode(x)))) throw notFound("Promo code");
                title = "Promo code " + code; break;
            case "cart": title = "My cart"; id = cartOf(u, null).key; break;
            default: throw notFound("Share target");
        }
        String code = randomToken(4), link = root + "s/" + code;
        shareLinks.add(obj("code", code, "target", target, "id", id, "user_id", u.id, "created_at", now()));
        return obj("short_link", link, "qr_image", link + "/qr.png", "message", title + ": " + link);
    }

    JsonObject news(String id) {
        for (JsonElement e : Json.arr(seed, "news")) if (Json.str(e.getAsJsonObject(), "id", "").equals(id)) return e.getAsJsonObject();
        throw notFound("News");
    }

    List<JsonObject> allNews() {
        List<JsonObject> all = Json.list(seed, "news").stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
        all.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "date", "")).reversed());
        return all;
    }

    JsonObject banner(String key) {
        for (JsonElement e : Json.arr(seed, "banners"))
            if (key == null || Json.str(e.getAsJsonObject(), "key", "").equals(key)) return e.getAsJsonObject();
        throw notFound("Banner");
    }

    String update(String version) {
        String[] a = version.split("\\."), b = Json.str(seed, "latest_version", "0").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Json.toInt(a[i], 0) : 0, y = i < b.length ? Json.toInt(b[i], 0) : 0;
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
