/*
 * Keeps four append-only lists of int keys with int, float, String or boolean values. Each list is
 * a pair of parallel arrays with its own size counter. Keys are never searched or deduplicated, so
 * one key can be stored twice. The arrays must be allocated and non-empty before the first add. A
 * null array throws, and a zero-length one doubles to zero and then overflows.
 */
package unnamed;

import java.util.Arrays;

public final class TypedSparseArrays {
    public int[] intKeys;
    public int[] intValues;
    public int intSize;
    public int[] floatKeys;
    public float[] floatValues;
    public int floatSize;
    public int[] stringKeys;
    public String[] stringValues;
    public int stringSize;
    public int[] booleanKeys;
    public boolean[] booleanValues;
    public int booleanSize;

    public final void addFloat(int key, float value) {
        int size = this.floatSize;
        int[] keys = this.floatKeys;
        // When full, both arrays double together so they stay parallel. Example: capacity 4 and
        // size 4 grow to 8, the pair is written at index 4, and size becomes 5.
        if (size >= keys.length) {
            int[] keysCopy = Arrays.copyOf(keys, keys.length * 2);
            this.floatKeys = keysCopy;
            float[] values = this.floatValues;
            float[] valuesCopy = Arrays.copyOf(values, values.length * 2);
            this.floatValues = valuesCopy;
        }
        int[] currentKeys = this.floatKeys;
        int index = this.floatSize;
        currentKeys[index] = key;
        float[] currentValues = this.floatValues;
        int newSize = index + 1;
        // Size moves past the new slot before the value is stored. Both happen within this call,
        // so index keeps the key and value paired.
        this.floatSize = newSize;
        currentValues[index] = value;
    }

    public final void addInt(int key, int value) {
        int size = this.intSize;
        int[] keys = this.intKeys;
        // Uses the same doubling as addFloat, so intKeys and intValues always have equal lengths.
        if (size >= keys.length) {
            int[] keysCopy = Arrays.copyOf(keys, keys.length * 2);
            this.intKeys = keysCopy;
            int[] values = this.intValues;
            int[] valuesCopy = Arrays.copyOf(values, values.length * 2);
            this.intValues = valuesCopy;
        }
        int[] currentKeys = this.intKeys;
        int index = this.intSize;
        currentKeys[index] = key;
        int[] currentValues = this.intValues;
        int newSize = index + 1;
        this.intSize = newSize;
        currentValues[index] = value;
    }

    public final void addString(int key, String value) {
        int size = this.stringSize;
        int[] keys = this.stringKeys;
        if (size >= keys.length) {
            int[] keysCopy = Arrays.copyOf(keys, keys.length * 2);
            this.stringKeys = keysCopy;
            String[] values = this.stringValues;
            // The new half of the String array is filled with nulls until it is written.
            String[] valuesCopy = Arrays.copyOf(values, values.length * 2);
            this.stringValues = valuesCopy;
        }
        int[] currentKeys = this.stringKeys;
        int index = this.stringSize;
        currentKeys[index] = key;
        String[] currentValues = this.stringValues;
        int newSize = index + 1;
        this.stringSize = newSize;
        currentValues[index] = value;
    }

    public final void addBoolean(int key, boolean value) {
        int size = this.booleanSize;
        int[] keys = this.booleanKeys;
        if (size >= keys.length) {
            int[] keysCopy = Arrays.copyOf(keys, keys.length * 2);
            this.booleanKeys = keysCopy;
            boolean[] values = this.booleanValues;
            boolean[] valuesCopy = Arrays.copyOf(values, values.length * 2);
            // The new half of the boolean array is filled with false until it is written.
            this.booleanValues = valuesCopy;
        }
        int[] currentKeys = this.booleanKeys;
        int index = this.booleanSize;
        currentKeys[index] = key;
        boolean[] currentValues = this.booleanValues;
        int newSize = index + 1;
        this.booleanSize = newSize;
        currentValues[index] = value;
    }
}
