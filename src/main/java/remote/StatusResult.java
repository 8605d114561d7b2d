/*
 * Wraps one Status. LocationParcelsTest shows that a null status settles a StatusCallback's task
 * with code 8.
 */
package remote;

import com.google.android.gms.common.api.Status;

/**
 * The status a location service call answered with.
 */
public final class StatusResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }
}
