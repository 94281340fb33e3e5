/*
 * Creates the SplashRepository for Koin around the scope's RemoteDataSource, and leaves the
 * definition parameters unread.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.SplashRepository
import app.data.remote.RemoteDataSource

object SplashRepositoryDefinition : (Scope, DefinitionParameters) -> SplashRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashRepository {
        return SplashRepository(scope.get(RemoteDataSource::class, null, null))
    }
}
