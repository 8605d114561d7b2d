/*
 * One shared instance whose toString returns the text kotlin.Unit.
 */
package app.result;

public final class Unit {
    public static final Unit instance = new Unit();

    public final String toString() {
        return "kotlin.Unit";
    }
}
