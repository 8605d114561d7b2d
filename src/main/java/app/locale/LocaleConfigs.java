package app.locale;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

public final class LocaleConfigs {
    /**
     * API 24 and up wrap the full locale list; older configurations hold one locale.
     */
    public static LocaleSet fromConfiguration(Configuration config) {
        if (Build.VERSION.SDK_INT >= 24)
            return new LocaleSet(new LocaleListInfo(config.getLocales()));
        return LocaleSet.of(config.locale);
    }
}
