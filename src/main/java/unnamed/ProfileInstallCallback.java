package unnamed;

/**
 * Receives what the baseline-profile installer reports: the compressed-profile diagnostic and the
 * result code of an install (with the failure for codes 6 to 8).
 */
public interface ProfileInstallCallback {
    void logProfileDiagnostic();

    void logResultCode(int code, Object data);
}
