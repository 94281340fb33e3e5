/*
 * Builds a SplashViewModel for Koin from the SplashRepository resolved in the scope, with no
 * qualifier and no parameters.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.SplashRepository
import com.yx.flash.wifi.vm.SplashViewModel

object SplashViewModelDefinition : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashViewModel {
        return SplashViewModel(scope.get(SplashRepository::class, null, null))
    }
}
