/*
 * Shared state for one Custom Tabs service binding. The context is held weakly, the connected
 * client sits in an atomic reference, and a one-shot latch is released by the connection's
 * callbacks.
 */
package auth.browser;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import tabs.TabsClient;

public final class CustomTabsBinding {

    @NonNull
    public final WeakReference<Context> contextRef;
    @NonNull
    public final AtomicReference<TabsClient> sessionRef;
    /**
     * The count of 1 means the first connect or disconnect callback releases every waiter; later
     * countDown calls have no effect.
     */
    @NonNull
    public final CountDownLatch latch;
    public CustomTabsConnection connection;

    public CustomTabsBinding(@NonNull Context context) {

        this.contextRef = new WeakReference<>(context);
        this.sessionRef = new AtomicReference<>();
        this.latch = new CountDownLatch(1);
    }
}
