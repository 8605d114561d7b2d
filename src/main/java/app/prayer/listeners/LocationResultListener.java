package app.prayer.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import com.google.android.gms.location.LocationRequest;

import java.util.Objects;

import app.location.FusedLocationProviderClient;
import app.location.LocationCallback;
import databinding.MuqadmaBinding;
import g2.OnSuccessListener;
import g2.TaskCompletionSource;
import q1.ListenerHolder;
import q1.k0_2;
import q1.l0_2;
import q1.n0_2;
import q1.o0_2;
import q1.t0;
import r1.Preconditions;
import utils.NotificationHelper;

/**
 * Receives the last known location and saves its coordinates as strings. When none is known, it
 * shows a progress dialog and registers the activity's callback for location updates.
 */
public final class LocationResultListener implements OnSuccessListener {

    public final SettingsPrayerTimesActivity activity;

    public LocationResultListener(SettingsPrayerTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object location) {
        if (location != null) {
            Log.i("myLog", "a:" + ((Location) location).getLatitude());
            activity.saveLocation(
                    String.valueOf(((Location) location).getLatitude()),
                    String.valueOf(((Location) location).getLongitude())
            );
        } else {
            // No last known location: show a progress dialog and register for location updates.
            SettingsPrayerTimesActivity context = activity.context;
            // Kept in a shared static field, so this replaces any dialog reference stored there
            // before.
            NotificationHelper.progressDialog = new ProgressDialog(context);
            NotificationHelper.progressDialog.setMessage("Loading...");
            Dialog progressDialog = NotificationHelper.progressDialog;
            progressDialog.show();
            FusedLocationProviderClient client = activity.fusedLocationProviderClient;
            LocationRequest locationRequest = activity.locationRequest;
            final LocationUpdateCallback locationCallback = activity.locationCallback;
            Looper looper = activity.getMainLooper();
            b2.t_2 options = new b2.t_2(
                    locationRequest,
                    b2.t_2.n,
                    null,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    null,
                    Long.MAX_VALUE
            );
            // The fallback is the calling thread's looper, and it throws if that thread never
            // called Looper.prepare().
            if (looper == null) {
                Preconditions.checkState(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
                looper = Looper.myLooper();
            }
            String listenerType = LocationCallback.class.getSimpleName();
            Preconditions.checkNotNull(looper, "Looper must not be null");
            // The holder binds the callback to the looper the updates are delivered on; the
            // unregister method below is built from its key.
            ListenerHolder holder = new ListenerHolder<>(looper, locationCallback, listenerType);
            d2.i_2 unregisterCall = new d2.i_2(client, holder);

            MuqadmaBinding registerCall = new MuqadmaBinding(
                    client,
                    unregisterCall,
                    locationCallback,
                    options,
                    holder
            );

            // The same unregisterCall is held both by the builder and inside registerCall.
            q1.k_2 builder = new q1.k_2<>();
            builder.a = registerCall;
            builder.b = unregisterCall;
            builder.c = holder;
            builder.d = 2436;
            ListenerHolder.ListenerKey listenerKey = holder.c;
            Preconditions.checkNotNull(listenerKey, "Key must not be null");
            ListenerHolder holder2;
            int methodKey;

            n0_2 registerMethod = new n0_2(builder, holder2 = builder.c, methodKey = builder.d);

            o0_2 unregisterMethod = new o0_2(builder, listenerKey);
            // Throws before any request is posted if the holder's listener was already released.
            Preconditions.checkNotNull(holder2.c, "Listener has already been released.");
            q1.d_2 apiManager = client.h;
            Objects.requireNonNull(apiManager);
            TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
            apiManager.f(completionSource, methodKey, client);
            t0 apiCall = new t0(new l0_2(registerMethod, unregisterMethod), completionSource);
            Handler handler = apiManager.n;
            // The request is only posted to the manager's handler, so this method returns before
            // registration completes; nothing here dismisses the progress dialog.
            handler.sendMessage(handler.obtainMessage(8, new k0_2(apiCall, apiManager.i.get(), client)));
        }
    }
}
