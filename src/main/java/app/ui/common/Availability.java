/*
 * A single check that reports whether something is currently available.
 */
package app.ui.common;

public interface Availability {

    boolean isAvailable();
}
