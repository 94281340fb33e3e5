/*
 * Declares a class built from a remote data source that has no members.
 */
package app.repository

import app.data.remote.RemoteDataSource

class DataSourceHolder constructor(remoteDataSource: RemoteDataSource) {
}
