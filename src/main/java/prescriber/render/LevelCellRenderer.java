/*
 * Renders each result cell whose value reads "level|chapter" as a panel. The text before the bar
 * is the remedy's level, shown as a label and, when the settings enable colours, as a background
 * tint. The number after the bar picks a chapter from the repertory's remedy-symptom store. In
 * that chapter, the entry for the column's remedy supplies the kind count that CountBadgePanel
 * draws. buildPanel returns null for values without a bar.
 */
package prescriber.render;

import app.data.Repertory;
import app.data.block.Chapter;
import app.data.block.DataBlock;

import common.Settings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class LevelCellRenderer extends DefaultTableCellRenderer {

    private Settings settings = null;
    private Repertory context = null;
    /**
     * Indexed by the column number the table passes in, and each entry is an Integer remedy id.
     */
    private ArrayList columnKeys = null;

    public LevelCellRenderer(Settings o, Repertory t, ArrayList y) {
        settings = null;
        context = null;
        columnKeys = null;
        settings = o;
        context = t;
        columnKeys = y;
    }

    /**
     * Builds the cell panel for a "level|chapter" value: the background shows the level,
     * the badge the kind count of the column's remedy in that chapter.
     */
    private JPanel buildPanel(JTable table, Object value, int row, int column) {
        int levelHere = -1;
        int valIndex = -1;
        String txtVal = value != null ? value.toString() : null;
        CountBadgePanel panel = null;
        // Null, empty or bar-less values skip all of this and leave panel null.
        if ((txtVal != null) && (!txtVal.equals("")) && (txtVal.indexOf("|") != -1)) {
            txtVal = txtVal.substring(txtVal.indexOf("|") + 1);
            // For example, "3|57" gives chapter 57 here and level text "3" below; non-numeric
            // chapter text throws NumberFormatException.
            valIndex = Integer.parseInt(txtVal);

            final String nVal = value.toString().substring(0, value.toString().indexOf("|"));
            final short remIdx = (short) ((Integer) columnKeys.get(column)).intValue();
            byte theKind = -1;

            // theKind stays -1 if the chapter is null, has no entries, or lacks the column's
            // remedy, and the badge then draws nothing.
            Chapter theChapter = context.getRemedySymptoms().getSlot(valIndex);
            if ((theChapter != null) && (theChapter.entries != null)) {
                for (int i = 0; i < theChapter.entries.size(); i++) {
                    if (((DataBlock) theChapter.entries.get(i)).id == remIdx) {
                        theKind = ((DataBlock) theChapter.entries.get(i)).kind;
                        break;
                    }
                }
            }
            // The badge is painted only when theKind is positive.
            panel = new CountBadgePanel(theKind);
            setHorizontalAlignment(SwingConstants.CENTER);
            if ((nVal != null) && (!nVal.equals(""))) {
                try {
                    levelHere = Integer.parseInt(nVal);
                } catch (Exception e) {
                    // Unparsable level text maps to 0, so it shows as "/" on grey when colours are
                    // on.
                    levelHere = 0;
                }

                // Level colours are -1 white, 0 grey, 1 green, 2 blue, 3 light red and 4 red; any
                // other value, including negatives below -1, gets deep red.
                if (settings.isUseColorsInReps()) {
                    if (levelHere == (-1)) {
                        panel.setBackground(new Color(255, 255, 255));
                    } else if (levelHere == 0) {
                        panel.setBackground(new Color(200, 200, 200));
                    } else if (levelHere == 1) {
                        panel.setBackground(new Color(200, 255, 200));
                    } else if (levelHere == 2) {
                        panel.setBackground(new Color(180, 180, 255));
                    } else if (levelHere == 3) {
                        panel.setBackground(new Color(255, 200, 200));
                    } else if (levelHere == 4) {
                        panel.setBackground(new Color(255, 150, 150));
                    } else {
                        panel.setBackground(new Color(255, 80, 80));
                    }
                } else {
                    panel.setBackground(new Color(255, 255, 255));
                }

                // Label text shows nothing for -1, a slash for 0, and the number for any other
                // level.
                JLabel labelHere = new JLabel(levelHere == -1 ? "" : (levelHere == 0 ? "/" : String.valueOf(levelHere)), javax.swing.SwingConstants.CENTER);
                panel.setLayout(new BorderLayout());
                panel.add(labelHere, BorderLayout.CENTER);

                Dimension d = new Dimension(table.getColumnModel().getColumn(column).getWidth(), table.getRowHeight(row));
                panel.setPreferredSize(d);
                panel.setMaximumSize(d);
                panel.setMinimumSize(d);
                panel.setForeground(Color.BLACK);
            } else {
                // When the level text is empty, the panel is plain white with the badge but no
                // label.
                panel.setBackground(Color.white);
            }
        }
        return panel;
    }

    /**
     * isSelected and hasFocus are not passed on, so selected and focused cells look the same as
     * the others.
     */
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        return buildPanel(table, value, row, column);
    }
}
