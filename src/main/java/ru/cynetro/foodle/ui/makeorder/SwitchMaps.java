/*
 * Holds six lookup tables that turn enum ordinals into small case numbers. Three tables cover
 * ApiException.ErrorKind and three cover OrderStatus. The first table is allocated by its field
 * initializer, and all six are filled once in the static initializer. Each table numbers its
 * constants from 1 upward, and an entry left unassigned keeps the int default 0. A number
 * therefore has meaning only alongside the table that produced it, and 0 marks a constant that
 * table does not list.
 */
package ru.cynetro.foodle.ui.makeorder;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.model.OrderStatus;

// Ordinal lookup tables for switches over remote error kinds and order statuses.
public final class SwitchMaps {
    /**
     * Sized from values().length so every ordinal is a valid index; it maps HTTP, NETWORK and
     * UNEXPECTED to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind = new int[ApiException.ErrorKind.values().length];
    /**
     * Declared without an initializer; as a static final field it must be assigned exactly once,
     * which the static block does.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$;

    static {
        // The locals hold enum constants so later tables can reuse them. The first error table
        // already exists here, because its field initializer runs before this block.
        ApiException.ErrorKind http = ApiException.ErrorKind.HTTP;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[http.ordinal()] = 1;
        ApiException.ErrorKind network = ApiException.ErrorKind.NETWORK;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[network.ordinal()] = 2;
        ApiException.ErrorKind unexpected = ApiException.ErrorKind.UNEXPECTED;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[unexpected.ordinal()] = 3;
        // Assigns 1 through 12 to twelve statuses, e.g. VALIDATION is 1, PAID is 8 and
        // CANCELED_BY_RESTAURANT is 12; any other OrderStatus constant reads 0.
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus = new int[OrderStatus.values().length];
        OrderStatus validation = OrderStatus.VALIDATION;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[validation.ordinal()] = 1;
        OrderStatus created = OrderStatus.CREATED;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[created.ordinal()] = 2;
        OrderStatus validationTwice = OrderStatus.VALIDATION_TWICE;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[validationTwice.ordinal()] = 3;
        OrderStatus approved = OrderStatus.APPROVED;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[approved.ordinal()] = 4;
        OrderStatus rejected = OrderStatus.REJECTED;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[rejected.ordinal()] = 5;
        OrderStatus autoRejected = OrderStatus.AUTO_REJECTED;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[autoRejected.ordinal()] = 6;
        OrderStatus autoRejectedTwice = OrderStatus.AUTO_REJECTED_TWICE;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[autoRejectedTwice.ordinal()] = 7;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[OrderStatus.PAID.ordinal()] = 8;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[OrderStatus.COMPLETED.ordinal()] = 9;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[OrderStatus.ERROR_PAY.ordinal()] = 10;
        OrderStatus canceledByUser = OrderStatus.CANCELED_BY_USER;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[canceledByUser.ordinal()] = 11;
        OrderStatus canceledByRestaurant = OrderStatus.CANCELED_BY_RESTAURANT;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[canceledByRestaurant.ordinal()] = 12;
        // Repeats the HTTP, NETWORK and UNEXPECTED to 1, 2 and 3 mapping of the first error table
        // in a separate array.
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[unexpected.ordinal()] = 3;
        // Numbers eight statuses in its own order. CREATED is 1 here but 2 in the first status
        // table, and APPROVED is 8 here but 4 there. VALIDATION_TWICE, PAID, COMPLETED and
        // ERROR_PAY stay 0.
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$ = new int[OrderStatus.values().length];
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[created.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[autoRejected.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[autoRejectedTwice.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[canceledByRestaurant.ordinal()] = 4;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[canceledByUser.ordinal()] = 5;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[rejected.ordinal()] = 6;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[validation.ordinal()] = 7;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$[approved.ordinal()] = 8;
        // Third separate copy of the same error-kind mapping.
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[unexpected.ordinal()] = 3;
        // Numbers eight statuses again in yet another order: VALIDATION 1, VALIDATION_TWICE 2,
        // REJECTED 7 and APPROVED 8. CREATED, PAID, COMPLETED and ERROR_PAY stay 0.
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$ = new int[OrderStatus.values().length];
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[validation.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[validationTwice.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[autoRejected.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[autoRejectedTwice.ordinal()] = 4;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[canceledByRestaurant.ordinal()] = 5;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[canceledByUser.ordinal()] = 6;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[rejected.ordinal()] = 7;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus$$[approved.ordinal()] = 8;
    }
}
