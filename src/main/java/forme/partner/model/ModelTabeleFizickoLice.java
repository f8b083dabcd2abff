/*
 * Swing table model showing a list of FizickoLice as eight columns, with the last three read from
 * each person's address. The list given to the constructor is kept as is, so dodajRed and
 * obrisiRed change the caller's list and then tell the table to redraw. Cell edits go through
 * setValueAt, which writes the typed value back into the matching domain object.
 */
package forme.partner.model;

import domen.FizickoLice;
import domen.Mesto;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ModelTabeleFizickoLice extends AbstractTableModel {

    /**
     * Not copied; getRowCount treats null as empty, but the other methods use the list directly.
     */
    private List<FizickoLice> fl;

    public ModelTabeleFizickoLice(List<FizickoLice> l) {
        fl = l;
    }

    @Override
    public int getRowCount() {
        if (fl != null) {
            return fl.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex comes from the table and must lie in 0..size-1.
        FizickoLice f = fl.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return f.getPartnerID();
            case 1:
                return f.getJmbg();
            case 2:
                return f.getIme();
            case 3:
                return f.getPrezime();
            case 4:
                return f.getGodRodj();
            case 5:
                // Columns 5 to 7 go through getAdresa(), so each person needs an address object.
                return f.getAdresa().getNazivUlice();
            case 6:
                return f.getAdresa().getBrojUlice();
            case 7:
                return f.getAdresa().getMesto();
            default:
                return "Greska!";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "PartnerID";
            case 1:
                return "JMBG";
            case 2:
                return "Ime";
            case 3:
                return "Prezime";
            case 4:
                return "GodRodj";
            case 5:
                return "Ulica";
            case 6:
                return "Broj";
            case 7:
                return "Mesto";
            default:
                return "Greska!";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell, the ID included, accepts edits, which arrive in setValueAt.
        return true;
    }

    public void dodajRed(FizickoLice fizickoLice) {
        fl.add(fizickoLice);
        // Redraws all rows, not just the added one.
        fireTableDataChanged();
    }

    public List<FizickoLice> vratiSve() {
        return fl;
    }

    public void obrisiRed(int red) {
        fl.remove(red);
        fireTableDataChanged();
    }

    public FizickoLice vratiRed(int red) {
        return fl.get(red);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        FizickoLice f = fl.get(rowIndex);
        
        switch(columnIndex){
            case 0: 
                // Columns 0 and 4 parse the edited text, e.g. "1985" becomes 1985; text that is
                // not a number throws NumberFormatException.
                f.setPartnerID(Integer.parseInt((String)aValue));
                break;
            case 1:
                f.setJmbg((String)aValue);
                break;
            case 2: 
                f.setIme((String)aValue);
                break;
            case 3: 
                f.setPrezime((String)aValue);
                break;
            case 4: 
                f.setGodRodj(Integer.parseInt((String)aValue));
                break;
            case 5: 
                f.getAdresa().setNazivUlice((String)aValue);
                break;
            case 6: 
                f.getAdresa().setBrojUlice((String)aValue);
                break;
            case 7: 
                // This column casts to Mesto, so its editor has to supply a Mesto object, not
                // text.
                f.getAdresa().setMesto((Mesto)aValue);
                break;
        }
    }
}
