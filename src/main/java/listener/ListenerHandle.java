package listener;

/**
 * A registered location listener, named by its key.
 */
public final class ListenerHandle {
    public final Key key;

    public ListenerHandle(Key key) {
        this.key = key;
    }

    /** Identifies one registration. */
    public static final class Key {
        public final String listenerType;

        public Key(String listenerType) {
            this.listenerType = listenerType;
        }
    }
}
