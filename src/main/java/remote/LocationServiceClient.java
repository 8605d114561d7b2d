package remote;

import app.location.StatusCallback;
import listener.ListenerHandle;

/**
 * The location service connection a remote call runs against.
 */
public interface LocationServiceClient {

    void unregisterListener(ListenerHandle.Key key, StatusCallback callback);
}
