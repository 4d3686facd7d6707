/*
 * Builds six lookup tables once, when the class is first loaded, each turning an enum constant's
 * ordinal into a small case number. Five tables cover ApiException.ErrorKind and map HTTP, NETWORK
 * and UNEXPECTED to 1, 2 and 3. One table covers InviteStatus and maps REJECTED, AUTO_REJECTED and
 * ACCEPTED to 1, 2 and 3. The fields are public and read by index, so any code that uses them
 * depends on these exact numbers.
 */
package ru.cynetro.foodle.ui.cart;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.model.InviteStatus;

// Tables that map enum ordinals to the branch numbers used by switch statements.
public final class SwitchMapHolder {
    /**
     * Sized by the enum's value count so every ordinal has a slot; a constant not assigned below
     * keeps the default 0, which matches no numbered case and goes to the default branch.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind = new int[ApiException.ErrorKind.values().length];
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$;

    static {
        // The three constants are held in locals and reused for all five ErrorKind tables, so each
        // table gets the same 1, 2, 3 assignments; for example, a switch reading the entry at
        // NETWORK's ordinal gets 2 and runs its second case.
        ApiException.ErrorKind http = ApiException.ErrorKind.HTTP;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[http.ordinal()] = 1;
        ApiException.ErrorKind network = ApiException.ErrorKind.NETWORK;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[network.ordinal()] = 2;
        ApiException.ErrorKind unexpected = ApiException.ErrorKind.UNEXPECTED;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[unexpected.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[unexpected.ordinal()] = 3;
        // InviteStatus constants other than the three assigned below stay 0 in this table, so a
        // switch over them takes no numbered case.
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus = new int[InviteStatus.values().length];
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus[InviteStatus.REJECTED.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus[InviteStatus.AUTO_REJECTED.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus[InviteStatus.ACCEPTED.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[unexpected.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$[unexpected.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$[unexpected.ordinal()] = 3;
    }
}
