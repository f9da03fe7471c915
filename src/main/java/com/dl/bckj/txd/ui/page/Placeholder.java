/*
 * Empty class with no fields or methods in this package.
 */
package com.dl.bckj.txd.ui.page;

public class Placeholder {
}
