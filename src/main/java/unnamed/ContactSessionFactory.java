/*
 * Makes a source from a buffered sink, or a sink from an fh0, given a client flag.
 */
package unnamed;

public interface ContactSessionFactory {
    ResourceSource createPrimary(BufferedSinkImpl sink, boolean client);

    ResourceSink createSecondary(fh0 source, boolean client);
}
