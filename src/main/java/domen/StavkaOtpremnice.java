/*
 * One line of a delivery note: its ordinal number, quantity, amount and product. The amount is
 * passed in by the caller, for example 10 × 25.5 = 255 in the tests.
 */
package domen;

import java.io.Serializable;

public class StavkaOtpremnice implements Serializable {
	
	private int rbStavke;
	private int kolicina;
	private double iznos;
	private Proizvod proizvod;

	public StavkaOtpremnice(int rbStavke, int kolicina, double iznos, Proizvod proizvod) {
		this.rbStavke = rbStavke;
		this.kolicina = kolicina;
		this.iznos = iznos;
		this.proizvod = proizvod;
	}

	public int getRbStavke() {
		return rbStavke;
	}

	public int getKolicina() {
		return kolicina;
	}

	public double getIznos() {
		return iznos;
	}

	public Proizvod getProizvod() {
		return proizvod;
	}
}
