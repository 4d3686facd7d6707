// Stand-in for the JSON side of the app's backend: builds and reads, with Gson, the bodies that
// ApiService (data/remote/ApiService.kt) exchanges, in the formats its converters expect.
package ru.cynetro.foodle.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm[:ss][.SSS][XXX][XX]");

    private Json() {
    }

    /** An object from name/value pairs; values may be JSON, text, numbers, booleans, date-times, collections or null. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) o.add((String) pairs[k], of(pairs[k + 1]));
        return o;
    }

    static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof ZonedDateTime) return new JsonPrimitive(dateTime((ZonedDateTime) v));
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) a.add(of(e));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** A request body as an object; an empty or unreadable body reads as an empty object. */
    static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A member as text (numbers and booleans too); def when absent or null. */
    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String key) {
        return str(o, key, "");
    }

    static int i(JsonObject o, String key) {
        return toInt(str(o, key, null), 0);
    }

    static double d(JsonObject o, String key) {
        return toDouble(str(o, key, null));
    }

    /** true, "true" and "1" are true. */
    static boolean b(JsonObject o, String key) {
        String v = str(o, key, "");
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    static int toInt(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double toDouble(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The objects of an array member (none when absent). */
    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        return l;
    }

    /** The texts of an array member. */
    static List<String> texts(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) l.add(x.getAsString());
        return l;
    }

    /** ISO-8601 with offset, e.g. 2024-05-01T19:30:00+03:00. */
    static String dateTime(ZonedDateTime t) {
        return t.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** ISO date-times with any offset form ("+03:00", "+0300", "Z") or none; null when unreadable. */
    static ZonedDateTime parseDateTime(String v, ZoneId zone) {
        if (v == null || v.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(v, IN).atZoneSameInstant(zone);
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(v, IN).atZone(zone);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }
}
