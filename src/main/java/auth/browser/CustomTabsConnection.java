/*
 * Service connection callbacks that publish the Custom Tabs client, or null, into the shared
 * binding and then release its latch. Because both callbacks count the latch down, waiters wake on
 * connect or disconnect and must read sessionRef to learn which one happened.
 */
package auth.browser;

import android.content.ComponentName;
import android.os.RemoteException;

import tabs.TabsClient;
import tabs.TabsServiceConnection;

public final class CustomTabsConnection extends TabsServiceConnection {

    public final CustomTabsBinding holder;

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, TabsClient customTabsClient) {

        logging.Logger.debug("CustomTabsService is connected");

        try {
            // Warmup is best effort: a RemoteException is swallowed, so the client is still
            // published.
            customTabsClient.service.warmup();
        }
        catch (RemoteException e) {
            // ignored
        }

        // The client is stored before the countDown so that a thread woken by the latch sees it.
        this.holder.sessionRef.set(customTabsClient);

        this.holder.latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

        logging.Logger.debug("CustomTabsService is disconnected");

        // Clearing the reference before the countDown keeps waiters from receiving a stale client.
        this.holder.sessionRef.set(null);

        this.holder.latch.countDown();
    }

    public CustomTabsConnection(CustomTabsBinding holder) {
        super();
        this.holder = holder;
    }
}
