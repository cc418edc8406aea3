/*
 * Three list filter choices, with NO_FILTER as the unfiltered option.
 */
package cyd.boskoop.models.enums;

public enum FilterState {
    MY_DOCUMENTS, SHARED_WITH_ME, NO_FILTER
}
