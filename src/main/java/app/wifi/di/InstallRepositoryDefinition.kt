/*
 * Creates the DataSourceHolder singleton for Koin around the scope's RemoteDataSource and never
 * reads the definition parameters passed in.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.DataSourceHolder
import app.data.remote.RemoteDataSource

object InstallRepositoryDefinition : (Scope, DefinitionParameters) -> DataSourceHolder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DataSourceHolder {
        return DataSourceHolder(scope.get(RemoteDataSource::class, null, null))
    }
}
