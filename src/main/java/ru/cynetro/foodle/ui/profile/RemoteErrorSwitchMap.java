package ru.cynetro.foodle.ui.profile;

import ru.cynetro.foodle.data.remote.ApiException;

/**
 * Maps ApiException.ErrorKind ordinals to case numbers 1 to 3. A Kind not set below stays 0 and
 * hits the switch's default branch. Both tables hold the same mapping.
 */
public final class RemoteErrorSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ApiException.ErrorKind.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        ApiException.ErrorKind http = ApiException.ErrorKind.HTTP;
        $EnumSwitchMapping$0[http.ordinal()] = 1;
        ApiException.ErrorKind network = ApiException.ErrorKind.NETWORK;
        $EnumSwitchMapping$0[network.ordinal()] = 2;
        ApiException.ErrorKind unexpected = ApiException.ErrorKind.UNEXPECTED;
        $EnumSwitchMapping$0[unexpected.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[ApiException.ErrorKind.values().length];
        $EnumSwitchMapping$1[http.ordinal()] = 1;
        $EnumSwitchMapping$1[network.ordinal()] = 2;
        $EnumSwitchMapping$1[unexpected.ordinal()] = 3;
    }

}
