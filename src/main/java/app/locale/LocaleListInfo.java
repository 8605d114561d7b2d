/*
 * Adapts an Android LocaleList to LocaleInfo. Its first entry is reported as the locale, and
 * equality, hashing and text all delegate to the wrapped list.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListInfo implements LocaleInfo {
    public final LocaleList localeList;

    public LocaleListInfo(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final Locale getLocale() {
        // Index 0 is the list's first, highest-priority locale.
        return localeList.get(0);
    }

    @Override
    public final Object unwrap() {
        return localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares this list against the other object's unwrapped value, so it matches a
        // LocaleInfo wrapping an equal list.
        return this.localeList.equals(((LocaleInfo) obj).unwrap());
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    public final String toString() {
        return this.localeList.toString();
    }
}
