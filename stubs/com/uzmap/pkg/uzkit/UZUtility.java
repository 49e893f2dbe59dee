/*
 * A plain stand-in for the APICloud engine, which loads the modules: not the engine itself.
 */
package com.uzmap.pkg.uzkit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {
    /** Opens the file at a real path; a missing file throws. */
    public static InputStream guessInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }
}
