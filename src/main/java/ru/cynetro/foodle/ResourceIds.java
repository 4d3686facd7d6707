package ru.cynetro.foodle;

/**
 * Resource ID constants.
 */
public final class ResourceIds {
    /**
     * @see R.id#first
     */
    public static final int firstId = R.id.first;

    /**
     * @see R.id#second
     */
    public static final int secondId = R.id.second;

    /**
     * @see R.id#third
     */
    public static final int thirdId = R.id.third;
}
