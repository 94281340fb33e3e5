/*
 * Builds an InstallAppViewModel for Koin around the DataSourceHolder in the scope. That holder is
 * the single created by InstallRepositoryDefinition.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.DataSourceHolder
import com.yx.flash.wifi.vm.InstallAppViewModel

object InstallAppViewModelDefinition : (Scope, DefinitionParameters) -> InstallAppViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InstallAppViewModel {
        return InstallAppViewModel(scope.get(DataSourceHolder::class, null, null))
    }
}
