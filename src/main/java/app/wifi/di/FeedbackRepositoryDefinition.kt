package app.wifi.di

import app.repository.FeedbackRepository
import app.data.remote.RemoteDataSource

object FeedbackRepositoryDefinition : (m.b.c.o.a, m.b.c.l.a) -> FeedbackRepository {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): FeedbackRepository {
        // Looks up RemoteDataSource from scope by class; other arguments stay null.
        return FeedbackRepository(scope.b(RemoteDataSource::class, null, null))
    }
}
