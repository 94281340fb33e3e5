/*
 * Times a few HTTP requests to one URL on the thread that runs it and puts their mean in delay,
 * which other threads can poll after run returns.
 */
package app.wifi;

import com.blankj.utilcode.util.Utils;
import com.yx.flash.wifi.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the network delay: the average time of a few requests to the host, or to the server's
 * ping when the host is null.
 */
public class DelayProbe implements Runnable {
    private static final int COUNT = 3;

    private final String host;
    public volatile int delay = -1;//ms，-1 表示失败

    public DelayProbe(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        String url = host == null ? Utils.getApp().getString(R.string.server_url) + "ping" : "http://" + host + "/";
        long total = 0;
        int ok = 0;
        for (int i = 0; i < COUNT; i++) {
            long start = System.nanoTime();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                // Any status, even 404, counts as a reply; only an IOException fails a try, and
                // that try's time is left out.
                connection.getResponseCode();
                connection.disconnect();
                total += System.nanoTime() - start;
                ok++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // E.g. two good tries totalling 61,000,000 ns give 30.5 ms, stored as 31; with no good
        // try, delay keeps its value.
        if (ok > 0) {
            // Rounded up to whole ms.
            delay = (int) Math.ceil(total / (double) ok / 1_000_000);
        }
    }
}
