/*
 * Single-method callback that receives one Result value.
 */
package callbacks;

public interface Listener {
    void accept(Result result);
}
