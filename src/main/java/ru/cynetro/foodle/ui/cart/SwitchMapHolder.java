package ru.cynetro.foodle.ui.cart;

import ru.cynetro.foodle.data.remote.RemoteError;
import ru.cynetro.foodle.domain.model.ApprovalStatus;

// Tables that map enum ordinals to the branch numbers used by switch statements.
public final class SwitchMapHolder {
    /**
     * Each table is sized by values().length, so every ordinal has a slot; constants not listed
     * keep 0, which matches no case label and falls to default.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind = new int[RemoteError.Kind.values().length];
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$;

    static {
        // Kind constants are read once here and reused to fill all five Kind tables.
        RemoteError.Kind http = RemoteError.Kind.HTTP;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[http.ordinal()] = 1;
        RemoteError.Kind network = RemoteError.Kind.NETWORK;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[network.ordinal()] = 2;
        RemoteError.Kind unexpected = RemoteError.Kind.UNEXPECTED;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind[unexpected.ordinal()] = 3;
        // Every Kind table holds the same mapping: HTTP to 1, NETWORK to 2, UNEXPECTED to 3,
        // wherever those ordinals land.
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$ = new int[RemoteError.Kind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$[unexpected.ordinal()] = 3;
        // ApprovalStatus mapping: REJECTED to 1, AUTO_REJECTED to 2, ACCEPTED to 3. Because
        // lookups go through ordinal(), reordering the enum stays correct.
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus = new int[ApprovalStatus.values().length];
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus[ApprovalStatus.REJECTED.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus[ApprovalStatus.AUTO_REJECTED.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$domain$model$ApprovalStatus[ApprovalStatus.ACCEPTED.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$ = new int[RemoteError.Kind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$[unexpected.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$ = new int[RemoteError.Kind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$[unexpected.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$ = new int[RemoteError.Kind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$[http.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$[network.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$RemoteError$Kind$$$$[unexpected.ordinal()] = 3;
    }
}
