package app.wifi.di

import j.a.p1.o_2

val repositoryModule = o_2.m(false, false, RepositoryModule, 3)

val viewModelModule = o_2.m(false, false, ViewModelModule, 3)

/**
 * View model definitions resolve repositories from repositoryModule, so list both.
 */
val allModules = listOf(
    viewModelModule,
    repositoryModule
)
