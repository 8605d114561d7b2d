package app.location;

import listener.ListenerHandle;
import remote.LocationServiceClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationRemoteCall extends RemoteOperation
{
	public final ServiceRunner runner;
	public final ListenerHandle listenerHandle;

	public LocationRemoteCall(ServiceRunner serviceRunner, ListenerHandle listenerHandle)
	{
		runner = serviceRunner;
		this.listenerHandle = listenerHandle;
	}

	@Override
	public final void execute(Object client, Object completer)
	{
		LocationServiceClient serviceClient = (LocationServiceClient) client;
		TaskCompletionSource resultCallback = (TaskCompletionSource) completer;
		// Does nothing once running has been cleared, for example by CompletionChain.complete.
		if (this.running)
		{
			StatusCallback statusCallback = new StatusCallback(resultCallback);
			try
			{
				ListenerHandle.Key listenerKey = listenerHandle.key;
				// Only a non-null key is unregistered. The outcome reaches the completer through
				// StatusCallback.
				if (listenerKey != null) {
					serviceClient.unregisterListener(listenerKey, statusCallback);
					return;
				}
			}
			catch (RuntimeException remoteException)
			{
				// A runtime failure from the unregister call fails the task instead of
				// propagating.
				resultCallback.trySetException(remoteException);
			}
		}
	}
}
