package app.pulse

import net.magictool.heartratepluse.android.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The start example, no test: Android launches MainActivity, then this plays the Dart side with a
// call on each channel and prints each reply. Run with: mvn test -Dtest=Start
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        // This has no assertions, so wrong replies are printed but never fail the run. An
        // unregistered channel makes call throw.
        val dart = Robolectric.buildActivity(MainActivity::class.java).setup().get().messenger
        for ((channel, method, arguments) in listOf(
            Triple("pulse", "init", null),
            Triple("notification", "setAlarmTask", mapOf("id" to 1, "time" to 450, "isOn" to true)),
            Triple("notification", "checkBlock", null),
            Triple("privacy", "setHasUserConsent", mapOf("hasUserConsent" to true)),
        )) println("$channel $method: ${dart.call(channel, method, arguments)}")
    }
}
