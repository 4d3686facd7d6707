/*
 * Names the sort orders, each with the string it carries, which getValue returns.
 */
package ru.cynetro.foodle.model;

public enum SortType {
    RATING("rating"),
    DISTANCE("distance"),
    FAVORITE("favorite"),
    EMPTY("")
    ;

    private final String value;

    SortType(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
