/*
 * Six immutable booleans sent across a parcel as SafeParcel fields 1 through 6 in declaration
 * order; FlagsCreator is the matching reader, so changing an id here needs the same change there.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SettingsFlags extends AbstractSafeParcelable {
	/**
	 * Every field is a final boolean, so an instance never changes after construction.
	 */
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
		// The header start is kept so finishObjectHeader can fill in the total length once all six
		// fields are written.
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeBoolean(parcel, 1, this.firstFlag);
		SafeParcelWriter.writeBoolean(parcel, 2, this.secondFlag);
		SafeParcelWriter.writeBoolean(parcel, 3, this.thirdFlag);
		SafeParcelWriter.writeBoolean(parcel, 4, this.fourthFlag);
		SafeParcelWriter.writeBoolean(parcel, 5, this.fifthFlag);
		SafeParcelWriter.writeBoolean(parcel, 6, this.sixthFlag);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}
}
