/*
 * Rebuilds a SettingsFlags from a SafeParcel-format parcel: it reads the object header to find the
 * end offset, then walks the field headers, mapping field ids 1 to 6 onto six booleans in order
 * and skipping any other id.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Any flag whose field is absent stays false.
		boolean firstFlag = false;
		boolean secondFlag = false;
		boolean thirdFlag = false;
		boolean fourthFlag = false;
		boolean fifthFlag = false;
		boolean sixthFlag = false;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Casting to char keeps the header's low 16 bits, which are the field id; the whole
			// header is still passed on so the reader can decode the field size.
			switch ((char) header) {
				case 1:
					firstFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 2:
					secondFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 3:
					thirdFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 4:
					fourthFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 5:
					fifthFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 6:
					sixthFlag = SafeParcelReader.readBoolean(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new SettingsFlags(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag);
	}

	@Override
	public final Object[] newArray(int i) {
		return new SettingsFlags[i];
	}
}
