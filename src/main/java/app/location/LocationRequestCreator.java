/*
 * Rebuilds a LocationRequestData from a SafeParcel parcel: field 1 is a boolean, 2 and 4 are
 * longs, 3 is a float and 5 an int, and unknown ids are skipped.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Defaults for absent fields: 50 for the first long, true for the flag, 0 for the float,
		// and the largest long and int values for the last two.
		long firstLong = 50;
		boolean flag = true;
		float floatValue = 0.0f;
		long secondLong = Long.MAX_VALUE;
		int intValue = Integer.MAX_VALUE;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					flag = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 2:
					firstLong = SafeParcelReader.readLong(parcel, header);
					break;
				case 3:
					floatValue = SafeParcelReader.readFloat(parcel, header);
					break;
				case 4:
					secondLong = SafeParcelReader.readLong(parcel, header);
					break;
				case 5:
					intValue = SafeParcelReader.readInt(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		// The constructor takes the flag first, ahead of the long read from field 2.
		return new LocationRequestData(flag, firstLong, floatValue, secondLong, intValue);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationRequestData[i];
	}
}
