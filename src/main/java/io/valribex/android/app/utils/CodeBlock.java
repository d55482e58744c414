/*
 * A one-method callback that receives a Uri, usable as a lambda target.
 */
package io.valribex.android.app.utils;

import android.net.Uri;

public interface CodeBlock {
    void execute(Uri uri);
}
