package app.wifi.speedtest;

import app.wifi.SpeedEvent;
import app.wifi.SpeedTester;

import f.p.a0;
import f.p.r;

public class SpeedTestViewModel extends a0 {

    /**
     * Volatile so that a write from another thread is seen by SpeedTestTask's polling.
     */
    public volatile boolean cancelled;//取消执行该网络请求

    //UI中显示的数据
    public SpeedEvent uiState = new SpeedEvent();
    public r<SpeedEvent> stateLiveData = new r<>();
    public SpeedTester speedTester = new SpeedTester();


    public SpeedTestViewModel() {

    }


}
