/*
 * Creates the RemoteDataSource with no dependencies. As a single, it is the one instance that
 * every repository definition receives.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.remote.RemoteDataSource

object WifiSourceDefinition : (Scope, DefinitionParameters) -> RemoteDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteDataSource {
        return RemoteDataSource()
    }
}
