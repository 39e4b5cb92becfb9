/*
 * Prints a prescription through the Printable interface, one page per call to print. Each call
 * draws a header: the window title with the optional name, the patient if one is given, today's
 * date and the prescription. It then draws the stored JTables one after another through
 * CasePrinter.drawRepertoryTable. The instance keeps the table index and row offset where the next
 * page resumes. That position moves forward only on the second call for a page index, so other
 * calls for the same page draw the same content.
 */
package common.dialogs;

import app.reader.ReaderPanel;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTable;

import prescriber.PrescriberView;

final class PrescriptionPrinter implements Printable {

    /**
     * tables holds JTable objects that are matched by index with labels, so labels needs at least
     * as many entries as tables. view supplies the window title, the font style and the date
     * pattern.
     */
    public PrescriptionPrinter(String patientName, String name, String prescription, ArrayList tables, String[] labels, PrescriberView view) {
        this.patientName=patientName;
        this.labels = labels;
        title = name;
        this.prescription = prescription;
        this.tables = tables;
        this.view = view;
    }

    public final int print(Graphics g, PageFormat pageFormat, int page) {
        // With no tables nothing is printed at all, not even the header.
        if (tables.size() == 0) return Printable.NO_SUCH_PAGE;
        
        // lastPage stays -1 until the last table has been finished on a second call, so until then
        // every page index is accepted.
        if (lastPage != -1) if (page > lastPage) return Printable.NO_SUCH_PAGE;
        System.out.println("Page = " + page);
        // The print system may call this more than once for the same page; count the calls
        if (currentPage != page) {
            currentPage = page;
            pageCallCount = 1;
        } else pageCallCount++;
        
        Graphics2D g2d = (Graphics2D) g;

        // The printable area is inset by 10 on the left and top. Width and height shrink by the
        // same 10, so the right and bottom edges stay where they were.
        Rectangle2D.Double bounds = new Rectangle2D.Double(pageFormat.getImageableX() + 10, pageFormat.getImageableY() + 10, pageFormat.getImageableWidth() - 10, pageFormat.getImageableHeight() - 10);
        int y = (int)bounds.getY();
        g2d.setFont(new Font("Times New Roman", view.resources.getBoldItalicAllowedFlag(), 12));
        if ((title != null) && !title.equals(""))
            g2d.drawString(view.windowTitle + " - " + title.trim(), (float) bounds.getX(), y + g2d.getFontMetrics().getHeight() + 3);
        else g2d.drawString(view.windowTitle + " ", (float) bounds.getX(), y + g2d.getFontMetrics().getHeight() + 3);
        // Each header line moves y down by the font height plus 3, the same step used to place its
        // baseline.
        y += g2d.getFontMetrics().getHeight() + 3;
        
        if ((patientName != null) && !patientName.equals("")) {
            g2d.setFont(new Font("Times New Roman", view.resources.getBoldItalicAllowedFlag(), 12));
            g2d.drawString("Patient: ", (float) bounds.getX(), y + g2d.getFontMetrics().getHeight() + 3);
            g2d.setFont(new Font("Times New Roman", Font.PLAIN, 12));
            g2d.drawString(patientName, (float) (bounds.getX() + g2d.getFontMetrics().stringWidth("Patient: ")) + 5, y + g2d.getFontMetrics().getHeight() + 3);
            y += g2d.getFontMetrics().getHeight() + 3;
        }
        g2d.setFont(new Font("Times New Roman", view.resources.getBoldItalicAllowedFlag(), 12));
        g2d.drawString("Date: ", (float) bounds.getX(), y + g2d.getFontMetrics().getHeight() + 3);
        g2d.setFont(new Font("Times New Roman", Font.PLAIN, 12));
        g2d.drawString((new SimpleDateFormat(ReaderPanel.buildDatePattern(view.getCaseView()))).format(new Date()),
            (float) bounds.getX() + g2d.getFontMetrics().stringWidth("Date: ") + 5, y + g2d.getFontMetrics().getHeight() + 3);
        y += g2d.getFontMetrics().getHeight() + 3;
         
        // An empty prescription is replaced by dashes in the field itself, so later pages print
        // the dashes too.
        if ((prescription == null) || prescription.equals("")) prescription = "------------";
        g2d.setFont(new Font("Times New Roman", view.resources.getBoldItalicAllowedFlag(), 12));
        g2d.drawString("Prescription: ", (float) bounds.getX(), y + g2d.getFontMetrics().getHeight() + 3);
        g2d.setFont(new Font("Times New Roman", Font.PLAIN, 12));
        g2d.drawString(prescription, (float) bounds.getX() + g2d.getFontMetrics().stringWidth("Prescription: ") + 5, y + g2d.getFontMetrics().getHeight() + 3);
        y += g2d.getFontMetrics().getHeight() + 3;
        
        // Tables may span pages; savedRow and savedRowOffset hold where printing resumes
        int result = savedRowOffset;
        int tableY = y + g2d.getFontMetrics().getHeight() + 3;
        // index and savedRowOffset give the resume point, and index1 and resultStored keep a copy
        // of it. A call that must not move forward can then put that point back. savedRow is
        // cleared so the loop can tell when a branch has set a new value.
        int index = savedRow;
        if (index == -1) index = 0;
        savedRow = -1;
        int index1=index;
        int resultStored = savedRowOffset;
        for (int tableIndex = index; tableIndex < tables.size(); tableIndex++) {
            // A negative result from the previous table is used as a y position: the next table
            // starts 10 below its magnitude, so -300 gives 310. A non-negative result starts the
            // table right under the header.
            if (result >= 0) tableY = y + g2d.getFontMetrics().getHeight() + 3;
            else if (result < 0) tableY = (result * -1) + 10;
            if (savedRowOffset <= 0)
                result = CasePrinter.drawRepertoryTable(g2d, (JTable) tables.get(tableIndex), bounds, tableY, 0, labels[tableIndex], view);
            else result = CasePrinter.drawRepertoryTable(g2d, (JTable) tables.get(tableIndex), bounds, tableY, savedRowOffset, labels[tableIndex], view);
                
            // A negative result means the table ended on this page. If more tables remain,
            // savedRowOffset is zeroed so the next table starts at its first row.
            if (result < 0){    
                // When the last table has ended, the second call for this page records it as
                // lastPage. The resume point is restored in every case, so repeated calls draw the
                // same page.
                if (tableIndex == tables.size() - 1) {
                    if(pageCallCount == 2)
                        lastPage = page;    
                    savedRow = index1;
                    savedRowOffset=resultStored;
                    return (Printable.PAGE_EXISTS);
                }
                else savedRowOffset=0;
            }
            else {
                // Only the second call for this page stores where the next page resumes. A result
                // of 25 gives offset 26 in the same table, while 0 or 1 moves to the next table at
                // row 0. Other calls restore the starting point.
                if(pageCallCount == 2){
                   savedRow = tableIndex;
                    if (result > 1) savedRowOffset=result + 1;
                    else {
                        savedRowOffset=0;
                        savedRow++;
                    }
                    return (Printable.PAGE_EXISTS);
                }
                else{
                    savedRow = index1;
                    savedRowOffset = resultStored;
                }   
            }    
            // savedRow is -1 here only after a table ended with more tables left, so the loop goes
            // on to the next table on the same page.
            if (savedRow != -1) break;
        }
        return (PAGE_EXISTS);
    }

    private String patientName="";
    private String title = "";
    private String prescription;
    private ArrayList tables;
    private String[] labels;
    private int savedRow = 0;
    private int savedRowOffset = 0;
    /**
     * These hold the last page index once it is known, the page index of the previous call, and
     * how many calls in a row asked for that page.
     */
    private int lastPage = -1;
    private int currentPage = -1;
    private int pageCallCount = 0;
    private PrescriberView view;

}
