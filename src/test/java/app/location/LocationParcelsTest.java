/*
 * Robolectric tests for the location types. Each Parcelable is written to a Parcel and read back
 * through its CREATOR to check that its fields survive. A hand-built safe parcel checks that field
 * ids a reader does not know are skipped. The status callbacks are checked to settle their
 * TaskCompletionSource according to the status code. The last part builds a two-link
 * CompletionChain to check that finishing a VoidResultCallback hands each link's callback to the
 * runner in order and leaves every operation not running.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import remote.StatusResult;

@RunWith(RobolectricTestRunner.class)
public class LocationParcelsTest {

    /**
     * setDataPosition(0) is needed because writing leaves the position at the end, where reading
     * would find no data. The parcel is recycled after the object has been read back.
     */
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void eachParcelableComesBackWithItsFields() {
        // Mixed true and false values, so a flag read back into a position that holds the opposite
        // value fails one of the two asserts.
        SettingsFlags flags = roundTrip(new SettingsFlags(true, false, true, false, false, true), SettingsFlags.CREATOR);
        assertTrue(flags.firstFlag && flags.thirdFlag && flags.sixthFlag);
        assertFalse(flags.secondFlag || flags.fourthFlag || flags.fifthFlag);

        // Nests the flags just read back, so this also checks that one Parcelable survives inside
        // another, along with status code 6.
        LocationSettingsResult result = roundTrip(new LocationSettingsResult(new Status(6, "off"), flags), LocationSettingsResult.CREATOR);
        assertEquals(6, result.getStatus().getStatusCode());
        assertTrue(result.flags.sixthFlag);

        List<LocationRequest> requests = new ArrayList<>();
        // The setters return the request, so this chain yields one request with high accuracy and
        // a single update.
        requests.add(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(1));
        // Covers a list, two booleans and a nested extras object; only the first and third extras
        // strings are asserted.
        LocationSettingsRequest request = roundTrip(new LocationSettingsRequest(requests, true, false,
                new LocationExtras("one", "two", "three")), LocationSettingsRequest.CREATOR);
        assertEquals(1, request.requests.size());
        assertEquals(LocationRequest.PRIORITY_HIGH_ACCURACY, request.requests.get(0).getPriority());
        assertTrue(request.firstFlag);
        assertFalse(request.secondFlag);
        assertEquals("one", request.extras.first);
        assertEquals("three", request.extras.third);

        // Each field gets a distinct value, so mixing up the two ints or the two longs would show;
        // only the second of each pair is checked.
        LocationOptions options = roundTrip(new LocationOptions(2, 3, 40L, 50L), LocationOptions.CREATOR);
        assertEquals(3, options.secondInt);
        assertEquals(50L, options.secondLong);
        // Fields of types boolean, long, float, long and int. The float is compared with zero
        // tolerance because 1.5 is exact in binary.
        LocationRequestData data = roundTrip(new LocationRequestData(false, 7L, 1.5f, 9L, 4), LocationRequestData.CREATOR);
        assertFalse(data.flag);
        assertEquals(1.5f, data.floatValue, 0f);
        assertEquals(4, data.intValue);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // Writes fields with ids 9, 2 and 12. The asserts expect SettingsFlags to read id 2 as
        // secondFlag and to step over the other two using each field's own size header. A reader
        // that stopped at the string with id 9 would never reach the boolean.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 9, "ignored", false);
        SafeParcelWriter.writeBoolean(parcel, 2, true);
        SafeParcelWriter.writeLong(parcel, 12, 99L);
        // Writes the total length back into the header, so the reader knows where the object ends.
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        SettingsFlags flags = SettingsFlags.CREATOR.createFromParcel(parcel);
        assertTrue(flags.secondFlag);
        // firstFlag keeps its default of false because no field with its id was written.
        assertFalse(flags.firstFlag);
        parcel.recycle();
    }

    @Test
    public void callbacksSettleTheirTaskByStatusCode() {
        TaskCompletionSource<Boolean> ok = new TaskCompletionSource<>();
        // Status code 0 counts as success, so the task is given true.
        new StatusCallback(ok).onResult(new StatusResult(new Status(0)));
        assertTrue(ok.getTask().getResult());

        TaskCompletionSource<Boolean> missing = new TaskCompletionSource<>();
        // A null status fails the task with an ApiException of code 8.
        new StatusCallback(missing).onResult(new StatusResult(null));
        assertEquals(8, ((ApiException) missing.getTask().getException()).getStatusCode());

        TaskCompletionSource<Boolean> resolvable = new TaskCompletionSource<>();
        // A Status that carries a PendingIntent has a resolution, so the failure becomes a
        // ResolvableApiException. FLAG_IMMUTABLE is required when creating a PendingIntent on
        // recent API levels.
        android.app.PendingIntent intent = android.app.PendingIntent.getActivity(
                org.robolectric.RuntimeEnvironment.getApplication(), 0, new android.content.Intent(),
                android.app.PendingIntent.FLAG_IMMUTABLE);
        new StatusCallback(resolvable).onResult(new StatusResult(new Status(6, "off", intent)));
        assertTrue(resolvable.getTask().getException() instanceof ResolvableApiException);

        List<String> order = new ArrayList<>();
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        RemoteOperation first = operation();
        RemoteOperation second = operation();
        LocationCallback a = new LocationCallback() { };
        LocationCallback b = new LocationCallback() { };
        // Records which callback each link hands to the runner, so order shows the sequence in
        // which the links ran.
        ServiceRunner runner = callback -> order.add(callback == a ? "a" : "b");
        // Two links ending in null: first with callback a, then second with b.
        VoidResultCallback voidCallback = new VoidResultCallback(done,
                new CompletionChain(runner, first, a, new CompletionChain(runner, second, b, null)));
        // A success status completes the void task already in onResult, before the chain has run.
        voidCallback.onResult(new StatusResult(new Status(0)));
        assertTrue(done.getTask().isSuccessful());
        // onFinished walks the chain, so afterwards both operations are not running and the runner
        // has seen a, then b.
        voidCallback.onFinished();
        assertFalse(first.running || second.running);
        assertEquals(List.of("a", "b"), order);

        TaskCompletionSource<Void> failed = new TaskCompletionSource<>();
        // A null chain is accepted, and a non-zero code such as 13 fails the task with that same
        // code.
        new VoidResultCallback(failed, null).onResult(new StatusResult(new Status(13)));
        assertEquals(13, ((ApiException) failed.getTask().getException()).getStatusCode());
    }

    static RemoteOperation operation() {
        // Its execute does nothing, so only the chain's handling of the running flag is observed.
        return new RemoteOperation() {
            @Override
            public void execute(Object client, Object completer) {
            }
        };
    }
}
