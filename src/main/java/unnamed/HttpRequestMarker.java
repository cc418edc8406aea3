/*
 * Marker interface that adds no members to FileManager2.
 */
package unnamed;

public interface HttpRequestMarker extends FileManager2 {
}
