/*
 * Listens to the accelerometer and magnetometer and turns their latest readings into pitch, roll
 * and azimuth in whole degrees. It appends each changed reading to a history for every app ID that
 * is already a key in motionHistory. registerAppIds adds those keys, and pullMotionData drains and
 * resets their histories. start registers the listener once; later calls return early because
 * sensorManager is already set. Each history keeps at most the 50 newest samples, each stamped
 * with milliseconds since the session start.
 */
package com.evreren.mobile_sdk.detections.device

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.evreren.mobile_sdk.session.PXSessionsManager
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal object DeviceMotionManager : SensorEventListener {
    /**
     * Non-null once start has run, so it doubles as the started flag.
     */
    var sensorManager: SensorManager? = null
    val accelerometerValues = FloatArray(3)
    val magneticValues = FloatArray(3)
    val rotationMatrix = FloatArray(9)
    val orientationAngles = FloatArray(3)
    var motionHistory = HashMap<String, ArrayList<MotionSample>>()
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    fun start(application: Application) {
        if (sensorManager != null) {
            return
        }

        sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        var accelerometerSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometerSensor != null) {
            sensorManager!!.registerListener(
                this,
                accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL,
                SensorManager.SENSOR_DELAY_UI
            )
        }
        val magneticSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magneticSensor != null) {
            sensorManager!!.registerListener(
                this,
                magneticSensor,
                SensorManager.SENSOR_DELAY_NORMAL,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Only the first three values are copied, matching the three-element buffers.
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.size)
        } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magneticValues, 0, magneticValues.size)
        }

        // Each event from either sensor recomputes orientation from the newest values of both,
        // when a rotation matrix can be formed from them.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues)) {
            return
        }
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // Blocks the sensor callback thread until the history update on the Default dispatcher
        // finishes.
        runBlocking(dispatcher) {
            // Radians become degrees, truncated toward zero: 0.5 rad gives 28.6, which is stored
            // as 28.
            val pitch = (orientationAngles[1] * 180 / Math.PI).toInt()
            val roll = (orientationAngles[2] * 180 / Math.PI).toInt()
            val azimuth = (orientationAngles[0] * 180 / Math.PI).toInt()

            motionHistory.keys.forEach { appId ->
                val history = motionHistory[appId]!!
                val lastMotion: MotionSample? =
                    if (history.isEmpty()) {
                        null
                    }
                    else {
                        history.last()
                    }

                // With no earlier sample, lastMotion is null and every comparison is true, so the
                // first reading is always stored; after that, a sample is added only when an angle
                // has changed.
                if ((lastMotion?.pitch != pitch) ||
                    (lastMotion?.roll != roll) ||
                    (lastMotion?.azimuth != azimuth)
                ) {
                    val motion = MotionSample(
                        pitch = pitch,
                        roll = roll,
                        azimuth = azimuth,
                        timestamp = (Date().time - PXSessionsManager.sessionStartDate.time).toInt()
                    )

                    history.add(motion)
                    // Drops the oldest entries from the front: a history of 53 loses its first
                    // three, leaving 50.
                    if (history.size > 50) {
                        for (i in 1..history.size - 50) {
                            history.removeAt(0)
                        }
                    }

                    motionHistory[appId] = history
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
