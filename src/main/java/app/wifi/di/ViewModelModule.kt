/*
 * Registers four view model factories with Koin's Android viewModel DSL. Each definition object
 * pulls exactly one dependency from the singles that RepositoryModule declares.
 */
package app.wifi.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object ViewModelModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // View models are registered with viewModel, repositories with single.
        module.viewModel(definition = FeedbackViewModelDefinition)
        module.viewModel(definition = SplashViewModelDefinition)
        module.viewModel(definition = MainViewModelDefinition)
        module.viewModel(definition = InstallAppViewModelDefinition)
    }
}
