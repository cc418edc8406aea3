/*
 * Holds the account's key material in memory and keeps it in step with the encrypted
 * userprofil.json profile. Registration creates or takes an RSA encryption pair, an optional
 * signing pair and an optional KEM pair, and wraps each under the password. registerProfil then
 * writes the profile and reads every key back with that password before applyKeys loads them into
 * the fields. After login, unlockKeys does the same read; resetKeys clears the fields, and until
 * keys are loaded the key getters return null or fail. The class also builds signed attestations,
 * golden exports, language settings and a one-shot deep action.
 */
package cyd.boskoop.managers;

import android.content.res.Configuration;
import android.util.Log;

import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.exception.WrongCertificateException;
import cyd.boskoop.exception.WrongPasswordException;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.models.Language;
import cyd.boskoop.models.UserProfile;

import digit.apimanagement.Token;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

import unnamed.ByteEncoder;
import unnamed.ComponentHolder;
import unnamed.ErrorReporter;
import unnamed.AccountRepository;
import unnamed.KeyData;
import unnamed.DeepAction;
import unnamed.EncryptionOption;
import javax.inject.Provider;
import unnamed.EventDispatcher2;
import unnamed.ViewDragCallback;
import unnamed.StringPair;
import unnamed.ContactRepository2;
import unnamed.EncryptedOutputStream;
import unnamed.KeyRecord;
import unnamed.TokenProvider;
import unnamed.EncryptedZipOutputStream;
import unnamed.ProfileUpdatedEvent;
import unnamed.SecurityUtils;
import unnamed.ThrowHelper2;
import unnamed.FileManager2;
import unnamed.UserManagerInterface;
import unnamed.CanonicalJson;
import unnamed.KeyCodec;
import unnamed.NamePair;
import unnamed.BuildUtils;
import unnamed.HybridKeyWrapper;

public class UserManager implements UserManagerInterface {

    private static final String TAG = UserManager.class.getName();
    AccountRepository _digitEncryptManager;
    EventDispatcher2 _eventBus;
    ContactRepository2 _encryptedFileManager;
    FileManager2 _fileManager;
    /**
     * Encodes and password-wraps RSA key pairs; the constructor takes it from the registry field
     * of the injected holder, not the holder itself.
     */
    KeyCodec _rsaKeyManagerBC;
    /**
     * Every key field starts null; they are filled by applyKeys and the ensure...Exists helpers,
     * and resetKeys clears them all together.
     */
    private KeyPair _keyPair = null;
    /**
     * Encoded text forms of _keyPair, set only by applyKeys, so a pair made by
     * ensureRsaKeyPairExists has no encoded text until applyKeys runs.
     */
    private String _publicKey;
    private String _privateKey;
    /**
     * KEM pair held as PEM text; both are set together by applyKyberKeyPair, and hasKyberKey tests
     * only the public one.
     */
    private String _kemPublicKeyPem;
    private String _kemPrivateKeyPem;
    /**
     * May stay null for profiles without a separate signing pair, in which case getSigningKeyPair
     * falls back to _keyPair.
     */
    private KeyPair _sigKeyPair;
    /**
     * Pending action provider set by scheduleDeepAction and cleared by invokeDeepAction once it
     * has run.
     */
    private Provider _deepAction = null;

    static {
        // Logs once, when the JVM loads the class.
        SecurityUtils.logDebug("Loading class ", TAG, TAG);
    }

    public UserManager(ComponentHolder rsaKeyManagerBC, FileManager2 fileManager, ContactRepository2 encryptedFileManager, EventDispatcher2 eventBus, AccountRepository digitEncryptManager) {
        _rsaKeyManagerBC = rsaKeyManagerBC.registry;
        _fileManager = fileManager;
        _encryptedFileManager = encryptedFileManager;
        _eventBus = eventBus;
        _digitEncryptManager = digitEncryptManager;
    }

    /**
     * upgrade the old userProfil from previous version and initialise missing properties
     */
    private UserProfile UpgradeUserProfil(UserProfile userProfile) {
        // A profile missing an id or device id gets a fresh random UUID for each, and the file is
        // rewritten only when at least one was added, so reading an up-to-date profile causes no
        // write.
        boolean hasChange = false;
        if (userProfile.getId() == null) {
            userProfile.setId(UUID.randomUUID());
            hasChange = true;
        }
        if (userProfile.getDeviceId() == null) {
            userProfile.setDeviceId(UUID.randomUUID());
            hasChange = true;
        }
        if (hasChange) {
            // Writes the full JSON back through the encrypted file manager; the cast needs the
            // injected repository to be an EncryptedFileManager, or a ClassCastException is
            // thrown.
            String userProfilAsString = this.getUserProfilAsString(userProfile);
            ((EncryptedFileManager) _encryptedFileManager).writeEncryptedFile("userprofil.json", userProfilAsString.getBytes());
        }
        return userProfile;
    }

