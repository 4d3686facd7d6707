/*
 * Holds five lookup tables that turn an ApiException.ErrorKind ordinal into a small case number,
 * so code that switches over the kind can index an int array instead. All five tables carry the
 * same mapping: HTTP to 1, NETWORK to 2 and UNEXPECTED to 3.
 */
package ru.cynetro.foodle.ui.map;

import ru.cynetro.foodle.data.remote.ApiException;

// Maps each error kind's ordinal to its case index, one table per switch over the kind.
public final class NetworkTypeSwitchMap
{
  /**
   * Each table is sized by values().length, so every ordinal has a slot. A kind not set in the
   * static block keeps the default 0.
   */
  public static final int[] FIRST_KIND_TABLE = new int[ApiException.ErrorKind.values().length];
  public static final int[] SECOND_KIND_TABLE;
  public static final int[] THIRD_KIND_TABLE;
  public static final int[] FOURTH_KIND_TABLE;
  public static final int[] FIFTH_KIND_TABLE;
  
  static
  {
    // The enum constants are read once into locals and reused for all five tables. For example,
    // with HTTP at ordinal 0, index 0 of each table holds 1.
    ApiException.ErrorKind http = ApiException.ErrorKind.HTTP;
    FIRST_KIND_TABLE[http.ordinal()] = 1;
    ApiException.ErrorKind network = ApiException.ErrorKind.NETWORK;
    FIRST_KIND_TABLE[network.ordinal()] = 2;
    ApiException.ErrorKind unexpected = ApiException.ErrorKind.UNEXPECTED;
    FIRST_KIND_TABLE[unexpected.ordinal()] = 3;
    SECOND_KIND_TABLE = new int[ApiException.ErrorKind.values().length];
    SECOND_KIND_TABLE[http.ordinal()] = 1;
    SECOND_KIND_TABLE[network.ordinal()] = 2;
    SECOND_KIND_TABLE[unexpected.ordinal()] = 3;
    THIRD_KIND_TABLE = new int[ApiException.ErrorKind.values().length];
    THIRD_KIND_TABLE[http.ordinal()] = 1;
    THIRD_KIND_TABLE[network.ordinal()] = 2;
    THIRD_KIND_TABLE[unexpected.ordinal()] = 3;
    FOURTH_KIND_TABLE = new int[ApiException.ErrorKind.values().length];
    FOURTH_KIND_TABLE[http.ordinal()] = 1;
    FOURTH_KIND_TABLE[network.ordinal()] = 2;
    FOURTH_KIND_TABLE[unexpected.ordinal()] = 3;
    FIFTH_KIND_TABLE = new int[ApiException.ErrorKind.values().length];
    FIFTH_KIND_TABLE[http.ordinal()] = 1;
    FIFTH_KIND_TABLE[network.ordinal()] = 2;
    FIFTH_KIND_TABLE[unexpected.ordinal()] = 3;
  }
}
