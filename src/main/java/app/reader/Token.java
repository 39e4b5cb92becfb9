/*
 * Holds token text, a byte kind, an index starting at -1 and a selected flag.
 */
package app.reader;

final class Token {
    String text;
    byte kind;
    int index = -1;
    boolean selected = false;
   Token(ContentPack pack) {
   }
}
