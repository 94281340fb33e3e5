// Stand-in for PersistentCookieJar (not served here): a cookie set where a newer cookie replaces
// the one with the same identity.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * This stub has no clear method, unlike the library's SetCookieCache, and the library has no
 * public key method like this one, which the persistor also uses.
 */
public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /** The identity of a cookie: two cookies with the same key are the same cookie. */
    public static String key(Cookie c) {
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name() + (c.hostOnly() ? "|host" : "");
    }

    @Override
    public void addAll(Collection<Cookie> list) {
        for (Cookie c : list) {
            cookies.put(key(c), c);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
