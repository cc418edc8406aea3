/*
 * Writes an encrypted container made of a fixed header followed by a zip archive. The archive
 * holds wrapped-key entries, the recipients' PEM public keys, optional KEM keys and remote
 * entries, an optional attestation, and a final entry carrying the GCM-encrypted payload. Nothing
 * is written until the first write call, which runs openEncryptedStream once to make the AES key
 * and lay out every metadata entry; later writes reuse the encrypting stream in out. close ends
 * that stream, then the entry and the archive, and closes the target unless leaveOpen is set.
 * secretKey, publicKeys, entries, zipStream and output are inherited.
 */
package unnamed;

import cyd.encryptor.CydContentFormat;
import cyd.encryptor.exceptions.EncryptException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;

import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

public final class EncryptedZipOutputStream extends EncryptedOutputStream {

    public final Runtime runtime = Runtime.getRuntime();


    /**
     * Encrypting stream over the final zip entry; it is null until the first write, and close
     * checks it to see whether anything was opened.
     */
    public OutputStream out = null;


    /**
     * Name and bytes of each metadata entry written, kept only when attestationSource is set so
     * the attestation can cover them.
     */
    public final ArrayList<Map.Entry<String, byte[]>> entries2 = new ArrayList<>();

    /**
     * GCM encryptor looked up once here; it names the payload entry and wraps the zip stream.
     */
    public final ContentEncryptor contentFormat;

    public EncryptionOption[] recipients = null;
    public KeyRecord attestationSource = null;

    // When set, the zip stream is not closed by close()
    public boolean leaveOpen = false;

    /**
     * Stops a second close from closing out or finishing the zip again.
     */
    public boolean closed = false;


    /**
     * Each pair becomes one remote_aes entry.
     */
    public StringPair[] remoteAes = null;

    static {
        // Makes sure the Bouncy Castle provider class is loaded
        new BouncyCastleProvider();
    }


    public EncryptedZipOutputStream(OutputStream output, boolean leaveOpen, StringPair[] remoteAes, KeyRecord attestationSource, EncryptionOption... options) {
        // The superclass gets only the public keys; the full options stay in recipients for key
        // wrapping and KEM entries.
        super(output, Arrays.stream(options).map(o -> o.publicKey).toArray(PublicKey[]::new));

        contentFormat = (ContentEncryptor) EntryFilter.encryptors.get(CydContentFormat.GCM);

        this.leaveOpen = leaveOpen;
        this.remoteAes = remoteAes;

        this.recipients = options;

        this.attestationSource = attestationSource;
    }

    @Override
    public final void close() throws IOException {
        if (out != null && !closed) {
            closed = true;

            // Close last encrypted stream
            out.close();

            zipStream.closeEntry();
            zipStream.finish();
            zipStream.flush();
        }

        // Close zip stream only if we own the lifetime
        if (!leaveOpen && zipStream != null) {
            zipStream.close();
        } else if (!leaveOpen && output != null) {
            output.close();
        }
    }

    @Override
    public final void flush() throws IOException {
        if (out != null) {
            out.flush();
        }
    }

    /**
     * Names are numbered from 1, so "key" with two values writes key1 and key2.
     */
    public final void writeIndexedEntries(String entryName, byte[]... values) throws IOException {
        int index = 0;
        for (byte[] value : values) {
            writeEntry(entryName + (++index), value);
        }
    }

    public final void writeEntry(String String, byte[] value) throws IOException {
        // Entries are recorded in the order written, which is the order the attestation sees them.
        if (attestationSource != null) {
            entries2.add(new AbstractMap.SimpleImmutableEntry<>(String, value));
        }

        ZipEntry zipEntry = new ZipEntry(String);
        zipStream.putNextEntry(zipEntry);
        zipStream.write(value);
        zipStream.closeEntry();
    }

