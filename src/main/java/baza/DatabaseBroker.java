/*
 * Keeps one JDBC connection to an H2 database and runs all SQL for places, business partners
 * (natural and legal persons), products and delivery notes through it. Auto-commit is off, so
 * calls go in order: ucitajDriver, otvoriKonekciju, the save and update methods, then
 * commitTransakcije or rollbackTransakcije, and last zatvoriKonekciju. Read methods turn each
 * result row into new domain objects. sacuvaj and vratiSve work generically, leaving the table
 * name, insert values and row mapping to OpstiDomenskiObjekat. SQL failures are printed and
 * rethrown as a plain Exception with a message.
 */
package baza;

import domen.Adresa;
import domen.FizickoLice;
import domen.Mesto;
import domen.OpstiDomenskiObjekat;
import domen.Otpremnica;
import domen.PravnoLice;
import domen.Proizvod;
import domen.StavkaOtpremnice;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseBroker {
	
	/**
	 * shared by every method; it stays null until otvoriKonekciju, so any earlier call ends in a
	 * NullPointerException
	 */
	private Connection connection;
	
	public void ucitajDriver() throws Exception {
		// loading the H2 driver class registers it with DriverManager; if H2 is not on the
		// classpath this throws ClassNotFoundException
		Class.forName("org.h2.Driver");
	}

	public void otvoriKonekciju() throws Exception {
		// H2 baza D1 (fajl D1.mv.db u radnom direktorijumu, ili adresa iz svojstva baza.url);
		// sema se pravi pri otvaranju ako je jos nema
		connection = DriverManager.getConnection(System.getProperty("baza.url", "jdbc:h2:./D1")
				+ ";INIT=RUNSCRIPT FROM 'classpath:D1.sql'");
		// with auto-commit off, nothing is committed until commitTransakcije, so the two inserts
		// in sacuvajFizickoLice, or a delivery note with its items and stock updates, can be
		// undone together by rollbackTransakcije
		connection.setAutoCommit(false);
	}
	
	public void zatvoriKonekciju() throws Exception {
		connection.close();
	}
	
	public void commitTransakcije() throws Exception {
		try {
			connection.commit();
		} catch(SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Transakcija nije potvrdjena!");
		}
	}
	
	public void rollbackTransakcije() throws Exception {
		try {
			connection.rollback();
		} catch(SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Transakcija nije potvrdjena!");
		}
	}

	public void sacuvajMesto(Mesto mesto) throws Exception {
		try {
			// insert by column position, so the values must follow the column order of Mesto: ptt
			// first, then name
			String sql = "INSERT INTO Mesto VALUES (?,?)";
			PreparedStatement sqlNaredba = connection.prepareStatement(sql);
			// the long ptt is bound as a BigDecimal, e.g. 11000 becomes decimal 11000
			sqlNaredba.setBigDecimal(1, new BigDecimal(mesto.getPtt()));
			sqlNaredba.setString(2, mesto.getNaziv());
			
			sqlNaredba.executeUpdate();
		} catch (Exception ex) {
			ex.printStackTrace();
			// catches any Exception, so a null mesto or a null field also comes out as this
			// message
			throw new Exception("Mesto nije sacuvano!");
		}
	}
	
	public List<Mesto> vratiMesta() throws Exception {
		List<Mesto> listaMesta = new ArrayList<>();
		
		try {
			// result set - virtuelna tabela sa rezultatima izvrsenog sql upita
			String sqlUpit = "SELECT * FROM Mesto";
			Statement sqlNaredba = connection.createStatement();
			ResultSet mesta = sqlNaredba.executeQuery(sqlUpit);
			
			while (mesta.next()) {
				// ptt is read by position 1, so it must be the first column of Mesto; an empty
				// table gives an empty list
				long ptt = mesta.getLong(1);
				String naziv = mesta.getString("naziv");
				
				Mesto mesto = new Mesto(ptt, naziv);
				listaMesta.add(mesto);
			}
			
			return listaMesta;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri ucitavanju mesta");
		}
	}

	public void sacuvajFizickoLice(FizickoLice f) throws Exception {
		try {
			// the shared PoslovniPartner row (id, street, number, ptt) is inserted before the
			// FizickoLice row that repeats the same PartnerID; if the second insert fails, the
			// first stays pending until rollback
			String sql = "INSERT INTO PoslovniPartner VALUES (?,?,?,?)";
			PreparedStatement sqlNaredba = connection.prepareStatement(sql);
			sqlNaredba.setInt(1, f.getPartnerID());
			sqlNaredba.setString(2, f.getAdresa().getNazivUlice());
			sqlNaredba.setString(3, f.getAdresa().getBrojUlice());
			// only SQLException is caught, so a null address or place throws a
			// NullPointerException that passes through unchanged
			sqlNaredba.setBigDecimal(4, new BigDecimal(f.getAdresa().getMesto().getPtt()));
			sqlNaredba.executeUpdate();
			sqlNaredba.close();
			
			sql = "INSERT INTO FizickoLice VALUES (?,?,?,?,?)";
			sqlNaredba = connection.prepareStatement(sql);
			sqlNaredba.setInt(1, f.getPartnerID());
			sqlNaredba.setString(2, f.getJmbg());
			sqlNaredba.setString(3, f.getIme());
			sqlNaredba.setString(4, f.getPrezime());
			sqlNaredba.setInt(5, f.getGodRodj());
			sqlNaredba.executeUpdate();
			sqlNaredba.close();
					
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Fizicko lice nije sacuvano");
		}
	}
	
	public List<FizickoLice> vratiFizickaLica() throws Exception {
		List<FizickoLice> lista = new ArrayList<>();
		try {
			
			// the join is written in WHERE, so a natural person without a matching partner row, or
			// a partner whose ptt has no Mesto row, is left out
			String sql = "SELECT * FROM FizickoLice f, PoslovniPartner p, Mesto m WHERE f.PartnerID = p.PartnerID AND m.Ptt = p.Ptt" ;
			
			Statement statement = connection.createStatement();
			ResultSet fizLica = statement.executeQuery(sql);
			while(fizLica.next()) {
				int partnerID = fizLica.getInt("PartnerID");
				String jmbg = fizLica.getString("JMBG");
				String ime = fizLica.getString("Ime");
				String prezime = fizLica.getString("Prezime");
				int godRodj = fizLica.getInt("godRodj");
				String nazivUlice = fizLica.getString("NazivUlice");
				String brojUlice = fizLica.getString("BrojUlice");
				// ptt je isti u PoslovniPartner i Mesto zbog uslova spajanja
				long ptt = fizLica.getLong("Ptt");
				String nazivMesta = fizLica.getString("Naziv");
				
				Mesto mesto = new Mesto(ptt, nazivMesta);
				Adresa adresa = new Adresa(nazivUlice, brojUlice, mesto);
				FizickoLice f = new FizickoLice(jmbg, ime, prezime, godRodj, adresa);
				// postavlja ID iz baze posto ga konstruktor ne prima
				f.setPartnerID(partnerID);
				
				lista.add(f);
			}
			
			
		} catch(SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri ucitavanju fizickih lica!");
		}
		return lista;
	}
	
	public List<PravnoLice> vratiPravnaLica() throws Exception {
		List<PravnoLice> lista = new ArrayList<>();
		try {
			
			String sql = "SELECT * FROM PravnoLice f, PoslovniPartner p, Mesto m WHERE f.PartnerID = p.PartnerID AND m.Ptt = p.Ptt" ;
			Statement statement = connection.createStatement();
			ResultSet pravnaLica = statement.executeQuery(sql);
			while(pravnaLica.next()) {
				// same mapping as vratiFizickaLica, with the columns of PravnoLice instead of the
				// natural person fields
				int partnerID = pravnaLica.getInt("PartnerID");
				String nazivPartnera = pravnaLica.getString("NazivPartnera");
				String zr = pravnaLica.getString("Zr");
				String matBroj = pravnaLica.getString("MatBroj");
				String nazivUlice = pravnaLica.getString("NazivUlice");
				String brojUlice = pravnaLica.getString("BrojUlice");
				// ptt je isti u PoslovniPartner i Mesto zbog uslova spajanja
				long ptt = pravnaLica.getLong("Ptt");
				String nazivMesta = pravnaLica.getString("Naziv");
				
				Mesto mesto = new Mesto(ptt, nazivMesta);
				Adresa adresa = new Adresa(nazivUlice, brojUlice, mesto);
				PravnoLice p = new PravnoLice(nazivPartnera, zr, matBroj, adresa);
				p.setPartnerID(partnerID);
				
				lista.add(p);
			}
			
		} catch(SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri ucitavanju pravnih lica!");
		}
		return lista;
	}
	
	public List<Proizvod> vratiProizvode() throws Exception {
		List<Proizvod> lp = new ArrayList<>();
		try {
			
			String sql = "SELECT * FROM Proizvod";
			Statement sqlNaredba = connection.createStatement();
			ResultSet rsTabela = sqlNaredba.executeQuery(sql);
			
			while(rsTabela.next()) {
				// product id is read by position 1, so it must be the first column; price is read
				// as a double
				int sifraProizvoda = rsTabela.getInt(1);
				String naziv = rsTabela.getString("Naziv");
				double cena = rsTabela.getDouble("Cena");
				int kolicinaNaStanju = rsTabela.getInt("KolicinaNaStanju");
				
				Proizvod p = new Proizvod(sifraProizvoda, naziv, cena, kolicinaNaStanju);
				lp.add(p);
			}

		} catch(SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri ucitavanju proizvoda!");
		}
		return lp;
	}
	
	
	public void sacuvajOtpremnicu(Otpremnica otpremnica) throws Exception {
		try {
			String sql = "INSERT INTO Otpremnica VALUES (?,?,?,?)" ;	
			PreparedStatement sqlNaredba = connection.prepareStatement(sql);
			// the id must already be set, e.g. by vratiSifruOtpremnice, and the same id is reused
			// as the foreign key of every item row
			sqlNaredba.setInt(1, otpremnica.getOtpremnicaID());
			// the note's date is passed to java.sql.Date as the same millisecond value
			sqlNaredba.setDate(2, new Date(otpremnica.getDatum().getTime()));
			sqlNaredba.setDouble(3, otpremnica.getUkupanIznos());
			// only the partner id is stored, so the partner must already have its PartnerID set
			sqlNaredba.setInt(4, otpremnica.getPoslovniPartner().getPartnerID());
			sqlNaredba.executeUpdate();
			sqlNaredba.close();
			
			sql = "INSERT INTO StavkaOtpremnice VALUES (?,?,?,?,?)";
			sqlNaredba = connection.prepareStatement(sql);
			
			// one prepared statement is reused and all five parameters are bound again for each
			// item; an empty item list stores only the header row
			for(StavkaOtpremnice stavka : otpremnica.getListaStavki()) {
				sqlNaredba.setInt(1, otpremnica.getOtpremnicaID());
				sqlNaredba.setInt(2, stavka.getRbStavke());
				sqlNaredba.setInt(3, stavka.getKolicina());
				sqlNaredba.setDouble(4, stavka.getIznos());
				sqlNaredba.setInt(5, stavka.getProizvod().getProizvodID());
				sqlNaredba.executeUpdate();
			}
			sqlNaredba.close();
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri cuvanju otpremnice!");
		}
		
	}
	
	public void vratiSifruOtpremnice(Otpremnica otpremnica) throws Exception {
		try {
			// the next id is the highest stored id plus one, e.g. ids up to 7 give 8; on an empty
			// table MAX is SQL NULL, getInt reads it as 0, so the first note gets 1
			String sql = "SELECT MAX(OtpremnicaID) AS Sifra FROM Otpremnica";
			Statement sqlNaredba = connection.createStatement();
			ResultSet rs = sqlNaredba.executeQuery(sql);
			int otpremnicaID = 0;
			if (rs.next())
				otpremnicaID = rs.getInt("Sifra");
			otpremnicaID++;
			otpremnica.setOtpremnicaID(otpremnicaID);
			
			rs.close();
			sqlNaredba.close();
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri vracanju sifre otpremnice!");
		}
	}
	
	public void azurirajProizvod(Otpremnica otpremnica) throws Exception {
		try {
			String sql = "UPDATE Proizvod SET KolicinaNaStanju=? WHERE ProizvodID=?";
			PreparedStatement sqlNaredba = connection.prepareStatement(sql);
			// nova stanja se upisuju u proizvode tek kada prodju sve stavke
			Map<Proizvod, Integer> novaStanja = new IdentityHashMap<>();
			
			for (StavkaOtpremnice s : otpremnica.getListaStavki()) {
				int stanje = novaStanja.getOrDefault(s.getProizvod(), s.getProizvod().getKolicinaNaStanju());
				int novaKolicina = stanje - s.getKolicina();
				if(novaKolicina < 0) {
					// not an SQLException, so it passes the catch unchanged; updates already
					// executed stay pending until rollback, and the in-memory products are not
					// changed
					throw new Exception("Nedozvoljena kolicina: " + s.getProizvod().getNaziv() + "; Stanje: " + stanje);
				}
				sqlNaredba.setInt(1, novaKolicina);
				sqlNaredba.setInt(2, s.getProizvod().getProizvodID());
				sqlNaredba.executeUpdate();
				novaStanja.put(s.getProizvod(), novaKolicina);
			}
			// stock is written back to the Proizvod objects only after every item has passed the
			// check
			novaStanja.forEach(Proizvod::setKolicinaNaStanju);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri azuriranju proizvoda!");
		}
	}
	
	// cuvanje opsteg domenskog objekta u njegovu tabelu
	public void sacuvaj(OpstiDomenskiObjekat odo) throws Exception {
		try {
			// the SQL is built by concatenation, so vratiVrednostiZaInsert must return the column
			// values in table order as SQL literals, quoted where needed
			String sql = "INSERT INTO " + odo.vratiNazivTabele() + " VALUES (" + 
				odo.vratiVrednostiZaInsert() + ")";
			
			System.out.println(sql);
			
			Statement sqlNaredba = connection.createStatement();
			sqlNaredba.executeUpdate(sql);
			sqlNaredba.close();
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri cuvanju!");
		}
	} 
	
	public List<OpstiDomenskiObjekat> vratiSve(OpstiDomenskiObjekat odo) throws Exception {
		try {
			String sql = "SELECT * FROM " + odo.vratiNazivTabele();
			System.out.println(sql);
			Statement sqlNaredba = connection.createStatement();
			ResultSet rs = sqlNaredba.executeQuery(sql);
			
			// the argument serves only as a template giving the table name and the row mapping for
			// the returned list
			return odo.napuni(rs);
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new Exception("Greska pri ucitavanju!");
		}
	}
	
}
