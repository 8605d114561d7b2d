/*
 * Turns a service status into the outcome of a Boolean task: code 0 sets true, and a null status
 * or any other code fails it, with a ResolvableApiException when the status carries a resolution.
 */
package app.location;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ApiException;
import remote.StatusCallbackStub;
import remote.StatusResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallback extends StatusCallbackStub
{
	public final TaskCompletionSource callback;

	public StatusCallback(TaskCompletionSource resultCallback) {
		this.callback = resultCallback;
	}

	@Override
	public final void onResult(StatusResult result)
	{
		Status status = result.status;
		// trySetException, unlike setResult, does not throw when the task is already complete.
		if (status == null) {
			callback.trySetException(new ApiException(new Status(8, "Got null status from location service")));
		} else if (status.getStatusCode() == 0) {
			callback.setResult(Boolean.TRUE);
		} else callback.trySetException(status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status));
	}


	@Override public final void onFinished() {}
}
