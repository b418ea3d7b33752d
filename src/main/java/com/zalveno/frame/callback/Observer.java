/*
 * Empty interface with no methods that types in the callback package can implement.
 */
package com.zalveno.frame.callback;

public interface Observer {

}
