/*
 * Holds one static Api descriptor, built once at class load from a new client key and the shared
 * LocationClientBuilder.
 */
package app.location;

import com.google.android.gms.common.api.Api;

public final class LocationApi {
	public static final LocationClientBuilder clientFactory;
	public static final Api<Api.ApiOptions.NoOptions> API;

	static {
		Api.ClientKey key = new Api.ClientKey<>();
		clientFactory = new LocationClientBuilder();
		API = new Api<>("LocationServices.API", clientFactory, key);
	}
}
