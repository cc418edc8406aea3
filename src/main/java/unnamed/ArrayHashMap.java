/*
 * Stores a map in two parallel arrays. hashes holds key hash codes in ascending order, and
 * keyValues holds each key at slot 2i with its value at 2i+1. Lookups binary-search the hashes and
 * then scan the run of equal hashes for an equal key. Emptied or outgrown arrays whose hash array
 * has length 4 or 8 are kept in two class-wide pools by recycleArrays and handed back out by
 * allocArrays, and growing, shrinking and clearing all go through that pair. Mutating methods take
 * a snapshot of count and throw ConcurrentModificationException if it changed underneath them or
 * an index ran out of range. Null keys are stored with hash 0.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class ArrayHashMap {
    /**
     * Head of a linked stack of pooled key/value arrays for hash length 8. Slot 0 of each pooled
     * array points to the next one and slot 1 holds its hash array. Guarded by the class lock.
     */
    public static Object[] smallArrayPool;
    /**
     * Number of arrays on the large pool; recycleArrays stops adding at 10.
     */
    public static int smallArrayPoolSize;
    /**
     * Same stack layout as the large pool, used for hash arrays of length 4.
     */
    public static Object[] largeArrayPool;
    public static int largeArrayPoolSize;
    /**
     * Key hash codes in ascending order, one per entry; only the first count slots are meaningful.
     */
    public int[] hashes;
    /**
     * Interleaved keys and values, twice as long as hashes.
     */
    public Object[] keyValues;
    /**
     * Number of live entries, and the value each mutating method checks to detect concurrent
     * changes.
     */
    public int count;

    /**
     * Starts on the shared empty arrays, so the first put always allocates; recycleArrays drops
     * these because their length is neither 4 nor 8.
     */
    public ArrayHashMap() {
        this.hashes = BuildUtils.EMPTY_INTS;
        this.keyValues = BuildUtils.EMPTY_OBJECTS;
        this.count = 0;
    }

    // Returns arrays of size 4 or 8 to the shared pools, at most 10 each.
    public static void recycleArrays(int[] hashArray, Object[] array, int size) {
        // The hash array length picks the pool. Arrays of any other length are dropped, and so is
        // any array offered to a pool that already holds 10.
        if (hashArray.length == 8) {
            synchronized (ArrayHashMap.class) {
                if (largeArrayPoolSize < 10) {
                    // Pushes the array onto the stack: slot 0 links to the previous head and slot
                    // 1 carries its hash array, so allocArrays gets both back together.
                    array[0] = largeArrayPool;
                    array[1] = hashArray;
                    // Nulls the remaining used slots so a pooled array keeps no keys or values.
                    // size is an entry count, so with size 3 slots 5 down to 2 are cleared; slots
                    // at or past 2*size are not touched.
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    largeArrayPool = array;
                    largeArrayPoolSize++;
                }
            }
            return;
        }
        if (hashArray.length == 4) {
            synchronized (ArrayHashMap.class) {
                if (smallArrayPoolSize < 10) {
                    array[0] = smallArrayPool;
                    array[1] = hashArray;
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    smallArrayPool = array;
                    smallArrayPoolSize++;
                }
            }
            return;
        }
    }

    /**
     * Replaces hashes and keyValues with arrays for size entries without copying anything; callers
     * copy the old contents themselves. For size 4 or 8 it pops the head of the matching pool when
     * there is one; otherwise it makes fresh arrays, with keyValues twice as long as hashes.
     */
    public final void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArrayHashMap.class) {
                Object[] pooled = largeArrayPool;
                if (pooled != null) {
                    this.keyValues = pooled;
                    largeArrayPool = (Object[]) pooled[0];
                    this.hashes = (int[]) pooled[1];
                    // Slots 0 and 1 held the pool link and the hash array; clearing them makes the
                    // first key/value pair start empty.
                    pooled[1] = null;
                    pooled[0] = null;
                    --largeArrayPoolSize;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArrayHashMap.class) {
                Object[] pooled = smallArrayPool;
                if (pooled != null) {
                    this.keyValues = pooled;
                    smallArrayPool = (Object[]) pooled[0];
                    this.hashes = (int[]) pooled[1];
                    pooled[1] = null;
                    pooled[0] = null;
                    --smallArrayPoolSize;
                    return;
                }
            }
        }
        this.hashes = new int[size];
        this.keyValues = new Object[size << 1];
    }

    /**
     * Grows the storage to at least minimumCapacity hash slots and never shrinks it. Only the
     * count live entries are copied before the old arrays are offered to the pool.
     */
    public final void ensureCapacity(int minimumCapacity) {
        int oldCount = this.count;
        int[] oldHashes = this.hashes;
        if (oldHashes.length < minimumCapacity) {
            Object[] oldKeyValues = this.keyValues;
            this.allocArrays(minimumCapacity);
            if (this.count > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldCount);
                System.arraycopy(oldKeyValues, 0, this.keyValues, 0, oldCount << 1);
            }
            ArrayHashMap.recycleArrays(oldHashes, oldKeyValues, oldCount);
        }
        // A changed count means the map was modified while the arrays were being swapped.
        if (this.count != oldCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Detaches the arrays before recycling them, so the map is already empty while the old arrays
     * are being cleared into the pool.
     */
    public final void clear() {
        int oldCount = this.count;
        if (oldCount > 0) {
            int[] oldHashes = this.hashes;
            Object[] oldKeyValues = this.keyValues;
            this.hashes = BuildUtils.EMPTY_INTS;
            this.keyValues = BuildUtils.EMPTY_OBJECTS;
            this.count = 0;
            ArrayHashMap.recycleArrays(oldHashes, oldKeyValues, oldCount);
        }
        if (this.count > 0) {
            throw new ConcurrentModificationException();
        }
    }

    public final boolean containsKey(Object object) {
        return this.indexOfKey(object) >= 0;
    }

    public final boolean containsValue(Object object) {
        return this.indexOfValue(object) >= 0;
    }

    /**
     * Returns the entry index of key, or the bitwise complement of the slot where it would be
     * inserted. A negative binary-search result already encodes that insertion point and is
     * returned as is. A hit can land anywhere in a run of equal hashes, so the run is scanned
     * forward and then backward. Example: hashes [3,5,5,9], a search landing on 1 and no equal
     * key. The code checks slot 2 and stops at end 3. It checks nothing before, because hashes[0]
     * is 3. It returns ~3 = -4, so a new key goes after the run.
     */
    public final int indexOfKeyHash(int hash, Object key) {
        int size = this.count;
        if (size == 0) {
            return -1;
        }
        int[] hashArray = this.hashes;
        int index;
        try {
            // An index out of range here means count and hashes disagree, which is reported as a
            // concurrent modification.
            index = BuildUtils.binarySearch(size, hash, hashArray);
        } catch (ArrayIndexOutOfBoundsException exception) {
            throw new ConcurrentModificationException();
        }
        // key is non-null here, because indexOfKey routes null keys to indexOfNullKey.
        if (index < 0 || key.equals(this.keyValues[index << 1])) {
            return index;
        }
        int end;
        for (end = index + 1; end < size && this.hashes[end] == hash; end++) {
            if (key.equals(this.keyValues[end << 1])) {
                return end;
            }
        }
        for (index--; index >= 0 && this.hashes[index] == hash; index--) {
            if (key.equals(this.keyValues[index << 1])) {
                return index;
            }
        }
        return ~end;
    }

    public final int indexOfKey(Object object) {
        if (object == null) {
            return this.indexOfNullKey();
        }
        return this.indexOfKeyHash(object.hashCode(), object);
    }

    /**
     * Compares entry by entry, as a java.util.Map does: the sizes must match, and each key here
     * must map to an equal value on the other side. A null value matches only when the other side
     * really contains the key. A NullPointerException or ClassCastException from the other side,
     * such as a map rejecting a null key, counts as not equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ArrayHashMap) {
            ArrayHashMap other = (ArrayHashMap) object;
            if (this.count != other.count) {
                return false;
            }
            int n = 0;
            try {
                for (; n < this.count; n++) {
                    Object key = this.keyAt(n);
                    Object value = this.valueAt(n);
                    Object otherValue = other.getOrDefault(key, null);
                    // getOrDefault gives null both for a missing key and for a key mapped to null,
                    // so containsKey tells the two apart.
                    if (value == null) {
                        if (otherValue != null || !other.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException | ClassCastException exception) {
                return false;
            }
        }
        if (object instanceof Map) {
            Map map = (Map) object;
            if (this.count != map.size()) {
                return false;
            }
            int n = 0;
            try {
                for (; n < this.count; n++) {
                    Object key = this.keyAt(n);
                    Object value = this.valueAt(n);
                    Object otherValue = map.get(key);
                    if (value == null) {
                        if (otherValue != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException | ClassCastException exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same search as indexOfKeyHash with hash 0. Non-null keys whose hashCode is 0 share the same
     * run, so each slot in the run is still checked for an actual null key.
     */
    public final int indexOfNullKey() {
        int size = this.count;
        if (size == 0) {
            return -1;
        }
        int[] hashArray = this.hashes;
        int index;
        try {
            index = BuildUtils.binarySearch(size, 0, hashArray);
        } catch (ArrayIndexOutOfBoundsException exception) {
            throw new ConcurrentModificationException();
        }
        if (index < 0 || this.keyValues[index << 1] == null) {
            return index;
        }
        int end;
        for (end = index + 1; end < size && this.hashes[end] == 0; end++) {
            if (this.keyValues[end << 1] == null) {
                return end;
            }
        }
        for (index--; index >= 0 && this.hashes[index] == 0; index--) {
            if (this.keyValues[index << 1] == null) {
                return index;
            }
        }
        return ~end;
    }

    /**
     * Scans the value slots at odd positions in order and returns the entry index of the first
     * match, or -1. Slot i maps to entry i >> 1, so slot 5 is entry 2.
     */
    public final int indexOfValue(Object object) {
        int n = this.count * 2;
        Object[] objectArray = this.keyValues;
        if (object == null) {
            for (int i = 1; i < n; i += 2) {
                if (objectArray[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (int i = 1; i < n; i += 2) {
                if (object.equals(objectArray[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    public final Object get(Object object) {
        return this.getOrDefault(object, null);
    }

    public final Object getOrDefault(Object object, Object defaultValue) {
        int index = this.indexOfKey(object);
        if (index >= 0) {
            return this.keyValues[(index << 1) + 1];
        }
        return defaultValue;
    }

    public final Object keyAt(int index) {
        return this.keyValues[index << 1];
    }

    /**
     * Sums value hash XOR stored key hash over the entries. With null keys stored as hash 0, this
     * is the entry-hash sum that java.util.Map defines, so it stays consistent with equals against
     * other maps.
     */
    @Override
    public final int hashCode() {
        int[] hashArray = this.hashes;
        Object[] objectArray = this.keyValues;
        int size = this.count;
        int valueIndex = 1;
        int result = 0;
        for (int i = 0; i < size; i++) {
            Object value = objectArray[valueIndex];
            int hash = hashArray[i];
            result += (value == null ? 0 : value.hashCode()) ^ hash;
            valueIndex += 2;
        }
        return result;
    }

    /**
     * Removes the entry at index, which must be below count, and returns its value. With one entry
     * left, the arrays go back to the pool. Otherwise the entries after index shift down one slot,
     * either in place or into smaller arrays.
     */
    public final Object removeAt(int index) {
        Object[] oldKeyValues = this.keyValues;
        int keyIndex = index << 1;
        Object oldValue = oldKeyValues[keyIndex + 1];
        int oldCount = this.count;
        int[] oldHashes = this.hashes;
        int newCount = 0;
        if (oldCount <= 1) {
            ArrayHashMap.recycleArrays(oldHashes, oldKeyValues, oldCount);
            this.hashes = BuildUtils.EMPTY_INTS;
            this.keyValues = BuildUtils.EMPTY_OBJECTS;
        } else {
            newCount = oldCount - 1;
            // Shrinks only when the hash array is longer than 8 and less than a third used.
            // Example: length 30 with 9 entries gives new arrays of 9 + 4 = 13; length 12 with 3
            // entries gives 8, which may come from the pool.
            if (oldHashes.length > 8 && oldCount < oldHashes.length / 3) {
                // Shrink the storage when it is mostly unused.
                this.allocArrays(oldCount > 8 ? oldCount + (oldCount >> 1) : 8);
                if (oldCount != this.count) {
                    throw new ConcurrentModificationException();
                }
                // Copies the entries before index, then the ones after it moved down by one,
                // leaving the removed entry out.
                if (index > 0) {
                    System.arraycopy(oldHashes, 0, this.hashes, 0, index);
                    System.arraycopy(oldKeyValues, 0, this.keyValues, 0, keyIndex);
                }
                if (index < newCount) {
                    int next = index + 1;
                    int moved = newCount - index;
                    System.arraycopy(oldHashes, next, this.hashes, index, moved);
                    System.arraycopy(oldKeyValues, next << 1, this.keyValues, keyIndex, moved << 1);
                }
            } else {
                // Example: count 5 and index 1 move entries 2..4 to slots 1..3.
                if (index < newCount) {
                    int next = index + 1;
                    int moved = newCount - index;
                    System.arraycopy(oldHashes, next, oldHashes, index, moved);
                    Object[] objectArray = this.keyValues;
                    System.arraycopy(objectArray, next << 1, objectArray, keyIndex, moved << 1);
                }
                Object[] objectArray = this.keyValues;
                // Nulls the now-unused last pair, so the array holds no reference to the moved key
                // and value and stays clear past count.
                int lastIndex = newCount << 1;
                objectArray[lastIndex] = null;
                objectArray[lastIndex + 1] = null;
            }
        }
        if (oldCount != this.count) {
            throw new ConcurrentModificationException();
        }
        // count is written only after the check, so a concurrent change is reported before the new
        // size is committed.
        this.count = newCount;
        return oldValue;
    }

    public final boolean isEmpty() {
        return this.count <= 0;
    }

    public final Object valueAt(int index) {
        return this.keyValues[(index << 1) + 1];
    }

    /**
     * If the key exists, overwrites its value and returns the old one. Otherwise inserts at the
     * position the search returned, keeping hashes ascending, and returns null.
     */
    public final Object put(Object key, Object value) {
        int oldCount = this.count;
        int index;
        int hash;
        if (key == null) {
            index = this.indexOfNullKey();
            hash = 0;
        } else {
            hash = key.hashCode();
            index = this.indexOfKeyHash(hash, key);
        }
        if (index >= 0) {
            int valueIndex = (index << 1) + 1;
            Object[] objectArray = this.keyValues;
            Object oldValue = objectArray[valueIndex];
            objectArray[valueIndex] = value;
            return oldValue;
        }
        int insertIndex = ~index;
        int[] oldHashes = this.hashes;
        // Grows only when every slot is used. Counts of 0..3 give 4 slots and 4..7 give 8; from 8
        // on the size grows by half: 8 gives 12, and 12 gives 18.
        if (oldCount >= oldHashes.length) {
            int newSize = 8;
            if (oldCount >= 8) {
                newSize = (oldCount >> 1) + oldCount;
            } else if (oldCount < 4) {
                newSize = 4;
            }
            Object[] oldKeyValues = this.keyValues;
            this.allocArrays(newSize);
            if (oldCount != this.count) {
                throw new ConcurrentModificationException();
            }
            int[] newHashes = this.hashes;
            if (newHashes.length > 0) {
                // The old arrays are full at this point, so copying their whole length copies
                // exactly the oldCount entries.
                System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                System.arraycopy(oldKeyValues, 0, this.keyValues, 0, oldKeyValues.length);
            }
            ArrayHashMap.recycleArrays(oldHashes, oldKeyValues, oldCount);
        }
        if (insertIndex < oldCount) {
            int[] hashArray = this.hashes;
            int next = insertIndex + 1;
            System.arraycopy(hashArray, insertIndex, hashArray, next, oldCount - insertIndex);
            Object[] objectArray = this.keyValues;
            // Subtraction binds tighter than the shift, so this moves (count - insertIndex) pairs,
            // that is twice as many slots, one pair to the right.
            System.arraycopy(objectArray, insertIndex << 1, objectArray, next << 1, this.count - insertIndex << 1);
        }
        // Re-checks count after the copies; an insertIndex past the hash array is likewise treated
        // as a change made underneath.
        int currentCount = this.count;
        if (oldCount == currentCount) {
            int[] hashArray = this.hashes;
            if (insertIndex < hashArray.length) {
                hashArray[insertIndex] = hash;
                Object[] objectArray = this.keyValues;
                int keyIndex = insertIndex << 1;
                objectArray[keyIndex] = key;
                objectArray[keyIndex + 1] = value;
                currentCount++;
                this.count = currentCount;
                return null;
            }
        }
        throw new ConcurrentModificationException();
    }

    /**
     * A key mapped to null counts as absent, so put overwrites its value and returns the previous
     * null.
     */
    public final Object putIfAbsent(Object key, Object value) {
        Object existing = this.getOrDefault(key, null);
        if (existing == null) {
            return this.put(key, value);
        }
        return existing;
    }

    /**
     * Removes only when the current value is the same object as value or equal to it; a null value
     * matches only a null mapping.
     */
    public final boolean remove(Object key, Object value) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            Object current = this.valueAt(index);
            if (value == current || value != null && value.equals(current)) {
                this.removeAt(index);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces only when the current value is identical or equal, with null matching only null.
     * The key keeps its slot because its hash does not change.
     */
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            Object current = this.valueAt(index);
            if (current == oldValue || oldValue != null && oldValue.equals(current)) {
                int valueIndex = (index << 1) + 1;
                Object[] objectArray = this.keyValues;
                objectArray[valueIndex] = newValue;
                return true;
            }
        }
        return false;
    }

    public final int size() {
        return this.count;
    }

    @Override
    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        }
        // Sizes the buffer at about 28 characters per entry to limit regrowth.
        StringBuilder stringBuilder = new StringBuilder(this.count * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.count; ++i) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            Object key = this.keyAt(i);
            // A map that contains itself prints a marker instead of recursing into its own
            // toString.
            if (key != this) {
                stringBuilder.append(key);
            } else {
                stringBuilder.append("(this Map)");
            }
            stringBuilder.append('=');
            Object value = this.valueAt(i);
            if (value != this) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        return stringBuilder.append('}').toString();
    }

    public final Object remove(Object object) {
        int index = this.indexOfKey(object);
        if (index >= 0) {
            return this.removeAt(index);
        }
        return null;
    }

    /**
     * Returns null both when the key is missing and when its previous value was null.
     */
    public final Object replace(Object key, Object value) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            int valueIndex = (index << 1) + 1;
            Object[] objectArray = this.keyValues;
            Object oldValue = objectArray[valueIndex];
            objectArray[valueIndex] = value;
            return oldValue;
        }
        return null;
    }

    public ArrayHashMap(int capacity) {
    }
}
