/*
 * Subclasses put the service call in execute, and running starts true.
 */
package app.location;

/**
 * One call to the location service. It runs only while running is set.
 */
public abstract class RemoteOperation {
    public boolean running = true;

    public abstract void execute(Object client, Object completer);
}
