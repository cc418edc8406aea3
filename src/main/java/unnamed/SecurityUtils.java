/*
 * Small static helpers: string builders for messages, registration of algorithm names on a Bouncy
 * Castle ConfigurableProvider, a few ASN.1 and field-element shortcuts, debug logging, releasing
 * several kinds of resources, and building recipient and file-id lists for re-encryption. Helpers
 * that take a StringBuilder change it in place, so callers see the appended text afterwards. No
 * static fields are used, so calls share no state.
 */
package unnamed;

import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.math.ec.ECFieldElement;

public abstract class SecurityUtils{

    /**
     * The registered value is the whole builder after both appends. With sb holding "A", prefix
     * "B" and suffix "C", the value is "ABC".
     */
    public static void appendAndRegister(String prefix, String suffix, String key, StringBuilder sb, ConfigurableProvider configurableProvider) {
        sb.append(prefix);
        sb.append(suffix);
        configurableProvider.addAlgorithm(key, sb.toString());
    }

    /**
     * Works like appendAndRegister with one appended part. sb keeps the suffix afterwards.
     */
    public static void appendAndRegisterSingle(StringBuilder sb, String suffix, ConfigurableProvider configurableProvider, String key) {
        sb.append(suffix);
        configurableProvider.addAlgorithm(key, sb.toString());
    }


    public static void registerWithOid(ConfigurableProvider configurableProvider, String prefix, String suffix, String key, ASN1ObjectIdentifier identifier) {
        // Registers the name under key together with the OID, using prefix followed by suffix as
        // the value.
        configurableProvider.addAlgorithm(key, identifier, prefix + suffix);
    }

    public static byte[] getOctetsAt(ASN1Sequence sequence, int i) {
        // The element at i must be an octet string, or getInstance throws
        // IllegalArgumentException. The raw bytes are returned.
        return ASN1OctetString.getInstance(sequence.getObjectAt(i)).getOctets();
    }

    public static RuntimeException traceAndCreateException(Log log, String traceMessage, String message) {
        // Logs the trace message but only returns the exception; the caller must throw it.
        log.trace(traceMessage);
        return new RuntimeException(message);
    }

	public static String concatIntAndString(int i, String prefix) {
        // The helpers that start from new StringBuilder(prefix) need a non-null prefix, since that
        // constructor rejects null. Null objects appended later print as "null".
        return new StringBuilder(prefix).append(i).toString();
    }

    public static String appendNumber(int i, String prefix) {
        return new StringBuilder(prefix).append(i).toString();
    }

    public static String concatObjectAndString(Object obj, String prefix) {
        return new StringBuilder(prefix).append(obj).toString();
    }


