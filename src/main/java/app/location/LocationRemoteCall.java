/*
 * Sends a listener-removal request to the location service client: while the operation is still
 * running and its listener holder has a key, it asks the client to unregister that listener, and a
 * StatusCallback turns the service's reply into the task's outcome.
 */
package app.location;

import remote.LocationServiceClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationRemoteCall extends RemoteOperation
{
	public final ServiceRunner runner;
	public final ListenerHolder listenerHolder;

	public LocationRemoteCall(ServiceRunner serviceRunner, ListenerHolder listenerHolder)
	{
		runner = serviceRunner;
		this.listenerHolder = listenerHolder;
	}

	@Override
	public final void execute(Object client, Object completer)
	{
		LocationServiceClient serviceClient = (LocationServiceClient) client;
		TaskCompletionSource resultCallback = (TaskCompletionSource) completer;
		// Nothing is sent once running is false, as CompletionChain.complete leaves it.
		if (this.running)
		{
			StatusCallback statusCallback = new StatusCallback(resultCallback);
			try
			{
				ListenerHolder.ListenerKey listenerKey = listenerHolder.getListenerKey();
				if (listenerKey != null) {
					serviceClient.unregisterListener(listenerKey, statusCallback);
					return;
				}
			}
			catch (RuntimeException remoteException)
			{
				resultCallback.trySetException(remoteException);
			}
		}
	}
}
