/*
 * Loads a fixed list of image files from one directory into a list and reports each file's
 * position through a getter; copyImage turns a position back into a separate copy of that image.
 * Positions depend both on load order and on which loads succeed. The static methods turn text
 * into a '#'-separated list of signed byte values after a per-character XOR, with some digits
 * swapped for symbols. decodeText swaps symbols back to digits, parses such values and applies the
 * same XOR. DebugLog runs every line through encodeText when not in debug mode.
 */
package common;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import common.dialogs.FileUtils;

/**
 * Loads the application icons from a directory and hands out copies by index.
 * Also provides the text encoding used for the log file.
 */
public class IconLibrary {

  /**
   * Each file path is built as basePath, then FileUtils.getSeparatorChar(), then the file name.
   */
  private String basePath = "";

    /**
     * Each icon field holds the position of its image in images, or -1 if that file failed to
     * load.
     */
    private int treeLeafIcon;
    private int treeLeafGreenIcon;
    private int treeLeafRedIcon;
    private int treeLeafYellowIcon;
    private int treeLeafRefIcon;

    private int addIcon;
    private int deleteIcon;

    private int treeGroupCommentIcon;
    private int treeGroupRefCommentIcon;
    private int treeLeafCommentIcon;
    private int treeLeafRefCommentIcon;
    private int arrowIcon;
    private int mainIcon;
    private int mergeIcon;
    private int bookIcon;
    private int leftIcon;
    private int rightIcon;
    private int searchIcon;
    private int shelfIcon;
    private int tagsIcon;
    private int zoomInIcon;
    private int zoomOutIcon;
    private int heightIcon;
    private int widthIcon;
    private int autoReadIcon;
    private int findIcon;
    private int exitIcon;
    private int plusIcon;
    private int minusIcon;
    private int bookmarkIcon;
    private int listIcon;
    private int upgradeIcon;
    private int leftBookIcon;
    private int rightBookIcon;
    private int screenIcon;
    private int updateGreenIcon;
    private int updateRedIcon;
    private int treeGroupIcon;
    private int treeGroupRefIcon;

  /**
   * Holds the loaded images in load order; the positions the getters return index into this list.
   * The no-argument constructor leaves it null.
   */
  private ArrayList images;

    /**
     * The getters return positions, not images; pass a position to copyImage to get a
     * BufferedImage.
     */
    public final int getAutoReadIcon() {
        return autoReadIcon;
    }

    public final int getBookmarkIcon() {
        return bookmarkIcon;
    }

    public final int getBookIcon() {
        return bookIcon;
    }

    public final int getLeftBookIcon() {
        return leftBookIcon;
    }

    public final int getRightBookIcon() {
        return rightBookIcon;
    }

    public final int getExitIcon() {
        return exitIcon;
    }

    public final int getFindIcon() {
        return findIcon;
    }

    public final int getHeightIcon() {
        return heightIcon;
    }

    public final int getLeftIcon() {
        return leftIcon;
    }

    public final int getListIcon() {
        return listIcon;
    }

    public final int getMainIcon() {
        return mainIcon;
    }

    public final int getMergeIcon() {
        return mergeIcon;
    }

    public final int getMinusIcon() {
        return minusIcon;
    }

    public final int getPlusIcon() {
        return plusIcon;
    }

    public final int getRightIcon() {
        return rightIcon;
    }

    public final int getScreenIcon() {
        return screenIcon;
    }

    public final int getSearchIcon() {
        return searchIcon;
    }

    public final int getShelfIcon() {
        return shelfIcon;
    }

    public final int getTagsIcon() {
        return tagsIcon;
    }

    public final int getArrowIcon() {
        return arrowIcon;
    }

    public final int getTreeGroupIcon() {
        return treeGroupIcon;
    }

    public final int getTreeGroupCommentIcon() {
        return treeGroupCommentIcon;
    }

    public final int getTreeGroupRefIcon() {
        return treeGroupRefIcon;
    }

    public final int getTreeGroupRefCommentIcon() {
        return treeGroupRefCommentIcon;
    }

    public final int getTreeLeafIcon() {
        return treeLeafIcon;
    }

    public final int getTreeLeafCommentIcon() {
        return treeLeafCommentIcon;
    }

    public final int getTreeLeafGreenIcon() {
        return treeLeafGreenIcon;
    }

    public final int getTreeLeafRedIcon() {
        return treeLeafRedIcon;
    }

    public final int getTreeLeafRefIcon() {
        return treeLeafRefIcon;
    }