	public static String concatStringIntString(String prefix, int i, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix).toString();
    }

    public static String concatWithUt(String prefix, Fragment baseFragment, String suffix) {
        return new StringBuilder(prefix).append(baseFragment).append(suffix).toString();
    }

    public static String messageWithException(String prefix, IOException exception) {
        return new StringBuilder(prefix).append(exception).toString();
    }

    public static String concatClassName(String prefix, Class cls, String suffix) {
        return new StringBuilder(prefix).append(cls).append(suffix).toString();
    }

    public static String concatStrings(String first, String second) {
        // Plain concatenation; a null on either side becomes "null" here, unlike in the
        // builder-based helpers.
        return first + second;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Appends path to the server base address as is, so path must start with "/".
     */
    public static String joinUrl(String server, String path) {
        return server + path;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String registerAndConcat(String key, String value, ConfigurableProvider configurableProvider, String first, String second) {
        configurableProvider.addAlgorithm(key, value);
        // Registration and the returned text are unrelated. The pair is registered before first
        // plus second is built.
        return first + second;
    }

    public static String concatSpec(String prefix, AlgorithmParameterSpec algorithmParameterSpec) {
        // The spec and OID helpers append the object's toString form.
        return new StringBuilder(prefix).append(algorithmParameterSpec).toString();
    }

    public static String concatOid(String prefix, ASN1ObjectIdentifier identifier) {
        return new StringBuilder(prefix).append(identifier).toString();
    }

    public static String concatOidAndSuffix(String prefix, ASN1ObjectIdentifier identifier, String suffix) {
        return new StringBuilder(prefix).append(identifier).append(suffix).toString();
    }

    public static String appendKeyClass(Key key, StringBuilder sb, String suffix) {
        // Appends the key's runtime class, which prints as "class " plus its name, to sb. Returns
        // the whole builder content.
        sb.append(key.getClass());
        sb.append(suffix);
        return sb.toString();
    }

    public static String registerAndConcatOid(ConfigurableProvider configurableProvider, String key, String value, String prefix, ASN1ObjectIdentifier identifier) {
        configurableProvider.addAlgorithm(key, value);
        return new StringBuilder(prefix).append(identifier).toString();
    }

    public static StringBuilder newBuilderIntString(String prefix, int i, String suffix) {
        // Returns the builder itself so the caller can keep appending.
        return new StringBuilder(prefix).append(i).append(suffix);
    }

    public static StringBuilder newBuilderConcat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder appendRegisterNewBuilder(String suffix, String key, String next, StringBuilder sb, ConfigurableProvider configurableProvider) {
        sb.append(suffix);
        // sb is registered with the suffix appended and keeps it. The returned builder is new and
        // holds only next.
        configurableProvider.addAlgorithm(key, sb.toString());
        return new StringBuilder().append(next);
    }

    public static StringBuilder registerConcatBuilder(String prefix, String suffix, ConfigurableProvider configurableProvider, String key, String next) {
        configurableProvider.addAlgorithm(key, prefix + suffix);
        return new StringBuilder(next);
    }

    public static StringBuilder registerTwiceNewBuilder(ConfigurableProvider configurableProvider, String key, String value, String secondKey, String secondValue) {
        // Makes two registrations, then returns an empty builder for the caller's next name.
        configurableProvider.addAlgorithm(key, value);
        configurableProvider.addAlgorithm(secondKey, secondValue);
        return new StringBuilder();
    }

    public static ASN1ObjectIdentifier toOid(String oid) {
        // Parses the dotted string and throws IllegalArgumentException when it is malformed.
        // Returns the shared interned instance, so equal OIDs map to one object.
        return new ASN1ObjectIdentifier(oid).intern();
    }

	public static ECFieldElement squareAndAdd(ECFieldElement base, ECFieldElement addend, ECFieldElement secondAddend) {
        // Computes base squared plus both addends in the element's field.
        return base.square().add(addend).add(secondAddend);
    }

	public static void putTwoEntries(int firstValue, HashMap hashMap, String firstKey, int secondValue, String secondKey) {
        // Values are boxed to Integer. With equal keys, the second put replaces the first.
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, secondValue);
    }

    /**
     * Releases the resource by its runtime type, checked in this order: an AutoCloseable is
     * closed, an ExecutorService is shut down, a TypedArray is recycled, and a
     * MediaMetadataRetriever or MediaDrm is released. Any other object, null included, goes to
     * ThrowHelper.throwIllegalArgument.
     */
    public static void closeCursor(Cursor cursor) throws IOException {
        ExecutorService executorService;
        if (cursor instanceof AutoCloseable) {
            cursor.close();
        } else if (cursor instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) cursor;
            // The common ForkJoinPool is left running.
            if (service != ForkJoinPool.commonPool()) {
                boolean terminated = false;
                if (service.isTerminated()) {
                    executorService = service;
                } else {
                    executorService = service;
                    // shutdown stops new tasks. The loop then waits in one-day steps until the
                    // executor terminates, calling shutdownNow only on the first interrupt.
                    service.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // A swallowed interrupt is restored on the thread once waiting ends, so
                        // callers can still see it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (cursor instanceof TypedArray) {
            ((TypedArray) cursor).recycle();
        } else if (cursor instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) cursor).release();
        } else if ((Object) cursor instanceof MediaDrm) {
            ((MediaDrm) (Object) cursor).release();
        } else{
            ThrowHelper.throwIllegalArgument();
        }
    }

    public static void logDebug(String prefix, String suffix, String tag) {
        // Logs prefix plus suffix at debug level under tag. The five methods below forward here
        // unchanged.
        android.util.Log.d(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    public static void logConcat(String prefix, String suffix, String tag) {
        logDebug(prefix, suffix, tag);
    }

    public static void logWithPrefix(String prefix, String suffix, String tag) {
        logDebug(prefix, suffix, tag);
    }

    public static void logLoading(String prefix, String suffix, String tag) {
        logDebug(prefix, suffix, tag);
    }

    public static void debugLog(String prefix, String suffix, String tag) {
        logDebug(prefix, suffix, tag);
    }

    public static void trace(String prefix, String suffix, String tag) {
        logDebug(prefix, suffix, tag);
    }

    /**
     * The recipients for re-encrypting a file: the own key pair first, then every public key the
     * file was encrypted for. Those keys get no KEM key, so their AES key is wrapped with RSA alone.
     * A key equal to ownKey is skipped, since it is already first with its KEM key.
     */
    public static ArrayList<EncryptionOption> buildRecipientList(Collection publicKeys, PublicKey ownKey, String ownKemPublicKey) {
        ArrayList<EncryptionOption> recipients = new ArrayList<>();
        if (ownKey != null) {
            recipients.add(new EncryptionOption(ownKey, ownKemPublicKey));
        }
        if (publicKeys != null) {
            for (Object key : publicKeys) {
                // With ownKey null, every non-null key is added. Duplicates inside publicKeys are
                // each added.
                if (key != null && !key.equals(ownKey)) {
                    recipients.add(new EncryptionOption((PublicKey) key, null));
                }
            }
        }
        return recipients;
    }

    /**
     * Gives every entry with a non-blank first value (the e-mail) one new random id as second
     * value, for the new file key; null entries and blank e-mails are dropped. Null or empty input
     * is returned as is.
     */
    public static StringPair[] withRandomFileId(StringPair[] files) {
        if (files == null || files.length == 0) {
            return files;
        }
        // The id is drawn even if every entry is later dropped, which leaves an empty array.
        String fileId = UUID.randomUUID().toString();
        ArrayList<StringPair> updatedFiles = new ArrayList<>();
        for (StringPair file : files) {
            // The blank test trims, but the kept e-mail is stored with its original spacing.
            if (file != null && file.first != null && !file.first.trim().isEmpty()) {
                updatedFiles.add(new StringPair(file.first, fileId));
            }
        }
        return updatedFiles.toArray(new StringPair[0]);
    }
}
