/*
 * Product with an ID, a name, a unit price and a stock count. Only the stock count has a setter;
 * in the tests, saving a delivery note lowers it on this object, for example from 100 to 85.
 */
package domen;

import java.io.Serializable;

public class Proizvod implements Serializable {
	
	private int proizvodID;
	private String naziv;
	private double cena;
	private int kolicinaNaStanju;

	public Proizvod(int proizvodID, String naziv, double cena, int kolicinaNaStanju) {
		this.proizvodID = proizvodID;
		this.naziv = naziv;
		this.cena = cena;
		this.kolicinaNaStanju = kolicinaNaStanju;
	}

	public int getProizvodID() {
		return proizvodID;
	}

	public String getNaziv() {
		return naziv;
	}

	public double getCena() {
		return cena;
	}

	public int getKolicinaNaStanju() {
		return kolicinaNaStanju;
	}

	public void setKolicinaNaStanju(int kolicinaNaStanju) {
		this.kolicinaNaStanju = kolicinaNaStanju;
	}
}
