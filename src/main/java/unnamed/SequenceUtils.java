/*
 * Helpers that wrap an iterator, or a seed with a transform, as lazy sequences, and copy a
 * sequence into a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public abstract class SequenceUtils extends SequenceBase {
    public static Sequence asSequence(Iterator it) {
        // Throws a NullPointerException on a null iterator before wrapping it.
        it.getClass();
        return new ConsumableSequence(new SequenceSource(1, it));
    }

    public static Sequence generateSequence(Object obj, Transform transform) {
        // A null seed gives the empty sequence.
        if (obj == null) {
            return EmptySequence.INSTANCE;
        }
        return new SequenceWrapper(new CallbackDispatcher(15, obj), transform, 1);
    }

    public static List toList(Sequence sequence) {
        Iterator it2 = sequence.iterator();
        // An empty sequence gives the shared EmptyList, a single element gives a one-item list,
        // and more elements give an ArrayList filled in iteration order.
        if (!it2.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it2.next();
        if (!it2.hasNext()) {
            return ByteEncoder.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it2.hasNext()) {
            arrayList.add(it2.next());
        }
        return arrayList;
    }
}
