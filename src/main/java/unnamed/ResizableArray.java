/*
 * Growable array of object slots backed by an AtomicReferenceArray that is replaced, not resized,
 * when a write falls past the end. Reads past the end give null, and size reports capacity rather
 * than the number of stored items.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableArray {

private volatile AtomicReferenceArray<Object> array;

public ResizableArray(int initialCapacity) {
array = new AtomicReferenceArray<>(initialCapacity);
}

public final int size() {
return array.length();
}

public final Object get(int index) {
AtomicReferenceArray<Object> a = this.array;
// A negative index is not checked here and fails in AtomicReferenceArray.get.
return index < a.length() ? a.get(index) : null;
}

public final void set(int index, Object value) {
AtomicReferenceArray<Object> a = this.array;
int oldSize = a.length();
if (index < oldSize) {
a.set(index, value);
} else {
// grow to at least double the size, copying the old slots over
int newSize = Math.max(index + 1, 2 * oldSize);
// Example: writing index 10 with capacity 4 gives max(11, 8) = 11 slots.
AtomicReferenceArray<Object> b = new AtomicReferenceArray<>(newSize);
for (int i = 0; i < oldSize; i++) b.set(i, a.get(i));
b.set(index, value);
// The new array is assigned only after the copy and the write, so readers of the volatile field
// see either the old array or the filled new one.
this.array = b;
}
}

}
