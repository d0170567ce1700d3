/*
 * Empty interface with no methods; it declares no behavior.
 */
package net.jalvovia;

public interface Callback {
}
