/*
 * Lets DatabaseBroker insert and list implementing classes through their table name and row
 * mapping.
 */
package domen;

import java.sql.ResultSet;
import java.util.List;

public interface OpstiDomenskiObjekat {
	public String vratiNazivTabele();
	public String vratiVrednostiZaInsert();
	public List<OpstiDomenskiObjekat> napuni(ResultSet rs) throws Exception;
}
