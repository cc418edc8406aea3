package unnamed;

/**
 * Mutable pair of a flag and a millisecond timestamp, defaulting to false and 0.
 */
public final class TimedFlag
{
    public boolean enabled;
    public long timestampMillis;
}
