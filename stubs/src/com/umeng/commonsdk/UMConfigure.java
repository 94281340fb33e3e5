// Stand-in for the Umeng common SDK, which is not served here: init only records its arguments,
// so tests can see that analytics was started and with which channel.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static boolean processEvent;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        isInit = true;
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }
}
