/*
 * Data-binding property ids; the single constant _all has value 0.
 */
package com.syleren.nst;

public class BR {
  public static final int _all = 0;
}
