package unnamed;

import cyd.encryptor.exceptions.DecryptException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * InputStream decorator that transparently decrypts an encrypted zip stream. Without a usable key the read methods fail.
 */
public final class EncryptedZipStream extends InputStream {

  /**
   * Constructs a new instance.
   * 
   * @param source
   *          the encrypted stream to read
   * @param privateKey
   *          the key to use for decryption, may be null
   */
  public EncryptedZipStream(final InputStream source, final PrivateKey privateKey) {
    super();
    this.source = source;
    this.privateKey = privateKey;
    this.runtime = Runtime.getRuntime();
  }

  /**
   * Also stores the runtime the read methods use for memory reporting, and the key id that is
   * passed with the private key when the AES key is unwrapped.
   */
  public EncryptedZipStream(final InputStream source, final PrivateKey privateKey,
      final String keyId) {
    super();
    this.source = source;
    this.privateKey = privateKey;
    this.runtime = Runtime.getRuntime();
    this.keyId = keyId;
  }


  /**
   * Adds keyProvider, which getSecretKey falls back to when there is no private key or unwrapping
   * returns null.
   */
  public EncryptedZipStream(final TeeInputStream source, final PrivateKey privateKey,
      final String keyId, final RemoteKeySource keyProvider) {
    super();
    this.source = source;
    this.privateKey = privateKey;
    this.runtime = Runtime.getRuntime();
    this.keyId = keyId;
    this.keyProvider = keyProvider;
  }

  /** The underlying encrypted stream. */
  public final InputStream source;

  /**
   * Public keys read from the stream's public key entries. May be null if not encrypted or invalid stream.
   */
  public HashSet publicKeys = null;

  /**
   * Raw key blobs read from the stream's key entries.
   */
  public HashSet keyBlobs = null;

  /** AES key information (list of sharing emails and AES UUIDs) */
  public ArrayList remoteAesEntries = null;

  /** The zip stream containing the AES key holder and the encrypted contents */
  public ZipInputStream zipStream = null;


  /** Private key used to decrypt this stream. May be null (in that case {@linkplain #read()} raises an exception). */
  public final PrivateKey privateKey;

  /** Key retrieved via HybridKeyWrapper#unwrapAesKey or from the key provider. */
  public SecretKey secretKey = null;

  public String keyId = null;

  public RemoteKeySource keyProvider = null;

  /** Decryptor used to decrypt the contents of the input stream. */
  public ContentEncryptor entryDecryptor = null;

  /** The decrypted stream. */
  public InputStream decryptedStream = null;

  /** Runtime used to report memory usage on each read. */
  public Runtime runtime;

  @Override
  public synchronized void close() throws IOException {
    // The source is closed in finally, so it is closed even when closing the decrypted stream
    // throws.
    try {
      if (this.decryptedStream != null)
        this.decryptedStream.close();
    } finally {
      this.source.close();
    }
  }

