package app.location;

import com.google.android.gms.common.api.Api;

/**
 * Builds the location API's client.
 */
public final class LocationClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> {
}
