/*
 * Builds seven lookup arrays, each indexed by the ordinal of an ApiException.ErrorKind constant
 * and sized to the number of constants. In every array HTTP maps to 1, NETWORK to 2 and UNEXPECTED
 * to 3. Any other constant keeps the default 0, so code that switches on array[kind.ordinal()]
 * reaches its default branch for it. The arrays are filled once, when the class is first loaded.
 */
package ru.cynetro.foodle.ui.order;

import ru.cynetro.foodle.data.remote.ApiException;

/** Lookup tables that map ApiException.ErrorKind constants to switch case indices. */
public final class ErrorTypeSwitchMap {
    /**
     * The only array created in its own declaration. The static block below fills its three
     * entries.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind = new int[ApiException.ErrorKind.values().length];
    /**
     * This array and the five after it have no initializer, so as static finals each must be
     * assigned exactly once in the static block below.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$;
    public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$$;

    static {
        // The three constants are read once into locals and reused for all seven arrays. For
        // example, if HTTP had ordinal 0, index 0 of every array would hold 1.
        ApiException.ErrorKind httpKind = ApiException.ErrorKind.HTTP;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind[httpKind.ordinal()] = 1;
        ApiException.ErrorKind networkKind = ApiException.ErrorKind.NETWORK;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind[networkKind.ordinal()] = 2;
        ApiException.ErrorKind unexpectedKind = ApiException.ErrorKind.UNEXPECTED;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind[unexpectedKind.ordinal()] = 3;
        // Each remaining array is allocated with the same length and filled with the same three
        // entries, giving seven separate arrays with equal contents.
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$[httpKind.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$[networkKind.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$[unexpectedKind.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$[httpKind.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$[networkKind.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$[unexpectedKind.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$[httpKind.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$[networkKind.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$[unexpectedKind.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$[httpKind.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$[networkKind.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$[unexpectedKind.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$[httpKind.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$[networkKind.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$[unexpectedKind.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$$ = new int[ApiException.ErrorKind.values().length];
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$$[httpKind.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$$[networkKind.ordinal()] = 2;
        // Indexing by ordinal keeps the values right if the enum's constants are reordered, since
        // the ordinals are read at load time. A constant added later still gets 0.
        $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$ErrorKind$$$$$$[unexpectedKind.ordinal()] = 3;
    }
}
