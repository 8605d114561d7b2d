/*
 * Builds a LocaleListCompat from a Configuration. Where the platform has a full locale list it
 * wraps that list, and otherwise it uses the single configured locale.
 */
package app.locale;

import android.content.res.Configuration;
import android.os.Build;

import androidx.core.os.LocaleListCompat;

public final class LocaleConfigs {
    public static LocaleListCompat fromConfiguration(Configuration config) {
        // API 24 added Configuration.getLocales; below that level only the single config.locale
        // field exists.
        if (Build.VERSION.SDK_INT >= 24)
            return LocaleListCompat.wrap(config.getLocales());
        return LocaleListCompat.create(config.locale);
    }
}
