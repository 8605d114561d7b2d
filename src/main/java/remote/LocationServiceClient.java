/*
 * Lets a remote unregister call be made with a listener key and a callback that receives the
 * call's status.
 */
package remote;

import app.location.StatusCallback;
import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * The location service connection a remote call runs against.
 */
public interface LocationServiceClient {

    void unregisterListener(ListenerHolder.ListenerKey key, StatusCallback callback);
}
