/*
 * A GoogleApi bound to LocationApi.API with no options and default settings, so a caller supplies
 * only a context.
 */
package app.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class LocationClient extends GoogleApi<Api.ApiOptions.NoOptions> {

	public LocationClient(Context context) {

		super(context, LocationApi.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
	}
}
