/*
 * Styles cells of a results table using the same summary band just above the last owner.count
 * rows. Outside the band, a value such as "(+) Arn [#2#]" is split into parts. The marker in
 * brackets picks the font and background, and the number between " [#" and "#]" picks the text
 * colour. For columns other than 0, both the marker and the grade tag are cut from the text shown.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class SelectedColumnCellRenderer
extends DefaultTableCellRenderer {
  /**
   * Compared with owner.dialog.getSelectedColumn() to choose the highlighted backgrounds.
   */
  private int selectedValue;

  private ResultsTable owner;

  public SelectedColumnCellRenderer(final ResultsTable parentTable,
                                    final int selectedValue) {
    super();
    this.owner = parentTable;
    this.selectedValue = selectedValue;
  }

  @Override
  public final Component getTableCellRendererComponent(final JTable table,
                                                      final Object value,
                                                      final boolean selected,
                                                      final boolean focused,
                                                      final int row,
                                                      final int column) {

    // DefaultTableCellRenderer returns itself, so current is this label and the setFont and
    // setText calls below change the returned cell. The super call also resets the font and text
    // from the table for each cell, so styles do not leak between cells.
    final Component current = super.getTableCellRendererComponent( table,
        value, selected, focused, row, column );

    current.setForeground( Color.BLACK );

    // In expanded mode the text is laid out right to left.
    if ( owner.expanded ) {
      current.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
    }

    boolean yellow = false;
    boolean gray = false;
    boolean pending = false;
    if ( owner.initialized ) {
      pending = true;
    }
    // Same band test as GradeCellRenderer: the band is two rows when polarities are on and one
    // otherwise, plus one more when owner.initialized is set.
    if ( ( owner.view.getCaseView().isPolarities() &&
           ( row < table.getRowCount() - owner.count ) &&
           ( row >= table.getRowCount() -
                    ( owner.count + 2 + ( (pending) ? 1 : 0 ) ) ) ) ||
         ( !owner.view.getCaseView().isPolarities() &&
           ( row < table.getRowCount() - owner.count ) &&
           ( row >= table.getRowCount() -
                    ( owner.count + 1 + ( (pending) ? 1 : 0 ) ) ) ) ) {

      if ( owner.dialog.getSelectedColumn() == selectedValue ) {
        current.setBackground( new Color( 255, 243, 148 ) );
      } else {
        current.setBackground( new Color( 235, 235, 235 ) );
      }
      setFont( new Font( getFont().getName(),
          owner.view.resources.getBoldItalicAllowedFlag(), getFont().getSize() ) );
      // The first row of the band is drawn blue. This test uses the band size of the current
      // case view.
      if ( row == table.getRowCount() -
                  ( owner.count + ( owner.view.getCaseView().isPolarities() ? 2 : 1 ) +
                    ( (pending) ? 1 : 0 ) ) ) {

        setForeground( Color.BLUE );
      }
      return current;
    } else {
      String gradeValue = "";
      if ( column != 0 ) {
        // Example: "(+) Arn [#3#]" gives gradeValue "3". Column 0 skips this step and keeps an
        // empty grade, which fails to parse and leaves the foreground black.
        gradeValue =
          value.toString().substring( value.toString().lastIndexOf( " [#" ) +
                                      " [#".length(),
              value.toString().lastIndexOf( "#]" ) );
      }

      boolean red = false;
      boolean green = false;
      boolean black = false;
      // A marker needs at least four characters, with '(' and ')' around a single letter.
      // substring(4) below drops those three characters and the one after them.
      if ( ( value.toString().length() >= 4 ) &&
           ( value.toString().charAt( 0 ) == '(' ) &&
           ( value.toString().charAt( 2 ) == ')' ) ) {

        if ( value.toString().charAt( 1 ) == '-' ) {
          red = true;
        }
        if ( value.toString().charAt( 1 ) == '+' ) {
          green = true;
        }
        if ( value.toString().charAt( 1 ) == '!' ) {
          black = true;
        }
        if ( value.toString().charAt( 1 ) == 'M' ) {
          yellow = true;
        }
        if ( value.toString().charAt( 1 ) == 'P' ) {
          gray = true;
        }
        if ( value.toString().charAt( 1 ) == 'R' ) {
          gray = true;
        }
      }
      // P and R markers set gray, which gives a plain font and overrides the selection backgrounds
      // below.
      if ( gray ) {
        setFont( new Font( getFont().getFontName(), Font.PLAIN,
            getFont().getSize() ) );

        if ( column != 0 ) {
          setText( value.toString().substring( 4 ) );
        }
      }

      if ( red ) {
        setFont( new Font( getFont().getFontName(), Font.ITALIC,
            getFont().getSize() ) );
        if ( column != 0 ) {
          setText( value.toString().substring( 4 ) );
        }
      }
      if ( black ) {
        setFont( new Font( getFont().getFontName(), Font.ITALIC,
            getFont().getSize() ) );
        if ( column != 0 ) {
          setText( value.toString().substring( 4 ) );
        }
      }
      if ( green ) {
        setFont( new Font( getFont().getFontName(),
            owner.view.resources.getBoldItalicAllowedFlag(), getFont().getSize() ) );
        if ( column != 0 ) {
          setText( value.toString().substring( 4 ) );
        }
      }
      if ( yellow ) {
        setFont( new Font( getFont().getFontName(),
            owner.view.resources.getBoldItalicAllowedFlag(), getFont().getSize() ) );
        if ( column != 0 ) {
          setText( value.toString().substring( 4 ) );
        }
      }

      // Grades map to text colours: 4 red, 3 blue, 2 green, 1 black, and any other integer gray. A
      // grade that is not an integer keeps black.
      try {
        final int valueInt = Integer.parseInt( gradeValue );

        if ( valueInt == 4 ) {
          current.setForeground( Color.RED );

        } else if ( valueInt == 2 ) {
          current.setForeground( new Color( 10, 150, 10 ) );
        } else if ( valueInt == 1 ) {
          current.setForeground( Color.BLACK );
        } else if ( valueInt == 3 ) {
          current.setForeground( Color.BLUE );
        } else {
          current.setForeground( Color.GRAY );
        }
      } catch (final Exception e) {
      }

      // Cuts the shown text at its last " [#", so "(+) Arn [#3#]" ends as "Arn".
      if ( column != 0 ) {
        setText( getText().substring( 0,
            getText().toString()
                .lastIndexOf( " [#" ) ) );
      }

      // Gray rows ignore column selection. An M marker replaces whatever background the selection
      // chose.
      if ( gray ) {
        current.setBackground( new Color( 255, 221, 199 ) );
      } else {
        if ( owner.dialog.getSelectedColumn() == selectedValue ) {

          if ( selected ) {
            current.setBackground( new Color( 255, 225, 134 ) );
          } else {
            current.setBackground( new Color( 255, 248, 199 ) );
          }
        } else {
          current.setBackground( new Color( 245, 245, 245 ) );
        }
        if ( yellow ) {
          current.setBackground( new Color( 245, 200, 200 ) );
        }
      }
    }
    return current;
  }
}
