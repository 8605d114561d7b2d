/*
 * A singly linked chain of completion steps; complete() finishes this node and then recurses into
 * next, so nodes finish front to back.
 */
package app.location;

public final class CompletionChain
{
    public final ServiceRunner owner;
    public final RemoteOperation lock;
    public final LocationCallback callback;
    public final CompletionChain next;

	public CompletionChain(ServiceRunner runner, RemoteOperation operation, LocationCallback callback, CompletionChain next)
	{
        this.owner = runner;
        this.lock = operation;
        this.callback = callback;
        this.next = next;
    }
	
	public final void complete()
	{
		ServiceRunner runner = owner;
		RemoteOperation operation = lock;
		LocationCallback cb = callback;
		CompletionChain next = this.next;
		// Cleared before the callback runs, so an execute that checks running, such as
		// LocationRemoteCall's, skips its work from here on.
		operation.running = false;
		runner.run(cb);
		if (next != null) {
			next.complete();
		}
	}
}
