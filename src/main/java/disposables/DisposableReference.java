package disposables;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Disposable;

/**
 * An AtomicReference based Disposable container that holds one
 * Disposable object.
 *
 */
public final class DisposableReference extends AtomicReference<Disposable>
        implements Disposable {

    /**
     * AtomicReference is Serializable, so a fixed serialVersionUID keeps serialized instances
     * readable after class changes.
     */
    private static final long serialVersionUID = -754898800686245608L;

    /**
     * Construct an empty DisposableReference.
     */
    public DisposableReference() {
    }

    @Override
    public void dispose() {
        DisposableUtils.dispose(this);
    }
}
