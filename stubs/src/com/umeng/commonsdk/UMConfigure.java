// Stand-in for the Umeng common SDK, which is not served here: init only records that it ran,
// so tests can see that analytics was started.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }

    public static void setProcessEvent(boolean enable) {
    }
}
