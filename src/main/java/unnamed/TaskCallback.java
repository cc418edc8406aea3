package unnamed;

/**
 * Adds nothing to FileManager2; it only gives that contract another type name.
 */
public interface TaskCallback extends FileManager2 {}
