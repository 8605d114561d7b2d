/*
 * Reads a LocationSettingsRequest back from a SafeParcel parcel, the inverse of its writeToParcel:
 * field 1 is a typed list of LocationRequest, 2 and 3 are booleans, and 5 is a nested
 * LocationExtras.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// The list and the extras stay null, and both flags false, when their fields are absent,
		// so code using the result has to allow null requests.
		ArrayList requests = null;
		LocationExtras locationExtras = null;
		boolean secondFlag = false;
		boolean firstFlag = false;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					requests = SafeParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
					break;
				case 2:
					firstFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 3:
					secondFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				// Id 4 falls through to default and is skipped like any unknown field.
				case 4:
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
				case 5:
					locationExtras = (LocationExtras) SafeParcelReader.createParcelable(parcel, header, LocationExtras.CREATOR);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationSettingsRequest(requests, firstFlag, secondFlag, locationExtras);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationSettingsRequest[i];
	}
}
