/*
 * Holds four identical lookup tables that turn an ApiException.ErrorKind into a branch number.
 * They are filled once, when the class is first loaded.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import ru.cynetro.foodle.data.remote.ApiException;

// Ordinal-to-branch tables for when-expressions over ApiException.ErrorKind.
public final class ErrorKindSwitchMap {
    /**
     * Each table has one slot per enum constant and is read as table[kind.ordinal()]. Whatever
     * ordinal a constant has, HTTP reads 1, NETWORK reads 2 and UNEXPECTED reads 3, while any
     * constant not assigned here keeps Java's default of 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ApiException.ErrorKind.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        ApiException.ErrorKind http = ApiException.ErrorKind.HTTP;
        $EnumSwitchMapping$0[http.ordinal()] = 1;
        ApiException.ErrorKind network = ApiException.ErrorKind.NETWORK;
        $EnumSwitchMapping$0[network.ordinal()] = 2;
        ApiException.ErrorKind unexpected = ApiException.ErrorKind.UNEXPECTED;
        $EnumSwitchMapping$0[unexpected.ordinal()] = 3;
        // A static final field without an initializer must be assigned exactly once in this block,
        // so each remaining table is created and filled in turn with the same three constants.
        $EnumSwitchMapping$1 = new int[ApiException.ErrorKind.values().length];
        $EnumSwitchMapping$1[http.ordinal()] = 1;
        $EnumSwitchMapping$1[network.ordinal()] = 2;
        $EnumSwitchMapping$1[unexpected.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[ApiException.ErrorKind.values().length];
        $EnumSwitchMapping$2[http.ordinal()] = 1;
        $EnumSwitchMapping$2[network.ordinal()] = 2;
        $EnumSwitchMapping$2[unexpected.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[ApiException.ErrorKind.values().length];
        $EnumSwitchMapping$3[http.ordinal()] = 1;
        $EnumSwitchMapping$3[network.ordinal()] = 2;
        $EnumSwitchMapping$3[unexpected.ordinal()] = 3;
        int[] unusedMapping = new int[ApiException.ErrorKind.values().length];
    }
}
