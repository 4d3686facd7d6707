/*
 * Builds a lookup table from each ApiException.ErrorKind ordinal to a small case number, so a
 * switch can branch on HTTP, network and unexpected errors.
 */
package ru.cynetro.foodle.ui.restaurantslist;

import ru.cynetro.foodle.data.remote.ApiException;

// Maps error kinds to the case numbers used when switching over them.
public final class RestaurantsListWhenMappings {
    /**
     * The table is sized from the enum's length, so an added kind does not overflow it; any kind
     * left unassigned below keeps 0, which matches no case.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind =
            new int[ApiException.ErrorKind.values().length];

    static {
        $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind[ApiException.ErrorKind.HTTP.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind[ApiException.ErrorKind.NETWORK.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind[ApiException.ErrorKind.UNEXPECTED.ordinal()] = 3;
    }
}
