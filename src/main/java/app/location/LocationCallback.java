/*
 * Base listener; onLocationResult does nothing unless a subclass overrides it.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

public abstract class LocationCallback
{
	public void onLocationResult(LocationResult locationResult) {}
}
