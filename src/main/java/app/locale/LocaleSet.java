package app.locale;

import java.util.Locale;

/**
 * The locales of a configuration, primary one first.
 */
public final class LocaleSet {
    public final LocaleInfo info;

    public LocaleSet(LocaleInfo info) {
        this.info = info;
    }

    /** Wraps the one locale of a configuration older than API 24. */
    public static LocaleSet of(Locale locale) {
        return new LocaleSet(new LocaleInfo() {
            @Override
            public Locale getLocale() {
                return locale;
            }

            @Override
            public Object unwrap() {
                return locale;
            }
        });
    }
}
