/*
 * Provides a static method whose body is empty, so calling it does nothing.
 */
package app.home;

public abstract class NoOpHelper
{
    public static void doNothing()
    {
    }
}
