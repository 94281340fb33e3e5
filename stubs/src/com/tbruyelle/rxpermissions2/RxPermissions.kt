// Stand-in for RxPermissions, which is not served here: it reports each permission's current
// grant state instead of showing the system request dialog.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * The library's Permission also carries shouldShowRequestPermissionRationale, which this stub does
 * not have.
 */
class Permission(@JvmField val name: String, @JvmField val granted: Boolean)

class RxPermissions(private val activity: FragmentActivity) {
    /** Emits one [Permission] for all the names, granted when each of them is, checked when subscribed. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        Observable.fromCallable {
            Permission(permissions.joinToString(", "), permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            })
        }
}
