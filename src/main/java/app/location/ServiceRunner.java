/*
 * Implementers receive the LocationCallback to invoke. The interface asks for nothing else.
 */
package app.location;

/**
 * Runs the callback of a location operation once that operation has completed.
 */
public interface ServiceRunner {

    void run(LocationCallback callback);
}
