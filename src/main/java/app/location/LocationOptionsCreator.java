/*
 * Rebuilds a LocationOptions from a SafeParcel parcel, reading field ids 1 and 2 as ints and 3 and
 * 4 as longs, and skipping any other field.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationOptionsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Absent fields keep these defaults: 1 for both ints and -1 for both longs.
		int firstInt = 1;
		int secondInt = 1;
		long firstLong = -1;
		long secondLong = -1;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					firstInt = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					secondInt = SafeParcelReader.readInt(parcel, header);
					break;
				case 3:
					firstLong = SafeParcelReader.readLong(parcel, header);
					break;
				case 4:
					secondLong = SafeParcelReader.readLong(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Throws if the reads did not stop exactly at the end offset given by the header.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationOptions(firstInt, secondInt, firstLong, secondLong);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationOptions[i];
	}
}
