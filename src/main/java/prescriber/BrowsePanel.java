/*
 * Shows the catalog's PDF content packs as a paged grid of cards, six per row and four rows per
 * page, over a centred background image, with arrow, tag, selection, reload and back buttons
 * around it. The constructor builds the sorted entry list through refilter and restores the tag
 * filter saved in the case view. paintComponent recomputes the origin, the page's last index and
 * the hover hotspot, and handleClick and updateTooltip read those values, so hit tests use the
 * layout of the most recent paint. When filterTags is non-empty an entry needs one of its
 * semicolon-separated content types listed there, and when selectedEntries is non-empty its index
 * must be listed too. A running SearchThread is shown as a progress bar and hides the tag button.
 */
package prescriber;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;

import app.data.RepertoryManager;
import app.reader.ContentPack;
import app.reader.ReaderPanel;
import common.TextCodec;
import common.UiStrings;
import common.dialogs.ResultsTable;

public final class BrowsePanel extends JPanel {
   // components & images
   private BufferedImage background;
   /**
    * While this is non-null and running, its getCurrent and getTotal drive the top progress bar,
    * and the tag button, its red dot and clearing the selection are all disabled.
    */
   private SearchThread fadeThread = null;
   /**
    * Kept so a reload click does not start a second RefreshThread while one is still running.
    */
   private RefreshThread refreshThread = null;
   private BufferedImage cardImage;
   private BufferedImage dimmedCardImage;
   private BufferedImage prevButton;
   private BufferedImage nextButton;
   private BufferedImage filterButton;
   private BufferedImage backButton;
   private BufferedImage selectButton;
   private BufferedImage reloadButton;
   // entries
   private int lastVisibleIndex = 0;
   /**
    * Index into entries where the page scan starts. lastVisibleIndex, set by paintComponent, holds
    * the last index drawn on the page, and handleClick's next-page branch moves scrollOffset just
    * past it.
    */
   int scrollOffset = 0;
   /**
    * Zero until the first paint sets it to 24; navigate and the previous-page scan in handleClick
    * step by it.
    */
   private int pageSize = 0;
   /**
    * Top-left of the centred background, recomputed on every paint; card and most button positions
    * are offsets from these.
    */
   private int originX;
   private int originY;
   // mouse location
   private int mouseX;
   /**
    * Last hover position from updateTooltip; paintComponent uses it to brighten buttons and pick
    * the hovered card, and the back-button click test reads it instead of the click point.
    */
   private int mouseY;
   // misc
   ArrayList<String> filterTags = new ArrayList<String>();
   // booleans  + misc
   private PrescriberView view;
   UiStrings messages;
   RepertoryManager catalog;
   public boolean active;
   public Archive frame;

   /**
    * PDF packs in sorted order, rebuilt by refilter; scrollOffset, lastVisibleIndex, hotspot
    * indices and selectedEntries all hold positions in this list.
    */
   ArrayList<ContentPack> entries = new ArrayList<ContentPack>();
   // list of selected entries
   ArrayList<Integer> selectedEntries = new ArrayList<Integer>();
   // list of card locations
   private ArrayList<Hotspot> hotspots = new ArrayList<Hotspot>();

   /**
    * Moves the page by raw entry indices, not by visible entries, then repaints; only the first
    * true flag is acted on. With 50 entries and pageSize 24, last steps 0 to 24 to 48 and stops
    * because 72 is not below 49; forward from 24 gives 48 since 48 is at most 49; back from 10
    * clamps to 0.
    */
   public void navigate(boolean first, boolean last, boolean back, boolean forward) {
      if (first) {
         scrollOffset = 0;
      } else if (last) {
         while (scrollOffset + pageSize < entries.size() - 1) {
            scrollOffset += pageSize;
         }
      } else if (back) {
         if (scrollOffset != 0) {
            scrollOffset = Math.max(0, scrollOffset - pageSize);
         }
      } else if (forward) {
         if (scrollOffset + pageSize <= entries.size() - 1) {
            scrollOffset += pageSize;
         }
      }
      repaint();
   }

   // callbacks
   public void startFade() {
      // begin fade thread
      if ((fadeThread == null) || (!fadeThread.isRunning())) {
         // A new SearchThread is made only when none exists or the previous one has stopped, so at
         // most one fade runs.
         fadeThread = new SearchThread(this);
         fadeThread.start();
      }
   }

