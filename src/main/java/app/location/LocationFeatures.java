/*
 * Declares the five location API features, each at version 1, in one static array built when the
 * class loads.
 */
package app.location;

import com.google.android.gms.common.Feature;

public final class LocationFeatures {

	/**
	 * Kept in its own field so it can be referenced directly. The array lists all five features.
	 */
	public static final Feature supportContextFeature;
	public static final Feature[] features;

	static {
		Feature nameUlrPrivate = new Feature("name_ulr_private", 1L);
		Feature sleepSegmentRequest = new Feature("name_sleep_segment_request", 1L);
		supportContextFeature = new Feature("support_context_feature_id", 1L);
        // supportContextFeature is the same instance as the third array entry, so an identity
        // comparison against either one matches.
        features = new Feature[]{nameUlrPrivate, sleepSegmentRequest, supportContextFeature,
				new Feature("get_current_location", 1L), new Feature("get_last_activity_feature_id", 1L)};
	}
}
