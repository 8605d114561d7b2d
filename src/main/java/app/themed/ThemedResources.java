/*
 * Resolves drawables and themed color state lists for a context. Color lookups first check a
 * shared cache keyed by the resources-and-theme pair; each per-id entry in it is tagged with the
 * configuration it was built under. On a miss, the resource value is examined: non-color values
 * are inflated from XML with the theme and cached, and anything not inflated falls back to the
 * platform lookup. Cache reads and writes each hold ResourcesCache.LOCK, but inflation runs
 * outside the lock.
 */
package app.themed;

import resources.ResourcesCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ThemedResources {
    /**
     * Delegates drawable lookup to AppCompatResources for this context and id.
     */
    public static Drawable getDrawable (Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }

    /** Returns the cached color state list for the context's resources and theme, else inflates, caches and returns it. */
    public static ColorStateList getColorStateList(Context context, int i) {
        ColorStateList cached;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The key pairs resources with theme, so the same id under a different theme gets its own
        // entries.
        ResourcesCache.Key key = new ResourcesCache.Key(resources, theme);
        synchronized (ResourcesCache.LOCK) {
            ColorStateList found = null;
            SparseArray<ResourcesCache.Entry> entries = ResourcesCache.CACHE.get(key);
            if (entries != null && entries.size() > 0) {
                ResourcesCache.Entry entry = entries.get(i);
                if (entry != null) {
                    // An entry built under a different configuration is stale, so it is removed
                    // and the freshly inflated result below takes its place.
                    if (entry.configuration.equals(resources.getConfiguration())) {
                        found = entry.colorStateList;
                    } else {
                        entries.remove(i);
                    }
                }
            }
            cached = found;
        }
        if (cached != null) {
            return cached;
        }
        // Each thread reuses one TypedValue across calls instead of allocating a new one every
        // time.
        ThreadLocal<TypedValue> threadLocal = ResourcesCache.TYPED_VALUES;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        // colorInt stays 1 only when the resolved value is a literal color; 0 sends the id to XML
        // inflation.
        int colorInt = 1;
        // Passing true resolves references, so the type tested below is the final value's type.
        resources.getValue(i, typedValue, true);
        int type = typedValue.type;
        // Plain color integers are not XML.
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            colorInt = 0;
        }
        ColorStateList inflated = null;
        if (colorInt == 0) {
            XmlResourceParser xml = resources.getXml(i);
            try {
                inflated = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        // Only successful inflations are cached; fallback results are returned uncached and
        // fetched again on each call.
        if (inflated != null) {
            synchronized (ResourcesCache.LOCK) {
                WeakHashMap<ResourcesCache.Key, SparseArray<ResourcesCache.Entry>> cache = ResourcesCache.CACHE;
                SparseArray<ResourcesCache.Entry> entries = cache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    cache.put(key, entries);
                }
                // The entry records the configuration current at insert time, which the staleness
                // check above compares against.
                entries.append(i, new ResourcesCache.Entry(inflated, key.resources.getConfiguration()));
            }
            return inflated;
        } else if (Build.VERSION.SDK_INT >= 23) {
            return ResourcesCache.Api23.getColorStateList(resources, i, theme);
        } else {
            return resources.getColorStateList(i);
        }
    }

}