    public final int getTreeLeafRefCommentIcon() {
        return treeLeafRefCommentIcon;
    }

    public final int getTreeLeafYellowIcon() {
        return treeLeafYellowIcon;
    }

    public final int getDeleteIcon() {
        return deleteIcon;
    }

    public final int getAddIcon() {
        return addIcon;
    }

    public final int getUpdateGreenIcon() {
        return updateGreenIcon;
    }

    public final int getUpdateRedIcon() {
        return updateRedIcon;
    }

    public final int getUpgradeIcon() {
        return upgradeIcon;
    }

    public final int getWidthIcon() {
        return widthIcon;
    }

    public final int getZoomInIcon() {
        return zoomInIcon;
    }

    public final int getZoomOutIcon() {
        return zoomOutIcon;
    }

    /**
     * Returns the new image's position, which is size minus one. Any exception returns -1 and adds
     * nothing, so every later image moves down one slot. For example, if tree_group.png fails,
     * treeGroupIcon is -1 and tree_group_ref.png takes position 0. If ImageIO.read returns null
     * because no reader handles the format, that null is still stored and counted.
     */
    private int loadImage(String path) {
        try {
          BufferedImage i = ImageIO.read(new File(path));
          images.add(i);
          return images.size() - 1;
        }
        catch (Exception e) {
          return -1;
        }
    }

    public IconLibrary(String aPath) {
        images = new ArrayList();
        basePath = aPath;

        // Call order fixes the positions: with all files present, tree_group.png is 0,
        // tree_group_ref.png is 1, tree_leaf.png is 2, and so on.
        treeGroupIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_group.png");
        treeGroupRefIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_group_ref.png");
        treeLeafIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_leaf.png");
        treeLeafRefIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_leaf_ref.png");

        addIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "add.png");
        deleteIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "delete.png");

        treeLeafGreenIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_leaf_green.png");
        treeLeafRedIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_leaf_red.png");
        treeLeafYellowIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_leaf_yellow.png");

        treeGroupCommentIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_group_comment.png");
        treeGroupRefCommentIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_group_ref_comment.png");
        treeLeafCommentIcon  = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_leaf_comment.png");
        treeLeafRefCommentIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tree_leaf_ref_comment.png");
        arrowIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "arrow.png");
        mainIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "main.png");
        mergeIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "merge.png");
        bookIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "book001.png");
        leftIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "left.png");
        rightIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "right.png");
        searchIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "search.png");
        shelfIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "shelf001.png");
        tagsIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "tags.png");
        zoomInIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "zoom_in.png");
        zoomOutIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "zoom_out.png");
        heightIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "height.png");
        widthIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "width.png");
        autoReadIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "auto_read.png");
        findIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "find.png");
        exitIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "exit.png");
        plusIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "plus.png");
        minusIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "minus.png");
        bookmarkIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "bookmark.png");
        listIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "list.png");
        upgradeIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "upgrade.png");
        leftBookIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "left_book.png");
        rightBookIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "right_book.png");
        // The result is discarded, but the image still takes a slot, so every later position
        // shifts by one.
        loadImage(basePath + FileUtils.getSeparatorChar() + "comment.png");
        screenIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "screen.png");
        updateRedIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "update_red.png");
        updateGreenIcon = loadImage(basePath + FileUtils.getSeparatorChar() + "update_green.png");
        // Also stored in the list, but no field or getter exposes its position.
        loadImage(basePath + FileUtils.getSeparatorChar() + "main.ico");
    }

    /**
     * copyData(null) allocates a new raster holding the same pixels, which is wrapped with the
     * original color model and alpha setting. Callers can therefore draw on the copy without
     * changing the cached image. A position of -1 or out of range, a stored null, or a null list
     * each raise an exception that is swallowed, and null is returned.
     */
    public final BufferedImage copyImage(int idx) {
    try {
      ColorModel cm = ((BufferedImage)images.get(idx)).getColorModel();
      boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
      WritableRaster raster = ((BufferedImage)images.get(idx)).copyData(null);
      return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
    }
    catch (Exception e) {
    }
    return null;
  }

    /**
     * Leaves images null and every index at 0, so copyImage returns null for any instance built
     * this way.
     */
    public IconLibrary() {
    }
