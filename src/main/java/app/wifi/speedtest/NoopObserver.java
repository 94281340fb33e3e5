/*
 * An Observer of Integer that does nothing on subscribe, values, errors or completion. It does not
 * keep the view model it receives, so subscribing with it only runs the source.
 */
package app.wifi.speedtest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NoopObserver implements Observer<Integer> {

    public NoopObserver(SpeedTestViewModel viewModel) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Integer t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
