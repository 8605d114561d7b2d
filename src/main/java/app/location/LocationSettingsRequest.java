/*
 * A parcelable request carrying a list of LocationRequest objects, two booleans and optional
 * extras; writeToParcel lays them out as SafeParcel fields 1, 2, 3 and 5, which
 * LocationSettingsRequestCreator reads back into the same constructor.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Collections;
import java.util.List;

public final class LocationSettingsRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new LocationSettingsRequestCreator();
	public final List<LocationRequest> requests;
	public final boolean firstFlag;
	public final boolean secondFlag;
	/**
	 * Not final, unlike the other fields, so extras can be replaced after construction.
	 */
	public LocationExtras extras;

	public LocationSettingsRequest(List<LocationRequest> requests, boolean firstFlag, boolean secondFlag, LocationExtras extras) {
		this.requests = requests;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.extras = extras;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeTypedList(parcel, 1, Collections.unmodifiableList(requests), false);
		SafeParcelWriter.writeBoolean(parcel, 2, firstFlag);
		SafeParcelWriter.writeBoolean(parcel, 3, secondFlag);
		// Field id 4 is never written and the creator skips it, so extras sit at id 5.
		SafeParcelWriter.writeParcelable(parcel, 5, extras, i, false);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}
}
