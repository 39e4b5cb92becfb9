/*
 * Prints a JEditorPane's document over as many pages as it needs, using a private pane laid out at
 * page width and painting only the leaf views that fit each page. printPane copies the content,
 * shows the print dialog and hands itself to PrinterJob, which then calls print once or more per
 * page. The fields lastpage, lastpos and pagezero carry the vertical offset from call to call, so
 * each page starts at the top of the first leaf cut off on the page before. When nothing is left
 * to paint, print returns NO_SUCH_PAGE and resets that state.
 */
package common.dialogs;

import common.IconLibrary;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.View;

public final class PanePrinter implements Printable{

	private JEditorPane print;
	private int lastpage = -1;
	/**
	 * lastpos is the top of the earliest cut-off leaf on the current page; pagezero is the total
	 * height already printed.
	 */
	private double lastpos = 0;
	private double pagezero = 0;
	private boolean autoscale = true;
	private PageFormat pageformat;
	private PrinterJob printerjob;

	public PanePrinter(){
		pageformat = new PageFormat();
		printerjob = PrinterJob.getPrinterJob();
	}//end PanePrinter() constructor

	public final int print(Graphics graphics, PageFormat pageformat, int pagenumber){
		int res;
		double scale;
		Graphics2D g2 = (Graphics2D) graphics;

		// An unbounded height lets the pane lay out the whole document at the printable width.
		print.setSize((int) pageformat.getImageableWidth(), Integer.MAX_VALUE);
		print.validate();
		View rootview = print.getUI().getRootView(print);
		scale=1;
		// If content needs 800 units but the page offers 400, scale is 0.5, and the clip below is
		// given in unscaled units, that is 800 wide.
		if (autoscale &&(print.getMinimumSize().getWidth() > pageformat.getImageableWidth())) {
			scale = pageformat.getImageableWidth() / print.getMinimumSize().getWidth();
			g2.scale(scale, scale);
		}
		g2.setClip((int)(pageformat.getImageableX()/scale), (int)(pageformat.getImageableY()/scale), (int)(pageformat.getImageableWidth()/scale), (int)(pageformat.getImageableHeight()/scale));
		// Printing systems may call print more than once for the same page, so the offset advances
		// only when the page number grows, and repeat calls paint the same slice.
		if( pagenumber > lastpage) {
			lastpage = pagenumber;
			pagezero += lastpos;
			// lastpos starts at the full page height, and paintView lowers it to the top of the
			// first leaf that does not fit.
			lastpos = g2.getClipBounds().getHeight();
		}
		g2.translate(g2.getClipBounds().getX(), g2.getClipBounds().getY());
		res = Printable.PAGE_EXISTS;
		// The document is shifted up by pagezero so the current page's slice lines up with the
		// clip.
		if (!paintView(g2, new Rectangle(0, (int) -pagezero, (int) (print.getMinimumSize().getWidth()), (int) (print.getPreferredSize().getHeight())), rootview)) {
				res = Printable.NO_SUCH_PAGE;
				pagezero = 0;
				lastpos = 0;
				lastpage = -1;
		}
		return res;
	} //end print() method

	public final void printPane(JEditorPane source) {
		copyPaneContent(source);
		if ( printerjob.printDialog() ){
			printerjob.setPrintable(this, pageformat);
			try{
				printerjob.print();
			}
			catch (PrinterException pe){
				pagezero = 0;
				lastpos = 0;
				lastpage = -1;
				System.out.println(IconLibrary.decodeText("#$$$#$08#88#$$3#88#$0#78#$08#67#68#94#67#68#77#$0#$$0#69#73#95#7$#79#68#94"));
			}
		}
	} //end printPane(JEditorPane source) method


	/**
	 * Walks the view tree and paints the leaves inside the clip. Table cells ("td") are treated as
	 * leaves and painted whole. Returns true when any leaf ends at or below the clip's top,
	 * meaning content remains.
	 */
	private boolean paintView(Graphics2D g2, Shape allocation, View view){
		Rectangle clipbounds;
		int n;
		Shape childallocation;
		View childview;
		boolean res = false;

		clipbounds = g2.getClipBounds();
		if (view.getViewCount()  > 0 && !view.getElement().getName().equalsIgnoreCase("td")) {
                        for (int i = 0; i < view.getViewCount(); i++) {
	                                childallocation = view.getChildAllocation(i, allocation);
				if (childallocation != null ) {
                                        if(paintView(g2, childallocation, view.getView(i))) {
						res = true;
					}
				}
			}
		}else {
			if(allocation.getBounds().getMaxY() >= clipbounds.getY()) {
				res = true;
				// A leaf taller than the whole page could never fit, so it is painted cut to the
				// clip wherever it crosses the page.
				if (allocation.getBounds().getHeight() > clipbounds.getHeight() && allocation.intersects(clipbounds)) {
					view.paint(g2, allocation);
				}else {
					if (allocation.getBounds().getY() >= clipbounds.getY()) {
						if (allocation.getBounds().getMaxY() <= clipbounds.getMaxY()) {
							view.paint(g2,allocation);
						}else {
                            // A leaf that runs past the bottom is left for the next page, and
                            // lastpos records the highest such top.
                            if (allocation.getBounds().getY() < lastpos) {
								lastpos = allocation.getBounds().getY();
							}
						}
					}
				}
			}
		}

        return res;
    } //end paintView(..) method

	public final void copyPaneContent(JEditorPane content){
		String type;
		Document document;
        print = new JEditorPane();
		type = content.getContentType();
		document = content.getDocument();
        print.setContentType(type);
        // The new pane shares the source's Document rather than copying it.
        print.setDocument(document);
	}// end copyPaneContent(JEditorPane content) method
}// END PanePrinter Class