/**
 * Decodes text
 *
 * @param text Input text
 * @return Decoded text
 */

    public static String decodeText(String text) {
      // Null and empty input are returned unchanged; any other text goes through substitution,
      // parsing and XOR, in that order.
      if (text == null) {
        return null;
      }
      else if (text.equals("")) {
        return "";
      }


  StringBuilder buffer = new StringBuilder();
    // Turns '$' into '1', '@' into '2' and '%' into '5', so "#$@" becomes "#12"; every other
    // character is kept.
    for(int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '$') {
        buffer.append('1');
      }
      else if (text.charAt(i) == '@') {
        buffer.append("2");
      }
      else if (text.charAt(i) == '%') {
        buffer.append("5");
      }
      else {
        buffer.append(text.charAt(i));
      }
    }
      // parseByteCodes turns "#12" into the single character with code 12; xorWithKey then applies
      // the same per-position XOR that encodeText uses.
      String codes = parseByteCodes(buffer.toString());
      return xorWithKey(codes);
    }


    /**
     * Every step is an XOR with a constant, so applying this method twice returns the original
     * text.
     */
    private static String xorWithKey(String text) {
      char c = ' ';
      // computeKey(5) evaluates to 30; its argument is never read.
      char key = (char)computeKey(5);
      StringBuilder buf = new StringBuilder();

      for (int i = 0; i < text.length(); i++) {
        char t = text.charAt(i);
        // Characters at positions 1, 3, 6 and 7 are XORed with the key only.
        if (i == 1 || i == 3 || i == 6 || i == 7) {
          c = t;
        }
        else {
          // Java binds minus tighter than ^, so this is t ^ 0x34 (52). For 'A' (65) at position 0:
          // 65 ^ 52 = 117, then 117 ^ 30 = 107, which is 'k'.
          c = (char)(t ^ 0x37 - 0x03);
        }
        buf.append((char)(c ^ key));
      }
      return buf.toString();
    }

    public static String encodeText(String text) {
      // Null and empty input are returned unchanged; any other text is XORed and then rewritten as
      // byte codes.
      if (text == null) {
        return null;
      }
      else if (text.equals("")) {
        return "";
      }

      text = xorWithKey(text);

      text = toByteCodes(text);

      return text;
    }

    /**
     * Ignores num1 and returns a fixed value. variable starts at 70; 70 - 20 = 50 exceeds 10, so
     * variable becomes 65; 65 is not below 22, so the result is 65 - 21 - 14 = 30.
     */
    private static int computeKey(int num1) {
      int output = 0;
      int variable = 70;
      int temp = 50;

      if ((variable - 20) > 10) {
        variable = variable - 20 + 15;
      }
      else {
        variable = (variable - 20) * 20;
      }
      output = variable;
      if (output < 21 + 1) {
        for (int index = 0; index < 21; index++) {
          if (output < temp) {
            output += index;
          }
        }
      }
      else {
        output = output - 21 - 14;
      }
      return output;
    }

    /**
     * Splits on '#' and turns each piece into one character through Byte.valueOf, so values must
     * lie in -128 to 127. The empty piece before a leading '#', and any piece that fails to parse,
     * is dropped by the catch.
     */
    private static String parseByteCodes(String aText) {
      String[] codes = aText.split("#");
      StringBuilder buffer = new StringBuilder();

      for(int i = 0; i < codes.length; i++) {
        try {
          Byte b = Byte.valueOf(codes[i]);
          // A negative byte sign-extends when cast to char, so -56 becomes 65480, not 200.
          buffer.append((char)b.byteValue());
        }
        catch (Exception e) {
        }
      }
      return buffer.toString();
    }

    private static String toByteCodes(String helpText) {
      StringBuilder buffer = new StringBuilder();

      for(int i = 0; i < helpText.length(); i++) {
        char c = helpText.charAt(i);
      // Each character keeps only its low eight bits as a signed byte: 'A' gives "#65", code 200
      // gives "#-56", and characters above 255 lose their high bits.
      buffer.append("#" + (byte)c);
      }

      return restoreSpecialChars(buffer.toString());
    }

  /**
   * Replaces every '1' with '$' and every '2' with '@', so "#12#-56" becomes "#$@#-56"; the
   * character with code 5 would become '%'.
   */
  private static String restoreSpecialChars(String aText) {
    StringBuilder buffer = new StringBuilder();

    for(int i = 0; i < aText.length(); i++) {
      if (aText.charAt(i) == '1') {
        buffer.append('$');
      }
      else if (aText.charAt(i) == '2') {
        buffer.append("@");
      }
      else if (aText.charAt(i) == '\5') {
        buffer.append("%");
      }
      else {
        buffer.append(aText.charAt(i));
      }
    }

    return buffer.toString();
  }
}
