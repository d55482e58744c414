package disposables;

import reactive.Disposable;

/**
 * Interface to define a type that allows manipulating a Disposable collection.
 *
 */
public interface DisposableContainer {
    /**
     * Adds a Disposable to this container or disposes it if the
     * container has been disposed.
     * @param d the disposable to add, not null
     * @return true if the operation was successful
     */
    boolean add(Disposable d);

    /**
     * Atomically removes the given Disposable from this
     * container but does not dispose it.
     * @param d the disposable to remove, not null
     * @return true if the operation was successful
     */
    boolean delete(Disposable d);

    /**
     * Removes and disposes the given Disposable instance
     * if it is part of this container.
     * @param d the Disposable instance to remove and dispose, not null
     * @return true if the operation was successful
     */
    boolean remove(Disposable d);
}
