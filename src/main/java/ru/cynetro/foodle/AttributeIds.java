/*
 * Holds an array of two attribute resource IDs from R.attr.
 */
package ru.cynetro.foodle;

/**
 * Attribute ID constants.
 */
public final class AttributeIds {
    public static final int[] attributeIds = {
            R.attr.buttonDinner,
            R.attr.drinkBg
    };
}
