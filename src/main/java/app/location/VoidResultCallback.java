/*
 * Completes a Void task from a service status and, when the service reports it has finished, runs
 * the whole CompletionChain.
 */
package app.location;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import remote.StatusCallbackStub;
import remote.StatusResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class VoidResultCallback extends StatusCallbackStub
{
    public final TaskCompletionSource resultCallback;
	public final CompletionChain chain;

	public VoidResultCallback(TaskCompletionSource<Void> resultCallback, CompletionChain chain)
	{
        this.resultCallback = resultCallback;
        this.chain = chain;
    }

	@Override
	public final void onFinished() {
		chain.complete();
	}

	@Override
	public final void onResult(StatusResult result) {
		Status status = result.status;
		TaskCompletionSource callback = this.resultCallback;
		// A code of zero or below sets a null result; any positive code fails the task with an
		// ApiException carrying that status.
		if (!(status.getStatusCode() <= 0)) {
			callback.setException(new ApiException(status));
		} else callback.setResult(null);
	}
}
