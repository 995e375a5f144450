/*
 * Runs MainActivity under Robolectric and plays Dart through its Messenger. Each test calls a
 * method by channel name, compares the reply text, such as "success null" or "notImplemented", and
 * then inspects the shadowed alarm, notification, sensor, started-activity and preference state
 * the call left. JUnit builds a fresh instance per test, so the field initialisers run onCreate
 * again each time and every handler and ad factory is registered before the test body.
 */
package app.pulse

import android.app.*
import android.graphics.drawable.*
import android.hardware.*
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.*
import com.google.android.gms.ads.nativead.NativeAd
import io.flutter.plugins.googlemobileads.I_2
import java.util.Calendar
import net.magictool.heartratepluse.android.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.messenger
    // The shadow exposes scheduledAlarms and fireAlarm, which the plain AlarmManager lacks.
    private val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
    private val notifications = activity.getSystemService(NotificationManager::class.java)

    private fun shown(view: View, vararg ids: Int) = ids.map { view.findViewById<View>(it).visibility }

    // Every alarm uses id 7. The given pairs go after it, so a further "id" pair would win, since
    // mapOf keeps the last value for a key.
    private fun setAlarm(vararg arguments: Pair<String, Any>) = dart.call("notification", "setAlarmTask", mapOf("id" to 7, *arguments))

    @Test
    fun startCreatesChannelAndAnswersOnEachChannel() {
        val channel = notifications.getNotificationChannel("default_1")
        assertEquals("Heart Rate Pulse", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        // Each channel must answer notImplemented for an unknown method; a channel with no handler
        // would throw NoSuchElementException from Messenger.call instead.
        for (name in listOf("pulse", "notification", "privacy")) assertEquals("notImplemented", dart.call(name, "unknown"))
    }

    @Test
    fun pulseReadingsReachDartUntilStopped() {
        val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE)
        // The sensor must exist before init, because PulseMeter looks it up only in initialize and
        // keeps the result.
        sensors.addSensor(sensor)
        assertEquals("success null", dart.call("pulse", "init"))
        assertEquals("success null", dart.call("pulse", "start"))
        val read = { bpm: Float -> sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(bpm)).build()) }
        read(72f)
        read(75f)
        assertEquals("success null", dart.call("pulse", "stop"))
        // This reading is sent after stop, so 80 must not appear; 72f and 75f reach Dart as 72 and
        // 75 through toInt.
        read(80f)
        assertEquals(listOf("pulse onPulse 72", "pulse onPulse 75"), dart.sent)
    }

    @Test
    fun alarmRepeatsDailyAtTheNextSetTime() {
        val now = System.currentTimeMillis()
        // time counts minutes from midnight: 450 = 7 * 60 + 30, so the trigger must land at
        // 07:30:00.
        assertEquals("success null", setAlarm("time" to 450, "isOn" to true))
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(listOf(7, 30, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], at[Calendar.SECOND]))
        // The trigger falls within (now, now + one day], so it is the next 07:30, today or
        // tomorrow.
        assertTrue(alarm.triggerAtMs > now && alarm.triggerAtMs <= now + AlarmManager.INTERVAL_DAY)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        val today = Calendar.getInstance()
        // The current minute has already begun, so its next trigger is tomorrow. At 10:15:30 with
        // time 615, 10:15:00 tomorrow is now + one day − 30 s, inside the one-minute margin.
        // single() also shows that this call replaced the id-7 alarm.
        setAlarm("time" to today[Calendar.HOUR_OF_DAY] * 60 + today[Calendar.MINUTE], "isOn" to true)
        assertTrue(alarms.scheduledAlarms.single().triggerAtMs > now + AlarmManager.INTERVAL_DAY - 60_000)
    }

    @Test
    fun missingArgumentTouchesNoAlarmAndSwitchOffCancels() {
        setAlarm("time" to 450, "isOn" to true)
        // A missing isOn must throw before any alarm changes, so the first alarm stays the only
        // one.
        assertThrows(NullPointerException::class.java) { setAlarm("time" to 450) }
        assertEquals(1, alarms.scheduledAlarms.size)
        setAlarm("time" to 450, "isOn" to false)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun firedAlarmPostsTheReminder() {
        setAlarm("time" to 450, "isOn" to true)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Idling the main looper delivers the broadcast that fireAlarm queued, so
        // NotificationReceiver has run before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // Id 7 is expected because the receiver posts under its requestCode extra, which must
        // carry the alarm's id.
        val posted = shadowOf(notifications).getNotification(7)
        assertEquals("default_1", posted.channelId)
        assertEquals(activity.getString(R.string.reminder_title), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun notificationSettingsAndBlockedCheck() {
        assertEquals("success null", dart.call("notification", "requestNotificationPermissions"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals("app.pulse", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // checkBlock answers true when notifications are disabled and false while they are
        // enabled.
        assertEquals("success false", dart.call("notification", "checkBlock"))
        shadowOf(notifications).setNotificationsEnabled(false)
        assertEquals("success true", dart.call("notification", "checkBlock"))
    }

    @Test
    fun privacyFlagsAreKeptAndArgumentsRequired() {
        val flags = activity.getSharedPreferences("applovin_privacy", 0)
        // A missing argument must throw before anything is written, so the preferences stay empty.
        assertThrows(NullPointerException::class.java) { dart.call("privacy", "setHasUserConsent", emptyMap<String, Any>()) }
        assertTrue(flags.all.isEmpty())
        assertEquals("success null", dart.call("privacy", "setIsAgeRestrictedUser", mapOf("isAgeRestricted" to true)))
        assertEquals("success null", dart.call("privacy", "setHasUserConsent", mapOf("hasUserConsent" to false)))
        // The keys come from the stubbed privacy settings, which write each flag to the
        // applovin_privacy preferences.
        assertEquals(mapOf("isAgeRestrictedUser" to true, "hasUserConsent" to false), flags.all)
    }

    @Test
    fun eachFactoryIdGetsItsLayoutAndButton() {
        // The small ids share one horizontal layout and differ only in button colour; the other
        // two expect no colour.
        for ((id, layout, colour) in listOf(
            Triple("adNative", "ad_unified", null), Triple("native_news", "native_news", null),
            Triple("small_hr", "ad_unified_horizontal", 0xFFFF8A80), Triple("small_bp", "ad_unified_horizontal", 0xFF82B1FF),
            Triple("small_oxygen", "ad_unified_horizontal", 0xFFB9F6CA),
        )) {
            val view = I_2.factories.getValue(id).a(NativeAd("Headline", "Body", "Open", null, null))
            assertEquals(layout, view.tag)
            // The colour is read from the top-left pixel of a BitmapDrawable background. Null
            // expects no background or no bitmap, and any other drawable type would throw at the
            // cast.
            assertEquals(colour?.toInt(), (view.callToActionView!!.background as BitmapDrawable?)?.bitmap?.getPixel(0, 0))
        }
    }

    @Test
    fun adViewFollowsIconBodyAndCallToActionRules() {
        val icon = ColorDrawable(0xFFFF0000.toInt())
        val ad = NativeAd("Headline", "Body", "Open", NativeAd.Image(icon), ColorDrawable(0))
        val view = I_2.factories.getValue("adNative").a(ad)
        // With an icon and a body, the advertiser is visible, the store invisible and the body
        // visible.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE), shown(view, R.id.advertiser, R.id.store, R.id.body))
        assertSame(icon, (view.iconView as ImageView).drawable)
        assertEquals(listOf("Headline", "Body", "Open"), listOf(view.headlineView, view.bodyView, view.callToActionView).map { (it as TextView).text.toString() })
        assertSame(ad.mediaContent, view.mediaView!!.drawable)
        assertSame(ad, view.ad)
        // No icon, an empty body and a null call to action flip each visibility, and the button
        // falls back to INSTALL.
        val bare = I_2.factories.getValue("adNative").a(NativeAd("Headline", "", null, null, null))
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), shown(bare, R.id.advertiser, R.id.store, R.id.body))
        assertEquals("INSTALL", (bare.callToActionView as TextView).text.toString())
    }
}
