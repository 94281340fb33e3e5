package app.wifi.di

import app.repository.DataSourceHolder
import app.data.remote.RemoteDataSource

/**
 * Produces DataSourceHolder, which InstallAppViewModelDefinition resolves by that class.
 */
object InstallRepositoryDefinition : (m.b.c.o.a, m.b.c.l.a) -> DataSourceHolder {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): DataSourceHolder {
        return DataSourceHolder(scope.b(RemoteDataSource::class, null, null))
    }
}
