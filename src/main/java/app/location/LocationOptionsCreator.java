package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads LocationOptions: ids 1 and 2 are ints, ids 3 and 4 are longs, passed to the constructor in
 * that order.
 */
public final class LocationOptionsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateObjectHeader(parcel);
		// Defaults when a field is absent are 1 for the ints and -1 for the longs. Unknown ids are
		// skipped.
		int firstInt = 1;
		int secondInt = 1;
		long firstLong = -1;
		long secondLong = -1;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					firstInt = ParcelReader.readInt(parcel, header);
					break;
				case 2:
					secondInt = ParcelReader.readInt(parcel, header);
					break;
				case 3:
					firstLong = ParcelReader.readLong(parcel, header);
					break;
				case 4:
					secondLong = ParcelReader.readLong(parcel, header);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		ParcelReader.ensureAtEnd(parcel, end);
		return new LocationOptions(firstInt, secondInt, firstLong, secondLong);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationOptions[i];
	}
}
