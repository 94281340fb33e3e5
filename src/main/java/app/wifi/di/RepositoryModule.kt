package app.wifi.di

import app.repository.DataSourceHolder
import app.repository.FeedbackRepository
import app.repository.MainRepository
import app.repository.SplashRepository
import app.data.remote.RemoteDataSource

/**
 * Registers RemoteDataSource and four repositories, all with kind Single and identical flags.
 */
object RepositoryModule : (m.b.c.k.a) -> Unit {
    override fun invoke(module: m.b.c.k.a) {
        val kind = m.b.c.g.b.Single
        // Every repository definition below looks this class up from scope, so keep it registered
        // here.
        val remoteDataSourceBean = m.b.c.g.a<RemoteDataSource>(null, null, RemoteDataSource::class)
        remoteDataSourceBean.b(WifiSourceDefinition)
        remoteDataSourceBean.c(kind)
        module.a(remoteDataSourceBean, m.b.c.g.c(false, false))
        val feedbackRepositoryBean = m.b.c.g.a<FeedbackRepository>(null, null, FeedbackRepository::class)
        feedbackRepositoryBean.b(FeedbackRepositoryDefinition)
        feedbackRepositoryBean.c(kind)
        module.a(feedbackRepositoryBean, m.b.c.g.c(false, false))
        val splashRepositoryBean = m.b.c.g.a<SplashRepository>(null, null, SplashRepository::class)
        splashRepositoryBean.b(SplashRepositoryDefinition)
        splashRepositoryBean.c(kind)
        module.a(splashRepositoryBean, m.b.c.g.c(false, false))
        val mainRepositoryBean = m.b.c.g.a<MainRepository>(null, null, MainRepository::class)
        mainRepositoryBean.b(MainRepositoryDefinition)
        mainRepositoryBean.c(kind)
        module.a(mainRepositoryBean, m.b.c.g.c(false, false))
        // Registered under DataSourceHolder through InstallRepositoryDefinition;
        // InstallAppViewModel resolves this class.
        val dataSourceHolderBean = m.b.c.g.a<DataSourceHolder>(null, null, DataSourceHolder::class)
        dataSourceHolderBean.b(InstallRepositoryDefinition)
        dataSourceHolderBean.c(kind)
        module.a(dataSourceHolderBean, m.b.c.g.c(false, false))
    }
}
