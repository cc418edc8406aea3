package unnamed;

/**
 * Mutable holder for a single String value.
 */
public final class TextHolder
{
	/**
	 * Null until assigned; anyone holding the instance may overwrite it.
	 */
	public String text;
}
