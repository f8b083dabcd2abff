/*
 * Company business partner that adds nazivPartnera, zr and matBroj to the Adresa held by
 * PoslovniPartner. None of these three fields can be changed after construction.
 */
package domen;

public class PravnoLice extends PoslovniPartner {
	
	private String nazivPartnera;
	private String zr;
	private String matBroj;

	public PravnoLice(String nazivPartnera, String zr, String matBroj, Adresa adresa) {
		super(adresa);
		this.nazivPartnera = nazivPartnera;
		this.zr = zr;
		this.matBroj = matBroj;
	}

	public String getNazivPartnera() {
		return nazivPartnera;
	}

	public String getZr() {
		return zr;
	}

	public String getMatBroj() {
		return matBroj;
	}
}
