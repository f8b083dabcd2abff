/*
 * System operation that saves one Mesto through the inherited broker when the base class runs
 * izvrsiOperaciju.
 */
package lanroZa;

import domen.Mesto;

public class SOSacuvajMesto extends OpstaSistemskaOperacija{
    Mesto mesto;

    public SOSacuvajMesto(Mesto mesto) {
        this.mesto = mesto;
    }
    
    @Override
    public void izvrsiOperaciju() throws Exception {
        dbbr.sacuvaj(mesto);
    }
    
}
