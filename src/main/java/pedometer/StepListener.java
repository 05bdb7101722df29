/*
 * steps is a running total for each sensor type, not a delta, and the totals of different types
 * are independent.
 */
package pedometer;

/**
 * Receives the counts of a StepCounter: onStart once when the first sensor event arrives, then
 * onStep with the sensor type, its step count and the event time (nanoseconds since boot).
 */
public interface StepListener {
    void onStep(int sensorType, int steps, long timestamp);

    void onStart();
}