  /**
   * Retrieves the secret key required for decryption.
   * 
   * @return the secret key
   * @throws DecryptException
   *           if no key can be recovered
   */
  public final SecretKey getSecretKey() {
    // Any failure, including the checked DecryptException, leaves through sneakyThrow unchanged,
    // so callers receive it without a throws clause.
    try {
      // Test whether the key is already available
      synchronized (this) {
        // Once a key is recovered it is cached, and later calls return it without touching the
        // stream.
        if (this.secretKey != null)
          return this.secretKey;

        // The private key is tried first. An exception here ends the lookup with a
        // DecryptException that carries no cause. A null result falls through to the key provider.
        if(this.privateKey != null) {
          try {
            String keyId = this.keyId;
            HashSet encryptedKeyBlobs;
            synchronized (this) {
              // keyBlobs is set at the start of readPreamble, so this path reads the preamble at
              // most once.
              if (this.keyBlobs == null)
                this.readPreamble();
              encryptedKeyBlobs = this.keyBlobs;
            }
            SecretKey sk = HybridKeyWrapper.unwrapAesKey(this.privateKey,keyId,encryptedKeyBlobs);
            if(sk != null) {
              this.secretKey = sk;
              return sk;
            }
          }
          catch(Exception ignored) {
            throw new DecryptException();
          }
        }
        if(this.keyProvider != null) {
          try {
            ArrayList entries = this.getRemoteAesEntries();
            // Entries are tried in zip order. The first non-null secret wins, and its raw bytes
            // become the AES key.
            for (Object element_ : entries) {
              StringPair entry = (StringPair) element_;

              byte[] secret = this.keyProvider.decodeAttachment(entry);
              if(secret != null) {
                this.secretKey = new SecretKeySpec(secret,"AES");
                return this.secretKey;
              }
            }
          }
          catch(Exception e1) {
            final DecryptException cause = new DecryptException("Impossible to decrypt with this private key");
            cause.initCause(e1);
            throw cause;
          }
        }
        // Reached when neither source yields a key, including when the remote_aes list is empty.
        throw new DecryptException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Loads the AES entries from which the AES key can be created.
   *
   * @return Emails and UUIDs of the AES entries
   * @throws Exception when reading the stream fails
   */
  public final synchronized ArrayList getRemoteAesEntries() throws Exception {
    // A null list means the preamble has not been read yet. After reading, the list may be empty
    // but is not null.
    if (this.remoteAesEntries == null)
      this.readPreamble();
    return this.remoteAesEntries;
  }
  
  /**
   * Retrieves the decrypted stream.
   * 
   * @return the decrypted stream
   * @throws Exception
   *           if the stream cannot be read or decrypted
   */
  public final InputStream getDecryptedStream() throws Exception {
    synchronized (this) {
      // The decrypted stream is created once and shared by all later reads.
      if (this.decryptedStream != null)
        return this.decryptedStream;

      // Get the underlying stream
      ZipInputStream zipStream;
      synchronized (this) {
        // If getSecretKey already read the preamble and found a decryptor, zipStream is set and
        // the source is not read again.
        if (this.zipStream == null)
          this.readPreamble();
        zipStream = this.zipStream;
      }

      // Test whether an appropriate decryptor was found
      if (this.entryDecryptor == null)
        throw new DecryptException();

      // Create the decrypted stream
      this.decryptedStream = this.entryDecryptor.decryptStream(zipStream, this.getSecretKey());
      return this.decryptedStream;
    }
  }
  
  

  @Override
  public synchronized int read() throws IOException {
    try {
      Runtime runtime = this.runtime;

      // Values are whole megabytes, truncated: 268,435,456 bytes prints as 256. This line is
      // printed on every call, including each single-byte read.
      long maxMemory = runtime.maxMemory() / 1024 / 1024;
      long allocatedMemory = runtime.totalMemory() / 1024 / 1024;
      long freeMemory = runtime.freeMemory() / 1024 / 1024;
      long usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024;

      System.out.println(String.format(
          "Max Memory: %d MB / Allocated Memory: %d MB / Free Memory: %d MB / Used Memory: %d MB",
          maxMemory, allocatedMemory, freeMemory, usedMemory));

      return this.getDecryptedStream().read();
    } catch (Exception e) {
      // The underlying exception is dropped, and only this message reaches the caller.
      throw new IOException("Unable to decrypt stream");
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    Runtime runtime = this.runtime;
    try {
      long maxMemory = runtime.maxMemory() / 1024 / 1024;
      long allocatedMemory = runtime.totalMemory() / 1024 / 1024;
      long freeMemory = runtime.freeMemory() / 1024 / 1024;
      long usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024;

      System.out.println(String.format(
          "Max Memory: %d MB / Allocated Memory: %d MB / Free Memory: %d MB / Used Memory: %d MB",
          maxMemory, allocatedMemory, freeMemory, usedMemory));

      return this.getDecryptedStream().read(buffer, offset, length);
    } catch (Exception e) {
      // As in read(): a count of 0 would make copy loops spin forever on a file that fails.
      throw new IOException("Unable to decrypt stream");
    }
  }

  /**
   * Used within multiple methods to ensure that the stream is a correct content and initializes anything related to it.
   *
   * @throws Exception
   *           if the preamble is missing or the stream cannot be read
   */
  public final synchronized void readPreamble() throws Exception {
    // Reset state
    this.publicKeys = new HashSet();
    this.keyBlobs = new HashSet();
    this.remoteAesEntries = new ArrayList();
    // Each call replaces all collected keys and consumes the source from its current position, so
    // the DIGIT header must come next.
    final InputStream sourceStream = this.source;
    // Verify the stream's contents
    byte[] header = new byte[5];
    // This loops because read may return fewer bytes than asked. It stops at exactly 5 bytes, and
    // end of stream before that counts as a missing preamble.
    int bytesRead, totalBytesRead = 0;
    do {
      bytesRead = sourceStream.read(header, totalBytesRead, header.length - totalBytesRead);
      totalBytesRead += bytesRead;
      if (bytesRead == -1)
        throw new Exception("Preamble not found in inputStream");
    } while (totalBytesRead != 5);
    // The header is decoded with the platform default charset and must equal DIGIT exactly.
    if (!"DIGIT".equals(new String(header)))
      throw new Exception("Preamble not found in inputStream");
    // The zip data starts right after the 5-byte header. The same source is wrapped, not reopened.
    ZipInputStream zipStream = new ZipInputStream(this.source);
    // Read until a valid decryptor entry was found
    ContentEncryptor cntEnc = null;
    ZipEntry zipEntry;
    // Names are checked by prefix in the order publicKeys, remote_aes, key. Any other name is
    // offered to EntryFilter. Entries after the first matching decryptor entry are never read. If
    // none matches, entryDecryptor and zipStream keep their previous values.
    while ((cntEnc == null) && ((zipEntry = zipStream.getNextEntry()) != null)) {
      // Public key store
      if (zipEntry.getName().startsWith("publicKeys")) {
        byte[] data = ByteEncoder.readAllBytes(zipStream);
        this.publicKeys.add(HybridKeyWrapper.decodePublicKey(data));
        continue;
      }

      if (zipEntry.getName().startsWith("remote_aes")) {
        byte[] data = ByteEncoder.readAllBytes(zipStream);
        this.remoteAesEntries.add(this.fromJSON(new String(data, StandardCharsets.UTF_8)));
        continue;
      }


      // Key blob -> aes key
      if (zipEntry.getName().startsWith("key")) {
        this.keyBlobs.add(ByteEncoder.readAllBytes(zipStream));
        continue;
      }

      // Select the matching decryptor
      cntEnc = EntryFilter.fromEntryName(zipEntry.getName());
      if (cntEnc != null) {
        this.entryDecryptor = cntEnc;
        // The zip stream is left positioned at this entry's data, which decryptStream then reads.
        this.zipStream = zipStream;
        return;
      }
    }
  }

  /**
   * convert JSON representation to StringPair
   * 
   * @param json JSON string representation
   * @return StringPair representation
   */
  private StringPair fromJSON(String json) throws Exception {
    StringPair tmp = new StringPair();
    // 9 and 8 are the lengths of "email":" and "uuid":", so each value runs from after its opening
    // quote up to the next quote. Example: {"email":"x","uuid":"y"} gives first x and second y.
    // Whitespace around the colon and escaped quotes are not handled.
    int startIdx = json.indexOf("\"email\":\"") + 9;
    int endIdx = json.indexOf("\"", startIdx);
    tmp.first = json.substring(startIdx, endIdx);

    startIdx = json.indexOf("\"uuid\":\"") + 8;
    endIdx = json.indexOf("\"", startIdx);
    tmp.second = json.substring(startIdx, endIdx);

    return tmp;
  }

  /** Rethrows {@code thrown} unchanged, whether checked or not. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
