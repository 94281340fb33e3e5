package app.wifi.speedtest;

import h.a.f_2;
import h.a.j.b;

/**
 * Every callback is empty, and the constructor argument is not kept.
 */
public class NoopObserver implements f_2<Integer> {

    public NoopObserver(SpeedTestViewModel viewModel) {
    }

    @Override
    public void c(b d) {

    }

    @Override
    public void d(Integer t) {

    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void e() {

    }
}
