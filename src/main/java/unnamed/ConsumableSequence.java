/*
 * Lets a sequence source be iterated only once. iterator() atomically takes and clears the stored
 * source, so any later call, even from another thread, finds null and takes the ThrowHelper error
 * path.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsumableSequence implements Sequence
{
	public final AtomicReference sequence;

	public ConsumableSequence(SequenceSource seq)
	{
		sequence = new AtomicReference<>(seq);
	}

	@Override
	public final Iterator iterator()
	{
		Sequence seq = (Sequence) sequence.getAndSet(null);

		if (seq != null)
			return seq.iterator();
		else
		{
			ThrowHelper.throwIllegalStateWith("This sequence can be consumed only once.");

			return null;
		}
	}
}
