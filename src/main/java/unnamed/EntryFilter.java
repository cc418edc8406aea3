package unnamed;

import cyd.encryptor.CydContentFormat;

import java.util.EnumMap;

/**
 * The known content formats, each with the ContentEncryptor that writes and reads it. A zip entry
 * holds encrypted content when its name is the file extension of one of them.
 */
public final class EntryFilter {
    public static final EnumMap<CydContentFormat, ContentEncryptor> encryptors = new EnumMap<>(CydContentFormat.class);

    static {
        AesGcmCipher gcm = new AesGcmCipher();
        encryptors.put(gcm.getContentFormat(), gcm);
    }

    /**
     * Returns the encryptor whose content entry has this name, or null for any other entry.
     */
    public static ContentEncryptor fromEntryName(String entryName) {
        for (ContentEncryptor encryptor : encryptors.values()) {
            if (encryptor.getFileExtension().equals(entryName)) {
                return encryptor;
            }
        }
        return null;
    }
}
