package app.wifi.di

import app.data.remote.RemoteDataSource

/**
 * Builds a new RemoteDataSource per call; scope and parameters go unused.
 */
object WifiSourceDefinition : (m.b.c.o.a, m.b.c.l.a) -> RemoteDataSource {
    override fun invoke(scope: m.b.c.o.a, parameters: m.b.c.l.a): RemoteDataSource {
        return RemoteDataSource()
    }
}
