/*
 * Shared static state for caching colour state lists. Entries are keyed by resources and theme,
 * and each key maps to a sparse array of entries that pair a colour state list with a copy of the
 * configuration it was inflated under. That copy lets a later lookup tell whether the
 * configuration has changed since. LOCK is a shared lock object and TYPED_VALUES gives each thread
 * its own TypedValue.
 */
package resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * The colour state lists inflated so far, per resources and theme, with the configuration each
 * was inflated under.
 */
public final class ResourcesCache {
    public static final ThreadLocal<TypedValue> TYPED_VALUES = new ThreadLocal<>();
    public static final Object LOCK = new Object();
    /**
     * A WeakHashMap drops an entry once its Key is no longer strongly reachable; the initial
     * capacity is 0.
     */
    public static final WeakHashMap<Key, SparseArray<Entry>> CACHE = new WeakHashMap<>(0);

    public static final class Key {
        public final Resources resources;
        public final Resources.Theme theme;

        public Key(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            // resources must be non-null because equals is called on it, while theme may be null.
            // Two keys match when their resources are equal and their themes are equal or both
            // null.
            return o instanceof Key && resources.equals(((Key) o).resources) && Objects.equals(theme, ((Key) o).theme);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resources, theme);
        }
    }

    public static final class Entry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public Entry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            // Copied so that later changes to the caller's Configuration cannot alter the
            // configuration this entry records.
            this.configuration = new Configuration(configuration);
        }
    }

    public static final class Api23 {
        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            // The getColorStateList overload that takes a theme exists from API level 23.
            return resources.getColorStateList(id, theme);
        }
    }
}
