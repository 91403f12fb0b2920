package de.jockels.open;

/**
 * Stand-in for the open Environment2 library (stubs/environment2): no removable storage is
 * mounted.
 */
public class NoSecondaryStorageException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoSecondaryStorageException() {
        super("No secondary external storage mounted");
    }
}
