package app.wifi.di

import app.repository.MainRepository
import app.data.remote.RemoteDataSource

object MainRepositoryDefinition : (m.b.c.o.a, m.b.c.l.a) -> MainRepository {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): MainRepository {
        // RemoteDataSource is looked up by class; both remaining arguments null.
        return MainRepository(scope.b(RemoteDataSource::class, null, null))
    }
}
