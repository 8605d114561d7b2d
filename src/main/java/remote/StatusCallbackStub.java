/*
 * Subclasses get onResult with the call's status first, then onFinished once the call is over.
 */
package remote;

/**
 * Receives the answer of a location service call, then the end of the call.
 */
public abstract class StatusCallbackStub {

    public abstract void onResult(StatusResult result);

    public abstract void onFinished();
}
