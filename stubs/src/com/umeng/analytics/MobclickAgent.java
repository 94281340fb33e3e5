// Stand-in for the Umeng analytics SDK, which is not served here: events are kept in memory
// instead of being sent, so tests can see what was logged.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public enum PageMode { AUTO }

    /** Event ids in the order they were logged. */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static PageMode pageMode;

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
