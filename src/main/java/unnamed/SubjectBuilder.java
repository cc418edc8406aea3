package unnamed;

/**
 * Finishes a certificate subject: the start already built, then the organization id and the rest.
 */
public final class SubjectBuilder {

    private SubjectBuilder() {
    }

    public static String buildSubject(StringBuilder start, String organizationId, String end) {
        return start.append(organizationId).append(end).toString();
    }
}
