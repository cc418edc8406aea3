/*
 * Immutable holder that pairs a key pair with a label and a creation date; the constructor stores
 * the given references without validation or copies.
 */
package unnamed;

import java.security.KeyPair;
import java.util.Date;

public final class KeyRecord {

    public KeyRecord(
            KeyPair pair,
            String recordName,
            Date creationDate
    ) {
        this.keyPair = pair;
        this.label = recordName;
        this.createdAt = creationDate;
    }
    
    public final KeyPair keyPair;
    public final String label;
    public final Date createdAt;
}
