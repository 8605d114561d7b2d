package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads LocationExtras. Fields absent from the parcel stay "" rather than null.
 */
public final class ThreeStringsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateObjectHeader(parcel);
		String first = "";
		String second = "";
		String third = "";
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Id 5 fills the first constructor argument, and ids 1 and 2 fill the second and
			// third. Ids 3, 4 and unknown ids are skipped.
			switch ((char) header) {
				case 1:
					second = ParcelReader.createString(parcel, header);
					break;
				case 2:
					third = ParcelReader.createString(parcel, header);
					break;
				case 3:
				case 4:
				default:
					ParcelReader.skipUnknownField(parcel, header);
					break;
				case 5:
					first = ParcelReader.createString(parcel, header);
					break;
			}
		}
		ParcelReader.ensureAtEnd(parcel, end);
		return new LocationExtras(first, second, third);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationExtras[i];
	}
}
