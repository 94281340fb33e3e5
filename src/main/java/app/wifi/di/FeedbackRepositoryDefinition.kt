/*
 * Gives Koin a FeedbackRepository built on the RemoteDataSource resolved from the calling scope,
 * and ignores any definition parameters. Because RepositoryModule registers it with single, one
 * instance is shared.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.FeedbackRepository
import app.data.remote.RemoteDataSource

object FeedbackRepositoryDefinition : (Scope, DefinitionParameters) -> FeedbackRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackRepository {
        return FeedbackRepository(scope.get(RemoteDataSource::class, null, null))
    }
}