    /**
     * Convert token to drivemail
     */
    public static DriveMail toDriveMail(Token token) {
        // Public static so getUserDrive can pass it as a method reference.
        return createDriveMail(token);
    }

    /**
     * Stores the RSA pair and its encoded text, the KEM PEM pair (both null when kemKeyPair is
     * null) and the signing pair, which may be null and then makes getSigningKeyPair use the RSA
     * pair.
     */
    private void applyKeys(KeyPair keyPair, NamePair kemKeyPair, KeyPair sigKeyPair) throws IOException {
        _keyPair = keyPair;
        _publicKey = _rsaKeyManagerBC.encodePublicKey(keyPair.getPublic());
        _privateKey = _rsaKeyManagerBC.encodePrivateKey(keyPair.getPrivate());
        applyKyberKeyPair(kemKeyPair);
        _sigKeyPair = sigKeyPair;
    }

    private void applyKyberKeyPair(NamePair kemKeyPair) {
        _kemPublicKeyPem = kemKeyPair != null ? kemKeyPair.first : null;
        _kemPrivateKeyPem = kemKeyPair != null ? kemKeyPair.second : null;
    }

    /**
     * Puts the in-memory KEM pair into the profile unencrypted, as private PEM, a newline, then
     * public PEM; nothing is set when no KEM public key is loaded.
     */
    private void attachKyberExportForGolden(UserProfile userProfile) {
        if (hasKyberKey())
            userProfile.setKemKeyPair(_kemPrivateKeyPem + "\n" + _kemPublicKeyPem);
    }

    /**
     * The attestation used for newly written files: this account's signing key and the account
     * certificate. Returns {@code null} (file written without attestation) when the certificate
     * does not match the signing key or cannot be read.
     */
    private KeyRecord attester() {
        UserProfile userProfile = this.getUserProfil();
        try {
            KeyPair signingKeyPair = this.getSigningKeyPair();
            // A missing profile is passed on as a null certificate, and matchCertificate's result
            // decides whether an attestation is made.
            String certificatePem = userProfile == null ? null : userProfile.getCertificat();
            Date now = new Date();
            // A non-null certificate from matchCertificate means it fits the signing key; the
            // current time becomes the attestation time.
            if (HybridKeyWrapper.matchCertificate(certificatePem, signingKeyPair) != null)
                return new KeyRecord(signingKeyPair, certificatePem, now);
        } catch (Exception ex) {
            // Any exception is logged and the method falls through to null, so opening an
            // encryptor goes on without attestation.
            Log.w(TAG, "Account certificate unreadable: file written without attestation", ex);
        }
        return null;
    }

    /**
     * Serialises through the UserProfile type token; under Gson's default settings, fields that
     * are null are left out of the JSON.
     */
    private String convertProfilToJson(UserProfile userProfile) {
        var userProfilType = new UserProfileTypeToken();
        return new Gson().toJson(userProfile, userProfilType.getType());
    }

    /**
     * Parses with Gson from a StringReader that try-with-resources closes; malformed JSON raises
     * Gson's unchecked JsonSyntaxException, not a BoskoopException.
     */
    private UserProfile convertStringToUserProfil(String userProfilstring) {
        var gson = new Gson();
        try (var jsonBodyReader = new StringReader(userProfilstring)) {
            return gson.fromJson(jsonBodyReader, UserProfile.class);
        }
    }

    /**
     * Pairs public first and private second, the order applyKyberKeyPair reads back; null when no
     * KEM key is loaded.
     */
    private NamePair currentKemKeyPair() {
        return hasKyberKey() ? new NamePair(_kemPublicKeyPem, _kemPrivateKeyPem) : null;
    }

    /**
     * Returns null both when the profile has no KEM pair and when decryption fails, so callers
     * must check hasKemKeyPair to tell the two apart, as registerProfil does.
     */
    private NamePair decryptKyberKeyPair(UserProfile userProfile, char[] password) {
        if (!userProfile.hasKemKeyPair())
            return null;

        try {
            return HybridKeyWrapper.decryptKemKeyPem(userProfile.getKemKeyPair(), password);
        } catch (Exception ex) {
            Log.e(TAG, "Error decrypting Kyber key pair", ex);
            return null;
        }
    }