   /**
    * Tests the click against each button and card region laid out by the last paint. The tests run
    * one after another rather than as alternatives; only a cancelled tag dialog returns before the
    * final repaint.
    */
   public void handleClick(int mouseX, int mouseY) {
      // handle click
      if ((mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <= originX + background.getWidth() + 65) &&
          (mouseY >= 10) && (mouseY <= 70)) {
         // change sources
         frame.setAlwaysOnTop(false);
         startFade();
         frame.setAlwaysOnTop(true);
      }

      // clear the current selection
      if ((mouseX >= originX + background.getWidth() + 5 +
                     filterButton.getWidth()) &&
          (mouseX <= originX + background.getWidth() + 5 +
                     filterButton.getWidth() + 10) &&
          (mouseY >= 5) && (mouseY <= 15)) {
         // Clearing is allowed only while no fade runs, the same condition under which the red dot
         // marking this spot is drawn.
         if ((fadeThread == null) || (!fadeThread.isRunning())) {
            // deselect all entries
            selectedEntries.clear();
            for (int i = 0; i < entries.size(); i++) {
               // Each pack's PDF handler selection is cleared too, not only the index list.
               entries.get(i).getPdfHandler().clearSelection();
            }
         }
      }

      if ((mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <= originX + background.getWidth() + 5 +
                     reloadButton.getWidth()) &&
          (mouseY >= originY + background.getHeight() -
                     reloadButton.getHeight()) &&
          (mouseY <= originY + background.getHeight())) {
         // reload
         if ((refreshThread == null) || (!refreshThread.isRunning())) {
            // start background thread
            refreshThread = new RefreshThread(this);
            refreshThread.start();
         }
      } // end if reload

      // toggle from dropdown
      if ((mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <= originX + background.getWidth() + 65) &&
          (mouseY >= 73) && (mouseY <= 125)) {
         // change filters for search
         SelectDialog selectDialog = new SelectDialog(frame, true, messages);
         selectDialog.setLocationRelativeTo(frame);
         // The dialog lists every catalog source name with the current filterTags pre-checked;
         // label and title share one message.
         selectDialog.setResults(catalog.getSourceNames());
         selectDialog.setSelected(filterTags);
         selectDialog.setLabelText(messages.strings[741]);
         selectDialog.setDialogTitle(messages.strings[741]);
         frame.setAlwaysOnTop(false);
         selectDialog.setVisible(true);
         frame.setAlwaysOnTop(true);
         // With a null choice the method returns here, leaving filters, page and selection
         // unchanged and skipping the repaint.
         if (selectDialog.getChosen() == null) {
            return;
         }
         filterTags = selectDialog.getChosen();
         // The page goes back to the start because the new filter changes which entries are
         // visible.
         scrollOffset = 0;
         // Tags are joined with a trailing semicolon, so a and b become a;b; which the
         // constructor's split on semicolon reads back as a and b, since split drops trailing
         // empty parts.
         String tagsSpaceSeparated = "";
         for (String tag : filterTags) {
            tagsSpaceSeparated += tag + ";";
         }
         view.getCaseView().setSelectedMmCategories(tagsSpaceSeparated);
         // The selection is cleared in the list and in every pack, so the new filter starts with
         // every matching entry shown.
         selectedEntries.clear();
         for (ContentPack db : entries) {
            db.getPdfHandler().clearSelection();
         }
         repaint();
      }

      // The next-page area is live only when some index lies beyond the last drawn one; the new
      // page then starts right after it.
      if ((lastVisibleIndex < entries.size() - 1) &&
          (mouseX <= originX + background.getWidth() + 5 + 60) &&
          (mouseX >= originX + background.getWidth() + 5) &&
          (mouseY >= background.getHeight() / 2 - 15) &&
          (mouseY <= background.getHeight() / 2 - 15 + 60)
              ) {
         // move to next page
         scrollOffset = lastVisibleIndex + 1;
      }

      if ((scrollOffset > 0) &&
          (mouseX >= originX - 65) && (mouseX <= originX + 5) &&
          (mouseY >= background.getHeight() / 2 - 15) &&
          (mouseY <= background.getHeight() / 2 - 15 + 60)) {
         // move to previous page
         int count = 0;
         // Walks back from the current first index counting entries that pass the same tag and
         // selection tests as paintComponent, stopping where the count exceeds pageSize. With
         // every entry visible, pageSize 24 and scrollOffset 30, the count reaches 24 at index 7
         // and 25 at index 6, so the new page starts at 6 and covers 6 to 29.
         for (int i = scrollOffset; i >= 0; i--) {
            // scroll back step by step to try to maintain the correct page size
            if ((filterTags != null) && (filterTags.size() != 0)) {
               // This tag test is repeated in paintComponent's card loop and both arrow scans;
               // changing it means changing all four. If the split throws, for instance on a null
               // content type, the empty catch lets the entry count as matching.
               try {
                  boolean typeMatch = false;
                  for (String str : entries.get(i).getContentType().split(
                          ";")) {
                     if (filterTags.contains(str)) {
                        typeMatch = true;
                        break;
                     }
                  }
                  if (!typeMatch) {
                     continue;
                  }
               } catch (Exception ex) {
               }
            }

            if (selectedEntries.contains(i) ||
                (selectedEntries.size() == 0)) {
               count++;
               if (count > pageSize) {
                  scrollOffset = i;
                  break;
               }
            }
         }
         // Too few visible entries before this point means the previous page is the first one.
         if (count <= pageSize) {
            scrollOffset = 0;
         }
      }

      /* clicked on an entry */
      for (int i = 0; i < hotspots.size(); i++) {
         // paintComponent registers only the hovered card as a hotspot, so only the card under the
         // mouse at the last paint can match; it is opened in the frame.
         if (hotspots.get(i).bounds.contains(mouseX, mouseY)) {
            frame.setDocument(entries.get(hotspots.get(i).index));
         }
      }

      // back button, checked against the last hover position
      if ((this.mouseX >= originX - 5 - backButton.getWidth()) &&
          (this.mouseX <= originX) &&
          (this.mouseY >= 10) &&
          (this.mouseY <= 10 + backButton.getWidth())) {
         // hide self & show main window
         setVisible(false);
         frame.setAlwaysOnTop(true);
         frame.setActive(false);
         frame.setVisible(false);
      }

      repaint();
   }

