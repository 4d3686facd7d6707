/*
 * Collects the fields of a booking form and flattens them into a string parameter map for a remote
 * request. The fourteen-argument constructor rejects null arguments. The mask constructor can
 * blank only the last five fields, so the first nine must always be supplied. getMap writes nearly
 * every key even when its value is empty.
 */
package ru.cynetro.foodle.data.remote.params;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookingRequest {
    private final String type;
    private final String comment;
    private final String name;
    private final String persons;
    private final String visitAt;
    private final String tableNubmer;
    private final String phone;
    private final String email;
    private final String apartment;
    private final String code;
    private final String ladderNumber;
    private final String floor;
    private final String address;
    private final String whiteLabelPromocode;

    /**
     * Throws if any argument is null; empty strings pass the checks and are stored as given.
     */
    public BookingRequest(String type, String comment, String name, String persons, String visitAt, String tableNubmer, String phone, String email, String apartment, String code, String ladderNumber, String floor, String address, String whiteLabelPromocode) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(persons, "persons");
        Intrinsics.checkNotNullParameter(visitAt, "visitAt");
        Intrinsics.checkNotNullParameter(tableNubmer, "tableNubmer");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(apartment, "apartment");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(ladderNumber, "ladderNumber");
        Intrinsics.checkNotNullParameter(floor, "floor");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(whiteLabelPromocode, "whiteLabelPromocode");
        this.type = type;
        this.comment = comment;
        this.name = name;
        this.persons = persons;
        this.visitAt = visitAt;
        this.tableNubmer = tableNubmer;
        this.phone = phone;
        this.email = email;
        this.apartment = apartment;
        this.code = code;
        this.ladderNumber = ladderNumber;
        this.floor = floor;
        this.address = address;
        this.whiteLabelPromocode = whiteLabelPromocode;
    }

    // Default-arguments constructor: bits 512..8192 of defaultsMask replace the last five arguments with "".
    public BookingRequest(String type, String comment, String name, String persons, String visitAt, String tableNubmer, String phone, String email, String apartment, String code, String ladderNumber, String floor, String address, String whiteLabelPromocode, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 512 | 4096 = 4608 blanks code and address, while ladderNumber, floor and
        // whiteLabelPromocode keep their passed values. Bits 1 through 256 are never read, so the
        // first nine arguments are not defaulted here and must be non-null.
        this(type, comment, name, persons, visitAt, tableNubmer, phone, email, apartment,
                (defaultsMask & 512) != 0 ? "" : code,
                (defaultsMask & 1024) != 0 ? "" : ladderNumber,
                (defaultsMask & 2048) != 0 ? "" : floor,
                (defaultsMask & 4096) != 0 ? "" : address,
                (defaultsMask & 8192) != 0 ? "" : whiteLabelPromocode);
    }

    /**
     * Every field goes in under its key even when empty; comment is the one exception. Several
     * keys differ from field names, for example tableNubmer is sent as table_number and
     * whiteLabelPromocode as discount_card.
     */
    public final Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("type", this.type);
        // An empty comment is omitted entirely rather than sent as an empty value.
        if (this.comment.length() > 0)
            map.put("comment", this.comment);
        map.put("name", this.name);
        map.put("persons", this.persons);
        map.put("visit_at", this.visitAt);
        map.put("table_number", this.tableNubmer);
        map.put("phone", this.phone);
        map.put("email", this.email);
        map.put("apartment", this.apartment);
        map.put("code", this.code);
        map.put("ladder_lumber", this.ladderNumber);
        map.put("floor", this.floor);
        map.put("address", this.address);
        map.put("discount_card", this.whiteLabelPromocode);
        return map;
    }
}
