/*
 * Holds lookup tables, filled once when the class loads, that turn an ApiException.ErrorKind into
 * a small integer a switch can branch on. A caller indexes a table by kind.ordinal() and reads
 * back the case number.
 */
package ru.cynetro.foodle.ui.news;

import ru.cynetro.foodle.data.remote.ApiException;

/**
 * Maps each ApiException.ErrorKind ordinal to a 1-based case number: HTTP 1, NETWORK 2, UNEXPECTED 3.
 * Both tables hold the same values.
 */
public final class ErrorTypeSwitchMap {
    /**
     * Sized from values().length, so any ordinal is a valid index; a kind not listed below reads
     * 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ApiException.ErrorKind.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The same three constants are reused for the second table, so both tables give each kind
        // the same case number.
        final ApiException.ErrorKind http = ApiException.ErrorKind.HTTP;
        ErrorTypeSwitchMap.$EnumSwitchMapping$0[http.ordinal()] = 1;
        final ApiException.ErrorKind network = ApiException.ErrorKind.NETWORK;
        ErrorTypeSwitchMap.$EnumSwitchMapping$0[network.ordinal()] = 2;
        final ApiException.ErrorKind unexpected = ApiException.ErrorKind.UNEXPECTED;
        ErrorTypeSwitchMap.$EnumSwitchMapping$0[unexpected.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[ApiException.ErrorKind.values().length];
        ErrorTypeSwitchMap.$EnumSwitchMapping$1[http.ordinal()] = 1;
        ErrorTypeSwitchMap.$EnumSwitchMapping$1[network.ordinal()] = 2;
        ErrorTypeSwitchMap.$EnumSwitchMapping$1[unexpected.ordinal()] = 3;
    }
}
