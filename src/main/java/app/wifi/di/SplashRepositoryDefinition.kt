package app.wifi.di

import app.repository.SplashRepository
import app.data.remote.RemoteDataSource

object SplashRepositoryDefinition : (m.b.c.o.a, m.b.c.l.a) -> SplashRepository {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): SplashRepository {
        // Same lookup as the other repositories: RemoteDataSource by class, nulls.
        return SplashRepository(scope.b(RemoteDataSource::class, null, null))
    }
}
