package disposables;

import app.errors.ExceptionWrapper;


import app.util.ErrorChecks;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import reactive.Disposable;

/**
 * A disposable container that can hold onto multiple other Disposables.
 *
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /** The container holding onto optional subscriber Disposables. */
    public LinkedList disposables;

    /** Whether this container has been disposed. */
    public volatile boolean disposed;

    /**
     * Disposes the {@link Disposable} in the container and removes it from
     * the container.
     * <p>If not successful, the Disposable is not disposed.
     * @param d the Disposable to delete, not {@code null}
     * @return {@code true} if the operation was successful
     */
    @Override
    public boolean remove(Disposable d) {
        // Disposes only after the item was actually removed here, so an item this container never
        // held is left alone.
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Deletes (but does not dispose) the Disposable in the container.
     * @param d the Disposable to delete, not {@code null}
     * @return {@code true} if the operation was successful
     */
    @Override
    public boolean delete(Disposable d) {
        if (d == null) {
            throw new NullPointerException("Disposable item is null");
        }
        // An unlocked volatile read skips the lock once disposed. The check is repeated under the
        // lock because dispose may run in between.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            LinkedList list = disposables;
            // A null list means nothing has been added yet.
            if (list == null || !list.remove(d)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     * @param d the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    @Override
    public boolean add(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList list = disposables;
                    // The list is created lazily on the first add.
                    if (list == null) {
                        list = new LinkedList();
                        disposables = list;
                    }
                    list.add(d);
                    return true;
                }
            }
        }
        // Reached only once disposed. The item is disposed at once and not kept, so nothing added
        // late escapes disposal.
        d.dispose();
        return false;
    }

    /**
     * Disposes every contained Disposable once; failures are collected
     * and rethrown after all of them have been disposed.
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        LinkedList set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // The flag and the list are swapped together under the lock, so each held item is
            // disposed at most once by this method.
            disposed = true;

            set = disposables;
            disposables = null;
        }

        if (set == null) {
            return;
        }

        List errors = null;
        // Disposal runs outside the lock and continues past failures, so every item gets its
        // dispose call even if an earlier one throws.
        for (Object o : set) {
            try {
                ((Disposable)o).dispose();
            } catch (Throwable ex) {
                ErrorChecks.check(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            // A single failure is rethrown on its own; two or more go out together as one
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionWrapper.wrap((Throwable)errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
