/*
 * Empty base class that each parameter class in this package extends.
 */
package com.dl.bckj.txd.apihandler.params;

public class ApiParams {

}
