package app.location;

import api.ServiceApi;

/**
 * Holds one shared API descriptor and client builder, built once when the class loads.
 */
public final class LocationApi {
	public static final LocationClientBuilder clientFactory;
	public static final ServiceApi<ServiceApi.Options.NoOptions> API;

	static {
		ServiceApi.Key key = new ServiceApi.Key<>();
		clientFactory = new LocationClientBuilder();
		API = new ServiceApi<>("LocationServices.API", clientFactory, key);
	}
}
