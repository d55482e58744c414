/*
 * Takes plain string messages at warn, debug and info levels.
 */
package app.util2;

public interface Logger2 {
    void warn(String message);

    void debug(String message);

    void info(String message);
}
