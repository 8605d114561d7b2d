package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import util.ParcelWriter;

/**
 * Six booleans parceled under ids 1 to 6 in field order. FlagsCreator reads them back by the same
 * ids, so any renumbering must change both classes.
 */
public final class SettingsFlags extends BaseParcelable {
	public static final Parcelable.Creator<SettingsFlags> CREATOR = new FlagsCreator();
	public final boolean firstFlag;
	public final boolean secondFlag;
	public final boolean thirdFlag;
	public final boolean fourthFlag;
	public final boolean fifthFlag;
	public final boolean sixthFlag;

	public SettingsFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, boolean sixthFlag) {
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.thirdFlag = thirdFlag;
		this.fourthFlag = fourthFlag;
		this.fifthFlag = fifthFlag;
		this.sixthFlag = sixthFlag;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int start = ParcelWriter.beginObjectHeader(parcel, 20293);
		ParcelWriter.writeBoolean(parcel, 1, this.firstFlag);
		ParcelWriter.writeBoolean(parcel, 2, this.secondFlag);
		ParcelWriter.writeBoolean(parcel, 3, this.thirdFlag);
		ParcelWriter.writeBoolean(parcel, 4, this.fourthFlag);
		ParcelWriter.writeBoolean(parcel, 5, this.fifthFlag);
		ParcelWriter.writeBoolean(parcel, 6, this.sixthFlag);
		ParcelWriter.finishObjectHeader(parcel, start);
	}
}
