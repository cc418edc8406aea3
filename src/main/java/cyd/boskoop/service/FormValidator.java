package cyd.boskoop.service;

import java.util.function.Predicate;

import unnamed.FormRules;

/**
 * Declares nothing of its own; all behaviour comes from FormRules.
 */
public class FormValidator implements FormRules {

    /**
     * A form is complete when every field check it holds passed (ProfilViewModel's validState).
     */
    public final Predicate<Boolean> isComplete() {
        return Boolean.TRUE::equals;
    }
}
