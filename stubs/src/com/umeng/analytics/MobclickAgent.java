// Stand-in for the Umeng analytics SDK, which is not served here: events and the page mode are
// accepted and dropped, as nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Umeng's PageMode also has MANUAL and legacy modes.
     */
    public enum PageMode { AUTO }

    public static void onEvent(Context context, String eventId) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
