package app.wifi.di

import app.repository.SplashRepository
import com.yx.flash.wifi.vm.SplashViewModel

object SplashViewModelDefinition : (m.b.c.o.a, m.b.c.l.a) -> SplashViewModel {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): SplashViewModel {
        // Takes SplashRepository, which RepositoryModule registers with kind Single.
        return SplashViewModel(scope.b(SplashRepository::class, null, null))
    }
}
