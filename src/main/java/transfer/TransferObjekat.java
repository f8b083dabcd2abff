package transfer;

import java.io.Serializable;

/**
 * One request or reply between client and server: the request carries operacija and parametar,
 * the reply rezultat and, when the operation failed, izuzetak.
 */
public class TransferObjekat implements Serializable {

    /**
     * A plain number code; client and server must agree on what each value means.
     */
    private int operacija;
    private Object parametar;
    private Object rezultat;
    /**
     * A failed operation can still carry a rezultat message, so check izuzetak for failure, not a
     * null rezultat.
     */
    private Exception izuzetak;

    public int getOperacija() {
        return operacija;
    }

    public void setOperacija(int operacija) {
        this.operacija = operacija;
    }

    public Object getParametar() {
        return parametar;
    }

    public void setParametar(Object parametar) {
        this.parametar = parametar;
    }

    public Object getRezultat() {
        return rezultat;
    }

    public void setRezultat(Object rezultat) {
        this.rezultat = rezultat;
    }

    public Exception getIzuzetak() {
        return izuzetak;
    }

    public void setIzuzetak(Exception izuzetak) {
        this.izuzetak = izuzetak;
    }
}
