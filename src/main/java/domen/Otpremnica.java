/*
 * Delivery note holding a date, a total, the partner it is issued to and its line items. Only the
 * ID has a setter, and the save writes the assigned ID back into the object.
 */
package domen;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Otpremnica implements Serializable {
	
	// sifru dodeljuje baza pri cuvanju (DatabaseBroker.vratiSifruOtpremnice)
	private int otpremnicaID;
	private Date datum;
	/**
	 * The total is supplied by the caller and is not recomputed from the items here.
	 */
	private double ukupanIznos;
	private PoslovniPartner poslovniPartner;
	/**
	 * The caller's list reference is kept as given, including an immutable List.of, and
	 * getListaStavki returns that same list.
	 */
	private List<StavkaOtpremnice> listaStavki;

	public Otpremnica(Date datum, double ukupanIznos, PoslovniPartner poslovniPartner, List<StavkaOtpremnice> listaStavki) {
		this.datum = datum;
		this.ukupanIznos = ukupanIznos;
		this.poslovniPartner = poslovniPartner;
		this.listaStavki = listaStavki;
	}

	public int getOtpremnicaID() {
		return otpremnicaID;
	}

	public void setOtpremnicaID(int otpremnicaID) {
		this.otpremnicaID = otpremnicaID;
	}

	public Date getDatum() {
		return datum;
	}

	public double getUkupanIznos() {
		return ukupanIznos;
	}

	public PoslovniPartner getPoslovniPartner() {
		return poslovniPartner;
	}

	public List<StavkaOtpremnice> getListaStavki() {
		return listaStavki;
	}
}