   /**
    * Records the hover point, then picks the tooltip for the region under it. Later matches
    * overwrite earlier ones, so a button's text replaces a card's, and when nothing matches the
    * tooltip is cleared. The closing repaint brightens buttons and refreshes the hovered card's
    * hotspot.
    */
   public void updateTooltip(int mouseX, int mouseY) {
      this.mouseX = mouseX;
      this.mouseY = mouseY;
      boolean hasSet = false;

      for (int i = 0; i < hotspots.size(); i++) {
         // The hotspots come from the previous paint, so a card's tooltip matches only once a
         // paint has already registered that card as hovered.
         if (hotspots.get(i).bounds.contains(mouseX, mouseY)) {
            StringBuffer sb = new StringBuffer();
            sb.append("<html><body>");
            sb.append("<b><font color=#0000FF>");
            // Author in blue and name in black, then the tags and a comment when present; a
            // comment of only spaces is left out by the trim check.
            sb.append(entries.get(hotspots.get(i).index).getAuthor());
            sb.append("</font></b><br />");
            sb.append("<b><font color=#000000>");
            sb.append(entries.get(hotspots.get(i).index).getName());
            sb.append("</font></b> <br />");
            if (entries.get(hotspots.get(i).index).getContentType() != null) {
               sb.append("<br /><b>Tags: </b><i>");
               sb.append(entries.get(hotspots.get(i).index).getContentType());
               sb.append("</i>");
            }
            if ((entries.get(hotspots.get(i).index).getComment() != null) &&
                (!entries.get(hotspots.get(i).index).getComment().trim().
                  equals(""))) {
               sb.append(
                                   "<br /><i><b>");
               sb.append(entries.get(hotspots.get(i).index).getComment() +
                         "</b></i>");
            }

            sb.append("</body></html>");

            frame.content.setToolTipText(sb.toString());
            hasSet = true;
            break;
         }
      }

      // The tag button and clear-dot tooltips appear only while no fade runs, matching when
      // paintComponent draws those controls.
      if ((fadeThread == null) || (!fadeThread.isRunning())) {
         if ((mouseX >= originX + background.getWidth() + 5) &&
             (mouseX <= originX + background.getWidth() + 5 +
                        filterButton.getWidth()) &&
             (mouseY >= 10) &&
             (mouseY <= 10 + filterButton.getHeight())) {
            frame.content.setToolTipText(messages.strings[751]);
            hasSet = true;
         }
         if ((mouseX >= originX + background.getWidth() + 5 +
                        filterButton.getWidth()) &&
             (mouseX <= originX + background.getWidth() + 5 +
                        filterButton.getWidth() + 10) &&
             (mouseY >= 5) && (mouseY <= 15)) {
            frame.content.setToolTipText(messages.strings[755]);
            hasSet = true;
         }
      }

      if ((mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <= originX + background.getWidth() + 5 +
                     selectButton.getWidth()) &&
          (mouseY >= 75) &&
          (mouseY <= 75 + selectButton.getHeight())) {
         frame.content.setToolTipText(messages.strings[752]);
         hasSet = true;
      }

      if ((mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <=
           originX + background.getWidth() + 5 + reloadButton.getWidth()) &&
          (mouseY >= originY + background.getHeight() -
                     reloadButton.getHeight()) &&
          (mouseY <= originY + background.getHeight())) {
         frame.content.setToolTipText(messages.strings[761]);
         hasSet = true;
      }

      // The next tooltip shows only when entries lie past lastVisibleIndex, and the previous one
      // only when scrollOffset is above zero, the same conditions the click tests use.
      if ((lastVisibleIndex < entries.size() - 1) &&
          (mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <= originX + background.getWidth() + 5 +
                     nextButton.getWidth()) &&
          (mouseY >= background.getHeight() / 2 - 15) &&
          (mouseY <= background.getHeight() / 2 - 15 +
                     nextButton.getHeight())) {
         frame.content.setToolTipText(messages.strings[753]);
         hasSet = true;
      }
      if ((scrollOffset > 0) &&
          (mouseX >= originX - 65) &&
          (mouseX <= originX - 65 + prevButton.getWidth()) &&
          (mouseY >= background.getHeight() / 2 - 15) &&
          (mouseY <= background.getHeight() / 2 - 15 +
                     nextButton.getHeight())) {
         frame.content.setToolTipText(messages.strings[754]);
         hasSet = true;
      }

      if ((this.mouseX >= originX - 5 - backButton.getWidth()) &&
          (this.mouseX <= originX) &&
          (this.mouseY >= 10) &&
          (this.mouseY <= 10 + backButton.getWidth())) {
         frame.content.setToolTipText(messages.strings[254]);
         hasSet = true;
      }

      // Without this, the tooltip of the last region visited would stay after the mouse leaves it.
      if (!hasSet) {
         frame.content.setToolTipText(null);
      }
      repaint();
   }

