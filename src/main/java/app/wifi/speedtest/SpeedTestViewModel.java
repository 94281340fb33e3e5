/*
 * Holds the speed test's shared state: the cancel flag, the current SpeedEvent, the live data that
 * SpeedTestTask posts to, and the SpeedTester it runs. The screen observes getStateLiveData.
 */
package app.wifi.speedtest;

import app.wifi.SpeedEvent;
import app.wifi.SpeedTester;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SpeedTestViewModel extends ViewModel {

    /**
     * volatile, so the task's worker thread sees the write made in onCleared.
     */
    public volatile boolean cancelled;//取消执行该网络请求
    public boolean isTesting;

    //UI中显示的数据
    public SpeedEvent uiState = new SpeedEvent();
    public MutableLiveData<SpeedEvent> stateLiveData = new MutableLiveData<>();
    public SpeedTester speedTester = new SpeedTester();


    public SpeedTestViewModel() {

    }

    public LiveData<SpeedEvent> getStateLiveData() {
        return stateLiveData;
    }

    public void setType(int type) {
        // Changes the stage on the current event without posting it to stateLiveData.
        uiState.stage = type;
    }

    // Stops a running SpeedTestTask once its screen is gone.
    @Override
    protected void onCleared() {
        cancelled = true;
    }


}
