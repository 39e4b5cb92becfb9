package common.dialogs;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import app.archive.FileEntry;
import app.archive.FileInfo;
import prescriber.PrescriberView;

/**
 * Printing of patients and cases: the patient history and diagnoses as HTML documents (printed by
 * PanePrinter) and the repertorization tables (printed by PrescriptionPrinter, which draws them
 * with drawRepertoryTable).
 */
public final class CasePrinter {

  private CasePrinter() {
  }

  /**
   * Prints a diagnosis of a patient (patient may be null), or with printAll every diagnosis of the
   * patient. With withRepertorization the repertorization of the diagnosis follows, or for no
   * patient that of the open case (desktops null means all desktops); the document is then
   * printed ahead of the tables by the RepertorizationThread, expanded when expandAll is set.
   */
  public static void print(JFrame frame, FileInfo patient, FileEntry entry, boolean printAll, PrescriberView view,
      int[] desktops, boolean withRepertorization, boolean expandAll) {
    StringBuilder html = new StringBuilder("<html><body>");
    appendPatient(html, patient);
    if (printAll && patient != null) {
      ArrayList entries = view.getModel2().getWindow().getDiagnoses(patient.index);
      for (int i = 0; i < entries.size(); i++) {
        appendEntry(html, (FileEntry) entries.get(i), true);
      }
    } else {
      appendEntry(html, entry, true);
    }
    html.append("</body></html>");
    JEditorPane pane = new JEditorPane("text/html", html.toString());
    PanePrinter document = new PanePrinter();
    String casePath = null;
    if (withRepertorization && patient != null) {
      int did = view.getModel2().getWindow().indexOfDiagnosis(patient.index, entry);
      if (did == -1 || !view.getModel2().getWindow().hasRepertorization(patient.index, did)) {
        withRepertorization = false;
      } else {
        casePath = view.getModel2().getWindow().getRepertorizationPath(patient.index, did);
      }
    }
    if (!withRepertorization) {
      document.printPane(pane);
      return;
    }
    document.copyPaneContent(pane);
    view.startWorkerThread(entry, patient, desktops, casePath, document, null, view, expandAll);
  }

  /** Prints the patient with every diagnosis and prescription. */
  public static void printPatient(JFrame frame, FileInfo patient, PrescriberView view, boolean expandAll) {
    print(frame, patient, null, true, view, null, false, expandAll);
  }

  /** Prints the history of a patient: the diagnoses, with their prescriptions if asked. */
  public static void buildSymptomDocument(FileInfo patient, ArrayList entries, boolean withPrescriptions) {
    StringBuilder html = new StringBuilder("<html><body>");
    appendPatient(html, patient);
    for (int i = 0; i < entries.size(); i++) {
      appendEntry(html, (FileEntry) entries.get(i), withPrescriptions);
    }
    html.append("</body></html>");
    new PanePrinter().printPane(new JEditorPane("text/html", html.toString()));
  }

  private static void appendPatient(StringBuilder html, FileInfo patient) {
    if (patient == null) {
      return;
    }
    html.append("<h2>");
    if (patient.title != null && !patient.title.equals("")) {
      html.append(escape(patient.title)).append(" ");
    }
    html.append(escape(patient.artist)).append(" ").append(escape(patient.album)).append("</h2>");
    if (patient.note != null && !patient.note.equals("")) {
      html.append("<p>").append(escape(patient.note)).append("</p>");
    }
  }

  /** One diagnosis: its date, diagnosis and description, and the dated prescription. */
  private static void appendEntry(StringBuilder html, FileEntry entry, boolean withPrescription) {
    if (entry == null) {
      return;
    }
    html.append("<hr><p><b>").append(escape(entry.name)).append("</b></p>");
    html.append("<p>").append(escape(entry.type)).append("</p>");
    html.append("<p>").append(escape(entry.path)).append("</p>");
    if (withPrescription && entry.folder != null && !entry.folder.trim().equals("")) {
      html.append("<p><b>").append(escape(entry.owner)).append("</b> ").append(escape(entry.folder)).append("</p>");
    }
  }

