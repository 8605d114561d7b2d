/*
 * Describes a locale source by its primary Locale and the raw object it wraps.
 */
package app.locale;

import java.util.Locale;

public interface LocaleInfo {

    Locale getLocale();

    Object unwrap();
}
