/*
 * Turns mouse clicks on the symptom table header into actions on that column's name, taken from
 * view.selectedNames. A single left click selects the name's path in view.remedyTree, and a left
 * double click opens its materia medica. Any other button shows a context menu at the click point.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ReversedMMColumnHeaderMouseListener
implements MouseListener {

  private ReversedMMDialog view;

  ReversedMMColumnHeaderMouseListener(final ReversedMMDialog viewItem) {
    this.view = viewItem;
  }

  @Override
  public final void mouseClicked(final MouseEvent click) {
    if ( click.getClickCount() == 1 &&
         click.getButton() == MouseEvent.BUTTON1 ) {
      // columnAtPoint returns the view column index, which is used directly as the index into
      // selectedNames.
      final String header = view.selectedNames.get( view.symptomTable
          .columnAtPoint( click.getPoint() ) );

      common.dialogs.ResultsTable.selectPath( header, view.remedyTree );
    }
    // A double click first arrives as a one-click event, so the path is already selected before
    // the materia medica opens.
    if ( click.getClickCount() > 1 &&
         click.getButton() == MouseEvent.BUTTON1 ) {

      final int columnHeader = view.symptomTable.columnAtPoint( click
          .getPoint() );

      final String header = view.selectedNames.get( columnHeader );

      view.view.showMateriaMedica( header );
      return;
    }

    // The context menu is placed at the click's coordinates, relative to the table header.
    if ( click.getButton() != MouseEvent.BUTTON1 ) {
      final int columnHeader = view.symptomTable.columnAtPoint( click
          .getPoint() );

      final String header = view.selectedNames.get( columnHeader );

      view.view.showContextMenu( click.getX(), click.getY(),
          header, view.symptomTable.getTableHeader() );
    }
  }

  @Override
  public void mouseEntered(final MouseEvent e) {}

  @Override
  public void mouseExited(final MouseEvent e) {}

  @Override
  public void mousePressed(final MouseEvent e) {}

  @Override
  public void mouseReleased(final MouseEvent e) {}
}
