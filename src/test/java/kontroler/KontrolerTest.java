/*
 * Integration tests for the Kontroler singleton against an H2 file database, placed in a fresh
 * temp directory before each test through the baza.url system property. Each test starts with
 * Beograd saved. The tests cover saving and loading persons, companies and products, the
 * all-or-nothing result of a failed list save, stock deduction when delivery notes are saved, and
 * concurrent reads of cities. The helper izvrsi seeds and inspects tables over its own JDBC
 * connection, without going through the Kontroler.
 */
package kontroler;

import static org.junit.jupiter.api.Assertions.*;

import domen.Adresa;
import domen.FizickoLice;
import domen.Mesto;
import domen.OpstiDomenskiObjekat;
import domen.Otpremnica;
import domen.PravnoLice;
import domen.Proizvod;
import domen.StavkaOtpremnice;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KontrolerTest {

    /**
     * One Kontroler instance is used by every test and only the URL property changes between
     * tests, so the tests rely on each call reading baza.url when it connects.
     */
    Kontroler k = Kontroler.vratiObjekat();
    Mesto beograd = new Mesto(11000, "Beograd");

    @BeforeEach
    void novaBaza(@TempDir Path dir) throws Exception {
        // A new temp directory per test gives an empty D1. Saving Beograd first provides ptt
        // 11000, which the partner rows in these tests refer to.
        System.setProperty("baza.url", "jdbc:h2:" + dir.resolve("D1"));
        k.sacuvajMesto(beograd);
    }

    // the test's own rows and checks, on its own connection to the same D1
    static int izvrsi(String sql, Object... vrednosti) throws Exception {
        // The URL is read at call time, so the helper reaches the same database the current test
        // set up.
        try (Connection c = DriverManager.getConnection(System.getProperty("baza.url"));
                PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < vrednosti.length; i++) {
                ps.setObject(i + 1, vrednosti[i]);
            }
            // execute() returns false for an INSERT, in which case the row count is returned. For
            // a SELECT, the first column of the first row is returned, such as a COUNT(*).
            if (!ps.execute()) {
                return ps.getUpdateCount();
            }
            ResultSet rs = ps.getResultSet();
            // Only the first row is read. Every query used here is a COUNT(*) or a lookup by an ID
            // that was inserted.
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * The partner ID is set before saving, so rows are stored under IDs chosen by the test.
     */
    static FizickoLice osoba(int id, String ime, Mesto mesto) {
        FizickoLice f = new FizickoLice("0101990710001", ime, "Petrovic", 1990, new Adresa("Knez Mihailova", "5a", mesto));
        f.setPartnerID(id);
        return f;
    }

    @Test
    void cuvaIVracaFizickaLica() throws Exception {
        k.sacuvajFizickaLica(new ArrayList<>(List.of(osoba(1, "Petar", beograd), osoba(2, "Ana", beograd))));

        List<FizickoLice> lica = k.vratiFizickaLica();
        assertEquals(2, lica.size());
        // Rows are matched by ID, so the test does not depend on the order that vratiFizickaLica
        // returns.
        FizickoLice f = lica.stream().filter(l -> l.getPartnerID() == 2).findFirst().get();
        assertEquals("0101990710001", f.getJmbg());
        assertEquals("Ana Petrovic 1990", f.getIme() + " " + f.getPrezime() + " " + f.getGodRodj());
        assertEquals("Knez Mihailova 5a", f.getAdresa().getNazivUlice() + " " + f.getAdresa().getBrojUlice());
        // Both the ptt and the city name come back, not only the ptt kept on the partner row.
        assertEquals(11000, f.getAdresa().getMesto().getPtt());
        assertEquals("Beograd", f.getAdresa().getMesto().getNaziv());
    }

    @Test
    void neuspesnoCuvanjeListeNeCuvaNikoga() throws Exception {
        // The third person refers to ptt 99999, which is not in Mesto, so saving it fails.
        List<FizickoLice> lista = List.of(osoba(1, "Petar", beograd), osoba(2, "Ana", beograd),
                osoba(3, "Nepoznato", new Mesto(99999, "Nema")));
        assertThrows(Exception.class, () -> k.sacuvajFizickaLica(lista));
        // Neither the list read nor a direct count finds any of the three people, so the first two
        // are not kept either.
        assertTrue(k.vratiFizickaLica().isEmpty());
        assertEquals(0, izvrsi("SELECT COUNT(*) FROM PoslovniPartner"));
    }

    @Test
    void vracaPravnaLica() throws Exception {
        // Seeded by hand: a PoslovniPartner row with ID, street, number and ptt, then a PravnoLice
        // row with the same ID 7 plus name, zr and matBroj.
        izvrsi("INSERT INTO PoslovniPartner VALUES (?,?,?,?)", 7, "Bulevar", "12", 11000);
        izvrsi("INSERT INTO PravnoLice VALUES (?,?,?,?)", 7, "Firma doo", "160-123-45", "08765432");

        List<PravnoLice> lica = k.vratiPravnaLica();
        assertEquals(1, lica.size());
        PravnoLice p = lica.get(0);
        assertEquals(7, p.getPartnerID());
        assertEquals("Firma doo 160-123-45 08765432", p.getNazivPartnera() + " " + p.getZr() + " " + p.getMatBroj());
        assertEquals("Bulevar 12 Beograd 11000", p.getAdresa().getNazivUlice() + " " + p.getAdresa().getBrojUlice()
                + " " + p.getAdresa().getMesto().getNaziv() + " " + p.getAdresa().getMesto().getPtt());
    }

    @Test
    void vracaProizvode() throws Exception {
        izvrsi("INSERT INTO Proizvod VALUES (?,?,?,?)", 1, "Olovka", 25.5, 100);
        izvrsi("INSERT INTO Proizvod VALUES (?,?,?,?)", 2, "Sveska", 80.0, 40);

        List<Proizvod> proizvodi = k.vratiProizvode();
        assertEquals(2, proizvodi.size());
        // Matched by ID rather than by list position. 25.5 is exact as a double, so assertEquals
        // compares it exactly.
        Proizvod p = proizvodi.stream().filter(x -> x.getProizvodID() == 1).findFirst().get();
        assertEquals("Olovka", p.getNaziv());
        assertEquals(25.5, p.getCena());
        assertEquals(100, p.getKolicinaNaStanju());
    }

    @Test
    void cuvaOtpremniceISkidaSaStanja() throws Exception {
        FizickoLice kupac = osoba(1, "Petar", beograd);
        k.sacuvajFizickaLica(List.of(kupac));
        izvrsi("INSERT INTO Proizvod VALUES (?,?,?,?)", 1, "Olovka", 25.5, 100);
        izvrsi("INSERT INTO Proizvod VALUES (?,?,?,?)", 2, "Sveska", 80.0, 40);
        // The test takes index 0 as Olovka and index 1 as Sveska, so it relies on the order
        // vratiProizvode returns.
        List<Proizvod> proizvodi = k.vratiProizvode();
        Proizvod olovka = proizvodi.get(0);
        Proizvod sveska = proizvodi.get(1);

        Otpremnica prva = new Otpremnica(new Date(), 255, kupac, List.of(new StavkaOtpremnice(1, 10, 255, olovka)));
        k.sacuvajOtpremnicu(prva);
        Otpremnica druga = new Otpremnica(new Date(), 480, kupac,
                List.of(new StavkaOtpremnice(1, 5, 127.5, olovka), new StavkaOtpremnice(2, 3, 240, sveska)));
        k.sacuvajOtpremnicu(druga);

        // IDs are assigned in save order, starting at 1 in the fresh database, and are written
        // back into the notes.
        assertEquals(1, prva.getOtpremnicaID());
        assertEquals(2, druga.getOtpremnicaID());
        assertEquals(3, izvrsi("SELECT COUNT(*) FROM StavkaOtpremnice"));
        // Olovka goes 100 − 10 − 5 = 85, both in the database and on the in-memory Proizvod.
        // Sveska goes 40 − 3 = 37.
        assertEquals(85, olovka.getKolicinaNaStanju());
        assertEquals(85, izvrsi("SELECT KolicinaNaStanju FROM Proizvod WHERE ProizvodID = ?", 1));
        assertEquals(37, izvrsi("SELECT KolicinaNaStanju FROM Proizvod WHERE ProizvodID = ?", 2));

        // This note needs 38 Sveska with only 37 in stock. The Olovka line alone would fit, yet
        // the whole note must be rejected, with no rows written and no stock changed.
        Otpremnica previse = new Otpremnica(new Date(), 0, kupac,
                List.of(new StavkaOtpremnice(1, 1, 25.5, olovka), new StavkaOtpremnice(2, 38, 0, sveska)));
        Exception ex = assertThrows(Exception.class, () -> k.sacuvajOtpremnicu(previse));
        assertTrue(ex.getMessage().startsWith("Nedozvoljena kolicina: Sveska"), ex.getMessage());
        assertEquals(2, izvrsi("SELECT COUNT(*) FROM Otpremnica"));
        assertEquals(3, izvrsi("SELECT COUNT(*) FROM StavkaOtpremnice"));
        assertEquals(85, izvrsi("SELECT KolicinaNaStanju FROM Proizvod WHERE ProizvodID = ?", 1));
        assertEquals(37, izvrsi("SELECT KolicinaNaStanju FROM Proizvod WHERE ProizvodID = ?", 2));

        // The in-memory olovka still reads 85 after the rejected save. One more unit then takes
        // the database value to 84.
        assertEquals(85, olovka.getKolicinaNaStanju());
        k.sacuvajOtpremnicu(new Otpremnica(new Date(), 25.5, kupac, List.of(new StavkaOtpremnice(1, 1, 25.5, olovka))));
        assertEquals(84, izvrsi("SELECT KolicinaNaStanju FROM Proizvod WHERE ProizvodID = ?", 1));
    }

    @Test
    void vracaMestaVisimNitimaIstovremeno() throws Exception {
        // 80 calls spread over 8 threads run vratiMesta at the same time. Each Future.get must
        // return exactly [Beograd], and a failure in any call would be rethrown here.
        ExecutorService niti = Executors.newFixedThreadPool(8);
        Callable<List<OpstiDomenskiObjekat>> poziv = k::vratiMesta;
        for (Future<List<OpstiDomenskiObjekat>> r : niti.invokeAll(Collections.nCopies(80, poziv))) {
            assertEquals("[Beograd]", r.get().toString());
        }
        niti.shutdown();
    }
}
