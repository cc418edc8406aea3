package unnamed;

/**
 * Implemented by HttpErrorMessageProvider.
 */
public interface ErrorMessageSource {

}
