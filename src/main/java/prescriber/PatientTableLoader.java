/*
 * Fills the patient table of a PMSDialog from the window's patient records. refreshTable either
 * filters the records with the search column and text fixed at construction or copies every
 * non-null record. It then orders the result with sortRecords on the dialog's sortColumn and
 * sortDescending and turns it into a nine-column String grid inside a SearchTableModel. Filtering
 * returns the window's own record objects in a new list, whereas the unfiltered path copies each
 * one, and sorting empties whichever list it gets. The dialog's searchWidth is shared:
 * refreshTable sets it from the largest index, and both private methods pad indices with it, so
 * filtering uses the value stored before this refresh.
 */
package prescriber;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

import app.archive.FileInfo;
import common.TextCodec;
import app.reader.ReaderPanel;

final class PatientTableLoader {
   /**
    * Code of the single field to filter on, with 0 meaning all fields; -1 turns filtering off, as
    * does null search text. These codes differ from the table column positions used for sorting.
    */
   private int searchColumn;
   /**
    * Already trimmed and lower-cased by the constructor; null turns filtering off.
    */
   private String searchText;
   private PMSDialog dialog;

   // Column 0 searches every field; the other column codes search a single field.
   private ArrayList filterRecords(ArrayList records) {
      ArrayList filtered = new ArrayList();
      for (int index = 0; index < records.size(); index++) {
         // Null entries are skipped, so positions in the result need not match the source list.
         if (records.get(index) != null) {
            // Code 0 also tests language, which no single-field code covers.
            if (this.searchColumn == 0) {
               // Each field is lower-cased while searchText already is, making this a
               // case-insensitive substring test; the index is tested in the same padded form the
               // first table column shows, using the dialog's stored searchWidth.
               if (((FileInfo) records.get(index)).language.toLowerCase().indexOf(this.searchText) != -1 || ((FileInfo) records.get(index)).title.toLowerCase().indexOf(this.searchText) != -1
                     || ((FileInfo) records.get(index)).year.toLowerCase().indexOf(this.searchText) != -1 || ((FileInfo) records.get(index)).url.toLowerCase().indexOf(this.searchText) != -1
                     || ((FileInfo) records.get(index)).track.toLowerCase().indexOf(this.searchText) != -1 || ((FileInfo) records.get(index)).genre.toLowerCase().indexOf(this.searchText) != -1
                     || ((FileInfo) records.get(index)).encoding.toLowerCase().indexOf(this.searchText) != -1 || ((FileInfo) records.get(index)).comment.toLowerCase().indexOf(this.searchText) != -1
                     || ((FileInfo) records.get(index)).source.toLowerCase().indexOf(this.searchText) != -1 || ((FileInfo) records.get(index)).path.toLowerCase().indexOf(this.searchText) != -1
                     || TextCodec.padLeft(String.valueOf(((FileInfo) records.get(index)).index), this.dialog.searchWidth, '0', true).indexOf(this.searchText) != -1
                     || ((FileInfo) records.get(index)).artist.toLowerCase().indexOf(this.searchText) != -1 || ((FileInfo) records.get(index)).album.toLowerCase().indexOf(this.searchText) != -1
                     || ((FileInfo) records.get(index)).format.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 10) {
               if (((FileInfo) records.get(index)).comment.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 7) {
               if (((FileInfo) records.get(index)).genre.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 9) {
               if (((FileInfo) records.get(index)).track.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 12) {
               if (((FileInfo) records.get(index)).url.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 8) {
               if (((FileInfo) records.get(index)).year.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 2) {
               if (((FileInfo) records.get(index)).title.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 11) {
               if (((FileInfo) records.get(index)).source.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 5) {
               if (((FileInfo) records.get(index)).path.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 1) {
               if (TextCodec.padLeft(String.valueOf(((FileInfo) records.get(index)).index), this.dialog.searchWidth, '0', true).indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 4) {
               if (((FileInfo) records.get(index)).artist.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 3) {
               if (((FileInfo) records.get(index)).album.toLowerCase().indexOf(this.searchText) != -1) {
                  filtered.add(records.get(index));
               }
            } else if (this.searchColumn == 6 && (((FileInfo) records.get(index)).format.toLowerCase().indexOf(this.searchText) != -1
                  || ((FileInfo) records.get(index)).encoding.toLowerCase().indexOf(this.searchText) != -1)) {
               // Code 6 is the only single-field code that tests two fields. A code outside 0 to
               // 12 matches nothing and returns an empty list.
               filtered.add(records.get(index));
            }
         }
      }

      // Holds the same record objects as the input, not copies.
      return filtered;
   }

   // Sorts the column keys, then moves the first record matching each key into the result.
   private ArrayList sortRecords(int column, boolean ascending, ArrayList records) {
      // Moving records from records into sorted empties the input list, so callers must pass a
      // list they no longer need.
      ArrayList sorted = new ArrayList();
      ArrayList keys = new ArrayList();

      int k;
      // Sort keys by table column: 0 padded index, 1 artist, 2 album, 3 enabled, 4 note, 5 joined
      // genre, year, track and comment, 6 format and encoding, 7 path. Other codes use url.
      for (k = 0; k < records.size(); ++k) {
         if (column == 0) {
            keys.add(TextCodec.padLeft(String.valueOf(((FileInfo) records.get(k)).index), this.dialog.searchWidth, '0', true));
         } else if (column == 2) {
            keys.add(((FileInfo) records.get(k)).album);
         } else if (column == 1) {
            keys.add(((FileInfo) records.get(k)).artist);
         } else if (column == 7) {
            keys.add(((FileInfo) records.get(k)).path);
         } else if (column == 6) {
            keys.add(((FileInfo) records.get(k)).format + " " + ((FileInfo) records.get(k)).encoding);
         } else if (column == 5) {
            keys.add(TextCodec.joinNonBlank(((FileInfo) records.get(k)).genre, ((FileInfo) records.get(k)).year, ((FileInfo) records.get(k)).track, ((FileInfo) records.get(k)).comment, ", "));
         } else if (column == 3) {
            keys.add(String.valueOf(((FileInfo) records.get(k)).enabled));
         } else if (column == 4) {
            keys.add(String.valueOf(((FileInfo) records.get(k)).note));
         } else {
            keys.add(String.valueOf(((FileInfo) records.get(k)).url));
         }
      }

      // Keys compare as plain, case-sensitive strings, so column 3 puts "false" before "true" and
      // an artist "b" sorts after "Z".
      Collections.sort(keys);
      int upper = keys.size() - 1;
      int pos = 0;
      // Descending walks the sorted keys from the last one down to index 0.
      if (!ascending) {
         pos = upper;
      }

      // Each pass takes the key at pos and moves the first remaining record that matches it.
      // Duplicate keys still work because each copy of a key gets its own pass: keys [a, b, b]
      // move the a record, then one b record, then the other.
      do {
         // Each pass rescans the remaining records, so sorting n records rebuilds keys on the
         // order of n squared times.
         for (k = 0; k < records.size(); ++k) {
            if (column == 0 && TextCodec.padLeft(String.valueOf(((FileInfo) records.get(k)).index), this.dialog.searchWidth, '0', true).equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if (column == 2 && ((FileInfo) records.get(k)).album.equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if (column == 1 && ((FileInfo) records.get(k)).artist.equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if (column == 7 && ((FileInfo) records.get(k)).path.equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if (column == 6 && (((FileInfo) records.get(k)).format + " " + ((FileInfo) records.get(k)).encoding).equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if (column == 5 && TextCodec.joinNonBlank(((FileInfo) records.get(k)).genre, ((FileInfo) records.get(k)).year, ((FileInfo) records.get(k)).track, ((FileInfo) records.get(k)).comment, ", ").equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if (column == 3 && String.valueOf(((FileInfo) records.get(k)).enabled).equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if (column == 4 && ((FileInfo) records.get(k)).note.equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }

            if ((column < 0 || column > 7) && String.valueOf(((FileInfo) records.get(k)).url).equals(keys.get(pos))) {
               sorted.add(records.get(k));
               records.remove(k);
               break;
            }
         }

         if (ascending) {
            ++pos;
         } else {
            --pos;
         }
      } while (pos <= upper + 1 && pos >= 0);

      return sorted;
   }

   /**
    * Rebuilds the table model on every call rather than updating rows in place.
    */
   public final void refreshTable() {
      // Nine headers from the view's string table, one for each column of the data grid built
      // below.
      String[] columnNames = new String[]{this.dialog.prescriberView.resources.strings[139], this.dialog.prescriberView.resources.strings[142], this.dialog.prescriberView.resources.strings[141], this.dialog.prescriberView.resources.strings[174], this.dialog.prescriberView.resources.strings[175], this.dialog.prescriberView.resources.strings[176], this.dialog.prescriberView.resources.strings[144], this.dialog.prescriberView.resources.strings[143], this.dialog.prescriberView.resources.strings[177]};
      ArrayList copiedRecords = new ArrayList();
      // Filtering runs only with a code other than -1 and non-null text. Otherwise each non-null
      // patient is copied, so sorting never empties the window's own list.
      if (this.searchColumn != -1 && this.searchText != null) {
         copiedRecords = this.filterRecords(this.dialog.prescriberView.getModel2().getWindow().getPatients());
      } else {
         for (int r = 0; r < this.dialog.prescriberView.getModel2().getWindow().getPatients().size(); ++r) {
            if (this.dialog.prescriberView.getModel2().getWindow().getPatients().get(r) != null) {
               FileInfo fileInformation = new FileInfo();
               fileInformation.copyFrom((FileInfo) this.dialog.prescriberView.getModel2().getWindow().getPatients().get(r));
               copiedRecords.add(fileInformation);
            }
         }
      }

      // Starting at 1 keeps the width at least one digit even with no records or no index above 1.
      // For example, a largest index of 250 gives width 3.
      int maxIndex = 1;

      int r;
      for (r = 0; r < copiedRecords.size(); ++r) {
         if (((FileInfo) copiedRecords.get(r)).index > maxIndex) {
            maxIndex = ((FileInfo) copiedRecords.get(r)).index;
         }
      }

      r = String.valueOf(maxIndex).length();
      // Saved so the sort below and the next filter pad indices the way the table displays them.
      this.dialog.searchWidth = r;
      // sortDescending is negated into the ascending flag. Sort codes 0 to 7 follow the grid
      // columns below, and any other code, including 8, sorts by url.
      copiedRecords = this.sortRecords(this.dialog.sortColumn, !this.dialog.sortDescending, copiedRecords);
      // Columns 3 and 4 show M or F and an age, but sorting on them uses the boolean text and the
      // raw note instead.
      String[][] data = new String[copiedRecords.size()][9];

      for (int row = 0; row < copiedRecords.size(); ++row) {
         data[row][0] = TextCodec.padLeft(String.valueOf(((FileInfo) copiedRecords.get(row)).index), r, '0', true);
         data[row][1] = ((FileInfo) copiedRecords.get(row)).artist;
         data[row][2] = ((FileInfo) copiedRecords.get(row)).album;
         if (((FileInfo) copiedRecords.get(row)).enabled) {
            data[row][3] = "M";
         } else {
            data[row][3] = "F";
         }

         // The age is derived from note using the case view's date format.
         data[row][4] = ReaderPanel.calculateAge(((FileInfo) copiedRecords.get(row)).note, this.dialog.prescriberView.getCaseView().getDateFormat());
         data[row][5] = TextCodec.joinNonBlank(((FileInfo) copiedRecords.get(row)).genre, ((FileInfo) copiedRecords.get(row)).year, ((FileInfo) copiedRecords.get(row)).track, ((FileInfo) copiedRecords.get(row)).comment, ", ");
         data[row][6] = ((FileInfo) copiedRecords.get(row)).format + " " + ((FileInfo) copiedRecords.get(row)).encoding;
         data[row][7] = ((FileInfo) copiedRecords.get(row)).path;
         data[row][8] = ((FileInfo) copiedRecords.get(row)).url;
      }

      SearchTableModel model = new SearchTableModel(this.dialog, data, columnNames);
      this.dialog.patientTable.setModel(model);
      this.dialog.patientTable.setBackground(Color.WHITE);
      // Mode 0 is JTable.AUTO_RESIZE_OFF, so the preferred widths set below are kept as given
      // instead of being stretched to fit.
      this.dialog.patientTable.setAutoResizeMode(0);

      // With no rows the model reports no columns, so getColumn throws and the empty catch skips
      // the widths, the first-row selection and the repaint. Column 8 always keeps its default
      // width.
      try {
         this.dialog.patientTable.getColumnModel().getColumn(0).setPreferredWidth(50);
         this.dialog.patientTable.getColumnModel().getColumn(1).setPreferredWidth(120);
         this.dialog.patientTable.getColumnModel().getColumn(2).setPreferredWidth(120);
         this.dialog.patientTable.getColumnModel().getColumn(3).setPreferredWidth(50);
         this.dialog.patientTable.getColumnModel().getColumn(4).setPreferredWidth(50);
         this.dialog.patientTable.getColumnModel().getColumn(5).setPreferredWidth(220);
         this.dialog.patientTable.getColumnModel().getColumn(6).setPreferredWidth(100);
         this.dialog.patientTable.getColumnModel().getColumn(7).setPreferredWidth(100);
         // Selects the first row whenever the widths were set without error.
         this.dialog.patientTable.getSelectionModel().setSelectionInterval(0, 0);
         this.dialog.patientTable.revalidate();
         this.dialog.patientTable.repaint();
      } catch (Exception e) {
      }

   }

   /**
    * The search settings are fixed for this loader's lifetime, so a new search needs a new loader.
    * The text is normalised once here so filterRecords only has to lower the record fields.
    */
   public PatientTableLoader(PMSDialog dialog, int searchColumn, String text) {
      this.dialog = dialog;
      this.searchColumn = searchColumn;
      this.searchText = text;
      if (this.searchText != null) {
         this.searchText = this.searchText.trim().toLowerCase();
      }

   }
}
