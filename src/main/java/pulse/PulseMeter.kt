/*
 * initialize must run before start or stop, because sensorManager is lateinit and either call
 * would throw otherwise. Each event sends values[0] truncated to Int, so 72.9 bpm goes out as 72.
 * After stop, nothing more is sent.
 */
package pulse

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import channel.CallChannel

// Reads the device's heart-rate sensor and sends each reading to Dart as onPulse.
class PulseMeter(private val context: Context, private val channel: CallChannel) : SensorEventListener {
    private lateinit var sensorManager: SensorManager
    private var sensor: Sensor? = null

    fun initialize() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE)
    }

    fun start() {
        // With no heart-rate sensor, sensor is null and registration just returns false, so no
        // readings arrive.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        channel.invokeMethod("onPulse", event.values[0].toInt())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
