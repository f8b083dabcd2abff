/*
 * Person business partner that adds a JMBG, first and last name and birth year to the Adresa
 * stored by the PoslovniPartner constructor. partnerID is not set here, so it stays 0 until
 * setPartnerID is called.
 */
package domen;

public class FizickoLice extends PoslovniPartner {
	
	/**
	 * Kept as a String, so a leading zero such as the one in "0101990710001" is not lost.
	 */
	private String jmbg;
	private String ime;
	private String prezime;
	private int godRodj;

	public FizickoLice(String jmbg, String ime, String prezime, int godRodj, Adresa adresa) {
		super(adresa);
		this.jmbg = jmbg;
		this.ime = ime;
		this.prezime = prezime;
		this.godRodj = godRodj;
	}

	public String getJmbg() {
		return jmbg;
	}

	public void setJmbg(String jmbg) {
		this.jmbg = jmbg;
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public String getPrezime() {
		return prezime;
	}

	public void setPrezime(String prezime) {
		this.prezime = prezime;
	}

	public int getGodRodj() {
		return godRodj;
	}

	public void setGodRodj(int godRodj) {
		this.godRodj = godRodj;
	}
}
