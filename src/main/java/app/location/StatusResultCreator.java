package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import parcel.ParcelReader;

/**
 * Reads LocationSettingsResult: id 1 is the Status and id 2 the SettingsFlags, matching its
 * writeToParcel. Missing fields stay null and other ids are skipped.
 */
public final class StatusResultCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateObjectHeader(parcel);
		Status status = null;
		SettingsFlags settingsFlags = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					status = (Status) ParcelReader.createParcelable(parcel, header, Status.CREATOR);
					break;
				case 2:
					settingsFlags = (SettingsFlags) ParcelReader.createParcelable(parcel, header, SettingsFlags.CREATOR);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		ParcelReader.ensureAtEnd(parcel, end);
		return new LocationSettingsResult(status, settingsFlags);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationSettingsResult[i];
	}
}
