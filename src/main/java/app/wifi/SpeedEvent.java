/*
 * Mutable pair of ints; getType is another name for stage.
 */
package app.wifi;

/**
 * A speed test step: stage (also read as type) and its value.
 */
public class SpeedEvent {
    public int stage;
    public int value;

    public int getType() {
        return stage;
    }
}
