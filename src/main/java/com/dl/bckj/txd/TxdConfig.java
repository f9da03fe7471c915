/*
 * Holds a compile-time DEBUG flag that is set to false.
 */
package com.dl.bckj.txd;

public final class TxdConfig {

    public static final boolean DEBUG = false;
}
