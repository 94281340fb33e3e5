package app.wifi.di

import com.yx.flash.wifi.vm.FeedbackViewModel
import com.yx.flash.wifi.vm.InstallAppViewModel
import com.yx.flash.wifi.vm.MainViewModel
import com.yx.flash.wifi.vm.SplashViewModel
import j.a.p1.o_2

/**
 * View models use kind Factory, unlike the Single repositories in RepositoryModule.
 */
object ViewModelModule : (m.b.c.k.a) -> Unit {
    override fun invoke(module: m.b.c.k.a) {
        val kind = m.b.c.g.b.Factory
        val feedbackBean = m.b.c.g.a<FeedbackViewModel>(null, null, FeedbackViewModel::class)
        feedbackBean.b(FeedbackViewModelDefinition)
        feedbackBean.c(kind)
        // Only view model entries pass the extra 1 and then call o_2.p; repeat both for any view
        // model added.
        module.a(feedbackBean, m.b.c.g.c(false, false, 1))
        o_2.p(feedbackBean)
        val splashBean = m.b.c.g.a<SplashViewModel>(null, null, SplashViewModel::class)
        splashBean.b(SplashViewModelDefinition)
        splashBean.c(kind)
        module.a(splashBean, m.b.c.g.c(false, false, 1))
        o_2.p(splashBean)
        val mainBean = m.b.c.g.a<MainViewModel>(null, null, MainViewModel::class)
        mainBean.b(MainViewModelDefinition)
        mainBean.c(kind)
        module.a(mainBean, m.b.c.g.c(false, false, 1))
        o_2.p(mainBean)
        val installAppBean = m.b.c.g.a<InstallAppViewModel>(null, null, InstallAppViewModel::class)
        installAppBean.b(InstallAppViewModelDefinition)
        installAppBean.c(kind)
        module.a(installAppBean, m.b.c.g.c(false, false, 1))
        o_2.p(installAppBean)
    }
}
