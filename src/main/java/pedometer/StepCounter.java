/*
 * Turns raw sensor events into step counts for a single StepListener. One instance can be
 * registered on the step counter, step detector and accelerometer at once. Each type reports its
 * own count along with its type. Events are ignored until a listener is set, and the first event
 * after that calls onStart. The threshold defaults to 0 until setThreshold is called.
 */
package pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts steps from the sensors it is registered on. The step counter reports its own running
 * total; each step-detector event is one step; on the accelerometer a step is a rise of the
 * acceleration above gravity by more than the threshold (m/s²), counted once until it falls back.
 */
public class StepCounter implements SensorEventListener {
    private StepListener listener;
    private float threshold;
    private boolean started;
    /**
     * Edge state: a peak that stays above the threshold counts once, and the next step is only
     * counted after a reading falls below it.
     */
    private boolean aboveThreshold;
    /**
     * Both counts run from construction and are never reset.
     */
    private int detectedSteps;
    private int acceleratedSteps;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events before setListener are dropped uncounted, and started stays false.
        if (listener == null) return;
        if (!started) {
            started = true;
            listener.onStart();
        }
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_STEP_COUNTER) {
            // The sensor's own total is passed on as is, with no local count.
            listener.onStep(type, (int) event.values[0], event.timestamp);
        } else if (type == Sensor.TYPE_STEP_DETECTOR) {
            detectedSteps++;
            listener.onStep(type, detectedSteps, event.timestamp);
        } else if (type == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // Magnitude minus gravity: a phone at rest reads about 9.81, giving about 0; a reading
            // of 12.0 gives about 2.19.
            float excess = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
            if (excess > threshold && !aboveThreshold) {
                aboveThreshold = true;
                acceleratedSteps++;
                listener.onStep(type, acceleratedSteps, event.timestamp);
            } else if (excess < threshold) {
                aboveThreshold = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
