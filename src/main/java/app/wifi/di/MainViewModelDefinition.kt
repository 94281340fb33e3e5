/*
 * Builds a MainViewModel for Koin from the MainRepository resolved in the same scope. Koin throws
 * if no MainRepository is declared.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.MainRepository
import com.yx.flash.wifi.vm.MainViewModel

object MainViewModelDefinition : (Scope, DefinitionParameters) -> MainViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainViewModel {
        return MainViewModel(scope.get(MainRepository::class, null, null))
    }
}
