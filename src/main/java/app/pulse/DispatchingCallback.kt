/*
 * Routes callbacks from many unrelated interfaces to one wrapped object. Each override casts
 * target to the type its kind expects and forwards the call, so one class can stand in for many
 * small listeners. A kind number only has meaning inside the method that reads it: 0 means a bare
 * success reply in onComplete, the pulse meter in onMethodCall and p_2 in timeUsToTargetTime. A
 * kind a method does not list falls to its else branch, and a target of the wrong type fails with
 * ClassCastException at the cast. The channel handlers also start the meter, schedule daily
 * alarms, open notification settings and set ad privacy flags.
 */
package app.pulse

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.Display
import androidx.core.app.NotificationManagerCompat
import channel.CallChannel
import channel.ChannelCall
import channel.MessageChannel
import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.e.p_2
import com.applovin.exoplayer2.i.k_2
import com.applovin.exoplayer2.m.m_2
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView
import io.flutter.plugins.webviewflutter.o_2
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import kotlin.math.floor
import messenger.Messenger
import net.magictool.heartratepluse.android.MainActivity
import net.magictool.heartratepluse.android.NotificationReceiver
import pulse.PulseMeter

// One callback object shared by many call sites; [kind] selects what each callback does with [target].
class DispatchingCallback(val target: Any, val kind: Int) :
    CallChannel.CallHandler,
    com.applovin.exoplayer2.e.a_2.d_2,
    i_2.a_2,
    m_2.b_2.a_2,
    SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    Messenger.ReplyCallback,
    MessageChannel.MessageReply,
    MessageChannel.MessageHandler,
    OnCompleteListener<Any?> {
    /**
     * Ignores the incoming reply value and always completes the chosen callback with null. Kinds
     * 16, 18, 20, 21, 24, 27 and 28 each pick their own callback type, and every other kind is
     * treated as the D_2 one.
     */
    override fun reply(reply: Any?) {
        when(kind) {
            16 -> (target as GeneratedAndroidWebView.c_2.a_2).a(null)
            18 -> (target as GeneratedAndroidWebView.e_2.a_2).a(null)
            20 -> (target as GeneratedAndroidWebView.g_2.a_2).a(null)
            21 -> (target as GeneratedAndroidWebView.i_2.a_2).a(null)
            24 -> (target as GeneratedAndroidWebView.l_2.a_2).a(null)
            27 -> (target as GeneratedAndroidWebView.p_2.a_2).a(null)
            28 -> (target as GeneratedAndroidWebView.s_2.a_2).a(null)
            else -> (target as GeneratedAndroidWebView.D_2.a_2).a(null)
        }
    }

    /**
     * kind is not checked here. target must be an EventGDTLogger and event a SessionEvent.
     */
    override fun apply(event: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, event as SessionEvent)
    }

    /**
     * Forwards the message and its reply handle to the matching o_2 helper. Kind 23 passes only
     * the reply, so the message content is dropped on that path.
     */
    override fun onMessage(message: Any?, reply: MessageChannel.MessageReply) {
        when(kind) {
            17 -> o_2.a(target as GeneratedAndroidWebView.d_2, message, reply)
            19 -> o_2.b(target as GeneratedAndroidWebView.f, message, reply)
            22 -> o_2.c(target as GeneratedAndroidWebView.j_2, message, reply)
            23 -> o_2.d(target as GeneratedAndroidWebView.k_2, reply)
            25 -> o_2.e(target as GeneratedAndroidWebView.m_2, message, reply)
            else -> o_2.f(target as GeneratedAndroidWebView.o_2, message, reply)
        }
    }

    /**
     * kind is not read, so every instance reaching this method needs a
     * RandomTrackSelection.Factory target.
     */
    override fun createAdaptiveTrackSelection(trackSelectionDefinition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, trackSelectionDefinition)
    }

    /**
     * As the CriticalSection body, returns whatever the chosen store or scheduler call returns.
     * Kinds 4 to 6 are listed, and all others go to WorkInitializer.
     */
    override fun execute(): Any? {
        return when (kind) {
            4 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            5 -> (target as EventStore).cleanUp()
            6 -> Uploader.i(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    /**
     * kind is not read; every call hands the provider to the Crashlytics proxy target.
     */
    override fun handle(componentProvider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, componentProvider)
    }

    /**
     * Kind 0 reports success with null whether or not the task succeeded, so a failure is never
     * passed on for that kind.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> (target as CallChannel.CallResult).success(null)
            // On failure, a task with no exception still sends an error with a fixed fallback
            // message. Kinds 1 and 2 differ only in the error code string.
            1 -> with(target as CallChannel.CallResult) {
                if (task.isSuccessful) {
                    success(task.result)
                } else {
                    val exception = task.exception
                    error("firebase_analytics", if (exception != null) exception.message else "An unknown error occurred", null)
                }
            }
            2 -> with(target as CallChannel.CallResult) {
                if (task.isSuccessful) {
                    success(task.result)
                } else {
                    val exception = task.exception
                    error("firebase_crashlytics", if (exception != null) exception.message else "An unknown error occurred", null)
                }
            }
            else -> with(target as io.flutter.plugins.firebase.core.h.f) {
                // Any other kind hands the result to a, or the exception, which may be null, to b.
                if (task.isSuccessful) {
                    a(task.result)
                } else {
                    b(task.exception)
                }
            }
        }
    }

    /**
     * Kind 3 forwards to m_2 and every other kind to VideoFrameReleaseHelper. The display passed
     * on may be null.
     */
    override fun onDefaultDisplayChanged(display: Display?) {
        when (kind) {
            3 -> m_2.a(target as m_2, display)
            else -> VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper,display)
        }
    }

    /**
     * Serves calls arriving on a method channel. Each kind owns its own set of method names, and a
     * name outside that set answers notImplemented, so the caller is not left waiting.
     */
    override fun onMethodCall(call: ChannelCall, result: CallChannel.CallResult) {
        when (kind) {
            // Each meter call answers null only after initialize, start or stop returns, so the
            // caller learns that the call finished but gets no other value.
            0 -> (target as PulseMeter).let {
                when (call.method) {
                    "init" -> { it.initialize(); result.success(null) }
                    "start" -> { it.start(); result.success(null) }
                    "stop" -> { it.stop(); result.success(null) }
                    else -> result.notImplemented()
                }
            }
            1 -> (target as NotificationHelper).let {
                when (call.method) {
                    "setAlarmTask" -> {
                        // A missing id, time or isOn throws NullPointerException at the !! before
                        // any alarm is touched or any result is sent.
                        val id = call.argument<Int>("id")!!
                        // time counts minutes after midnight, so 450 gives hour 7 and minute 30
                        // below.
                        val time = call.argument<Int>("time")!!
                        val isOn = call.argument<Boolean>("isOn")!!
                        val ctx = MainActivity.sharedContext
                        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        val intent = Intent(ctx, NotificationReceiver::class.java)
                        intent.putExtra("requestCode", id)
                        // The id is also the request code, so each id names its own PendingIntent,
                        // and setting one id's alarm leaves the alarms of other ids alone.
                        val pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_IMMUTABLE)
                        // Cancelling first makes a repeated call replace the earlier alarm for
                        // this id, and a call with isOn false only clears it.
                        alarmManager.cancel(pendingIntent)
                        if (isOn) {
                            Log.d("Notification", "alarm isOn")
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = System.currentTimeMillis()
                            // For a non-negative count, floor of the division equals integer
                            // division, so 450 sets the time to 07:30:00 today.
                            calendar[Calendar.HOUR_OF_DAY] = floor(time / 60.0).toInt()
                            calendar[Calendar.MINUTE] = time % 60
                            calendar[Calendar.SECOND] = 0
                            // if picked time is before current time, the alarm will ring the next day
                            if (calendar.timeInMillis <= System.currentTimeMillis()) {
                                // At 09:00 a time of 450 gives 07:30, which has already passed, so
                                // the first alarm moves to 07:30 tomorrow.
                                calendar.add(Calendar.DAY_OF_YEAR, 1)
                            }
                            Log.d("Notification", calendar.timeInMillis.toString())
                            // RTC_WAKEUP fires on wall-clock time even while the device sleeps,
                            // and INTERVAL_DAY repeats the alarm each day from that first trigger.
                            alarmManager.setRepeating(
                                AlarmManager.RTC_WAKEUP,
                                calendar.timeInMillis,
                                AlarmManager.INTERVAL_DAY, pendingIntent
                            )
                        }
                        Log.d("Notification", "alarm state: $id $time $isOn")
                        result.success(null)
                    }
                    "requestNotificationPermissions" -> {
                        // No permission prompt is shown. The app's notification settings screen
                        // opens and success returns at once, before the user changes anything.
                        val context = MainActivity.sharedContext
                        val activity = MainActivity.sharedActivity
                        val intent = Intent()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        } else { //if this is below android Oreo
                            // Older versions open the system app details screen by explicit class
                            // name, and only this path adds NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Intent.ACTION_VIEW
                            intent.setClassName(
                                "com.android.settings",
                                "com.android.settings.InstalledAppDetails"
                            )
                            intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
                        }
                        activity.startActivity(intent)
                        result.success(null)
                    }
                    "checkBlock" -> {
                        // Answers true when notifications are blocked, the inverse of
                        // areNotificationsEnabled.
                        result.success(!NotificationManagerCompat.from(MainActivity.sharedContext).areNotificationsEnabled())
                    }
                    else -> result.notImplemented()
                }
            }
            else -> (target as MainActivity).apply {
                // The activity itself is the Context given to the AppLovin privacy settings. A
                // missing boolean argument throws at the !! before any result is sent.
                when (call.method) {
                    "setIsAgeRestrictedUser" -> {
                        val isAgeRestricted = call.argument<Boolean>("isAgeRestricted")!!
                        AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestricted, this)
                        result.success(null)
                    }
                    "setHasUserConsent" -> {
                        val hasUserConsent = call.argument<Boolean>("hasUserConsent")!!
                        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, this)
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }

    /**
     * Kind 1 goes to c_2 and other kinds to d_2. The buffer is cast to k_2, and a null buffer
     * passes through as null.
     */
    override fun releaseOutputBuffer(buffer: i_2?) {
        when (kind) {
            1 -> com.applovin.exoplayer2.i.c_2.a(target as com.applovin.exoplayer2.i.c_2, buffer as k_2?)
            else -> com.applovin.exoplayer2.i.d_2.n(target as com.applovin.exoplayer2.i.d_2, buffer as k_2?)
        }
    }

    /**
     * The continuation returns whatever the chosen helper returns. Kind 12 uses the session
     * coordinator, and any other kind needs a CountDownLatch target.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            12 -> SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            else -> Utils.c(target as CountDownLatch, task)
        }
    }

    /**
     * Kind 0 asks p_2 for the target time. Every other kind maps the time to a FLAC sample number
     * through the stream metadata.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return when (kind) {
            0 -> (target as p_2).a(timeUs)
            else -> (target as FlacStreamMetadata).getSampleNumber(timeUs)
        }
    }
}
