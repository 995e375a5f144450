/*
 * Checks DispatchingCallback, which takes a target object and an integer kind and implements many
 * callback interfaces. Each test wraps a stub target, calls one interface method and expects the
 * call to reach the stub method chosen by that kind, or, for tasks, a fixed reply. Kinds such as 9
 * and 99 are expected to reach a final default case.
 */
package app.pulse

import channel.MessageChannel
import com.applovin.exoplayer2.e.p_2
import com.applovin.exoplayer2.i.*
import com.applovin.exoplayer2.m.m_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.*
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.*
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.*
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.sessions.*
import io.flutter.plugins.firebase.core.h
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView as Web
import java.util.concurrent.CountDownLatch
import messenger.Messenger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    private val succeeded = Tasks.forResult<Any?>(5)
    private val boom = Exception("boom")
    private val failed = Tasks.forException<Any?>(boom)

    @Test
    fun onCompleteReportsEachKindsOutcome() {
        // Runs onComplete against a fresh Answer and returns its text, which is null if nothing
        // answered.
        fun outcome(kind: Int, task: Task<Any?>) = Messenger.Answer().also { DispatchingCallback(it, kind).onComplete(task) }.text
        // Kind 0 replies success null whatever the task's outcome.
        assertEquals("success null", outcome(0, failed))
        for ((kind, plugin) in listOf(1 to "firebase_analytics", 2 to "firebase_crashlytics")) {
            assertEquals("success 5", outcome(kind, succeeded))
            assertEquals("error $plugin boom", outcome(kind, failed))
            // A canceled task carries no exception, so the message falls back to a fixed text
            // under the same plugin code.
            assertEquals("error $plugin An unknown error occurred", outcome(kind, Tasks.forCanceled()))
        }
        val got = ArrayList<Any?>()
        val result = object : h.f {
            override fun a(result: Any?) { got += result }
            override fun b(exception: Exception?) { got += exception }
        }
        DispatchingCallback(result, 9).onComplete(succeeded)
        DispatchingCallback(result, 9).onComplete(failed)
        // Kind 9 passes the result to a and the exception to b, in call order.
        assertEquals(listOf(5, boom), got)
    }

    @Test
    fun replyCompletesEachKindsTargetWithNull() {
        val done = ArrayList<String>()
        val targets = listOf(
            16 to Web.c_2.a_2 { done += "c$it" }, 18 to Web.e_2.a_2 { done += "e$it" }, 20 to Web.g_2.a_2 { done += "g$it" },
            21 to Web.i_2.a_2 { done += "i$it" }, 24 to Web.l_2.a_2 { done += "l$it" }, 27 to Web.p_2.a_2 { done += "p$it" },
            28 to Web.s_2.a_2 { done += "s$it" }, 99 to Web.D_2.a_2 { done += "D$it" },
        )
        // The argument is ignored: every target must be completed with null, giving "cnull"
        // through "Dnull" in list order.
        for ((kind, target) in targets) DispatchingCallback(target, kind).reply("ignored")
        assertEquals(listOf("cnull", "enull", "gnull", "inull", "lnull", "pnull", "snull", "Dnull"), done)
    }

    @Test
    fun onMessagePassesEachKindsMessageToItsApi() {
        val replies = ArrayList<Any?>()
        val reply = object : MessageChannel.MessageReply { override fun reply(reply: Any?) { replies += reply } }
        val apis = listOf(
            17 to Web.d_2 { "d$it" }, 19 to Web.f { "f$it" }, 22 to Web.j_2 { "j$it" },
            23 to Web.k_2 { "k" }, 25 to Web.m_2 { "m$it" }, 99 to Web.o_2 { "o$it" },
        )
        // Each api gets "!" and its return value becomes the reply; k_2 takes no message, so its
        // reply is just "k".
        for ((kind, api) in apis) DispatchingCallback(api, kind).onMessage("!", reply)
        assertEquals(listOf("d!", "f!", "j!", "k", "m!", "o!"), replies)
    }

    @Test
    fun mediaCallbacksReachTheirTargets() {
        val buffer = k_2()
        val (c, d) = c_2() to d_2()
        DispatchingCallback(c, 1).releaseOutputBuffer(buffer)
        DispatchingCallback(d, 0).releaseOutputBuffer(buffer)
        // Kind 1 must reach c_2 and kind 0 must reach d_2, and each records the same buffer once.
        assertEquals(listOf(listOf(buffer), listOf(buffer)), listOf(c.released, d.released))
        val display = ShadowDisplay.getDefaultDisplay()
        val (m, video) = m_2() to VideoFrameReleaseHelper()
        DispatchingCallback(m, 3).onDefaultDisplayChanged(display)
        DispatchingCallback(video, 0).onDefaultDisplayChanged(display)
        assertEquals(listOf(display, display), listOf(m.display, video.display))
        // Worked value: 2,000,000 µs × 44,100 / 1,000,000 = 88,200 samples; at 48,000 Hz the same
        // time gives 96,000.
        assertEquals(88_200L, DispatchingCallback(p_2(44_100), 0).timeUsToTargetTime(2_000_000))
        assertEquals(96_000L, DispatchingCallback(FlacStreamMetadata(48_000), 1).timeUsToTargetTime(2_000_000))
        val definition = ExoTrackSelection.Definition(intArrayOf(3, 5))
        val selection = DispatchingCallback(RandomTrackSelection.Factory(), 0).createAdaptiveTrackSelection(definition) as RandomTrackSelection
        // The stub picks a track at random, so only membership in {3, 5} is checked.
        assertTrue(selection.selectedTrack in definition.tracks)
    }

    @Test
    fun transportCrashlyticsAndSessionsCallbacksRunTheirTargets() {
        val metrics = object : ClientHealthMetricsStore { override fun loadClientMetrics() = "metrics" }
        val events = object : EventStore { override fun cleanUp() = 3 }
        val steps = listOf(4 to metrics, 5 to events, 6 to Uploader { "uploaded" }, 0 to WorkInitializer { "scheduled" })
        // Kinds 4, 5, 6 and 0 pick the metrics, cleanup, upload and initializer steps, and execute
        // returns each step's value.
        assertEquals(listOf("metrics", 3, "uploaded", "scheduled"), steps.map { (kind, target) -> DispatchingCallback(target, kind).execute() })
        val encoded = DispatchingCallback(EventGDTLogger(), 0).apply(SessionEvent("SESSION_START", "s1")) as ByteArray
        // The expected string relies on JSONObject keeping keys in insertion order.
        assertEquals("{\"eventType\":\"SESSION_START\",\"sessionId\":\"s1\"}", String(encoded))
        // Kind 12 forwards isSuccessful: true for the succeeded task and false for the failed one.
        assertEquals(listOf(true, false), listOf(succeeded, failed).map { DispatchingCallback(SessionReportingCoordinator(), 12).then(it) })
        val latch = CountDownLatch(1)
        assertNull(DispatchingCallback(latch, 0).then(succeeded))
        // The latch case returns null and counts down exactly once, from 1 to 0.
        assertEquals(0L, latch.count)
        val proxy = CrashlyticsNativeComponentDeferredProxy()
        DispatchingCallback(proxy, 0).handle { "native" }
        // handle must store in the proxy whatever the given provider yields.
        assertEquals("native", proxy.component)
    }
}
