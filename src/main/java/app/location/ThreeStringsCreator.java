/*
 * Builds a LocationExtras from a SafeParcel parcel holding up to three strings.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ThreeStringsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Missing strings stay empty, not null.
		String first = "";
		String second = "";
		String third = "";
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Field ids do not follow constructor order: id 5 becomes the first argument, id 1 the
			// second and id 2 the third; ids 3, 4 and unknown ones are skipped.
			switch ((char) header) {
				case 1:
					second = SafeParcelReader.createString(parcel, header);
					break;
				case 2:
					third = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
				case 4:
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
				case 5:
					first = SafeParcelReader.createString(parcel, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationExtras(first, second, third);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LocationExtras[i];
	}
}
