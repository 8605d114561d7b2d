package app.location;

import android.content.Context;

import api.ServiceApi;
import api.ServiceClient;

public final class LocationClient extends ServiceClient<ServiceApi.Options.NoOptions> {

	/**
	 * Binds to LocationApi.API with no options and the default config.
	 */
	public LocationClient(Context context) {

		super(context, LocationApi.API, ServiceApi.Options.NO_OPTIONS, ServiceClient.Config.DEFAULT);
	}
}
