/*
 * Receives Firebase push events: each refreshed registration token is saved to preferences, and
 * each incoming message carrying a notification payload becomes a system notification. The
 * message's data entries travel as extras on an intent from HomeActivity.Launcher, wrapped in a
 * PendingIntent that fires when the notification is tapped, after which it auto-cancels.
 */
package io.valribex.android.app.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import channels.ChannelFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import app.geometry.PreferenceStore

public class PushService : FirebaseMessagingService() {

    public override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Overwrites any earlier token, and readers must use this exact key string.
        PreferenceStore.putStringPref(applicationContext, "UserDefauls:pushToken", token)
    }

    public override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The notification part, parsed from the raw bundle on first access
        val notificationInfo = message.notification
        // Data-only messages stop here and show nothing.
        if (notificationInfo != null) {
            // The string entries that are not reserved keys
            var data: Map<String?, String?> = message.data
            
            val intent = HomeActivity.Launcher.newIntent(this)
            intent.addFlags(67108864)
            val iterator = data.entries.iterator()
            val intentList = java.util.ArrayList<Intent>(data.size)
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // putExtra returns the same intent, so every data entry lands on that one intent
                // before it is wrapped below.
                intentList.add(intent.putExtra(entry.key, entry.value))
            }
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 1275068416)

            // Falls back to the app's string resource when the sender named no channel; the same
            // id names the channel created below.
            var str2 = notificationInfo.channelId
            if (str2 == null) {
                str2 = getString(R.string.customer_io_channel)
            }
            val notificationUri = RingtoneManager.getDefaultUri(2)
            val notificationBuilder = NotificationCompat.Builder(this, str2)
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default)
            notificationBuilder.setContentTitle(notificationInfo.title)
            notificationBuilder.setContentText(notificationInfo.body)
            val context = applicationContext
            notificationBuilder.color = ContextCompat.getColor(context, R.color.blue)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(notificationUri)
            notificationBuilder.setContentIntent(pendingIntent)

            val systemService = getSystemService("notification")
            val nm = systemService as NotificationManager
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(ChannelFactory.create(str2))
            }
            // The fixed id 0 makes each new push replace the one still showing.
            nm.notify(0, notificationBuilder.build())
        }
    }
}
