package ru.cynetro.foodle.ui.common;

import ru.cynetro.foodle.data.remote.ApiException;

/** Lookup tables that map ApiException.ErrorKind constants to the switch cases of BasketPresenter. */
public final class ErrorTypeSwitchMap {
    /**
     * All three arrays hold the same mapping: HTTP to 1, NETWORK to 2, UNEXPECTED to 3. Each is
     * sized by values().length, so any other kind maps to 0.
     */
    public static final int[] errorKindCases = new int[ApiException.ErrorKind.values().length];
    public static final int[] invitationErrorKindCases = new int[ApiException.ErrorKind.values().length];
    public static final int[] removeErrorKindCases = new int[ApiException.ErrorKind.values().length];

    static {
        for (int[] cases : new int[][]{errorKindCases, invitationErrorKindCases, removeErrorKindCases}) {
            cases[ApiException.ErrorKind.HTTP.ordinal()] = 1;
            cases[ApiException.ErrorKind.NETWORK.ordinal()] = 2;
            cases[ApiException.ErrorKind.UNEXPECTED.ordinal()] = 3;
        }
    }
}
