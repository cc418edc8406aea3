package unnamed;

/**
 * Implemented by FormValidator.
 */
public interface FormRules {

}