  private static String escape(String text) {
    if (text == null) {
      return "";
    }
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
  }

  /**
   * Prints the repertorization: first the documents criteria1 and criteria2 when given, then the
   * results tables under the patient, title and case headings, all on the printer chosen once.
   */
  public static void printDocuments(String patientName, String title, String caseName, ArrayList results,
      String[] labels, PanePrinter criteria1, PanePrinter criteria2, PrescriberView view) {
    PrinterJob job = PrinterJob.getPrinterJob();
    if (!job.printDialog()) {
      return;
    }
    try {
      if (criteria1 != null) {
        job.setPrintable(criteria1);
        job.print();
      }
      if (criteria2 != null) {
        job.setPrintable(criteria2);
        job.print();
      }
      job.setPrintable(new PrescriptionPrinter(patientName, title, caseName, results, labels, view));
      job.print();
    } catch (PrinterException ex) {
      common.DebugLog.logException(ex);
    }
  }

  /**
   * Draws a results table from y down: its label, the header (remedies), then the rows from
   * rowOffset on, as many as fit above the bottom of bounds. Remedy columns that do not fit the
   * width are left out. Returns minus the y below the table when all rows were drawn, otherwise
   * the index of the last row drawn, from which the next page goes on.
   */
  public static int drawRepertoryTable(Graphics2D g, JTable table, Rectangle2D.Double bounds, int y, int rowOffset,
      String label, PrescriberView view) {
    TableModel model = table.getModel();
    FontMetrics fm = g.getFontMetrics();
    int lineHeight = fm.getHeight() + 2;
    double bottom = bounds.getY() + bounds.getHeight();
    int x = (int) bounds.getX();
    if (label != null) {
      g.drawString(label, x, y + fm.getAscent());
      y += lineHeight;
    }
    // Column 0 holds the symptoms and takes up to 45% of the width; each remedy column is as wide
    // as its name.
    int firstWidth = 0;
    for (int r = 0; r < model.getRowCount(); r++) {
      firstWidth = Math.max(firstWidth, fm.stringWidth(cellText(model.getValueAt(r, 0))) + 6);
    }
    firstWidth = Math.min(firstWidth, (int) (bounds.getWidth() * 0.45));
    int[] widths = new int[model.getColumnCount()];
    int columns = 1;
    int used = firstWidth;
    widths[0] = firstWidth;
    for (int c = 1; c < model.getColumnCount(); c++) {
      widths[c] = Math.max(fm.stringWidth(headerText(model.getColumnName(c))) + 6, 18);
      if (used + widths[c] > bounds.getWidth()) {
        break;
      }
      used += widths[c];
      columns++;
    }
    int cx = x;
    for (int c = 0; c < columns; c++) {
      g.drawString(headerText(model.getColumnName(c)), cx + 3, y + fm.getAscent());
      cx += widths[c];
    }
    g.drawLine(x, y + lineHeight - 1, x + used, y + lineHeight - 1);
    y += lineHeight;
    int row = rowOffset;
    for (; row < model.getRowCount(); row++) {
      if (y + lineHeight > bottom) {
        return Math.max(row - 1, 0);
      }
      cx = x;
      for (int c = 0; c < columns; c++) {
        String text = cellText(model.getValueAt(row, c));
        // Grades are drawn without the ":count" part.
        if (c > 0 && text.indexOf(':') != -1) {
          text = text.substring(0, text.indexOf(':'));
        }
        g.drawString(text, cx + 3, y + fm.getAscent());
        cx += widths[c];
      }
      g.drawLine(x, y + lineHeight - 1, x + used, y + lineHeight - 1);
      y += lineHeight;
    }
    return -y;
  }

  private static String cellText(Object value) {
    return value == null ? "" : value.toString();
  }

  /** Drops the "!!!"/"!?!" marks and the trailing "*" of a remedy header. */
  private static String headerText(String name) {
    if (name == null) {
      return "";
    }
    if (name.endsWith("*")) {
      name = name.substring(0, name.length() - 1);
    }
    if (name.startsWith("!!!") || name.startsWith("!?!")) {
      name = name.substring(3);
    }
    return name;
  }
}
