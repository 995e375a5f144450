/*
 * Builds and posts one notification on channel default_1, titled from reminder_title, whose tap
 * opens MainActivity. The requestCode extra, 0 if absent, serves as both the PendingIntent request
 * code and the notification id, so a later alarm with the same code replaces the notification
 * already shown.
 */
package net.magictool.heartratepluse.android

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.pulse.R

// Posts the daily reminder when the alarm set by setAlarmTask fires.
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra("requestCode", 0)
        val open = PendingIntent.getActivity(context, id, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, "default_1")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.reminder_title))
            .setContentIntent(open)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
