/*
 * Reports the device manufacturer, model and SDK level from Build, and the default locale, through
 * DeviceInfoProvider.
 */
package app.util

import com.google.android.gms.internal.measurement.de_2
import device.DeviceInfoProvider
import app.util.d2_2
import java.util.Locale

object DeviceInfo : d2_2, DeviceInfoProvider {
    override fun zza(): Any = de_2.b.a.zza().zza()
    override fun getManufacturer(): String { return android.os.Build.MANUFACTURER }
    override fun getModel(): String { return android.os.Build.MODEL }
    override fun getSdkInt(): Int { return android.os.Build.VERSION.SDK_INT }
    /**
     * Read on each call, so a locale change shows up, for example as "en-US".
     */
    override fun getLanguageTag(): String { return Locale.getDefault().toLanguageTag() }
}
