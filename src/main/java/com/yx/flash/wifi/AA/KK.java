/*
 * Holds process-wide mutable state in one eagerly built instance: the setters copy server config
 * in, and the tool pages read and write the figures directly.
 */
package com.yx.flash.wifi.AA;

import java.util.Random;

/**
 * App-wide switches and figures: the server's channel and scene config (switches start at -1,
 * "not sent"), and the numbers the tools show on their result pages.
 */
public class KK {
    /**
     * Declared before INSTANCE, so it already exists when the instance's field initializers draw
     * from it; with the two lines swapped, building the instance would fail.
     */
    private static final Random RANDOM = new Random();
    private static final KK INSTANCE = new KK();

    public String code;
    public boolean showA, showA2;
    public String callback;
    /** GB found by the deep clean: 1.0..5.0 with one decimal. */
    public float deepSize = Math.round(10 + RANDOM.nextFloat() * 40) / 10f;
    /** Minutes of battery time the power saving gains: 20..60. */
    public int saveTime = 20 + RANDOM.nextInt(41);
    /** Battery temperature in °C, set by the cooling tool. */
    public int tem;
    /** Last measured speed in MB/S. */
    public float testNet;
    /**
     * Switches stay -1 until their setter runs; registPopIntervalTime, though declared here,
     * starts at 0.
     */
    public int allSwitch = -1, homeA = -1, iconShow = -1, wifiSwitch = -1, lockSwitch = -1, chargingASwitch = -1,
            installUninstallSwitch = -1, wallpaperPopSwitch = -1, brightScreenSwitch = -1, registPopIntervalTime;
    /**
     * These intervals and aTimeOut start at 0 until set.
     */
    public long chargingAIntervalTime, brightScreenIntervalTime, installAppPopIntervalTime, desktopIocPopIntervalTime,
            floatPopIntervalTime, wallpaperPopIntervalTime, aTimeOut;

    /**
     * Always the same object, so deepSize and saveTime are drawn once per process.
     */
    public static KK getInstance() {
        return INSTANCE;
    }

    /**
     * The only getter; the other fields are read directly.
     */
    public boolean isShowA2() { return showA2; }
    public void setShowA(boolean showA) { this.showA = showA; }
    public void setShowA2(boolean showA2) { this.showA2 = showA2; }
    public void setCallback(String callback) { this.callback = callback; }
    public void setTestNet(float testNet) { this.testNet = testNet; }
    public void allSwitch(int v) { allSwitch = v; }
    /**
     * Despite the is prefix, isHomeA and isIconShow set homeA and iconShow and read nothing.
     */
    public void isHomeA(int v) { homeA = v; }
    public void isIconShow(int v) { iconShow = v; }
    public void wifiSwitch(int v) { wifiSwitch = v; }
    public void lockSwitch(int v) { lockSwitch = v; }
    public void chargingASwitch(int v) { chargingASwitch = v; }
    public void chargingAIntervalTime(long v) { chargingAIntervalTime = v; }
    public void installUninstallSwitch(int v) { installUninstallSwitch = v; }
    public void wallpaperPopSwitch(int v) { wallpaperPopSwitch = v; }
    public void setBrightScreenSwitch(int v) { brightScreenSwitch = v; }
    public void setBrightScreenIntervalTime(long v) { brightScreenIntervalTime = v; }
    public void setInstallAppPopIntervalTime(long v) { installAppPopIntervalTime = v; }
    public void setDesktopIocPopIntervalTime(long v) { desktopIocPopIntervalTime = v; }
    public void setFloatPopIntervalTime(long v) { floatPopIntervalTime = v; }
    public void setWallpaperPopIntervalTime(long v) { wallpaperPopIntervalTime = v; }
    public void setATimeOut(long v) { aTimeOut = v; }
    public void setRegistPopIntervalTime(int v) { registPopIntervalTime = v; }
}
