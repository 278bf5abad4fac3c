package com.eldetia.xtyd.common

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

/**
 * Calls onShake when the device is shaken. Listening starts in onResume and stops after a shake
 * or in onDestroy, so a screen opened by onShake is not shaken open again until the owner
 * resumes.
 */
class ShakeUtils(context: Context, private val onShake: () -> Unit) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    fun onResume() {
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun onDestroy() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        // Any axis above this many m/s² counts as a shake; gravity alone gives about 9.8.
        if (event.values.take(3).any { abs(it) > SHAKE_THRESHOLD }) {
            sensorManager?.unregisterListener(this)
            onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        private const val SHAKE_THRESHOLD = 17f
    }
}