   /**
    * Rebuilds entries from the catalog's materia medica list, keeping only packs whose isPdfPack
    * is true, passing the catalog to each one's PDF handler as search options, then sorting by
    * ContentPack's natural order.
    */
   final void refilter() {

      // Clearing first keeps a repeated call from adding each pack twice.
      entries.clear();

      for (int i = 0; i < this.catalog.getMateriaMedica().size(); i++) {
         if (((ContentPack) this.catalog.getMateriaMedica().get(i)).isPdfPack()) {
            ((ContentPack) catalog.getMateriaMedica().get(i)).getPdfHandler().setSearchOptions(
                    catalog);
            entries.add((ContentPack) catalog.getMateriaMedica().get(i));
         }
      }
      Collections.sort(entries);
   }

   /**
    * Builds the entry list, copies the shelf, card and button images from the view's processor,
    * and loads the saved tag filter. If an image copy throws, the stack trace is printed and that
    * field and all later image fields stay null.
    */
   public BrowsePanel(String dir, RepertoryManager catalog, Archive frame,
                      UiStrings messages, PrescriberView view) {
      this.frame = frame;
      this.messages = messages;
      this.catalog = catalog;
      this.view = view;

      refilter();

      // load images
      try {
         this.background = view.getProcessor().copyImage(view.getProcessor().getShelfIcon());
         this.cardImage = view.getProcessor().copyImage(
                 view.getProcessor().getBookIcon());
         this.dimmedCardImage = view.getProcessor().copyImage(
                 view.getProcessor().getBookIcon());
         // A scale of 1 with offset 10 adds 10 to every colour sample, clamped at 255, giving a
         // lighter card used for the hovered card.
         RescaleOp rescaleOp = new RescaleOp(1.0f, 10.0f, null);
         // The result goes into the separate copy, so cardImage stays unchanged for cards not
         // under the mouse.
         this.dimmedCardImage = rescaleOp.filter(this.cardImage,
                 this.dimmedCardImage);
         prevButton = view.getProcessor().copyImage(
                 view.getProcessor().getLeftBookIcon());
         nextButton = view.getProcessor().copyImage(
                 view.getProcessor().getRightBookIcon());
         filterButton = view.getProcessor().copyImage(
                 view.getProcessor().getTagsIcon());
         backButton = view.getProcessor().copyImage(
                 view.getProcessor().getExitIcon());
         selectButton = view.getProcessor().copyImage(
                 view.getProcessor().getListIcon());
         reloadButton = view.getProcessor().copyImage(
                 view.getProcessor().getScreenIcon());
      } catch (Exception e) {
         e.printStackTrace();
      }

      // restore the saved tag filters, or use all source names
      String filters = view.getCaseView().getSelectedMmCategories();
      // An empty or blank string, or one made only of semicolons such as ;; whose split gives no
      // parts, falls back to every source name.
      if ((filters == null) || (filters.trim().equals("")) ||
          (filters.split(";").length == 0)) {
         filterTags = catalog.getSourceNames();
      } else {
         String[] splitFilters;
         // Parts are appended to the initially empty filterTags in saved order; an empty part
         // between two semicolons, as in a;;b, is kept.
         for (String filter : (splitFilters = filters.split(";"))) {
            filterTags.add(filter);
         }
      }
   }

