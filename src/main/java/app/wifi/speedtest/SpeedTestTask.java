/*
 * Runs a speed test as an RxJava source and reports each step by posting a SpeedEvent to the view
 * model's stateLiveData. Stage 2 means the delay probe is running, 3 carries the delay, 4 marks
 * the start of speed testing, 5 repeats with the current speed, and 6 carries the average.
 * DelayProbe and the view model's speedTester run on their own threads. The task returns early at
 * the cancelled checks, which onCleared sets.
 */
package app.wifi.speedtest;

import app.wifi.DelayProbe;
import app.wifi.SpeedEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SpeedTestTask implements ObservableOnSubscribe<Integer> {
    public final SpeedTestViewModel viewModel;

    public SpeedTestTask(SpeedTestViewModel viewModel) {
        this.viewModel = viewModel;
    }


    /**
     * Blocks on joins and sleeps, so this must not run on the UI thread. Every stage writes into
     * a new uiState and hands that object on, so a posted step is never changed afterwards.
     */
    public void subscribe(ObservableEmitter<Integer> emitter) throws InterruptedException {

        //更新为延迟Probe阶段
        viewModel.uiState = new SpeedEvent();
        viewModel.uiState.stage = 2;
        viewModel.stateLiveData.postValue(viewModel.uiState);

        // Stays -1 only if starting or joining the probe throws. After the 5 s join timeout, the
        // probe's delay is read as it stands.
        int delay = -1;
        try {
            DelayProbe probe = new DelayProbe(null);
            Thread thread = new Thread(probe);
            thread.start();
            thread.join(5 * 1000L);

            delay = probe.delay;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Thread.sleep(1000);
        // cancelled is checked only at a few points, so a cancel during a pause takes effect at
        // the next check.
        if (viewModel.cancelled) {
            return;
        }

        viewModel.uiState = new SpeedEvent();
        viewModel.uiState.stage = 3;
        viewModel.uiState.value = delay;
        viewModel.stateLiveData.postValue(viewModel.uiState);


        Thread.sleep(1000);

        /** 测速阶段*/
        viewModel.uiState = new SpeedEvent();
        viewModel.uiState.stage = 4;
        viewModel.stateLiveData.postValue(viewModel.uiState);


        Thread th = new Thread(viewModel.speedTester);
        th.start();

        // The one-second wait lets the tester run before the first speed read.
        Thread.sleep(1 * 1000);

        if (viewModel.cancelled) {
            return;
        }
        //测速线程运行期间定时上报当前速度
        while (th.isAlive() && !viewModel.cancelled) {

            // Read about every 600 ms, so a 6 s test posts roughly ten stage-5 events; the long
            // speed is cast to int.
            long speed = viewModel.speedTester.meter.currentSpeed;
            viewModel.uiState = new SpeedEvent();
            viewModel.uiState.stage = 5;
            viewModel.uiState.value = (int) speed;
            viewModel.stateLiveData.postValue(viewModel.uiState);
            Thread.sleep(600);
        }

        if (viewModel.cancelled) {
            return;
        }

        viewModel.uiState = new SpeedEvent();
        viewModel.uiState.stage = 6;
        // Reached only when the tester thread has ended without a cancel.
        viewModel.uiState.value = (int) viewModel.speedTester.meter.averageSpeed();
        viewModel.stateLiveData.postValue(viewModel.uiState);

    }
}
