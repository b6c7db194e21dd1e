/*
 * Mutable retry settings: delays default to 100 ms and 10000 ms, and the other fields default to
 * zero.
 */
package app.net.retry;

public final class BackoffConfig {

  public long initialDelayMillis = 100;
  public long maxDelayMillis = 10000;
  public double multiplier;
  public int maxAttempts;
}
