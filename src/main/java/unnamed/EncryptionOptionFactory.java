/*
 * Makes EncryptionOption arrays of the requested length for Stream.toArray. apply does not read
 * kind, so every kind gives the same array.
 */
package unnamed;

import java.util.function.IntFunction;

/**
 * Array generator for Stream.toArray. Kind 1 makes EncryptionOption arrays.
 */
public final class EncryptionOptionFactory implements IntFunction<EncryptionOption[]> {
    public final int kind;

    public EncryptionOptionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public EncryptionOption[] apply(int size) {
        return new EncryptionOption[size];
    }
}
