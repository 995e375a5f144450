/*
 * Creates the notification channel that notifications are posted to. Versions before Oreo have no
 * channels, so there the call does nothing.
 */
package app.pulse

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import net.magictool.heartratepluse.android.MainActivity

class NotificationHelper {
    companion object {
        fun createNotificationChannel() {
            val ctx = MainActivity.sharedContext
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                // Notifications must name the id default_1 to appear on this high-importance
                // channel.
                val channel = NotificationChannel("default_1", "Heart Rate Pulse", importance)
                channel.description = "..."
                val notificationManager =
                    ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
