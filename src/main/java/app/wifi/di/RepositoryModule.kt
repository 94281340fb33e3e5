/*
 * Registers the data source and four repositories as Koin singles. Singles are created lazily on
 * first request, so the order of these lines does not decide construction order.
 */
package app.wifi.di

import org.koin.core.module.Module

object RepositoryModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single(definition = WifiSourceDefinition)
        module.single(definition = FeedbackRepositoryDefinition)
        module.single(definition = SplashRepositoryDefinition)
        module.single(definition = MainRepositoryDefinition)
        module.single(definition = InstallRepositoryDefinition)
    }
}
