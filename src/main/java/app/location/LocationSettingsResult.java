/*
 * Pairs a Status with SettingsFlags so the pair can serve as an API Result; it parcels them as
 * SafeParcel fields 1 and 2, and StatusResultCreator reads them back.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LocationSettingsResult extends AbstractSafeParcelable implements Result {
	public static final Parcelable.Creator<LocationSettingsResult> CREATOR = new StatusResultCreator();
	public final Status status;
	public final SettingsFlags flags;

	public LocationSettingsResult(Status status, SettingsFlags settingsFlags) {
		this.status = status;
		this.flags = settingsFlags;
	}

	@Override
	public final Status getStatus() {
		return this.status;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		// With the last argument false, a null value is left out of the parcel instead of being
		// written as a null field.
		SafeParcelWriter.writeParcelable(parcel, 1, this.status, i, false);
		SafeParcelWriter.writeParcelable(parcel, 2, this.flags, i, false);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}
}
