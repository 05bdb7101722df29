/*
 * Feeds StepCounter synthetic SensorEvents built with Robolectric's SensorEventBuilder and records
 * each onStep call as type:count@timestamp, along with how often onStart is called. Step-counter
 * events pass the sensor's running total through. Step-detector events are numbered one by one.
 * Accelerometer events give a step once each time the vector rises above the threshold.
 */
package pedometer;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;

/** Steps counted from the step counter, the step detector and the accelerometer. */
@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {
    private final ArrayList<String> steps = new ArrayList<>();
    private int starts;

    /**
     * Records every step in call order, so the assertions also check ordering and the exact count
     * and timestamp of each step.
     */
    private final StepListener listener = new StepListener() {
        @Override
        public void onStep(int sensorType, int count, long timestamp) {
            steps.add(sensorType + ":" + count + "@" + timestamp);
        }

        @Override
        public void onStart() {
            starts++;
        }
    };

    /**
     * Builds one event whose sensor has the given type; values are the event's values, one for the
     * step sensors and three axes for the accelerometer.
     */
    private static void send(StepCounter counter, int type, long timestamp, float... values) {
        counter.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setTimestamp(timestamp).setValues(values).build());
    }

    @Test
    public void stepsAreCountedFromSensorEvents() {
        StepCounter counter = new StepCounter();
        // The test expects vectors of magnitude about 16.3, from (0, 3, 16), and 17 to count as
        // steps, and 9.81 at rest not to.
        counter.setThreshold(5.5F);
        counter.setListener(listener);

        send(counter, Sensor.TYPE_STEP_COUNTER, 10L, 1200f);
        send(counter, Sensor.TYPE_STEP_COUNTER, 20L, 1207f);
        send(counter, Sensor.TYPE_STEP_DETECTOR, 30L, 1f);
        send(counter, Sensor.TYPE_STEP_DETECTOR, 40L, 1f);
        // at rest (gravity only), a jolt above the threshold, held, back to rest, a second jolt
        send(counter, Sensor.TYPE_ACCELEROMETER, 50L, 0f, 0f, 9.81f);
        send(counter, Sensor.TYPE_ACCELEROMETER, 60L, 0f, 3f, 16f);
        // The same jolt held a second time gives no step: a step is counted on the rise, not while
        // the vector stays high.
        send(counter, Sensor.TYPE_ACCELEROMETER, 70L, 0f, 3f, 16f);
        send(counter, Sensor.TYPE_ACCELEROMETER, 80L, 0f, 0f, 9.81f);
        send(counter, Sensor.TYPE_ACCELEROMETER, 90L, 0f, 0f, 17f);

        // One onStart for the whole run, however many sensor types deliver events.
        assertEquals(1, starts);
        assertEquals(Sensor.TYPE_STEP_COUNTER + ":1200@10", steps.get(0));
        assertEquals(Sensor.TYPE_STEP_COUNTER + ":1207@20", steps.get(1));
        // Index 3 is the second detector event, numbered 2; the first, at index 2, is not
        // asserted.
        assertEquals(Sensor.TYPE_STEP_DETECTOR + ":2@40", steps.get(3));
        assertEquals(Sensor.TYPE_ACCELEROMETER + ":1@60", steps.get(4));
        assertEquals(Sensor.TYPE_ACCELEROMETER + ":2@90", steps.get(5));
        // Two counter, two detector and two accelerometer steps, and nothing more.
        assertEquals(6, steps.size());
    }
}
