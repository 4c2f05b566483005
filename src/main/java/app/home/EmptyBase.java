/*
 * Declares an abstract class with no fields or methods.
 */
package app.home;

public abstract class EmptyBase {
}