   /**
    * Greedy word wrap under the current font: words, each followed by a space, go on a line while
    * they fit bounds.width, then a new line starts at the word that failed. A word too wide for an
    * empty line is split by characters, the part that fits ending the line and the rest replacing
    * the word in the caller's array. Stops when the last word is placed or after seven overflowing
    * lines, dropping any words left; only the box width is used.
    */
   static private ArrayList wrapText(Graphics g, String[] words,
                                     Rectangle bounds) {
      int offset = 0;
      int numLines = 0;

      ArrayList<String> lines = new ArrayList<String>();

      while (numLines <= 6) {
         // set once the last word has been placed
         boolean lastWordGoodFit = false;
         lines.add("");
         int i = offset;
         for (; i < words.length; i++) {
            offset = i;
            // The line already ends in a space and one more space is measured with it; with a
            // 4-pixel space and 20-pixel words, a line holding one word (24) takes a second only
            // if 24 + 4 + 20 = 48 fits.
            if (g.getFontMetrics().stringWidth(
                    lines.get(lines.size() - 1) + " ") +
                g.getFontMetrics().stringWidth(words[i]) <= bounds.width) {
               if (g.getFontMetrics().stringWidth(
                       lines.get(lines.size() - 1) + " ") +
                   g.getFontMetrics().stringWidth(words[i]) <=
                   bounds.width) {
                  lines.set(lines.size() - 1,
                            lines.get(lines.size() - 1) + words[i] + " ");
                  if (i == words.length - 1) {
                     lastWordGoodFit = true;
                  }
               }
               continue;
            }
            // An empty line here means even the line's first word is too wide for the box.
            if (lines.get(lines.size() - 1).length() == 0) {
               // the word alone is wider than the box, so break it up
               StringBuffer newWord = new StringBuffer();
               for (int j = 0; j < words[i].length(); j++) {
                  // Characters are added while the piece so far plus the next stays below
                  // bounds.width; the first that would reach it ends this line.
                  if (g.getFontMetrics().stringWidth(newWord.toString()) +
                      g.getFontMetrics().stringWidth(
                          String.valueOf(words[i].charAt(j))) >= bounds.width) {
                     lines.set(lines.size() - 1,
                               lines.get(lines.size() - 1) +
                               newWord.toString());
                     // offset returns to this word after the decrement below, so the next line
                     // starts with the remainder.
                     words[i] = words[i].substring(j);
                     offset++;
                     break;
                  } // end if too many characters for one line
                  newWord.append(words[i].charAt(j));
               }
               numLines++;
               offset--;
            } // end if the word is wider than the box
            else {
               numLines++;
            }
            break;
         } // end for the words on this line
         // Reached only when the last word fitted; overflowing lines loop back with offset on the
         // word that did not fit.
         if (lastWordGoodFit) {
            break;
         }
      } // end while lines to draw
      return lines;
   }

   /**
    * Repaints everything each time: black fill, centred background, up to 24 cards from
    * scrollOffset, page arrows, buttons, fade bar, entry count and prompt. It also resets hotspots
    * and sets originX, originY, pageSize and lastVisibleIndex for the mouse handlers.
    */
   @Override
   protected final void paintComponent(Graphics g1) {
      Graphics2D g = (Graphics2D) g1;

      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                         RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);
      g.setColor(Color.black);
      g.fillRect(0, 0, getWidth(), getHeight());

      // With a 1000-pixel-wide panel and a 600-pixel background, originX is 200.
      originX = getWidth() / 2 - background.getWidth() / 2;
      originY = getHeight() / 2 - background.getHeight() / 2;

      // draw background
      g.drawImage(background,
                  getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 -
                  background.getHeight() / 2, this);

      // calculate visible cards
      int columns = 0;
      int rows = 0;

      // don't want to recalculate this every repaint
      if (pageSize == 0) {
         pageSize = 6 * 4; // six cards per row and four rows per page, as drawn below
      }

