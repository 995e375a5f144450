/*
 * Sets up the app at launch: onCreate fills the companion fields, creates the notification
 * channel, and gives the pulse, notification and privacy channels a DispatchingCallback over
 * PulseMeter, a NotificationHelper or this activity (kinds 0, 1 and 2). It then registers a
 * NativeAdViewFactory for each of five ad ids in I_2.factories.
 */
package net.magictool.heartratepluse.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.pulse.DispatchingCallback
import app.pulse.NativeAdViewFactory
import app.pulse.NotificationHelper
import channel.CallChannel
import io.flutter.plugins.googlemobileads.I_2
import messenger.Messenger
import pulse.PulseMeter

class MainActivity : Activity() {
    companion object {
        lateinit var sharedContext: Context
        lateinit var sharedActivity: Activity
    }

    val messenger = Messenger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedContext = applicationContext
        sharedActivity = this
        NotificationHelper.createNotificationChannel()
        val pulse = CallChannel(messenger, "pulse")
        // PulseMeter gets the same channel, so its onPulse readings go out on pulse.
        pulse.setMethodCallHandler(DispatchingCallback(PulseMeter(this, pulse), 0))
        CallChannel(messenger, "notification").setMethodCallHandler(DispatchingCallback(NotificationHelper(), 1))
        CallChannel(messenger, "privacy").setMethodCallHandler(DispatchingCallback(this, 2))
        for (name in listOf("adNative", "native_news", "small_hr", "small_bp", "small_oxygen")) {
            I_2.factories[name] = NativeAdViewFactory(name, this)
        }
    }
}
