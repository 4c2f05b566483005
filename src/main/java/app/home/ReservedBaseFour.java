/*
 * Declares an empty abstract class with no members; it cannot be instantiated, only subclassed.
 */
package app.home;

public abstract class ReservedBaseFour {
}
