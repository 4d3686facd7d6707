package ru.cynetro.foodle.ui.profile;

import ru.cynetro.foodle.data.remote.RetrofitException;

/**
 * Maps RetrofitException.Kind ordinals to case numbers 1 to 3. A Kind not set below stays 0 and
 * hits the switch's default branch. Both tables hold the same mapping.
 */
public final class RemoteErrorSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[RetrofitException.Kind.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        RetrofitException.Kind http = RetrofitException.Kind.HTTP;
        $EnumSwitchMapping$0[http.ordinal()] = 1;
        RetrofitException.Kind network = RetrofitException.Kind.NETWORK;
        $EnumSwitchMapping$0[network.ordinal()] = 2;
        RetrofitException.Kind unexpected = RetrofitException.Kind.UNEXPECTED;
        $EnumSwitchMapping$0[unexpected.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[RetrofitException.Kind.values().length];
        $EnumSwitchMapping$1[http.ordinal()] = 1;
        $EnumSwitchMapping$1[network.ordinal()] = 2;
        $EnumSwitchMapping$1[unexpected.ordinal()] = 3;
    }

}
