/*
 * Lookup table indexed by the ordinal of ApiException.ErrorKind that gives switch case numbers:
 * HTTP gives 1, NETWORK 2 and UNEXPECTED 3. Any kind not assigned below keeps the array default of
 * 0.
 */
package ru.cynetro.foodle.ui.filter;

import ru.cynetro.foodle.data.remote.ApiException;

// Maps each error kind to its case index for switch statements.
public final class ErrorTypeMapping {
  public static final int[] $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$Kind = new int[ApiException.ErrorKind.values().length];

  static {
    $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$Kind[ApiException.ErrorKind.HTTP.ordinal()] = 1;
    $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$Kind[ApiException.ErrorKind.NETWORK.ordinal()] = 2;
    $SwitchMap$ru$cynetro$foodle$data$remote$ApiException$Kind[ApiException.ErrorKind.UNEXPECTED.ordinal()] = 3;
  }
}