    public final synchronized OutputStream openEncryptedStream() throws EncryptException, IOException, GeneralSecurityException, InvalidCipherTextException {
        // Setup runs only while secretKey is null, that is on the first call; synchronized stops
        // two first writes from each making a key.
        if (secretKey == null) {
            if (publicKeys == null || publicKeys.length == 0) {
                throw new EncryptException("No publicKey to encrypt");
            }

            secretKey = HybridKeyWrapper.generateAesKey();

            // Wrap the secret key for the recipients
            this.entries = recipients != null ? HybridKeyWrapper.wrapKeyForRecipients(secretKey, recipients) : HybridKeyWrapper.wrapKeyWithRsa(secretKey, publicKeys);

            // Add header
            byte[] headBuf = "DIGIT".getBytes(StandardCharsets.UTF_8);
            // The header goes to the raw output before the zip stream wraps it, so it comes ahead
            // of the archive.
            this.output.write(headBuf);

            //noinspection resource
            this.zipStream = new java.util.zip.ZipOutputStream(this.output);

            byte[][] keyEntries = new byte[entries.size()][];
            for (int i = 0; i < entries.size(); i++) {
                // Each wrapped key becomes entry keyN, in the order the wrapper returned them.
                keyEntries[i] = (byte[]) entries.get(i);
            }
            writeIndexedEntries("key", keyEntries);

            byte[][] array = new byte[publicKeys.length][];
            int index = 0;

            for (PublicKey publicKey : publicKeys) {
                StringWriter stringWriter = new StringWriter();
                JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter);
                pemWriter.writeObject(publicKey);
                pemWriter.close();

                array[index++] = stringWriter.toString().getBytes();
            }

            writeIndexedEntries("publicKeys", array);

            // Write the KEM public keys
            if (this.recipients != null && Arrays.stream(this.recipients).anyMatch(option -> option.hasKem())) {
                byte[][] array1 = new byte[this.recipients.length][];
                for (int i = 0; i < this.recipients.length; i++) {
                    array1[i] = (this.recipients[i].hasKem() ? this.recipients[i].kemPublicKey : "").getBytes(StandardCharsets.UTF_8);
                }
                writeIndexedEntries("kemPublicKeys", array1);
            }

            if (remoteAes != null && remoteAes.length > 0) {
                byte[][] data = new byte[remoteAes.length][];

                for (int i = 0; i < remoteAes.length; i++) {
                    StringPair remote = remoteAes[i];
                    // Each pair becomes a small JSON object, with email taken from first and uuid
                    // from second.
                    data[i] = ("{\"email\":\"" + remote.first + "\",\"uuid\":\"" + remote.second + "\"}").getBytes(StandardCharsets.UTF_8);
                }

                writeIndexedEntries("remote_aes", data);
            }

            if (attestationSource != null) {
                // The attestation covers a copy of the entries recorded so far plus the raw AES
                // key bytes; writeEntry then adds it to entries2 after the copy was taken.
                final byte[] attestation = AttestationResult.create(new ArrayList<>(entries2), secretKey.getEncoded(), attestationSource);
                writeEntry("attestation", attestation);
            }

            // Add encrypted data
            this.zipStream.putNextEntry(new ZipEntry(contentFormat.getFileExtension()));

            // out writes through the zip stream, so every later write lands in this entry.
            this.out = contentFormat.createEncryptedStream(this.zipStream, this.secretKey);
        }
        return out;
    }

    @Override
    public final synchronized void write(int b) throws IOException {
        // On the first call this runs all setup. Checked crypto failures become IOException to fit
        // the OutputStream contract, an IOException passes through unchanged, and anything else is
        // reported as a post-quantum wrap failure.
        try {
            openEncryptedStream().write(b);
            System.out.println(String.format("Max Memory: %d MB / Allocated Memory: %d MB / Free Memory: %d MB / Used Memory: %d MB",
                    runtime.maxMemory() / 1024 / 1024,
                    runtime.totalMemory() / 1024 / 1024,
                    runtime.freeMemory() / 1024 / 1024,
                    (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
            ));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("Unable to create AES SecretKey", e);
        } catch (EncryptException e) {
            throw new IOException("Unable to Encrypt Stream", e);
        } catch (NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            throw new IOException("Unable to wrap keys", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new IOException("Unable to init Cipher", e);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unable to wrap keys (post-quantum)", e);
        }
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        // This method is not synchronized, but openEncryptedStream is, so setup still runs only
        // once.
        try {
            openEncryptedStream().write(b, off, len);
            System.out.println(String.format("Max Memory: %d MB / Allocated Memory: %d MB / Free Memory: %d MB / Used Memory: %d MB",
                    runtime.maxMemory() / 1024 / 1024,
                    runtime.totalMemory() / 1024 / 1024,
                    runtime.freeMemory() / 1024 / 1024,
                    (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
            ));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("Unable to create AES SecretKey", e);
        } catch (EncryptException e) {
            throw new IOException("Unable to Encrypt Stream", e);
        } catch (NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            throw new IOException("Unable to wrap keys", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new IOException("Unable to init Cipher", e);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unable to wrap keys (post-quantum)", e);
        }
    }
}
