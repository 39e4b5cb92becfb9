package app.table;

import javax.swing.table.DefaultTableModel;

/**
 * The Class ResultsTableModel.
 *
 */
public final class ResultsTableModel extends DefaultTableModel {
    
    /** The data. */
    private String[][] data;
    
    /** The headers. */
    private String[] headers;
    
    /**
     * Instantiates a new results table model.
     *
     * @param data the data
     * @param headers the headers
     */
    public ResultsTableModel(String[][] data, String[] headers){
        // The arrays are stored by reference, so later changes by the caller show in the table.
        this.data = data;
        this.headers = headers;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#getValueAt(int, int)
     */
    @Override
    public final Object getValueAt(int row, int column) {
        return data[row][column];
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#getColumnName(int)
     */
    @Override
    public final String getColumnName(int column) { 
        // headers needs an entry for every column in data[0].
        return headers[column]; 
    }      
    
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#getColumnCount()
     */
    @Override
    public final int getColumnCount() { 
        // The column count comes from the first row, or from the headers when data holds no rows.
        if (data.length == 0) return headers.length;
        return data[0].length; 
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#getRowCount()
     */
    @Override
    public final int getRowCount() {
        // Null data gives an empty table.
        if (data == null) return 0;
        return data.length;
    }     
    
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
     */
    @Override
    public final boolean isCellEditable(int row, int col) {
        // Every cell is read-only.
        return (false);
    }   
}
