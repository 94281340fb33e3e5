package app.wifi.di

import app.repository.MainRepository
import com.yx.flash.wifi.vm.MainViewModel

object MainViewModelDefinition : (m.b.c.o.a, m.b.c.l.a) -> MainViewModel {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): MainViewModel {
        // Takes MainRepository, which RepositoryModule registers with kind Single.
        return MainViewModel(scope.b(MainRepository::class, null, null))
    }
}
