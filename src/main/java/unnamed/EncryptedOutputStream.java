/*
 * Abstract OutputStream base that keeps the destination stream and the recipients' public keys;
 * the zip stream, secret key and entry list start null, since nothing here sets them.
 */
package unnamed;

import java.io.OutputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

import javax.crypto.SecretKey;

public abstract class EncryptedOutputStream extends OutputStream {
    public ZipOutputStream zipStream;
    public OutputStream output;
    public SecretKey secretKey;
    public PublicKey[] publicKeys;
    public ArrayList entries;

    public EncryptedOutputStream(OutputStream output, PublicKey[] publicKeys) {
        this.output = output;
        this.publicKeys = publicKeys;
    }
}
