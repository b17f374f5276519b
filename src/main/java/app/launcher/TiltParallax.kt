/*
 * Turns device rotation and touch drags into a small 3D tilt of a view, then springs the view back
 * to flat. Sensor events add up angle changes in tiltX and tiltY, and touch drags set targetX and
 * targetY. applyTilt combines both into rotationX and rotationY. When the finger lifts, or the
 * device settles after moving, fling zeroes this state, runs two springs toward zero and pauses
 * sensor input until both springs end. Sensor events arrive only after startListening.
 */
package app.launcher

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.math.MathUtils.clamp
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import java.util.Arrays
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.sin

class TiltParallax(context: Context, private val targetView: View, private val touchArea:ViewGroup) : SensorEventListener, DynamicAnimation.OnAnimationEndListener {

    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * May be null on devices without this sensor; startListening then registers nothing, and only
     * touch drives the tilt.
     */
    private var rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

    var isListening = false

    var tiltX = 0f // the tilt of x in radians
    private var tiltY = 0f // the tilt of y in radians

    private var targetX = 0f
    private var targetY = 0f

    val rotationMatrix = FloatArray(9)
    val orientation = FloatArray(3)
    val previousRotationMatrix = FloatArray(9)

    private var xSpring: SpringAnimation
    private var ySpring: SpringAnimation

    private var sensorPaused = false

