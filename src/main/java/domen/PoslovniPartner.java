package domen;

import java.io.Serializable;

// zajednicko za fizicka i pravna lica: sifra partnera i adresa
public abstract class PoslovniPartner implements Serializable {
	
	/**
	 * Not set by the constructor; it stays 0 until setPartnerID is called.
	 */
	private int partnerID;
	private Adresa adresa;

	public PoslovniPartner(Adresa adresa) {
		this.adresa = adresa;
	}

	public int getPartnerID() {
		return partnerID;
	}

	public void setPartnerID(int partnerID) {
		this.partnerID = partnerID;
	}

	public Adresa getAdresa() {
		return adresa;
	}
}
