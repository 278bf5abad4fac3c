/*
 * Binding variable ids 0 to 2; InnerBrLookup in DataBinderMapperImpl maps them back to names.
 */
package com.eldetia.xtyd;

public class BR {
  public static final int _all = 0;

  public static final int deleteListener = 1;

  public static final int playClick = 2;
}
