package app.wifi.di

import app.repository.DataSourceHolder
import com.yx.flash.wifi.vm.InstallAppViewModel

object InstallAppViewModelDefinition : (m.b.c.o.a, m.b.c.l.a) -> InstallAppViewModel {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): InstallAppViewModel {
        // Takes DataSourceHolder, registered in RepositoryModule via InstallRepositoryDefinition.
        return InstallAppViewModel(scope.b(DataSourceHolder::class, null, null))
    }
}
