/*
 * Carries one location request's flag, two longs, a float and an int across a parcel as a
 * safe-parcelable. Ids 1 to 5 follow the constructor's parameter order, and CREATOR decodes the
 * fields by those ids.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The fields of a location request, as LocationRequestCreator reads them.
 */
public final class LocationRequestData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationRequestData> CREATOR = new LocationRequestCreator();
    public final boolean flag;
    public final long firstLong;
    public final float floatValue;
    public final long secondLong;
    public final int intValue;

    public LocationRequestData(boolean flag, long firstLong, float floatValue, long secondLong, int intValue) {
        this.flag = flag;
        this.firstLong = firstLong;
        this.floatValue = floatValue;
        this.secondLong = secondLong;
        this.intValue = intValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each write tags its value with an id and a type. Changing an id here breaks the match
        // with the ids LocationRequestCreator reads.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, flag);
        SafeParcelWriter.writeLong(parcel, 2, firstLong);
        SafeParcelWriter.writeFloat(parcel, 3, floatValue);
        SafeParcelWriter.writeLong(parcel, 4, secondLong);
        SafeParcelWriter.writeInt(parcel, 5, intValue);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
