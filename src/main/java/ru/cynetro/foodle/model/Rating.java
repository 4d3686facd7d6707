/*
 * Maps star ratings to their integer counts from zero to five, returned by getValue.
 */
package ru.cynetro.foodle.model;

public enum Rating {
    ZERO_STAR(0),
    ONE_STAR(1),
    TWO_STARS(2),
    THREE_STARS(3),
    FOUR_STARS(4),
    FIVE_STAR(5);

    private final int value;
    Rating(int value){
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
