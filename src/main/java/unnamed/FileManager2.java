/*
 * Reads, writes and checks stored files by name; reads and writes may throw BoskoopException.
 */
package unnamed;

import cyd.boskoop.exception.BoskoopException;

/**
 * Implemented by FileManager.
 */
public interface FileManager2 {
    boolean fileExists(String fileName);
    byte[] readFile(String fileName) throws BoskoopException;
    void writeFile(String fileName, byte[] content) throws BoskoopException;
}
