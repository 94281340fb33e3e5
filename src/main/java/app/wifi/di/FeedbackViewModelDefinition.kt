package app.wifi.di

import app.repository.FeedbackRepository
import com.yx.flash.wifi.vm.FeedbackViewModel

object FeedbackViewModelDefinition : (m.b.c.o.a, m.b.c.l.a) -> FeedbackViewModel {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): FeedbackViewModel {
        // Takes FeedbackRepository, which RepositoryModule registers with kind Single.
        return FeedbackViewModel(scope.b(FeedbackRepository::class, null, null))
    }
}
