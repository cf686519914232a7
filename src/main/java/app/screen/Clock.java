/*
 * Gives the current wall-clock time as whole seconds since the Unix epoch, narrowed to an int.
 */
package app.screen;

public class Clock
{
  public static int currentSeconds()
  {
    return ((int)(System.currentTimeMillis() / 1000L));
  }
}
