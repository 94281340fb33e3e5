// Stand-in for PersistentCookieJar (not served here): the in-memory cookie store of the jar.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * The library's CookieCache also declares clear; this one does not.
 */
public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies, replacing any with the same name, domain, path and flags. */
    void addAll(Collection<Cookie> cookies);
}