      // Rebuilt from scratch so a click never hits a card from an earlier page or hover position.
      hotspots.clear();
      for (int i = scrollOffset; i < entries.size(); i++) {
         // filter by tags
         if ((filterTags != null) && (filterTags.size() != 0)) {
            try {
               boolean typeMatch = false;
               for (String str : entries.get(i).getContentType().split(
                       ";")) {
                  if (filterTags.contains(str)) {
                     typeMatch = true;
                     break;
                  }
               }
               if (!typeMatch) {
                  continue;
               }
            } catch (Exception e) {
            }
         } // end if filtering by tags

         // An empty selectedEntries adds no selection filter; otherwise only listed indices are
         // drawn.
         if ((selectedEntries.contains(i)) ||
             (selectedEntries.size() == 0)) {
            // Updated for each drawn card, so after the loop it holds the index of the last card
            // on the page.
            lastVisibleIndex = i;
            String fontName = g.getFont().getName();
            Font font = g.getFont();
            g.setFont(new Font(fontName, 0, 9));

            // whether the card is highlighted
            boolean isCardLighter = false;

            // is the mouse over this card
            if ((mouseX >= originX + 50 + columns * (cardImage.getWidth() + 25)) &&
                (mouseX <=
                 originX + 50 + columns * (cardImage.getWidth() + 25) +
                 cardImage.getWidth()) &&
                (mouseY >= originY + 20 + rows * (cardImage.getHeight() + 17)) &&
                (mouseY <=
                 originY + 20 + rows * (cardImage.getHeight() + 17) +
                 cardImage.getHeight())) {
               // Card slots are 25 pixels apart across and 17 down, starting 50 and 20 pixels in
               // from the origin; a 60-wide card in column 2 sits at originX + 50 + 2 × 85 =
               // originX + 220. A hovered pack without its own icon uses the lightened card, one
               // with an icon uses getIcon(true).
               if (entries.get(i).getIcon(false) == null) {
                  g.drawImage(dimmedCardImage,
                              originX + 50 + columns * (cardImage.getWidth() + 25),
                              originY + 20 + rows * (cardImage.getHeight() + 17),
                              this);
               } else {
                  g.drawImage(entries.get(i).getIcon(true),
                              originX + 50 + columns * (cardImage.getWidth() + 25),
                              originY + 20 + rows * (cardImage.getHeight() + 17),
                              this);
               }
               // Only this hovered card becomes a hotspot, which is what handleClick and
               // updateTooltip test against.
               Hotspot hotspot = new Hotspot(this);
               hotspot.index = i;
               hotspot.bounds = new Rectangle(
                       originX + 50 + columns * (cardImage.getWidth() + 25),
                       originY + 20 + rows * (cardImage.getHeight() + 17),
                       cardImage.getWidth(), cardImage.getHeight());
               hotspots.add(hotspot);
               isCardLighter = true;
            } else if (entries.get(i).getIcon(false) == null) {
               g.drawImage(cardImage,
                           originX + 50 + columns * (cardImage.getWidth() + 25),
                           originY + 20 + rows * (cardImage.getHeight() + 17),
                           this);
            } else {
               g.drawImage(entries.get(i).getIcon(false),
                           originX + 50 + columns * (cardImage.getWidth() + 25),
                           originY + 20 + rows * (cardImage.getHeight() + 17),
                           this);
            }

            // draw the entry name
            if (entries.get(i).getIcon(false) == null) {
               // Name and author are drawn only on plain cards; packs with their own icon show no
               // text. A hovered card gets lighter grey text.
               if (isCardLighter) {
                  g.setColor(new Color(90, 90, 90));
               } else {
                  g.setColor(new Color(50, 50, 50));
               }
               // add some wrapping
               String daxName = entries.get(i).getName();
               String[] daxWords = TextCodec.splitBy(daxName, " ");
               // area to draw into
               Rectangle daxBox = new Rectangle(
                       originX + 50 + columns * (cardImage.getWidth() + 25) +
                       (int) (cardImage.getWidth() * 0.20),
                       originY + 20 + rows * (cardImage.getHeight() + 17) +
                       (int) (cardImage.getHeight() * 0.20),
                       (int) (cardImage.getWidth() * 0.61),
                       (int) (cardImage.getHeight() * 0.31));
               // The name box starts 20% in from the card's left and top and is 61% wide and 31%
               // tall; on a 100 by 150 card it is 61 by 46 pixels at offset 20, 30.
               ArrayList daxLines = wrapText(g, daxWords, daxBox);
               int startTextY = daxBox.y + daxBox.height / 2 -
                                daxLines.size() * g.getFontMetrics().getHeight() /
                                2 + g.getFontMetrics().getHeight() / 3;
               // Each line is centred by subtracting half its measured width, which includes the
               // trailing space from wrapText.
               int daxTextX = daxBox.x + daxBox.width / 2;
               for (int j = 0; j < daxLines.size(); j++) {
                  g.drawString((String) daxLines.get(j),
                               daxTextX - g.getFontMetrics().stringWidth(
                          (String) daxLines.get(j)) /
                               2,
                               startTextY +
                               j *
                               g.getFontMetrics().getHeight());
               }

               // widen the box and move it down for the author
               daxBox.x -= daxBox.width / 10;
               // With the shift above, widening by 20% keeps the box centred: width 50 moves left
               // 5 and becomes 60. It then drops 40% of the card height for the author.
               daxBox.width = (int) (daxBox.width * 1.2);
               daxBox.y += (int) (cardImage.getHeight() * 0.40);

               String authorName = entries.get(i).getAuthor();
               String[] authorWords = TextCodec.splitBy(authorName, " ");
               g.setColor(new Color(133, 123, 90));
               g.setFont(new Font(g.getFont().getName(),
                                  messages.getBoldItalicAllowedFlag(), 9));
               ArrayList authorLines = wrapText(g, authorWords, daxBox);
               startTextY = daxBox.y + daxBox.height / 2 -
                            authorLines.size() * g.getFontMetrics().getHeight() /
                            2 + g.getFontMetrics().getHeight() / 3;
               daxTextX = daxBox.x + daxBox.width / 2;
               for (int j = 0; j < authorLines.size(); j++) {
                  g.drawString((String) authorLines.get(j),
                               daxTextX - g.getFontMetrics().stringWidth(
                          (String) authorLines.get(j)) /
                               2,
                               startTextY +
                               j *
                               g.getFontMetrics().getHeight());
               }
            }

            // Six columns and breaking once rows passes 3 cap the page at 24 cards, matching
            // pageSize.
            if (columns < 5) { // six cards per row
               columns++;
            } else {
               rows++;
               columns = 0;
            }
            if (rows > 3) { // four rows per page
               break;
            }
         } // end if not filtered
      } // end for entries from the scroll offset

