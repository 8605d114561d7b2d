/*
 * An options holder with no state; the second constructor ignores its argument.
 */
package app.location;

public final class EmptyOptions {
	public EmptyOptions(){}
	public EmptyOptions(LocationSettingsResult result) {}
}
