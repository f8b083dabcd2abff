/*
 * City keyed by its postal number, implementing OpstiDomenskiObjekat. It names its table, writes
 * its values as an SQL insert fragment and rebuilds cities from a ResultSet.
 */
package domen;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class Mesto implements OpstiDomenskiObjekat, Serializable {
	
	private long ptt;
	private String naziv;
	
	public Mesto() {
	}

	public Mesto(long ptt, String naziv) {
		this.ptt = ptt;
		this.naziv = naziv;
	}

	public long getPtt() {
		return ptt;
	}

	public String getNaziv() {
		return naziv;
	}

	// u celiji tabele i listi mesto se prikazuje svojim nazivom
	@Override
	public String toString() {
		return naziv;
	}

	@Override
	public String vratiNazivTabele() {
		return "Mesto";
	}

	@Override
	public String vratiVrednostiZaInsert() {
		// Each apostrophe is doubled so the name stays one SQL literal. ptt goes in unquoted as a
		// number.
		return ptt + ", '" + naziv.replace("'", "''") + "'";
	}

	@Override
	public List<OpstiDomenskiObjekat> napuni(ResultSet rs) throws Exception {
		List<OpstiDomenskiObjekat> lista = new ArrayList<>();
		while (rs.next()) {
			// Reads the Ptt and Naziv columns of each row into a new Mesto. An empty result gives
			// an empty list.
			lista.add(new Mesto(rs.getLong("Ptt"), rs.getString("Naziv")));
		}
		return lista;
	}
}