      // look for visible entries before and after the current page
      boolean drawLeftText = false;
      boolean drawRightText = false;
      // Each arrow is drawn only if a visible entry exists after the last drawn card or before
      // scrollOffset; each scan stops at the first one found.
      for (int i = lastVisibleIndex + 1; i < entries.size(); i++) {
         if ((filterTags != null) && (filterTags.size() != 0)) {
            try {
               boolean typeMatch = false;
               for (String str : entries.get(i).getContentType().split(
                       ";")) {
                  if (filterTags.contains(str)) {
                     typeMatch = true;
                     break;
                  }
               }
               if (!typeMatch) {
                  continue;
               }
            } catch (Exception e) {
            }
         }
         // draw the next page arrow?
         if ((selectedEntries.contains(i)) ||
             (selectedEntries.size() == 0)) {
            drawRightText = true;
            break;
         }
      }

      for (int i = scrollOffset - 1; i >= 0; i--) {
         if ((filterTags != null) && (filterTags.size() != 0)) {
            try {
               boolean typeMatch = false;
               for (String str : entries.get(i).getContentType().split(
                       ";")) {
                  if (filterTags.contains(str)) {
                     typeMatch = true;
                     break;
                  }
               }
               if (!typeMatch) {
                  continue;
               }
            } catch (Exception e) {
            }
         }
         // draw the previous page arrow?
         if ((selectedEntries.contains(i)) ||
             (selectedEntries.size() == 0)) {
            drawLeftText = true;
            break;
         }
      } // end iterating for a visible item before the first item that was rendered

      // draw the page arrows
      // right
      if (drawRightText) {
         // Hovered buttons are drawn through ResultsTable.brighten; every button below follows the
         // same pattern.
         if ((mouseX >= originX + background.getWidth() + 5) &&
             (mouseX <= originX + background.getWidth() + 5 +
                        nextButton.getWidth()) &&
             (mouseY >= background.getHeight() / 2 - 15) &&
             (mouseY <= background.getHeight() / 2 - 15 +
                        nextButton.getHeight())) {
            g.drawImage(ResultsTable.brighten(nextButton),
                        originX + background.getWidth() + 5,
                        background.getHeight() / 2 - 15,
                        this);
         } else {
            g.drawImage(nextButton,
                        originX + background.getWidth() + 5,
                        background.getHeight() / 2 - 15,
                        this);
         }
      }
      // left
      if (drawLeftText) {
         if ((mouseX >= originX - 65) &&
             (mouseX <= originX - 65 + prevButton.getWidth()) &&
             (mouseY >= background.getHeight() / 2 - 15) &&
             (mouseY <= background.getHeight() / 2 - 15 +
                        prevButton.getHeight())) {
            g.drawImage(ResultsTable.brighten(prevButton),
                        originX - 65,
                        background.getHeight() / 2 - 15,
                        this);
         } else {
            g.drawImage(prevButton,
                        originX - 65,
                        background.getHeight() / 2 - 15,
                        this);
         }
      }

      if ((fadeThread == null) || (!fadeThread.isRunning())) {
         // draw the filter button
         if ((mouseX >= originX + background.getWidth() + 5) &&
             (mouseX <= originX + background.getWidth() + 5 +
                        filterButton.getWidth()) &&
             (mouseY >= 10) &&
             (mouseY <= 10 + filterButton.getHeight())) {
            // brighten the moused image
            g.drawImage(ResultsTable.brighten(filterButton),
                        originX + background.getWidth() + 5,
                        10,
                        this);
         } else {
            g.drawImage(filterButton,
                        originX + background.getWidth() + 5,
                        10,
                        this);
         }
         // The red dot marks that a selection exists and is the click target that clears it.
         if ((selectedEntries != null) && (selectedEntries.size() != 0)) {
            g.setColor(Color.red);
            g.fillOval(originX + background.getWidth() + 5 +
                       filterButton.getWidth(),
                       5,
                       10,
                       10);
         }
      }

