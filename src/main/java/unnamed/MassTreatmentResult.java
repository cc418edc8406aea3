package unnamed;

/**
 * Bus event: a mass encryption or decryption has ended, with the number of files processed and of
 * files that failed.
 */
public final class MassTreatmentResult {
    public final int successCount;
    public final int errorCount;

    public MassTreatmentResult(int successCount, int errorCount) {
        this.successCount = successCount;
        this.errorCount = errorCount;
    }
}
