package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads SettingsFlags. Ids 1 to 6 map to the six constructor arguments in order, as
 * SettingsFlags.writeToParcel writes them.
 */
public final class FlagsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateObjectHeader(parcel);
		// A flag absent from the parcel defaults to false. Unknown ids are skipped, so extra
		// fields do not break reading.
		boolean firstFlag = false;
		boolean secondFlag = false;
		boolean thirdFlag = false;
		boolean fourthFlag = false;
		boolean fifthFlag = false;
		boolean sixthFlag = false;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					firstFlag = ParcelReader.readBoolean(parcel, header);
					break;
				case 2:
					secondFlag = ParcelReader.readBoolean(parcel, header);
					break;
				case 3:
					thirdFlag = ParcelReader.readBoolean(parcel, header);
					break;
				case 4:
					fourthFlag = ParcelReader.readBoolean(parcel, header);
					break;
				case 5:
					fifthFlag = ParcelReader.readBoolean(parcel, header);
					break;
				case 6:
					sixthFlag = ParcelReader.readBoolean(parcel, header);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		ParcelReader.ensureAtEnd(parcel, end);
		return new SettingsFlags(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag);
	}

	@Override
	public final Object[] newArray(int i) {
		return new SettingsFlags[i];
	}
}
