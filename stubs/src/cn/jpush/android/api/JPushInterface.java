// Stand-in for the JPush SDK, which is not served here: a notification open is recorded in memory
// instead of being reported to the push service, so tests can check it.
package cn.jpush.android.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JPushInterface {
    /** One reported notification open: its message id and the push channel (rom type). */
    public static class OpenReport {
        public final String msgId;
        public final byte rom;

        OpenReport(String msgId, byte rom) {
            this.msgId = msgId;
            this.rom = rom;
        }
    }

    public static final List<OpenReport> openReports = new CopyOnWriteArrayList<>();

    public static void reportNotificationOpened(Context context, String msgId, byte rom) {
        openReports.add(new OpenReport(msgId, rom));
    }
}
