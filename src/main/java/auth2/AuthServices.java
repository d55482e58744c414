/*
 * Groups access to the auth providers, the auth core component and a tracker behind one interface.
 */
package auth2;

import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent;
import com.paypal.android.platform.authsdk.authcommon.analytics.ITracker;
import com.paypal.platform.authsdk.AuthProviders;

public interface AuthServices {
    AuthProviders getAuthProviders();
    AuthCoreComponent getAuthCoreComponent();
    ITracker getTracker();
}
