/*
 * Builds a BadgePanel for each cell of a grade column in the results table. The panel is sized to
 * the cell and carries a label, plus an optional count taken from a "label:count" value. Rows in a
 * short band just above the last owner.count rows are drawn as a summary band. Other rows are
 * coloured from the row text in column 1 of owner.remedyTable, where a prefix such as "(-)",
 * "(!)", "(R)" or "(P)" greys out the cell or marks it pending. Remaining cells get a background
 * chosen from their integer grade and the row's selection, unless the case view turns colours off.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class GradeCellRenderer
extends DefaultTableCellRenderer {

	/**
	 * Compared with owner.dialog.getSelectedColumn() to decide whether band cells get the
	 * highlighted yellow background.
	 */
	private int selectedValue;

	final ResultsTable owner;

	public GradeCellRenderer(final ResultsTable parentTable,
			final int selectedValue) {
		super();
		this.owner = parentTable;
		this.selectedValue = selectedValue;
	}

	private JPanel createCell(final JTable table,
			final Object value, final int row, final int column) {

		// Stays null when the value is null. A null badge skips every parse step in the band
		// branch and sends non-band cells to the blank-cell colours.
		String badge = null;

		boolean pending = false;

		boolean multiple = false;

		// Scans the whole column on every call, so the cost grows with the row count. One "3:2"
		// value anywhere in the column sets multiple for every cell in that column.
		for ( int i = 0; i < table.getRowCount(); i++ ) {
			if ( ( table.getValueAt( i, column ) != null ) && !table
					.getValueAt( i, column ).equals( "" ) ) {
				final int value_index =
						table.getValueAt( i, column ).toString().indexOf( ":" );
				if ( value_index != -1 ) {
					multiple = true;
					break;
				}
			}

		}

		JPanel current = new BadgePanel( this, 0, multiple );

		// Fixing the preferred, minimum and maximum size to the column width and this row's height
		// keeps the panel from resizing the cell.
		final Dimension size = new Dimension( table.getColumnModel()
				.getColumn( column ).getWidth(), table.getRowHeight( row ) );

		current.setPreferredSize( size );
		current.setMaximumSize( size );
		current.setMinimumSize( size );
		current.setForeground( Color.BLACK );
		current.setBackground( Color.WHITE );

		current.setForeground( Color.BLACK );

		if ( value != null ) {
			badge = value.toString();
		}
		( (BadgePanel) current ).setLabel( badge );

		setHorizontalAlignment( CENTER );

		boolean pending_blue = false;
		// When owner.initialized is set, the band grows by one row.
		if ( owner.initialized ) {
			pending_blue = true;
		}

		// Band test, worked: with 20 rows, owner.count 3, polarities on and initialized, the band
		// starts at 20 - (3 + 2 + 1) = 14 and runs to row 16, just above the last three rows. With
		// polarities off it would start at 15.
		if ( ( owner.view.getCaseView().isPolarities() &&
				( row < table.getRowCount() - owner.count ) &&
				( row >= table.getRowCount() -
						( owner.count + 2 + ( (pending_blue) ? 1 : 0 ) ) ) ) ||
				( !owner.view.getCaseView().isPolarities() &&
						( row < table.getRowCount() - owner.count ) &&
						( row >= table.getRowCount() -
								( owner.count + 1 + ( (pending_blue) ? 1 : 0 ) ) ) ) ) {
			// Band cells are yellow only when this renderer's selectedValue equals the dialog's
			// selected column; otherwise they are plain grey.
			if ( owner.dialog.getSelectedColumn() == selectedValue ) {
				current.setBackground( new Color( 255, 243, 148 ) );
			} else {
				current.setBackground( new Color( 235, 235, 235 ) );
			}

			if ( row >= ( table.getRowCount() + owner.count ) ) {
				current.setForeground( new Color( 255, 50, 50 ) );
			}

			setFont( new Font( getFont().getName(),
					owner.view.resources.getBoldItalicAllowedFlag(), getFont().getSize() ) );
			// The first row of the band gets a blue foreground on the renderer itself.
			if ( owner.view.getCaseView().isPolarities() ) {
				if ( row == table.getRowCount() -
						( owner.count + 2 + ( (pending_blue) ? 1 : 0 ) ) ) {

					setForeground( Color.BLUE );
				}
			} else {
				if ( row == table.getRowCount() -
						( owner.count + 1 + ( (pending_blue) ? 1 : 0 ) ) ) {

					setForeground( Color.BLUE );
				}
			}

			if ( badge != null ) {

				// A value such as "2:5" shows label 2 with count 5; with no colon the whole value
				// is the label and the count is 0. The count after a colon, and a label with no
				// colon, must be integers, because parseInt is not guarded here.
				if ( badge.indexOf( ":" ) != -1 ) {

					final String label = badge.substring( 0, badge.indexOf( ":" ) );
					( (BadgePanel) current ).setLabel( label );

					final int count =
							Integer.parseInt( badge.substring( badge.indexOf( ":" ) + 1 ) );
					( (BadgePanel) current ).setCount( count );

				( (BadgePanel) current ).setLabel( String.valueOf( label ) );
				} else {
					( (BadgePanel) current ).setCount( 0 );

					final int label = Integer.parseInt( badge );
					( (BadgePanel) current ).setLabel( String.valueOf( label ) );

				}
			}
			return current;
		} else {
			// Outside the band, the row marker is read from column 1 of owner.remedyTable, not
			// from this table. "(-)" only greys the background, while "(!)" greys both colours and
			// clears the label.
			if ( owner.remedyTable.getValueAt( row, 1 ).toString()
					.startsWith( "(-)" ) ) {
				current.setBackground( new Color( 235, 235, 235 ) );
				return current;
			} else if ( owner.remedyTable.getValueAt( row, 1 ).toString()
					.startsWith( "(!)" ) ) {
				current.setBackground( new Color( 235, 235, 235 ) );
				current.setForeground( new Color( 235, 235, 235 ) );
				( (BadgePanel) current ).setLabel( "" );
				return current;
			} else if ( owner.remedyTable.getValueAt( row, 1 ).toString()
					.startsWith( "(P)" ) ) {
				// A "(P)" row falls through to the grade logic with pending set, which swaps in
				// the pink and red shades below.
				pending = true;

			}
			if ( owner.remedyTable.getValueAt( row, 1 ).toString()
					.startsWith( "(R)" ) ) {
				// "(R)" rows use the same grey for background and foreground and keep their label.
				current.setBackground( new Color( 235, 235, 235 ) );
				current.setForeground( new Color( 235, 235, 235 ) );
				return current;
			} else if ( ( badge == null ) ||
					badge.equals( "" ) ) {

				// Empty cells show only selection and pending state: pale or stronger pink when
				// pending, near-white or pale yellow otherwise.
				if ( pending ) {
					if ( !owner.remedyTable.isRowSelected( row ) ) {

						current.setBackground( new Color( 254, 240, 240 ) );
					} else {
						current.setBackground( new Color( 255, 220, 220 ) );
					}
				} else {
					if ( !owner.remedyTable.isRowSelected( row ) ) {

						current.setBackground( new Color( 254, 254, 254 ) );
					} else {
						current.setBackground( new Color( 255, 255, 220 ) );

					}
				}
				return current;
			} else {

				boolean need_to_process = true;
				int valueInt = -1;

				// With colours off, the background stays near-white and only the label and count
				// are set. A value of zero is shown as "/".
				if ( !owner.view.getCaseView().isUseColorsInReps() ) {
					current.setBackground( new Color( 254, 254, 254 ) );

					final int number = 0;
					double numeric = 0;
					// A failed parse is logged and leaves numeric as it was. So "abc" ends as "/",
					// while "2.5" keeps numeric 2.5 and its raw label, because only the
					// Integer.parseInt step fails.
					try {
						if ( badge.indexOf( ":" ) != -1 ) {
							numeric = Double.parseDouble(
									badge.substring( 0, badge.indexOf( ":" ) ) );

							final int label = Integer.parseInt(
									badge.substring( 0, badge.indexOf( ":" ) ) );

							( (BadgePanel) current ).setLabel( String.valueOf( label ) );

							final int count =
									Integer.parseInt( badge.substring( badge.indexOf( ":" ) + 1 ) );
							( (BadgePanel) current ).setCount( count );
						( (BadgePanel) current ).setLabel( String.valueOf( label ) );
						} else {
							( (BadgePanel) current ).setCount( 0 );

							numeric = Double.parseDouble( badge );

							final int label = Integer.parseInt( badge );
							( (BadgePanel) current ).setLabel( String.valueOf( label ) );

						}

					} catch (final Exception e) {
						common.DebugLog.logException( e );

					}

					if ( numeric == number ) {
						( (BadgePanel) current ).setLabel( "/" );

					}

					return current;
				}

				double numeric = 0;

				try {
					if ( badge.indexOf( ":" ) != -1 ) {
						numeric = Double.parseDouble( badge.substring( 0,
								badge.indexOf( ":" ) ) );

						valueInt = Integer.parseInt(
								badge.substring( 0, badge.indexOf( ":" ) ) );

					( (BadgePanel) current ).setLabel( String.valueOf( valueInt ) );

						final int count = Integer
								.parseInt( badge.substring( badge.indexOf( ":" ) + 1 ) );
						( (BadgePanel) current ).setCount( count );
					} else {
						numeric = Double.parseDouble( badge );

						valueInt = Integer.parseInt( badge );

						( (BadgePanel) current ).setCount( 0 );
					( (BadgePanel) current ).setLabel( String.valueOf( valueInt ) );

					}

					// A pending row with a value above 0.68 turns red when the column key at index
					// column + 1 starts with "!!!", and orange otherwise. need_to_process then
					// stops the grade shades from overwriting it.
					if ( pending && ( numeric > 0.68 ) ) {

						if ( owner.columnKeys[column + 1].startsWith( "!!!" ) ) {
							current.setBackground( new Color( 255, 80, 80 ) );

						} else {
							current.setBackground( new Color( 255, 134, 53 ) );
						}
						need_to_process = false;
					}

				} catch (final Exception e) {
					common.DebugLog.logException( e );
				}

				common.Capabilities.check();
				// Zero, and any value whose parse failed before numeric was set, is drawn as "/"
				// on grey shades.
				if ( numeric == 0.0 ) {
					setText( "/" );
					if ( need_to_process ) {
						if ( pending ) {
							current.setBackground( new Color( 230, 230, 230 ) );

						} else {
							if ( !owner.remedyTable.isRowSelected( row ) ) {
								current.setBackground( new Color( 220, 220, 220 ) );

							} else {
								current.setBackground( new Color( 230, 230, 230 ) );

							}
						}
					}
				} else {
					if ( valueInt == -1 ) {
						common.DebugLog.logKeyValue( "#002",
								"Grade is == -1 in the RepertorizationResultsDialog" );
					}

					// Grades 0 to 5 each have an unselected and a selected shade. Pending rows use
					// light red for 0 to 2 and strong red from 3 up. Any other grade, including
					// -1, falls to the last branch.
					if ( ( valueInt == 0 ) && ( need_to_process == true ) ) {
						if ( pending ) {
							current.setBackground( new Color( 255, 200, 200 ) );


						} else {
							if ( !owner.remedyTable.isRowSelected( row ) ) {

								current.setBackground( new Color( 206, 255, 198 ) );
							} else {
								current.setBackground( new Color( 190, 235, 170 ) );

							}

						}
					} else if ( ( valueInt == 1 ) && ( need_to_process == true ) ) {
						if ( pending ) {
							current.setBackground( new Color( 255, 200, 200 ) );

						} else {
							if ( !owner.remedyTable.isRowSelected( row ) ) {
								current.setBackground( new Color( 199, 234, 255 ) );
							} else {
								current.setBackground( new Color( 200, 200, 235 ) );

							}
						}
					} else if ( ( valueInt == 2 ) && ( need_to_process == true ) ) {
						if ( pending ) {
							current.setBackground( new Color( 255, 200, 200 ) );

						} else {
							if ( !owner.remedyTable.isRowSelected( row ) ) {
								current.setBackground( new Color( 173, 255, 244 ) );
							} else {
								current.setBackground( new Color( 60, 255, 255 ) );

							}

						}
					} else if ( ( valueInt == 3 ) && ( need_to_process == true ) ) {
						if ( pending ) {
							current.setBackground( new Color( 255, 50, 50 ) );

						} else {
							if ( !owner.remedyTable.isRowSelected( row ) ) {
								current.setBackground( new Color( 255, 220, 199 ) );

							} else {
								current.setBackground( new Color( 235, 190, 132 ) );
							}
						}
					} else if ( ( valueInt == 4 ) && ( need_to_process == true ) ) {
						if ( pending ) {
							current.setBackground( new Color( 255, 50, 50 ) );

						} else {
							if ( !owner.remedyTable.isRowSelected( row ) ) {
								current.setBackground( new Color( 255, 204, 100 ) );

							} else {
								current.setBackground( new Color( 255, 180, 70 ) );
							}
						}
					} else if ( ( valueInt == 5 ) && ( need_to_process == true ) ) {
						if ( pending ) {
							current.setBackground( new Color( 255, 50, 50 ) );

						} else {
							if ( !owner.remedyTable.isRowSelected( row ) ) {
								current.setBackground( new Color( 255, 170, 170 ) );

							} else {
								current.setBackground( new Color( 255, 150, 150 ) );
							}
						}
					} else {
						if ( need_to_process ) {
							if ( pending ) {
								current.setBackground( new Color( 255, 50, 50 ) );

							} else {
								if ( !owner.remedyTable.isRowSelected( row ) ) {
									current.setBackground( new Color( 255, 150, 150 ) );

								} else {
									current.setBackground( new Color( 255, 130, 130 ) );

								}
							}
						}
					}
					// Example: "2.7" fails Integer.parseInt, so valueInt is still -1 during the
					// shade step and takes the last shade. Here it becomes 2, so the label shows 2
					// and the renderer text shows 3.
					if ( numeric != 0.0 ) {
						if ( valueInt == -1 ) {
							valueInt = (int) numeric;
						}
						final int valueToUse = valueInt + 1;
						( (BadgePanel) current ).setLabel( String.valueOf( valueInt ) );

						setText( String.valueOf( valueToUse ) );
					}
				}
				return current;

			}
		}
	}

	/**
	 * The selected and focused flags are ignored; row selection is read from owner.remedyTable
	 * inside createCell instead.
	 */
	@Override
	public final Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean selected, final boolean focused,
			final int row, final int column) {

		return createCell( table, value, row, column );
	}
}
