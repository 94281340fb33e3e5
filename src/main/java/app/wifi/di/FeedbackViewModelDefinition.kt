/*
 * Builds a FeedbackViewModel for Koin from the FeedbackRepository resolved in the scope, with no
 * qualifier and no parameters, so that repository must already be declared.
 */
package app.wifi.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.FeedbackRepository
import com.yx.flash.wifi.vm.FeedbackViewModel

object FeedbackViewModelDefinition : (Scope, DefinitionParameters) -> FeedbackViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackViewModel {
        return FeedbackViewModel(scope.get(FeedbackRepository::class, null, null))
    }
}
