package channels

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * Builds the notification channel that pushes are posted on; its id is also its visible name.
 */
object ChannelFactory {
    @JvmStatic
    fun create(channelId: String): NotificationChannel {
        return NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
    }
}
