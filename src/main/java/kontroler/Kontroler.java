/*
 * Server-side entry point to the database for the requests handled here. Most methods follow one
 * order on the shared broker: load the driver, open a connection, do the work, commit, close. The
 * two saves wrap that work in try/catch to roll back on failure, while the reads do not.
 * sacuvajMesto instead hands its work to a system operation object and does not use db or the
 * lock.
 */
package kontroler;

import baza.DatabaseBroker;

import domen.FizickoLice;
import domen.Mesto;
import domen.OpstiDomenskiObjekat;
import domen.Otpremnica;
import domen.PravnoLice;
import domen.Proizvod;

import java.util.List;

import lanroZa.SOSacuvajMesto;

/**
 * Lazy singleton: all callers share one DatabaseBroker and its connection, so the methods that use
 * it run one at a time.
 */
public class Kontroler {

    /**
     * Created once in the constructor and reused by every call; each call opens and closes its own
     * connection on it.
     */
    private DatabaseBroker db;
    private static Kontroler k;

    private Kontroler() {
        db = new DatabaseBroker();
    }

    /**
     * Creates the instance on the first call and returns that same one on later calls.
     */
    public static Kontroler vratiObjekat() {
        if (k == null) {
            k = new Kontroler();
        }
        return k;
    }

    public void sacuvajMesto(Mesto mesto) throws Exception {
        // Runs through izvrsenjeSO of the operation's base class, not through db, and this method
        // is not synchronized.
        SOSacuvajMesto so = new SOSacuvajMesto(mesto);
        so.izvrsenjeSO();
    }

    public synchronized List<OpstiDomenskiObjekat> vratiMesta() throws Exception {
        db.ucitajDriver();
        db.otvoriKonekciju();
        List<OpstiDomenskiObjekat> listaMesta = db.vratiSve(new Mesto());
        // Commit ends the read transaction before the connection is closed.
        db.commitTransakcije();
        db.zatvoriKonekciju();
        return listaMesta;
    }

    /**
     * The whole list is saved in one transaction: any failure after the connection opens rolls back
     * every row, closes the connection and rethrows.
     */
    public synchronized void sacuvajFizickaLica(List<FizickoLice> lista) throws Exception {
        db.ucitajDriver();
        db.otvoriKonekciju();
        try {
            for (FizickoLice f : lista) {
                db.sacuvajFizickoLice(f);
                // Logs each saved person to standard output.
                System.out.println("Sacuvao sam: "+f);
            }
            db.commitTransakcije();
            db.zatvoriKonekciju();
        } catch (Exception ex) {
            ex.printStackTrace();
            db.rollbackTransakcije();
            db.zatvoriKonekciju();
            throw ex;
        }
    }

    public synchronized List<Proizvod> vratiProizvode() throws Exception {
        db.ucitajDriver();
        db.otvoriKonekciju();
        List<Proizvod> listaProizvoda = db.vratiProizvode();
        db.commitTransakcije();
        db.zatvoriKonekciju();
        return listaProizvoda;
    }

    public synchronized List<FizickoLice> vratiFizickaLica() throws Exception {
        db.ucitajDriver();
        db.otvoriKonekciju();
        List<FizickoLice> listaFL = db.vratiFizickaLica();
        db.commitTransakcije();
        db.zatvoriKonekciju();
        return listaFL;
    }

    public synchronized List<PravnoLice> vratiPravnaLica() throws Exception {
        db.ucitajDriver();
        db.otvoriKonekciju();
        List<PravnoLice> listaPL = db.vratiPravnaLica();
        db.commitTransakcije();
        db.zatvoriKonekciju();
        return listaPL;
    }

    public synchronized void sacuvajOtpremnicu(Otpremnica otpremnica) throws Exception  {
        db.ucitajDriver();
        db.otvoriKonekciju();
        try {
            // Runs first on the same Otpremnica, before saving it and updating products; a failure
            // in any of the three steps rolls back the others too.
            db.vratiSifruOtpremnice(otpremnica);
            db.sacuvajOtpremnicu(otpremnica);
            db.azurirajProizvod(otpremnica);
            db.commitTransakcije();
            db.zatvoriKonekciju();
        } catch (Exception ex) {
            ex.printStackTrace();
            db.rollbackTransakcije();
            db.zatvoriKonekciju();
            // Same cleanup as sacuvajFizickaLica: roll back, close, rethrow the original
            // exception.
            throw ex;
        }
    }
}
