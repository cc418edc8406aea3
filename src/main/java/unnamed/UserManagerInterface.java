/*
 * Declares the profile and key operations the app reaches through UserManager. They cover
 * registering and updating the profile, unlocking and resetting keys with a char[] password,
 * reading the encryption, signing, authentication and Kyber KEM keys, importing certificates, and
 * opening encrypting streams. Deep actions go through two calls: scheduleDeepAction takes a
 * Provider, and invokeDeepAction takes the NavHostFragment.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.navigation.fragment.NavHostFragment;

import cyd.boskoop.exception.WrongCertificateException;
import cyd.boskoop.exception.WrongPasswordException;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.models.Language;
import cyd.boskoop.models.UserProfile;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.inject.Provider;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * The profile and its keys, as the rest of the app sees them; UserManager holds them.
 */
public interface UserManagerInterface {
    /**
     * Passwords come in as char[] here and in the other key methods; isPasswordValid is the only
     * one that takes a String.
     */
    void addKyberKeyPair(UserProfile userProfile, char[] password) throws IOException, OperatorCreationException;
    void addSigningKeyPair(UserProfile userProfile, char[] password) throws IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException;
    String attestEncryptionKeys(String digitLoginName, String certificatePem) throws IOException, CertificateException, InvalidCipherTextException;
    boolean changePassword(char[] oldPassword, char[] newPassword) throws WrongPasswordException;
    String exportPublicKey();
    UserProfile generateCurrentProfilExportForGolden();
    UserProfile generateProfilExportForGolden(KeyData keyData);
    KeyPair getAuthenticationKeyPair(String certificate, String digitLoginName);
    String getKemPrivateKeyPem();
    String getKemPublicKeyPem();
    KeyPair getKeyPair();
    String getKeyPairBeforeLogin();
    Language getLanguage();
    Configuration getLanguageConfig(String languagecode);
    PrivateKey getPrivateKey();
    PublicKey getPublicKey();
    KeyPair getSigningKeyPair();
    /**
     * Takes the TokenProvider whose tokens give the drive accounts; TokenManager implements it.
     */
    ArrayList<DriveMail> getUserDrive(TokenProvider tokenManager);
    UserProfile getUserProfil();
    String getUserProfilAsString(UserProfile userProfil);
    boolean hasKyberKey();
    boolean hasValidCertificate(UserProfile userProfile);
    Certificate importCertificate(String certificate) throws WrongCertificateException, CertificateException;
    void initializeRegister(KeyData keyData);
    void initializeRegisterWithExistingProfil(EncryptUser localProfil, KeyData keyData);
    void invokeDeepAction(NavHostFragment navHostFragment);
    boolean isPasswordValid(String password);
    /**
     * encryptionOptions is varargs, so several recipients can be given. Each EncryptionOption
     * pairs a public key with a KEM public key PEM, the way UploadListener builds one from
     * getPublicKey and getKemPublicKeyPem.
     */
    EncryptedOutputStream openEncryptor(OutputStream outputStream, boolean leaveOpen, StringPair[] contacts, EncryptionOption... encryptionOptions);
    void registerProfil(EncryptUser localProfil, char[] password);
    void resetKeys();
    void scheduleDeepAction(Provider deepAction);
    boolean unlockKeys(char[] password);
    boolean updateUserProfil(UserProfile updatedUserProfile);
}
