package app.location;

import features.ApiFeature;

public final class LocationApiFeatures {

	/**
	 * Kept in its own field so it can be referenced directly. The array lists all five features.
	 */
	public static final ApiFeature supportContextFeature;
	public static final ApiFeature[] features;

	static {
		ApiFeature nameUlrPrivate = new ApiFeature("name_ulr_private");
		ApiFeature sleepSegmentRequest = new ApiFeature("name_sleep_segment_request");
		supportContextFeature = new ApiFeature("support_context_feature_id");
        features = new ApiFeature[]{nameUlrPrivate, sleepSegmentRequest, supportContextFeature,
				new ApiFeature("get_current_location"), new ApiFeature("get_last_activity_feature_id")};
	}
}
