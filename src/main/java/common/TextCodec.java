/*
 * Provides password-based encryption of strings and bytes, plus stateless static helpers for
 * splitting, searching, escaping and formatting text. The password constructor derives one
 * PBEWithMD5AndDES key and initializes an encrypting Cipher and a decrypting Cipher with the same
 * salt and iteration count. The instance methods pass whole buffers through doFinal, and the
 * String variants add UTF-8 conversion and MIME Base64 so that decrypt reverses encrypt. Crypto
 * failures become a printed message in the constructor and a null return elsewhere. escape and
 * unescape form a pair, and both are built on replaceOccurrences.
 */
package common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class TextCodec {

  /**
   * Set once by the password constructor and reused for every call, since doFinal returns a Cipher
   * to its initialized state. Both stay null after the no-argument constructor, and any instance
   * method then throws NullPointerException.
   */
  private Cipher encryptor;
  private Cipher decryptor;

  public TextCodec(String password) {
    // placeholder salt (8 bytes)
    byte[] salt = {
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
    };
    try {
      // The key spec and the parameter spec below must get the same salt and count, or the
      // decryptor cannot reverse the encryptor's output.
      PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, 19);
      SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
      SecretKey key = factory.generateSecret(pbeKeySpec);
      encryptor = Cipher.getInstance(key.getAlgorithm());
      decryptor = Cipher.getInstance(key.getAlgorithm());
      PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 19);
      encryptor.init(Cipher.ENCRYPT_MODE, key, paramSpec);
      decryptor.init(Cipher.DECRYPT_MODE, key, paramSpec);
    } catch ( java.security.spec.InvalidKeySpecException e ) {
      // Each failure is only printed and the constructor still returns, so the cipher fields may
      // be left null or uninitialized.
      System.out.println( "EXCEPTION: InvalidKeySpecException" );
    } catch ( NoSuchPaddingException e ) {
      System.out.println( "EXCEPTION: NoSuchPaddingException" );
    } catch ( InvalidAlgorithmParameterException e ) {
      System.out.println( "EXCEPTION: InvalidAlgorithmParameterException" );
    } catch ( NoSuchAlgorithmException e ) {
      System.out.println( "EXCEPTION: NoSuchAlgorithmException" );
    } catch ( java.security.InvalidKeyException e ) {
      System.out.println( "EXCEPTION: InvalidKeyException" );
    }
  }

  public final String encrypt(String str) {
    String result;
    try {
      // The text is encrypted as UTF-8 so decrypt can rebuild it exactly. The MIME encoder wraps
      // its output into lines of at most 76 characters separated by CRLF, so long results contain
      // line breaks.
      byte[] utf8 = str.getBytes("UTF8");
      byte[] enc = encryptor.doFinal(utf8);
      result = java.util.Base64.getMimeEncoder().encodeToString(enc);
    } catch ( javax.crypto.BadPaddingException e ) {
      // Null is the only failure signal, so callers must check for it.
      result = null;
    } catch ( IllegalBlockSizeException e ) {
      result = null;
    } catch ( UnsupportedEncodingException e ) {
      result = null;
    } catch ( IOException e ) {
      result = null;
    }
    return result;
  }

  public final byte[] encryptBytes(byte[] buffer) {
    byte[] result;
    try {
      // No charset or Base64 step is applied, so the output is raw ciphertext meant for
      // decryptBytes.
      result = encryptor.doFinal(buffer);
    } catch ( javax.crypto.BadPaddingException e ) {
      result = null;
    } catch ( IllegalBlockSizeException e ) {
      result = null;
    }
    return result;
  }

  public final String decrypt(String str) {
    String result;
    try {
      // The MIME decoder skips line separators, which lets it read the wrapped text that encrypt
      // produces.
      byte[] dec = java.util.Base64.getMimeDecoder().decode(str);
      byte[] utf8 = decryptor.doFinal(dec);
      result = new String(utf8, "UTF8");
    } catch ( javax.crypto.BadPaddingException e ) {
      // A wrong password or altered ciphertext typically ends here as a padding error, giving null
      // instead of garbled text.
      result = null;
    } catch ( IllegalBlockSizeException e ) {
      result = null;
    } catch ( UnsupportedEncodingException e ) {
      result = null;
    } catch ( IOException e ) {
      result = null;
    }
    return result;
  }

  public final byte[] decryptBytes(byte[] buffer) {
    byte[] result;
    try {
      result = decryptor.doFinal(buffer);
    } catch ( javax.crypto.BadPaddingException e ) {
      result = null;
    } catch ( IllegalBlockSizeException e ) {
      result = null;
    }
    return result;
  }

  public static String buildKeyString() {
    char badMark = '!';
    // The decoded text must hold at least 16 characters, because characters 2 and 5 and the range
    // 11 to 15 are read from it. Shorter text throws StringIndexOutOfBoundsException.
    String decoy = IconLibrary.decodeText( "#8@#47#@3#59#80#76#$09#63#@4#83#8@#76#8@#9$#8@#75#@3" );
    // When it returns, the result has 13 characters: two picked characters, then '!', '8' and 'L',
    // five characters from the range, and finally "a@?".
    String key = String.valueOf( decoy.charAt( 2 ) );
    key += String.valueOf( decoy.charAt( 5 ) );
    key += String.valueOf( badMark );
    key += String.valueOf( 8 );
    key += "L";
    key += decoy.substring( 11, 16 );
    key += "a@?";
    return key;
  }

  public static String extractBetween(String originalText, String startWord, String endWord, int index) {
    String result = null;
    // Finds the first start word at or after index, then the first end word after it. For example,
    // ("a[b]c", "[", "]", 0) gives positions 1 and 3, so the result is "b". Null means one of the
    // two words is missing.
    int pos1 = originalText.indexOf( startWord, index );
    int pos2 = originalText.indexOf( endWord, pos1 + startWord.length() );
    if (pos1 != -1 && pos2 != -1) {
      result = originalText.substring( pos1 + startWord.length(), pos2 );
    }
    return result;
  }

  public static ArrayList extractAllBetween(String originalText, String startWord, String endWord) {
    ArrayList result = new ArrayList();
    boolean first = true;
    int index = 0;
    // Each round looks for the next start word one character past the previous start word, not
    // past the previous end word. A start word inside an earlier match therefore opens a match
    // too: "[x[y]" gives "x[y" and then "y". The loop stops at the first start word with no end
    // word after it.
    while (index != -1) {
      if (first) {
        // Starting from -1 makes the first search begin at position 0 after the +1 below.
        index = -1;
      }
      first = false;
      index = originalText.indexOf( startWord, index + 1 );
      int pos2 = originalText.indexOf( endWord, index + startWord.length() );
      if (index != -1 && pos2 != -1) {
        String match = originalText.substring( index + startWord.length(), pos2 );
        result.add( match );
      } else {
        break;
      }
    }
    return result;
  }

  public static String wrapElement(String originalText, String elementName, String param1, String param2, String param3, String description) {
    // Plain concatenation with no escaping, so ("a", "t", "1", "2", "3", "b") yields
    // "a<t>123</t>b".
    return originalText + '<' + elementName + '>' + param1 + param2 + param3 + "</" + elementName + '>' + description;
  }

  public static String unescapeLineBreaks(String originalText) {
    // replaceAll takes a regex, but these markers contain no metacharacters, so they match
    // literally.
    String replaced1 = originalText.replaceAll( "-->>R<<--", String.valueOf( '\r' ) );
    String replaced2 = replaced1.replaceAll( "-->>N<<--", String.valueOf( '\n' ) );
    return replaced2;
  }

  public static byte classifyDots(String text) {
    // Surrounding whitespace is ignored. The result is 0 for a dot at both ends (a lone "."
    // included), 1 for a dot only at the end, 2 for a dot only at the start, and 3 for neither.
    String betterText = text.trim();
    byte toReturn;
    if (betterText.startsWith( String.valueOf( '.' ) )) {
      if (betterText.endsWith( String.valueOf( '.' ) )) {
        toReturn = 0;
      } else {
        toReturn = 2;
      }
    }
    else if (betterText.endsWith( String.valueOf( '.' ) )) {
      toReturn = 1;
    } else {
      toReturn = 3;
    }
    return toReturn;
  }

  public static String replaceSeparators(String text) {
    // Inner runs are kept, not collapsed: "a.-b." becomes "a  b" with two spaces, because trim
    // only cuts the ends.
    String result1 = text.replace( '.', ' ' ).trim();
    String result2 = result1.replace( '-', ' ' ).trim();
    return result2;
  }

  public static boolean isPunctuation(char ch) {
    // Whitespace counts as punctuation here, while '#', '@', '%', '<', '>', letters and digits
    // return false.
    if (   ch == ' '
        || ch == ','
        || ch == '-'
        || ch == '\n'
        || ch == '\r'
        || ch == '\t'
        || ch == '!'
        || ch == '*'
        || ch == '`'
        || ch == '~'
        || ch == '^'
        || ch == '$'
        || ch == '&'
        || ch == '_'
        || ch == '|'
        || ch == '\''
        || ch == ':'
        || ch == '_'
        || ch == '+'
        || ch == '='
        || ch == '\\'
        || ch == '|'
        || ch == '{'
        || ch == '}'
        || ch == '['
        || ch == ']'
        || ch == '\"'
        || ch == '\''
        || ch == '/'
        || ch == '('
        || ch == ')'
        || ch == '.'
        || ch == ';'
        || ch == '?' ) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isStopWord(String text) {
    boolean isStopWord = false;
    // Only the input is lowercased; list entries are compared as stored, so an entry containing an
    // uppercase letter can never match.
    String textLower = text.toLowerCase();
    for (int i = 0; i < Refreshable.stopWords.length; i++) {
      if ( textLower.equals( Refreshable.stopWords[ i ] ) ) {
        isStopWord = true;
        break;
      }
    }
    return isStopWord;
  }

  // mode 0: equals ignoring case, 1: ends with, 2: starts with, otherwise: contains
  public static boolean matchesMode(int mode, String searchTerm, String comparisonValue) {
    // Only mode 0 ignores case, so mode 2 with "ab" matches "abc" but not "Abc". Any other mode
    // value, negatives included, means contains. In modes 1, 2 and contains, an empty search term
    // matches every value.
    if (mode == 0) {
      if (comparisonValue.equalsIgnoreCase( searchTerm )) {
        return true;
      } else {
        return false;
      }
    } else if (mode == 1) {
      if (comparisonValue.endsWith( searchTerm )) {
        return true;
      } else {
        return false;
      }
    } else if (mode == 2) {
      if (comparisonValue.startsWith( searchTerm )) {
        return true;
      } else {
        return false;
      }
    } else {
      if (comparisonValue.indexOf( searchTerm ) != -1) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Each double quote flips the quoted state, so delimiters between a pair of quotes stay inside
   * the piece, and an unclosed quote keeps the rest of the text as one piece. Pieces are trimmed
   * and empty ones dropped: a, "b,c" ,,d split on ',' with quotes stripped gives a, b,c and d.
   */
  public static String[] splitRespectingQuotes(String text, char delim, boolean stripQuotes) {
    ArrayList v = new ArrayList();
    String s = "";
    boolean insideQuotes = false;
    for (int n = 0; n < text.length(); n++) {
      if (text.charAt( n ) == '\"') {
        if (insideQuotes) {
          insideQuotes = false;
        } else {
          insideQuotes = true;
        }
        if (! stripQuotes) {
          s += text.charAt( n );
        }
      } else if (text.charAt( n ) == delim && ! insideQuotes) {
        String trimmed = s.trim();
        if (! trimmed.equals( "" )) {
          v.add( trimmed );
        }
        s = "";
        continue;
      } else {
        s += text.charAt( n );
      }
    }
    String trimmed = s.trim();
    if (! trimmed.equals( "" )) {
      v.add( trimmed );
    }
    String[] result = new String[ v.size() ];
    for (int n = 0; n < v.size(); n++) {
      result[ n ] = (String) v.get( n );
    }
    return result;
  }

  public static String replaceOccurrences(String source, String match, String replacement, boolean caseSensitive) {
    StringBuilder builder = new StringBuilder();
    // Nulls are handled before any search: a null source gives null, and a null match or
    // replacement returns the source unchanged.
    if (source == null) {
      return null;
    }
    if (match == null || replacement == null) {
      return source;
    }
    int index = 0;
    int lastIndex = -1;
    while (index != -1) {
      // continue searching right after the previous match, so adjacent matches are found
      int from = lastIndex < 0 ? 0 : lastIndex;
      if (caseSensitive) {
        index = source.indexOf( match, from );
      } else {
        // For example, ("aXbx", "x", "-", false) finds 1 and then 3 and builds "a-b-". Inserted
        // replacement text is never rescanned, because the builder only copies source slices.
        index = source.toLowerCase().indexOf( match.toLowerCase(), from );
      }
      if (index != -1) {
        if (lastIndex < 0) {
          lastIndex = 0;
        }
        builder.append( source.substring( lastIndex, index ) );
        builder.append( replacement );
        lastIndex = index + match.length();
      }
    }
    // With no match, lastIndex is still -1, so this copies the whole source.
    if (lastIndex < 0) {
      lastIndex = 0;
    }
    builder.append( source.substring( lastIndex, source.length() ) );
    return builder.toString();
  }

  public static String removeWhitespace(String text) {
    StringBuilder builder = new StringBuilder();
    // Only space, CR, tab and LF are removed; other whitespace, such as form feed, stays.
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt( i ) != ' '
          && text.charAt( i ) != '\r'
          && text.charAt( i ) != '\t'
          && text.charAt( i ) != '\n') {
        builder.append( text.charAt( i ) );
      }
    }
    return builder.toString();
  }

  public static String[] splitBy(String source, String str) {
    // The separator is matched literally, not as a regex, and empty pieces are dropped.
    // splitBy("a,,b,", ",") gives a and b: equal lastIndex and index skip the gap between adjacent
    // separators, and the final check skips the empty tail.
    int index = 0;
    ArrayList list = new ArrayList();
    int lastIndex = 0;
    while (index >= 0) {
      index = source.indexOf( str, lastIndex );
      if (index < 0) {
        break;
      }
      if (lastIndex != index) {
        list.add( source.substring( lastIndex, index ) );
      }
      lastIndex = index + str.length();
    }
    if (lastIndex != source.length()) {
      list.add( source.substring( lastIndex, source.length() ) );
    }
    String[] result = new String[ list.size() ];
    for (int n = 0; n < list.size(); n++) {
      result[ n ] = (String) list.get( n );
    }
    return result;
  }

  public static double parseDigitsAsDecimal(String source) {
    if (source == null) {
      return -1.0;
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < source.length(); i++) {
      // Every non-digit is discarded, including '.', '-' and spaces, so sign and decimal point are
      // lost.
      if (   source.charAt( i ) == '0'
          || source.charAt( i ) == '1'
          || source.charAt( i ) == '2'
          || source.charAt( i ) == '3'
          || source.charAt( i ) == '4'
          || source.charAt( i ) == '5'
          || source.charAt( i ) == '6'
          || source.charAt( i ) == '7'
          || source.charAt( i ) == '8'
          || source.charAt( i ) == '9' ) {
        builder.append( source.charAt( i ) );
      }
    }
    try {
      // Dividing by ten to the power of the digit count puts all digits after the point: "12.5%"
      // keeps 125, the divisor is 1000, and the result is 0.125. Text with no digits makes
      // parseDouble("") throw, so -1.0 marks both that case and null input; a real result is never
      // negative.
      double divisor = 1;
      for (int n = 0; n < builder.toString().length(); n++) {
        divisor *= 10;
      }
      return Double.parseDouble( builder.toString() ) / divisor;
    } catch (Exception e) {
      return -1.0;
    }
  }

  public static String padLeft(String source, int totalLength, char padChar, boolean addBrackets) {
    StringBuilder builder = new StringBuilder();
    if (source == null) {
      source = "";
    }
    // The builder is empty here, so padding runs from the source length up to totalLength. "7"
    // with length 3 and '0' gives "007", and a longer source is returned untouched.
    for (int n = builder.toString().length() + source.length(); n < totalLength; n++) {
      builder.append( padChar );
    }
    builder.append( source );
    return builder.toString();
  }

  public static String joinNonBlank(String str1, String str2, String str3, String str4, String delimiter) {
    String result = "";
    // Blankness is tested after trim, but the untrimmed value is appended. The delimiter goes only
    // between kept values, so ("a", " ", "b", "", "/") gives "a/b". No argument may be null.
    if (! str1.trim().equals( "" )) {
      result += str1;
    }
    if (! str2.trim().equals( "" )) {
      if (! result.equals( "" )) {
        result += delimiter;
      }
      result += str2;
    }
    if (! str3.trim().equals( "" )) {
      if (! result.equals( "" )) {
        result += delimiter;
      }
      result += str3;
    }
    if (! str4.trim().equals( "" )) {
      if (! result.equals( "" )) {
        result += delimiter;
      }
      result += str4;
    }
    return result;
  }

  public static String escape(String text) {
    // Backslashes are encoded first, so the backslashes that later markers insert are not encoded
    // again.
    String result = TextCodec.replaceOccurrences( text, "\\", "\\b!b", false );
    result = TextCodec.replaceOccurrences( result, "\n", "\\n", false );
    result = TextCodec.replaceOccurrences( result, "\r", "\\r", false );
    result = TextCodec.replaceOccurrences( result, "\"", "\\p!p", false );
    result = TextCodec.replaceOccurrences( result, ":", "\\x!x", false );
    result = TextCodec.replaceOccurrences( result, "#", "\\g!g", false );
    result = TextCodec.replaceOccurrences( result, "<", "\\gr!gr", false );
    result = TextCodec.replaceOccurrences( result, ">", "\\lr!lr", false );
    return result;
  }

  public static String unescape(String text) {
    // Backslashes are decoded last. Escaping a backslash followed by n yields "\b!bn", which
    // contains no "\n" marker, and only the final step restores backslash and n. Decoding
    // backslashes first would turn that pair into a newline.
    String result = TextCodec.replaceOccurrences( text, "\\n", "\n", false );
    result = TextCodec.replaceOccurrences( result, "\\r", "\r", false );
    result = TextCodec.replaceOccurrences( result, "\\p!p", "\"", false );
    result = TextCodec.replaceOccurrences( result, "\\x!x", ":", false );
    result = TextCodec.replaceOccurrences( result, "\\g!g", "#", false );
    result = TextCodec.replaceOccurrences( result, "\\gr!gr", "<", false );
    result = TextCodec.replaceOccurrences( result, "\\lr!lr", ">", false );
    result = TextCodec.replaceOccurrences( result, "\\b!b", "\\", false );
    return result;
  }

  /**
   * Leaves both ciphers null, so only the static helpers work with such an instance.
   */
  public TextCodec() {
  }
}
