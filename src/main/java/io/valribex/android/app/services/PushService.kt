package io.valribex.android.app.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import channels.ChannelFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import app.geometry.PreferenceStore
import r.b_2
import setup.ChannelSetup
import w2.v_2
import x2.a_2

public class PushService : FirebaseMessagingService() {

    public override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Saved under this exact key, so any reader of the push token must use the same spelling.
        PreferenceStore.putStringPref(applicationContext, "UserDefauls:pushToken", token)
    }

    public override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Parse the notification part of the raw bundle if it has not been parsed yet
        var notificationInfo = message.c
        val orig = message.a
        if (notificationInfo == null && NotificationParams.isNotification(orig)) {
            message.c = RemoteMessage.Notification(NotificationParams(orig))
        }
        notificationInfo = message.c
        // A message with no notification part posts nothing, so data-only messages stop here.
        if (notificationInfo != null) {
            if (message.b == null) {
                // Keep only the string entries that are not reserved keys
                val arrayMap = b_2<String, String>()
                for (it in orig.keySet()) {
                    val str = orig[it]
                    if (str is String) {
                        if (!it.startsWith("google.") && !it.startsWith("gcm.") && 
                            !it.equals("from") && !it.equals("message_type") &&
                            !it.equals("collapse_key")) {
                            arrayMap[it] = str
                        }
                    }
                }
                message.b = arrayMap
            }
            var data: Map<String?, String?> = message.b as Map<String?, String?>
            
            val intent = HomeActivity.Launcher.newIntent(this)
            intent.addFlags(67108864)
            val iterator = data.entries.iterator()
            val intentList = java.util.ArrayList<Intent>(data.size)
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // putExtra returns the same intent, so every data entry ends up as an extra on the
                // one launch intent.
                intentList.add(intent.putExtra(entry.key, entry.value))
            }
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 1140850688)

            var str2 = notificationInfo.c
            // The same channel id feeds both the builder and the channel created below, so the two
            // always match.
            if (str2 == null) {
                str2 = getString(R.string.customer_io_channel)
            }
            val notificationUri = RingtoneManager.getDefaultUri(2)
            val notificationBuilder = v_2(this, str2)
            notificationBuilder.s.icon = R.drawable.ic_stat_onesignal_default
            notificationBuilder.e = v_2.b(notificationInfo.a)
            notificationBuilder.f = v_2.b(notificationInfo.b)
            val context = applicationContext
            notificationBuilder.o = a_2.d_2.a(context, R.color.blue)
            notificationBuilder.c(true)
            notificationBuilder.e(notificationUri)
            notificationBuilder.g = pendingIntent

            val systemService = getSystemService("notification")
            val nm = systemService as NotificationManager
            // Notification channels exist only from API 26, so older versions skip creating one.
            if (Build.VERSION.SDK_INT >= 26) {
                ChannelSetup.prepare()
                nm.createNotificationChannel(ChannelFactory.create(str2))
            }
            // With the fixed id 0, each new push replaces the notification shown before it.
            nm.notify(0, notificationBuilder.a())
        }
    }
}
