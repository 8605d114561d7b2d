/*
 * Reads a LocationSettingsResult from a SafeParcel parcel, building the nested Status from field 1
 * and the SettingsFlags from field 2 with their own creators, and skipping any other id.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Either part stays null when its field is missing, and the result is still built.
		Status status = null;
		SettingsFlags settingsFlags = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					status = (Status) SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
					break;
				case 2:
					settingsFlags = (SettingsFlags) SafeParcelReader.createParcelable(parcel, header, SettingsFlags.CREATOR);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Throws if reading stopped short of or past the object's end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationSettingsResult(status, settingsFlags);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationSettingsResult[i];
	}
}
