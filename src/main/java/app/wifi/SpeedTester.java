/*
 * Downloads from the server for about three seconds on the calling thread and keeps the figures in
 * meter, whose volatile fields other threads can read while run goes on. Each run resets meter
 * first, so one tester can be run again.
 */
package app.wifi;

import com.blankj.utilcode.util.Utils;
import com.yx.flash.wifi.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the download speed: downloads from the server's speed test file for about 3 s,
 * starting a new download when one ends.
 */
public class SpeedTester implements Runnable {
    private static final long TEST_TIME = 3000;
    /**
     * Bytes asked per download, 8,388,608; when a download ends before the deadline, a new one
     * starts.
     */
    private static final int SIZE = 8 * 1024 * 1024;

    public final Meter meter = new Meter();

    public static class Meter {
        public volatile long currentSpeed;//KB/s，最近一段时间
        volatile long bytes;
        volatile long millis;

        /**
         * KB/s over the whole test.
         */
        public long averageSpeed() {
            // E.g. 3,145,728 bytes in 3000 ms give 1024 KB/s; until the first chunk is read,
            // millis is 0 and this gives 0.
            return millis <= 0 ? 0 : bytes * 1000 / 1024 / millis;
        }
    }

    @Override
    public void run() {
        meter.bytes = 0;
        meter.millis = 0;
        meter.currentSpeed = 0;
        String url = Utils.getApp().getString(R.string.server_url) + "speedtest/download?size=" + SIZE;
        byte[] buffer = new byte[16 * 1024];
        long start = System.currentTimeMillis();
        long last = start;
        long recent = 0;
        try {
            while (System.currentTimeMillis() - start < TEST_TIME) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                try (InputStream in = connection.getInputStream()) {
                    int n;
                    // A chunk read after the deadline is not counted.
                    while ((n = in.read(buffer)) != -1 && System.currentTimeMillis() - start < TEST_TIME) {
                        long now = System.currentTimeMillis();
                        meter.bytes += n;
                        meter.millis = now - start;
                        recent += n;
                        // The current speed is the rate over the last 200 ms or more.
                        if (now - last >= 200) {
                            // E.g. 409,600 bytes over 200 ms give 2000 KB/s; a slow read stretches
                            // the window past 200 ms.
                            meter.currentSpeed = recent * 1000 / 1024 / (now - last);
                            recent = 0;
                            last = now;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            // An IOException ends the whole test, and meter keeps what it had.
            e.printStackTrace();
        }
    }
}