    /**
     * Generates a KEM pair only when none is loaded, so a pair already in memory is reused at
     * registration.
     */
    private void ensureKemKeyPairExists() throws IOException {
        if (!hasKyberKey())
            applyKyberKeyPair(HybridKeyWrapper.generateKemKeyPem());
    }

    /**
     * Creates an RSA pair only when none is loaded; it sets _keyPair but not its encoded text
     * fields.
     */
    private void ensureRsaKeyPairExists() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        if (_keyPair == null)
            _keyPair = HybridKeyWrapper.generateRsaKeyPair();
    }

    /**
     * Creates a separate RSA signing pair only when none is loaded.
     */
    private void ensureSigKeyPairExists() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        if (_sigKeyPair == null)
            _sigKeyPair = HybridKeyWrapper.generateRsaKeyPair();
    }

    /**
     * Reads the stored profile without UpgradeUserProfil, so no ids are added and nothing is
     * written, and the bytes are decoded with the platform default charset.
     */
    private UserProfile getUserProfilBeforeLogin() {
        try {
            byte[] encodedUserProfil = ((EncryptedFileManager) _encryptedFileManager).readEncryptedFile("userprofil.json");
            var userProfilString = new String(encodedUserProfil);
            return this.getUserProfilFromString(userProfilString);
        } catch (BoskoopException ex) {
            // The BoskoopException goes to ThrowHelper2.throwRuntimeCause; the null return is
            // reached only if that call comes back.
            ThrowHelper2.throwRuntimeCause(ex);
            return null;
        }
    }

    private static DriveMail createDriveMail(Token token) {
        // Copies the provider and email from the token into a DriveMail constructed with 0.
        DriveMail driveMail = new DriveMail(0);
        driveMail.setDriveType(token.getProvider());
        driveMail.setMail(token.getEmail());
        return driveMail;
    }

    /**
     * With no old password, the stored value is parsed as PEM blocks. If the first private-key
     * block is already encrypted, the value is returned unchanged. If it is plain, the plain
     * private and public blocks are wrapped under newPassword. With an old password, the pair is
     * decrypted and re-encrypted, and an IOException is thrown if decryption fails.
     */
    private String protectKemKeyPair(UserProfile userProfile, char[] oldPassword, char[] newPassword) throws IOException, OperatorCreationException {
        final String existingValue = userProfile.getKemKeyPair();
        if (oldPassword == null) { // No previous password
            // Look for the first private key block; an encrypted one is kept as is
            boolean hasPrivateKey = false;
            // First pass stops at the first private-key block, skipping any public block before
            // it; an encrypted one ends the method with the value unchanged.
            try (PEMParser pemParser = new PEMParser(new StringReader(existingValue))) {
                Object pemObject;
                while ((pemObject = pemParser.readObject()) != null) {
                    if (pemObject instanceof PKCS8EncryptedPrivateKeyInfo)
                        return existingValue;
                    if (pemObject instanceof PrivateKeyInfo) {
                        hasPrivateKey = true;
                        break;
                    }
                }
            }
            if (!hasPrivateKey) {
                // Reached when the text has no private-key block of either kind; the method then
                // returns null.
                ErrorReporter.fail("Expected a PRIVATE KEY or ENCRYPTED PRIVATE KEY PEM block for the KEM key");
                return null;
            }

            String privateKeyPem = null;
            String publicKeyPem = null;
            // Second pass re-encodes the private and public blocks as PEM text; when several of a
            // kind appear, the last one read is kept.
            try (PEMParser pemParser = new PEMParser(new StringReader(existingValue))) {
                Object pemObject;
                while ((pemObject = pemParser.readObject()) != null) {
                    if (pemObject instanceof PrivateKeyInfo)
                        privateKeyPem = HybridKeyWrapper.toPemText("PRIVATE KEY", ((PrivateKeyInfo) pemObject).getEncoded());
                    else if (pemObject instanceof SubjectPublicKeyInfo)
                        publicKeyPem = HybridKeyWrapper.toPemText("PUBLIC KEY", ((SubjectPublicKeyInfo) pemObject).getEncoded());
                }
            }
            if (privateKeyPem == null) {
                ErrorReporter.fail("Expected a PRIVATE KEY PEM block for the KEM key");
                return null;
            }
            if (publicKeyPem == null) {
                ErrorReporter.fail("Expected a PUBLIC KEY PEM block for the KEM key");
                return null;
            }
            // encryptPkcs8Pem takes the pair with the public PEM first and the private PEM second.
            return HybridKeyWrapper.encryptPkcs8Pem(new NamePair(publicKeyPem, privateKeyPem), newPassword);
        } else { // Existing password
            // A failed decryption becomes an IOException, which changePassword turns into
            // WrongPasswordException.
            final NamePair keyPair = decryptKyberKeyPair(userProfile, oldPassword);
            if (keyPair == null)
                throw new IOException("KEM key pair could not be decrypted");
            return HybridKeyWrapper.encryptPkcs8Pem(keyPair, newPassword);
        }
    }

    /**
     * Computes every new wrapped value before setting any, so an exception in any step leaves the
     * profile untouched. The signing and KEM values are only replaced when the profile already has
     * them. A null oldPassword is the first-time protection used by
     * initializeRegisterWithExistingProfil; otherwise the keys are re-wrapped for changePassword.
     */
    private void protectProfileKeys(UserProfile userProfile, char[] oldPassword, char[] newPassword) throws IOException, OperatorCreationException {
        final String plainKeyPair = protectRsaKeyPair(userProfile.getKeypair(), oldPassword, newPassword);
        final String plainSigKeyPair = userProfile.hasSigKeyPair() ? protectRsaKeyPair(userProfile.getSigKeyPair(), oldPassword, newPassword) : null;
        final String plainKemKeyPair = userProfile.hasKemKeyPair() ? protectKemKeyPair(userProfile, oldPassword, newPassword) : null;

        userProfile.setKeypair(plainKeyPair);

        if (userProfile.hasSigKeyPair())
            userProfile.setSigKeyPair(plainSigKeyPair);

        if (userProfile.hasKemKeyPair())
            userProfile.setKemKeyPair(plainKemKeyPair);
    }

    /**
     * With no old password, a value the codec accepts through isValidKey is returned as it is;
     * otherwise the pair is read with oldPassword and re-encrypted under newPassword.
     */
    private String protectRsaKeyPair(String keyPair, char[] oldPassword, char[] newPassword) throws IOException {
        return oldPassword == null && _rsaKeyManagerBC.isValidKey(keyPair)
            ? keyPair : _rsaKeyManagerBC.encryptPrivateKey(HybridKeyWrapper.readKeyPair(keyPair, oldPassword), newPassword);
    }

    @Override
    public void addKyberKeyPair(UserProfile userProfile, char[] password) throws IOException, OperatorCreationException {
        // Stores a freshly generated KEM pair, wrapped under the password, in the profile object
        // only; the in-memory KEM fields stay unchanged and nothing is written to disk.
        userProfile.setKemKeyPair(HybridKeyWrapper.encryptPkcs8Pem(HybridKeyWrapper.generateKemKeyPem(), password));
    }

    public String addPasswordToExistingKeyPair(String key, char[] password) throws IOException {
        // Reads the key text with a null password and returns the codec's encoding of it wrapped
        // under the given password.
        KeyPair keyPair = HybridKeyWrapper.readKeyPair(key, null);
        return _rsaKeyManagerBC.encryptPrivateKey(keyPair, password);
    }

    @Override
    public void addSigningKeyPair(UserProfile userProfile, char[] password) throws IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        // Creates a new RSA pair for signing, separate from the encryption pair, and stores it
        // wrapped in the profile; _sigKeyPair keeps its value until the next unlock or
        // registration.
        userProfile.setSigKeyPair(_rsaKeyManagerBC.encryptPrivateKey(HybridKeyWrapper.generateRsaKeyPair(), password));
    }

    @Override
    public String attestEncryptionKeys(String digitLoginName, String certificatePem) throws IOException, CertificateException, InvalidCipherTextException {
        // Builds a signed JSON attestation that ties the loaded public encryption keys to the
        // login name under the account certificate; it needs keys loaded, since a null _keyPair
        // throws NullPointerException here.
        PublicKey rsaEncPub = _keyPair.getPublic();
        String kemPublicPem = _kemPublicKeyPem;
        KeyPair signingKeyPair = this.getSigningKeyPair();
        Date issuedAt = new Date();
        X509Certificate certificate = HybridKeyWrapper.matchCertificate(certificatePem, signingKeyPair);
        // Null when the certificate does not match the current signing key.
        if (certificate == null)
            return null;

        JsonObject object = new JsonObject();
        object.addProperty("v", 1);
        object.addProperty("type", "cu-attestation");
        object.addProperty("subject", digitLoginName);

        // Fingerprint input holds only public encryption keys: rsa always, kem only when a
        // non-empty KEM public PEM is loaded.
        JsonObject pubJsonForFp = new JsonObject();
        pubJsonForFp.addProperty("rsa", ByteEncoder.encode(rsaEncPub.getEncoded()));
        if (kemPublicPem != null && !kemPublicPem.isEmpty())
            pubJsonForFp.addProperty("kem", ByteEncoder.encode(HybridKeyWrapper.readKemPublicKey(kemPublicPem).getEncoded()));

        // Canonicalising before hashing makes cuFp independent of property order, so the same keys
        // always give the same fingerprint.
        String cuFp = ByteEncoder.encode(ViewDragCallback.sha256(CanonicalJson.canonicalize(pubJsonForFp)));
        object.addProperty("cuFp", cuFp);

        // Hash of the certificate's DER encoding identifies the signer certificate.
        String signerCertFp = ByteEncoder.encode(ViewDragCallback.sha256(certificate.getEncoded()));
        object.addProperty("signerCertFp", signerCertFp);

        // Timestamps are written in UTC with milliseconds and a literal Z, so the value does not
        // depend on the device time zone.
        var issuedFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        issuedFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        issuedFmt.setLenient(false);
        object.addProperty("issuedAt", issuedFmt.format(issuedAt));

        // expiresAt copies the certificate's notAfter, so the attestation ends when the
        // certificate does.
        Date notAfter = certificate.getNotAfter();
        var expiresFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        expiresFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        expiresFmt.setLenient(false);
        object.addProperty("expiresAt", expiresFmt.format(notAfter));

        // The signature is added only after every other property is in place, using the signing
        // key pair.
        ViewDragCallback.addSignature(object, signingKeyPair);
        return object.toString();
    }

    @Override
    public boolean changePassword(char[] oldPassword, char[] newPassword) throws WrongPasswordException {
        var userProfile = this.getUserProfil();

        try {
            protectProfileKeys(userProfile, oldPassword, newPassword);
        } catch (Exception ex) {
            throw new WrongPasswordException();
        }

        return this.updateUserProfil(userProfile);
    }

    public UserProfile convertByteArrayToUserProfil(byte[] encodedUserProfil) {
        // Decodes the bytes explicitly as UTF-8 before parsing.
        var userProfilString = new String(encodedUserProfil, StandardCharsets.UTF_8);

        var gson = new Gson();
        var userProfilType = new UserProfileBytesTypeToken();
        return gson.fromJson(userProfilString, userProfilType.getType());
    }

    @Override
    public String exportPublicKey() {
        // Encoded form set by applyKeys; null before unlock or registration and after resetKeys.
        return _publicKey;
    }

    @Override
    public UserProfile generateCurrentProfilExportForGolden() {
        try {
            var currentProfil = this.getUserProfil();
            if (currentProfil == null)
                return null;

            var userProfil = new UserProfile();
            userProfil.setEmail(currentProfil.getEmail());
            userProfil.setUsername(currentProfil.getUsername());
            userProfil.setPhoneNumber(currentProfil.getPhoneNumber());
            userProfil.setKeypair(_rsaKeyManagerBC.encodeKeyPair(_keyPair));
            if (_sigKeyPair != null)
                userProfil.setSigKeyPair(_rsaKeyManagerBC.encodeKeyPair(_sigKeyPair));
            attachKyberExportForGolden(userProfil);
            userProfil.setCertificat(currentProfil.getCertificat());
            userProfil.setDeviceId(currentProfil.getDeviceId() == null ? UUID.randomUUID() : currentProfil.getDeviceId());
            userProfil.setId(currentProfil.getId() == null ? UUID.randomUUID() : currentProfil.getId());
            return userProfil;
        } catch (Exception ex) {
            Log.e(TAG, "Error while creating current profil to export on golden", ex);
            return null;
        }
    }

    @Override
    public UserProfile generateProfilExportForGolden(KeyData keyData) {
        try {
            this.ensureRsaKeyPairExists();
            this.ensureSigKeyPairExists();

            UserProfile userProfil = this.setUserProfil(keyData,_rsaKeyManagerBC.encodeKeyPair(_keyPair));
            userProfil.setSigKeyPair(_rsaKeyManagerBC.encodeKeyPair(_sigKeyPair));
            attachKyberExportForGolden(userProfil);

            // setUserProfil sets no ids itself, so they are filled here.
            if (userProfil.getDeviceId() == null)
                userProfil.setDeviceId(UUID.randomUUID());

            if (userProfil.getId() == null)
                userProfil.setId(UUID.randomUUID());

            return userProfil;
        } catch (Exception ex) {
            Log.e(TAG, "Error while creating profil to export on golden", ex);
            return null;
        }
    }

    @Override
    public KeyPair getAuthenticationKeyPair(String certificate, String digitLoginName) {
        var signingKeyPair = this.getSigningKeyPair();
        // Reference comparison: without a separate signing pair, getSigningKeyPair returns
        // _keyPair itself and both checks are skipped.
        if (_keyPair != null && signingKeyPair != _keyPair) {
            var certValidForSigningKey = BuildUtils.isCertificateValid(certificate, digitLoginName, signingKeyPair);
            if (certValidForSigningKey)
                return signingKeyPair;

            var certValidForDecryptionKey = BuildUtils.isCertificateValid(certificate, digitLoginName, _keyPair);
            if (certValidForDecryptionKey)
                return _keyPair;
        }

        return signingKeyPair;
    }

    public UserProfile getCurrentUserProfil() {
        // Reads and parses the profile without the id upgrade; a BoskoopException is logged and
        // gives null.
        try {
            var userProfil = this.convertByteArrayToUserProfil(((EncryptedFileManager) _encryptedFileManager).readEncryptedFile("userprofil.json"));
            return userProfil;
        } catch (BoskoopException ex) {
            Log.e(TAG, "Error while writing userProfil while updating : " + ex.getMessage());
        }
        return null;
    }

    @Override
    public String getKemPrivateKeyPem() {
        return _kemPrivateKeyPem;
    }

    @Override
    public String getKemPublicKeyPem() {
        return _kemPublicKeyPem;
    }

    @Override
    public KeyPair getKeyPair() {
        return _keyPair;
    }

    @Override
    public String getKeyPairBeforeLogin() {
        // Returns the RSA key text exactly as stored, still wrapped, without needing a password.
        UserProfile userProfil = getUserProfilBeforeLogin();
        return userProfil.getKeypair();
    }

    @Override
    public Language getLanguage() {
        var gson = new Gson();
        Language result = new Language();
        var languageTypeToken = new LanguageTypeToken();
        try {
            result = gson.fromJson(new String(_fileManager.readFile("languagePref.json")), languageTypeToken.getType());
        } catch (Exception ex) {
            result.setLanguagecode(java.util.Locale.getDefault().getLanguage());
            result.setLanguageName(Locale.getDefault().getDisplayLanguage());
        }
        return result;
    }

    @Override
    public Configuration getLanguageConfig(String languagecode) {
        Locale locale = new Locale(languagecode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        return config;
    }

    @Override
    public PrivateKey getPrivateKey() {
        // Throws NullPointerException when no keys are loaded, as does getPublicKey.
        return _keyPair.getPrivate();
    }
    @Override
    public PublicKey getPublicKey() {
        return _keyPair.getPublic();
    }

    @Override
    public KeyPair getSigningKeyPair() {
        // Null only when neither a signing pair nor an encryption pair is loaded.
        return _sigKeyPair != null ? _sigKeyPair : _keyPair;
    }

    @Override
    public ArrayList<DriveMail> getUserDrive(TokenProvider tokenManager) {
        try {
            var userDrives = ((TokenManager) tokenManager).getStoredTokens();

            return (ArrayList<DriveMail>) userDrives
                    .stream()
                    .map(UserManager::toDriveMail)
                    .collect(Collectors.toCollection(ArrayList::new));

        } catch (BoskoopException ex) {
            Log.e("Error while reading token in getUserDrive method", ex.getMessage());
        }
        return null;
    }

    @Override
    public UserProfile getUserProfil() {
        try {
            byte[] encodedUserProfil = ((EncryptedFileManager) _encryptedFileManager).readEncryptedFile("userprofil.json");
            UserProfile userProfile = this.convertStringToUserProfil(new String(encodedUserProfil));
            return UpgradeUserProfil(userProfile);
        } catch (BoskoopException ex) {
            Log.e("Error while trying to read String file on method getUserProfil in UserManager", ex.getMessage());
            return null;
        }
    }

    @Override
    public String getUserProfilAsString(UserProfile userProfil) {
        return this.convertProfilToJson(userProfil);
    }

    public UserProfile getUserProfilFromString(String userProfilString) {
        return this.convertStringToUserProfil(userProfilString);
    }

    @Override
    public boolean hasKyberKey() {
        // Tests only the public PEM, since applyKyberKeyPair sets both together.
        return _kemPublicKeyPem != null;
    }

    @Override
    public boolean hasValidCertificate(UserProfile userProfile) {
        var certificate = userProfile.getCertificat();
        var authenticationKeyPair = this.getAuthenticationKeyPair(certificate, userProfile.getEmail());
        return BuildUtils.isCertificateValid(certificate, userProfile.getEmail(), authenticationKeyPair);
    }

    @Override
    public Certificate importCertificate(String certificate) throws WrongCertificateException, CertificateException {
        UserProfile userProfil = this.getUserProfil();
        Certificate cert = HybridKeyWrapper.parseCertificate(certificate.getBytes());
        KeyPair signingKeyPair = this.getSigningKeyPair();

        if (signingKeyPair == null || !cert.getPublicKey().equals(signingKeyPair.getPublic()))
            throw new WrongCertificateException();

        Date notAfter = ((X509Certificate) cert).getNotAfter();
        if (notAfter == null || new Date().after(notAfter))
            throw new CertificateExpiredException();

        userProfil.setCertificat(certificate);
        var userProfilIsUpdated = ((UserManagerInterface) this).updateUserProfil(userProfil);
        return userProfilIsUpdated ? cert : null;
    }

    @Override
    public void initializeRegister(KeyData keyData) {
        char[] password = keyData.password.toCharArray();
        UserProfile profil;

        try {
            this.ensureRsaKeyPairExists();
            this.ensureKemKeyPairExists();
            this.ensureSigKeyPairExists();

            profil = this.setUserProfil(keyData,_rsaKeyManagerBC.encryptPrivateKey(_keyPair, password));
            // ensureKemKeyPairExists ran above, so currentKemKeyPair is not null here.
            profil.setKemKeyPair(HybridKeyWrapper.encryptPkcs8Pem(this.currentKemKeyPair(), password));
            profil.setSigKeyPair(_rsaKeyManagerBC.encryptPrivateKey(_sigKeyPair, password));
        } catch (Exception ex) {
            ThrowHelper2.throwRuntimeCause(ex);
            return;
        }

        var encryptUser = new EncryptUser();
        encryptUser.setUserProfil(profil);
        this.registerProfil(encryptUser, password);
    }

    @Override
    public void initializeRegisterWithExistingProfil(EncryptUser localProfil, KeyData keyData) {
        char[] password = keyData.password.toCharArray();
        UserProfile profil = localProfil.getUserProfil();

        try {
            protectProfileKeys(profil, null, password);
        } catch (Exception ex) {
            ThrowHelper2.throwRuntimeCause(ex);
            return;
        }

        this.registerProfil(localProfil, password);
    }

    @Override
    public synchronized void invokeDeepAction(NavHostFragment navHostFragment) {
        Log.i(TAG, "invokeDeepAction. hasDeepAction=" + (_deepAction != null) + ", navHostFragment=" + (navHostFragment != null));
        if (_deepAction == null) return;
        if (navHostFragment == null) {
            Log.w(TAG, "Skipping deepaction invocation because navHostFragment is null");
            return;
        }
        try {
            DeepAction deepAction = (DeepAction) _deepAction.get();
            if (deepAction != null)
                deepAction.execute(navHostFragment);
            _deepAction = null;
        } catch (Exception ex) {
            Log.e(TAG, "Error running deepaction", ex);
        }
    }

    @Override
    public boolean isPasswordValid(String password) {
        var passwordToChar = password.toCharArray();
        var unlockSuccess = unlockKeys(passwordToChar);
        if (!unlockSuccess)
            return false;

        _eventBus.post(new ProfileUpdatedEvent());
        return true;
    }

    @Override
    public EncryptedOutputStream openEncryptor(OutputStream outputStream, boolean leaveOpen, StringPair[] contacts, EncryptionOption... encryptionOptions) {
        // Each stream gets the attestation computed at the time it is opened; a null from attester
        // means files are written without one.
        return new EncryptedZipOutputStream(outputStream, leaveOpen, contacts, this.attester(), encryptionOptions);
    }

    @Override
    public void registerProfil(EncryptUser localProfil, char[] password) {
        var newUserProfil = localProfil.getUserProfil();
        if (newUserProfil.getDeviceId() == null)
            newUserProfil.setDeviceId(UUID.randomUUID());

        if (newUserProfil.getId() == null)
            newUserProfil.setId(UUID.randomUUID());

        var userProfilString = this.getUserProfilAsString(newUserProfil);

        // Verify that keys can be decoded with the given password
        KeyPair keyPair;
        NamePair kemKeyPair;
        KeyPair sigKeyPair;

        try {
            keyPair = HybridKeyWrapper.readKeyPair(newUserProfil.getKeypair(), password);
            kemKeyPair = decryptKyberKeyPair(newUserProfil, password);
            // A KEM pair that exists but cannot be decrypted is an error here, whereas
            // decryptKyberKeyPair alone would just return null.
            if (newUserProfil.hasKemKeyPair() && kemKeyPair == null)
                throw new IllegalStateException("Kyber key pair could not be decrypted right after being encrypted");
            sigKeyPair = newUserProfil.hasSigKeyPair() ? HybridKeyWrapper.readKeyPair(newUserProfil.getSigKeyPair(), password) : null;
            ((EncryptedFileManager) _encryptedFileManager).writeEncryptedFile("userprofil.json", userProfilString.getBytes());
            Log.i(TAG, "User profile written OK");
            this.applyKeys(keyPair, kemKeyPair, sigKeyPair);
            _eventBus.post(new ProfileUpdatedEvent());
        } catch (Exception ex) {
            Log.e(TAG, "User profile writing error", ex);
            // Every failure, including a key that does not decrypt, is logged and handed to
            // ThrowHelper2.throwRuntimeCause.
            ThrowHelper2.throwRuntimeCause(ex);
            return;
        }
    }

    @Override
    public void resetKeys() {
        // Clears only in-memory key material; the stored profile and any scheduled deep action
        // remain.
        _keyPair = null;
        _publicKey = null;
        _privateKey = null;
        _kemPublicKeyPem = null;
        _kemPrivateKeyPem = null;
        _sigKeyPair = null;
    }

    /**
     * Stores the deep action to run on the next call to invokeDeepAction
     */
    @Override
    public void scheduleDeepAction(Provider deepAction) {
        _deepAction = deepAction;
    }

    public UserProfile setUserProfil(KeyData keyData, String encodedKeyPair) {
        // Builds and returns a new, unsaved profile from the registration data and the given key
        // text; the certificate starts null and no ids, signing or KEM values are set.
        var newUserProfil = new UserProfile();
        newUserProfil.setEmail(keyData.email);
        newUserProfil.setUsername(keyData.username);
        newUserProfil.setPhoneNumber(keyData.phoneNumber);
        newUserProfil.setKeypair(encodedKeyPair);
        newUserProfil.setCertificat(null);
        return newUserProfil;
    }

    @Override
    public boolean unlockKeys(char[] password) {
        // The profile is read outside the try, so a read failure is not turned into false.
        UserProfile userProfile = getUserProfilBeforeLogin();
        try {
            KeyPair keyPair = HybridKeyWrapper.readKeyPair(userProfile.getKeypair(), password);
            // RSA and signing keys must both decrypt or false is returned. A KEM pair that fails
            // to decrypt does not fail the unlock; hasKyberKey is then false.
            KeyPair sigKeyPair = userProfile.hasSigKeyPair() ? HybridKeyWrapper.readKeyPair(userProfile.getSigKeyPair(), password) : null;
            applyKeys(keyPair, decryptKyberKeyPair(userProfile, password), sigKeyPair);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean updateUserProfil(UserProfile updatedUserProfile) {
        // Compares the stored profile with the given one on username, phone number, certificate
        // and the three key values, and writes only when one differs; email and ids are not
        // compared. Returns true only when a write happened.
        boolean hasChanged = false;
        var userProfil = this.getCurrentUserProfil();

        if (!Objects.equals(userProfil.getUsername(), updatedUserProfile.getUsername())) {
            userProfil.setUsername(updatedUserProfile.getUsername());
            hasChanged = true;
        }

        if (!Objects.equals(userProfil.getPhoneNumber(), updatedUserProfile.getPhoneNumber())) {
            userProfil.setPhoneNumber(updatedUserProfile.getPhoneNumber());
            hasChanged = true;
        }

        if (!Objects.equals(userProfil.getCertificat(), updatedUserProfile.getCertificat())) {
            userProfil.setCertificat(updatedUserProfile.getCertificat());
            hasChanged = true;
        }

        if (!Objects.equals(userProfil.getKeypair(), updatedUserProfile.getKeypair())) {
            userProfil.setKeypair(updatedUserProfile.getKeypair());
            hasChanged = true;
        }

        if (!Objects.equals(userProfil.getKemKeyPair(), updatedUserProfile.getKemKeyPair())) {
            userProfil.setKemKeyPair(updatedUserProfile.getKemKeyPair());
            hasChanged = true;
        }

        if (!Objects.equals(userProfil.getSigKeyPair(), updatedUserProfile.getSigKeyPair())) {
            userProfil.setSigKeyPair(updatedUserProfile.getSigKeyPair());
            hasChanged = true;
        }

        if (hasChanged) {
            ((EncryptedFileManager)_encryptedFileManager).writeEncryptedFile("userprofil.json", this.getUserProfilAsString(updatedUserProfile).getBytes());
            return true;
        }

        return false;
    }
}
