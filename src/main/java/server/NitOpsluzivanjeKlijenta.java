/*
 * Thread serving one client socket. It reads a TransferObjekat request, runs operation 1 (save a
 * Mesto) or 2 (list places) through the Kontroler singleton, and writes a TransferObjekat reply,
 * repeating until kraj is true or an I/O or class error ends the loop. The socket is then closed
 * in run's finally block.
 */
package server;

import domen.Mesto;
import domen.OpstiDomenskiObjekat;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import kontroler.Kontroler;

import transfer.TransferObjekat;

public class NitOpsluzivanjeKlijenta extends Thread {

    /**
     * Allows only classes from these packages; "!*" rejects every other class, so reading one
     * throws InvalidClassException.
     */
    private static final ObjectInputFilter FILTER_KLASA = ObjectInputFilter.Config.createFilter(
            "transfer.*;domen.*;java.lang.*;java.util.*;java.math.*;java.time.*;java.sql.*;!*");

    Socket socket;
    boolean kraj;

    public NitOpsluzivanjeKlijenta(Socket s) {
        socket = s;
    }

    @Override
    public void run() {
        try {
            izvrsenjeOperacija();
        } catch (IOException ex) {
            // Also reached when the client disconnects, as reading then throws EOFException.
            Logger.getLogger(NitOpsluzivanjeKlijenta.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(NitOpsluzivanjeKlijenta.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                socket.close();
            } catch (IOException ex) {
                Logger.getLogger(NitOpsluzivanjeKlijenta.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public void izvrsenjeOperacija() throws IOException, ClassNotFoundException {
        while (!kraj) {
            // A new stream per request means the client must send a fresh stream header with each
            // message, matching the new ObjectOutputStream made per reply.
            ObjectInputStream inSocket = new ObjectInputStream(socket.getInputStream());
            // The filter has to be set before readObject; setting it after objects have been read
            // throws IllegalStateException.
            inSocket.setObjectInputFilter(FILTER_KLASA);
            TransferObjekat toZahtev = (TransferObjekat) inSocket.readObject();

            TransferObjekat toOdgovor = new TransferObjekat();

            try {

                // Other codes match no case, so the reply goes back with no result set.
                switch (toZahtev.getOperacija()) {
                    case 1:
                        System.out.println("O: 1");
                        Mesto m = (Mesto) toZahtev.getParametar();
                        Kontroler.vratiObjekat().sacuvajMesto(m);
                        toOdgovor.setRezultat("Mesto je uspesno sacuvano!");
                        break;
                    case 2:
                        System.out.println("O: 2");
                        List<OpstiDomenskiObjekat> lm = Kontroler.vratiObjekat().vratiMesta();
                        toOdgovor.setRezultat(lm);
                        break;
                }

            } catch (Exception ex) {
                toOdgovor.setRezultat("Mesto nije sacuvano");
                // The exception travels to the client in the reply instead of ending the loop.
                toOdgovor.setIzuzetak(ex);
            }
            posaljiOdgovor(toOdgovor);

        }

    }

    private void posaljiOdgovor(TransferObjekat toOdgovor) throws IOException {
        ObjectOutputStream outSocket = new ObjectOutputStream(socket.getOutputStream());
        outSocket.writeObject(toOdgovor);
        outSocket.flush();
    }
}
