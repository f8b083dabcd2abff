/*
 * izvrsenjeSO loads the driver, opens the connection, runs the subclass's izvrsiOperaciju and
 * commits. Any exception triggers a rollback and is rethrown, and the connection is closed either
 * way.
 */
package lanroZa;

import baza.DatabaseBroker;

/**
 * Runs one system operation in its own transaction on its own connection.
 */
public abstract class OpstaSistemskaOperacija {
    protected DatabaseBroker dbbr = new DatabaseBroker();

    public void izvrsenjeSO() throws Exception {
        try {
            dbbr.ucitajDriver();
            dbbr.otvoriKonekciju();
            izvrsiOperaciju();
            dbbr.commitTransakcije();
        } catch (Exception ex) {
            dbbr.rollbackTransakcije();
            throw ex;
        } finally {
            dbbr.zatvoriKonekciju();
        }
    }

    public abstract void izvrsiOperaciju() throws Exception;
}
