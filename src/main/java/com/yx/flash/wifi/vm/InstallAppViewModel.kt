/*
 * A ViewModel that only holds a DataSourceHolder repository and keeps no state of its own.
 */
package com.yx.flash.wifi.vm

import androidx.lifecycle.ViewModel
import app.repository.DataSourceHolder

class InstallAppViewModel(val repository: DataSourceHolder) : ViewModel()
