/*
 * Checks the table model for persons against the list it was built from. It covers eight columns
 * read from each FizickoLice and its Adresa, setValueAt writing back with numeric columns given as
 * text, and dodajRed and obrisiRed changing that same list.
 */
package forme.partner.model;

import static org.junit.jupiter.api.Assertions.*;

import domen.Adresa;
import domen.FizickoLice;
import domen.Mesto;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModelTabeleFizickoLiceTest {

    @Test
    void prikazujeMenjaDodajeIBriseLica() {
        Mesto beograd = new Mesto(11000, "Beograd");
        FizickoLice petar = new FizickoLice("0101990710001", "Petar", "Petrovic", 1990, new Adresa("Knez Mihailova", "5a", beograd));
        petar.setPartnerID(1);
        FizickoLice ana = new FizickoLice("0202985715002", "Ana", "Jovic", 1985, new Adresa("Bulevar", "12", beograd));
        List<FizickoLice> lista = new ArrayList<>(List.of(petar, ana));
        ModelTabeleFizickoLice model = new ModelTabeleFizickoLice(lista);
        // Counts model events. The final expected count of 2 covers all eight setValueAt calls
        // plus one add and one delete.
        int[] dogadjaji = {0};
        model.addTableModelListener(e -> dogadjaji[0]++);

        assertEquals(2, model.getRowCount());
        // Column 7 returns the Mesto object itself, not its name; the check after the loop
        // confirms it renders as the name through toString.
        Object[] vrednosti = {1, "0101990710001", "Petar", "Petrovic", 1990, "Knez Mihailova", "5a", beograd};
        String[] nazivi = {"PartnerID", "JMBG", "Ime", "Prezime", "GodRodj", "Ulica", "Broj", "Mesto"};
        for (int kolona = 0; kolona < model.getColumnCount(); kolona++) {
            assertEquals(vrednosti[kolona], model.getValueAt(0, kolona));
            assertEquals(nazivi[kolona], model.getColumnName(kolona));
        }
        assertEquals("Beograd", model.getValueAt(0, 7).toString());

        Mesto nis = new Mesto(18000, "Nis");
        // The ID and year are entered as strings ("5", "2000") and must end up as ints on the
        // person, while the Mesto column takes the object.
        Object[] unos = {"5", "0303000730003", "Mila", "Milic", "2000", "Cara Dusana", "7", nis};
        for (int kolona = 0; kolona < unos.length; kolona++) {
            model.setValueAt(unos[kolona], 1, kolona);
        }
        assertEquals("5 0303000730003 Mila Milic 2000 Cara Dusana 7", ana.getPartnerID() + " " + ana.getJmbg() + " "
                + ana.getIme() + " " + ana.getPrezime() + " " + ana.getGodRodj() + " "
                + ana.getAdresa().getNazivUlice() + " " + ana.getAdresa().getBrojUlice());
        // assertSame shows the model stores the Mesto instance it was passed.
        assertSame(nis, ana.getAdresa().getMesto());

        FizickoLice novo = new FizickoLice("0404004740004", "Iva", "Ivic", 2004, new Adresa("Zmaj Jovina", "1", nis));
        model.dodajRed(novo);
        assertSame(novo, lista.get(2));
        // Deleting row 0 removes petar, leaving ana and then the new person, in that order.
        model.obrisiRed(0);
        assertEquals(List.of(ana, novo), lista);
        // vratiSve returns the very list that was given to the constructor.
        assertSame(lista, model.vratiSve());
        assertEquals(2, dogadjaji[0]);
    }
}
