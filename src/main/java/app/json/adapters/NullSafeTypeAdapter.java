/*
 * Wraps a delegate adapter so null never reaches it: reading returns null when the reader reports
 * the NULL token kind, and writing a null value calls the writer's w() instead of the delegate.
 */
package app.json.adapters;

import java.io.IOException;

import javax.annotation.Nullable;

import mh.b0_2;
import mh.u_2;
import mh.x_2;

public final class NullSafeTypeAdapter<T> extends u_2<T> {
    public final u_2<T> delegate;

    public NullSafeTypeAdapter(u_2<T> delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public final T b(x_2 reader) throws IOException {
        if (reader.U() == x_2.b_2.NULL) {
            reader.L();
            return null;
        }
        return delegate.b(reader);
    }

    @Override
    public final void f(b0_2 writer, @Nullable T value) throws IOException {
        if (value == null) {
            writer.w();
        } else {
            delegate.f(writer, value);
        }
    }

    @Override
    public final String toString() {
        // Appends a suffix to the delegate's own text, so the wrapping shows up in debug output.
        return delegate + ".nullSafe()";
    }

}