    private var lastTimestamp = 0L
    /**
     * Nanosecond sensor timestamp after which a still device springs back; -1 means no reset is
     * pending.
     */
    private var settleTime = -1L
    /**
     * False only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, so a sensor-triggered reset
     * never interrupts a drag.
     */
    private var released = true
    private val density:Float = context.resources.displayMetrics.density
    var velocityTracker = VelocityTracker.obtain()
    private var maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    init {
        val spring =  SpringForce(0f)
        spring.setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
        spring.setStiffness(SpringForce.STIFFNESS_LOW)

        xSpring = SpringAnimation(targetView, DynamicAnimation.ROTATION_X).apply {
            setSpring(spring)
            addEndListener(this@TiltParallax)
            // Limit the spring to ±25 degrees of rotation
            setMinValue(-25f)
            setMaxValue(25f)
        }

        ySpring =  SpringAnimation(targetView, DynamicAnimation.ROTATION_Y).apply {
            setSpring(spring)
            addEndListener(this@TiltParallax)
            // Limit the spring to ±25 degrees of rotation
            setMinValue(-25f)
            setMaxValue(25f)
        }

        touchArea.setOnTouchListener(object : View.OnTouchListener {
            var startX = 0f
            var startY = 0f

            var previousY = 0f
            var previousX = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                velocityTracker.addMovement(event)
                when(event.action){
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x
                        startY = event.y
                        previousY = this@TiltParallax.targetY
                        previousX = this@TiltParallax.targetX

                        // Stop the springs while the user drags
                        this@TiltParallax.xSpring.cancel()
                        this@TiltParallax.ySpring.cancel()
                        released = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val x = (event.x - startX) * -0.0025f // 0.0025f is the modifier to allow to a certain amount of rotation
                        val y = (event.y - startY) * 0.0025f

                        // Horizontal finger movement feeds targetX, which applyTilt turns into
                        // rotationY; vertical movement feeds rotationX. Dividing by density gives
                        // the same tilt for the same physical drag, e.g. 400 px right at density 2
                        // adds -0.5 to targetX.
                        targetY = previousY + (y / density)
                        targetX = previousX + (x / density)

                        applyTilt()
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // Velocity is in pixels per second, capped at the system maximum, then
                        // scaled by the drag factor times 5, so 1000 px/s to the right becomes
                        // -12.5.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity)
                        this@TiltParallax.fling(
                            velocityTracker.xVelocity * -0.0025f * 5f,
                            velocityTracker.yVelocity * 0.0025f * 5f,
                        )
                        released = true
                    }
                }
                return true
            }

        })
    }

    /**
     * Each axis sum is clamped to ±π/4 and doubled before the sine, so rotation peaks at 18
     * degrees; a sum of 0.3 gives sin(0.6)·18 ≈ 10.2 degrees.
     */
    private fun applyTilt() {
        // 0.1 max multiplier of the rotation
        val tx = clamp(tiltX + targetY, (-PI / 4).toFloat(), (PI / 4).toFloat()).toDouble() * 2
        val ty = clamp(tiltY + targetX, (-PI / 4).toFloat(), (PI / 4).toFloat()).toDouble() * 2

        targetView.rotationX = (sin(tx)*0.1*180).toFloat()
        targetView.rotationY = (sin(ty)*0.1*180).toFloat()
    }

    fun startListening(){
        if(isListening)
            return
        isListening = true

        rotationSensor?.also { rotation ->
            sensorManager.registerListener(this, rotation, 50000) // 50000 µs (0.05 s) between events
        }
        velocityTracker = VelocityTracker.obtain()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Not needed for the tilt
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if(sensorPaused || event == null || event.sensor.type != Sensor.TYPE_GAME_ROTATION_VECTOR)
            return

        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)

        // Get the change in rotation
        SensorManager.getAngleChange(orientation, rotationMatrix, previousRotationMatrix)

        // Update the old rotation matrix
        System.arraycopy(rotationMatrix, 0, previousRotationMatrix, 0, rotationMatrix.size - 0)

        // Speed is the x and y angle change in radians divided by the nanoseconds since the stored
        // timestamp; on the first event the divisor is the raw timestamp.
        val speed = hypot(orientation[1].toDouble(), orientation[2].toDouble()) / abs(event.timestamp - this@TiltParallax.lastTimestamp)

        // The first timestamp is stored only once the z or x angle change is nonzero, so until
        // then speed keeps being computed against zero.
        if (this@TiltParallax.lastTimestamp == 0L) {
            if (!(orientation[0] == 0.0f && orientation[1] == 0.0f)) {
                lastTimestamp = event.timestamp
            }
        } else {
            val eventTimestamp = event.timestamp
            lastTimestamp = eventTimestamp

            // Update the rotation only if x or y rotated fast enough
            val set = 0.0000000002

            // Fast enough movement subtracts the angle change from the tilt and moves the settle
            // deadline to 100 ms after this event.
            if(!(speed < set)) {
                settleTime = eventTimestamp + 100_000_000
                tiltX -= orientation[1]
                tiltY -= orientation[2]

                applyTilt()
            }else{
                // If the device has stayed slow past the deadline and no finger is down, the view
                // springs back once; fling clears settleTime so this does not repeat.
                if(settleTime != -1L && (settleTime < eventTimestamp) && released){
                    fling(0f, 0f) // Reset
                }
            }
        }
    }

    /**
     * Vertical velocity goes to the rotationX spring and horizontal velocity to the rotationY
     * spring, matching how applyTilt maps targetY and targetX.
     */
    private fun fling(vx:Float, vy:Float) {
        targetX = 0f
        targetY = 0f
        tiltX = 0f
        tiltY = 0f

        Arrays.fill(previousRotationMatrix, 0, previousRotationMatrix.size, 0f)

        xSpring.setStartVelocity(vy)
        ySpring.setStartVelocity(vx)
        xSpring.start()
        ySpring.start()

        settleTime = -1L
        // Sensor tilt stays off until onAnimationEnd sees both springs stopped, so device motion
        // does not fight the springs.
        sensorPaused = true
    }

    override fun onAnimationEnd(
        animation: DynamicAnimation<out DynamicAnimation<*>>,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        // Both springs report here; sensor input resumes only after the later one ends or is
        // cancelled, e.g. by a new touch-down.
        if(!ySpring.isRunning && !xSpring.isRunning)
            sensorPaused = false
    }

    companion object
}
