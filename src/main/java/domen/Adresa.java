/*
 * Serializable address holding a street name, a house number and a Mesto. The constructor sets all
 * three fields, and each field has its own getter and setter.
 */
package domen;

import java.io.Serializable;

public class Adresa implements Serializable {
	
	private String nazivUlice;
	/**
	 * The house number is kept as a String, so values such as "5a" fit.
	 */
	private String brojUlice;
	private Mesto mesto;

	public Adresa(String nazivUlice, String brojUlice, Mesto mesto) {
		this.nazivUlice = nazivUlice;
		this.brojUlice = brojUlice;
		this.mesto = mesto;
	}

	public String getNazivUlice() {
		return nazivUlice;
	}

	public void setNazivUlice(String nazivUlice) {
		this.nazivUlice = nazivUlice;
	}

	public String getBrojUlice() {
		return brojUlice;
	}

	public void setBrojUlice(String brojUlice) {
		this.brojUlice = brojUlice;
	}

	public Mesto getMesto() {
		return mesto;
	}

	public void setMesto(Mesto mesto) {
		this.mesto = mesto;
	}
}
