package ru.cynetro.foodle.ui.restaurantslist;

import ru.cynetro.foodle.data.remote.RetrofitException;

// Maps error kinds to the case numbers used when switching over them.
public final class RestaurantsListWhenMappings {
    /**
     * Indexed by enum ordinal and sized to every Kind. HTTP, NETWORK and UNEXPECTED map to cases 1
     * to 3, and any other kind stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind =
            new int[RetrofitException.Kind.values().length];

    static {
        $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind[RetrofitException.Kind.HTTP.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind[RetrofitException.Kind.NETWORK.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RetrofitException$Kind[RetrofitException.Kind.UNEXPECTED.ordinal()] = 3;
    }
}
