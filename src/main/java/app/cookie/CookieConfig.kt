/*
 * Supplies one shared cookie jar that caches cookies in memory and saves them to shared
 * preferences.
 */
package app.cookie

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.yx.flash.wifi.app.MyApplication

object CookieConfig {
    /**
     * Needs the application context to exist before this object is first used.
     */
    val persistor = SharedPrefsCookiePersistor(MyApplication.Companion.getContext())
    val cookieJar = PersistentCookieJar(SetCookieCache(), persistor)
}
