package unnamed;

import java.util.function.Predicate;

/**
 * Implemented by FormValidator.
 */
public interface FormRules {

    /**
     * A form is complete when every field check it holds passed (ProfilViewModel's validState).
     */
    default Predicate<Boolean> isComplete() {
        return Boolean.TRUE::equals;
    }
}
