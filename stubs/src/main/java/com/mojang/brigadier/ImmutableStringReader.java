// Stand-in for brigadier's ImmutableStringReader: read-only view of a command line and a cursor in it.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    /** The whole command line. */
    String getString();

    int getCursor();

    boolean canRead();
}
