/*
 * Builds Koin modules from the two declaration objects and lists both for startup.
 */
package app.wifi.di

import org.koin.dsl.module

val repositoryModule = module(moduleDeclaration = RepositoryModule)

val viewModelModule = module(moduleDeclaration = ViewModelModule)

val allModules = listOf(
    viewModelModule,
    repositoryModule
)
