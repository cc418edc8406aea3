/*
 * Toast output: an error toast with a given length, or a success toast.
 */
package unnamed;

/**
 * Implemented by ToastService.
 */
public interface MessageSink {
    void showErrorToast(int length, String message);
    void showSuccessToast(String message);
}
