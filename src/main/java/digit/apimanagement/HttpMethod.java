/*
 * Lists the HTTP verbs GET, POST, PUT, DELETE and PATCH as constants.
 */
package digit.apimanagement;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH
}
