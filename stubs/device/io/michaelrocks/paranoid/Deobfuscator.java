/*
 * Stand-in for the Deobfuscator class that paranoid's build step generates from the app's hidden
 * strings. Those strings are not in this source, so it holds none and decodes nothing: every id
 * gives an empty string, which lets the code that asks for them run.
 */
package io.michaelrocks.paranoid;

public class Deobfuscator {
    public static String getString(long id) {
        return "";
    }
}
