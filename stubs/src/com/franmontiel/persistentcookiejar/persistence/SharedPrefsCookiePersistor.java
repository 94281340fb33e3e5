// Stand-in for PersistentCookieJar (not served here): cookies kept in SharedPreferences, one entry
// per cookie, stored as its Set-Cookie text.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The library stores serialized cookies, has clear, and loads without dropping expired ones; this
 * stub stores a URL and the Set-Cookie text, and removes expired or unreadable entries when it
 * loads.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /** Stored cookies that have not expired; expired ones are dropped from the store. */
    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] parts = ((String) e.getValue()).split("\n", 2);
            HttpUrl url = HttpUrl.parse(parts[0]);
            Cookie c = url == null ? null : Cookie.parse(url, parts[1]);
            if (c == null || c.expiresAt() < System.currentTimeMillis()) {
                editor.remove(e.getKey());
            } else {
                cookies.add(c);
            }
        }
        editor.apply();
        return cookies;
    }

    /** Each entry holds the URL the cookie is read back against, then its Set-Cookie text. */
    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            editor.putString(SetCookieCache.key(c), "https://" + c.domain() + c.path() + "\n" + c);
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            editor.remove(SetCookieCache.key(c));
        }
        editor.apply();
    }
}
