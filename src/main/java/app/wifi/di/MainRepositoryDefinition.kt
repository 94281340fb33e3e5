/*
 * Wraps the scope's RemoteDataSource in a MainRepository for Koin. RepositoryModule declares it
 * single, so every MainViewModel receives the same one.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.MainRepository
import app.data.remote.RemoteDataSource

object MainRepositoryDefinition : (Scope, DefinitionParameters) -> MainRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainRepository {
        return MainRepository(scope.get(RemoteDataSource::class, null, null))
    }
}
