/*
 * Mutable box around one double; nothing here checks or converts it.
 */
package app.wifi.speed.core.common;

/**
 * A size or speed in the unit the caller chose.
 */
public class SizeEntry {
    public double value;

    public SizeEntry(double value) {
        this.value = value;
    }
}
