package defaults;

/**
 * The placeholder value the resource lookups start from.
 */
public final class ResourceDefaults {
    public static final Object DEFAULT = new Object();
}
