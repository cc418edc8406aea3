/*
 * Declares FormRules conformance without adding any members of its own.
 */
package cyd.boskoop.service;

import unnamed.FormRules;

public class FormValidator implements FormRules {
}