      // draw the select button
      if ((mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <= originX + background.getWidth() + 5 +
                     selectButton.getWidth()) &&
          (mouseY >= 75) &&
          (mouseY <= 75 + selectButton.getHeight())) {
         // brighten the moused image
         g.drawImage(ResultsTable.brighten(selectButton),
                     originX + background.getWidth() + 5,
                     75,
                     this);
      } else {
         g.drawImage(selectButton,
                     originX + background.getWidth() + 5,
                     75,
                     this);
      }
      // reload button
      if ((mouseX >= originX + background.getWidth() + 5) &&
          (mouseX <= originX + background.getWidth() + 5 +
                     reloadButton.getWidth()) &&
          (mouseY >= originY + background.getHeight() -
                     reloadButton.getHeight()) &&
          (mouseY <= originY + background.getHeight())) {
         // brighten the moused image
         g.drawImage(ResultsTable.brighten(reloadButton),
                     originX + background.getWidth() + 5,
                     originY + background.getHeight() -
                     reloadButton.getHeight(),
                     this);
      } else {
         g.drawImage(reloadButton,
                     originX + background.getWidth() + 5,
                     originY + background.getHeight() -
                     reloadButton.getHeight(),
                     this);
      }

      // draw the back button
      if ((mouseX >= originX - 5 - backButton.getWidth()) &&
          (mouseX <= originX) &&
          (mouseY >= 10) &&
          (mouseY <= 10 + backButton.getWidth())) {
         // brighten the moused image
         g.drawImage(ResultsTable.brighten(backButton),
                     originX - 5 - backButton.getWidth(),
                     10,
                     this);
      } else {
         g.drawImage(backButton,
                     originX - 5 - backButton.getWidth(),
                     10,
                     this);
      }

      // ratio scales current over total to 0 to 255, and that many segments are drawn, each
      // multiplier pixels wide, so the bar reaches at most 765 of 800 pixels and vanishes below
      // 255. The value named green rises by 2 from 50 to 255, then the one named blue; green feeds
      // the blue channel, blue the red. At ratio 127, green caps at segment 103 and blue ends at
      // 98.
      if ((fadeThread != null) && (fadeThread.isRunning())) {
         // draw a coloured bar at the top of the panel showing the fade progress
         int width = getWidth();
         int total = fadeThread.getCurrent();
         int ratio = (int) (255.0f * ((float) total / fadeThread.getTotal()));
         // 255 is the maximum
         int multiplier = (int) (width / 255.0);
         int green = 50;
         int blue = 50;
         for (int i = 0; i < ratio; i++) {
            if (green < 255) {
               green += 2;
            } else if (blue < 255) {
               blue += 2;
            }
            if (green > 255) {
               green = 255;
            }
            if (blue > 255) {
               blue = 255;
            }
            g.setColor(new Color(blue, 80, green));
            g.fillRect(i * multiplier, 0, multiplier, 10);
         }
      } // end if fade thread is running

      // draw the number of selected and loaded entries
      g.setColor(new Color(200, 200, 200));
      // Shows the number of selected indices, or with none selected the size of entries, which
      // counts every PDF pack regardless of tags.
      g.fill3DRect(originX + background.getWidth() + 5,
                   75 + selectButton.getHeight() + 10,
                   selectButton.getWidth(),
                   18,
                   true);
      g.setColor(Color.BLACK);
      g.setFont(new Font(g.getFont().getName(),
                         messages.getBoldItalicAllowedFlag(), 12));
      String system = entries.size() + "";
      if (selectedEntries.size() != 0) {
         system = selectedEntries.size() + "";
      }
      g.drawString(system,
                   originX + background.getWidth() + 5 +
                   selectButton.getWidth() / 2 -
                   g.getFontMetrics().stringWidth(system) / 2,
                   75 + selectButton.getHeight() + 10 + 13);

      // The prompt appears only when ReaderPanel.hasEntries reports false for view.items; its text
      // comes from view.resources, not messages.
      if (!ReaderPanel.hasEntries(view.items)) {
         g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         g.setColor(Color.red);
         g.setFont(new Font("Times New Roman",
                            messages.getBoldItalicAllowedFlag(), 19));
         String promptText = view.resources.strings[764];
         g.drawString(promptText, 20, 25);
      }
   } // end paint component
}
