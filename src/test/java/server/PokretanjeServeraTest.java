/*
 * Runs the real server in a daemon thread against a temp H2 database and talks to it over one
 * socket using TransferObjekat requests: operation 1 saves a Mesto and operation 2 lists all of
 * them. Both tests share the server, the socket and the database, so neither test can assume an
 * empty table or a particular run order.
 */
package server;

import static org.junit.jupiter.api.Assertions.*;

import domen.Mesto;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import transfer.TransferObjekat;

class PokretanjeServeraTest {

    @TempDir
    static Path dir;
    static Socket socket;

    @BeforeAll
    static void pokreni() throws Exception {
        System.setProperty("baza.url", "jdbc:h2:" + dir.resolve("D1"));
        int port;
        // Binding to port 0 picks a free port, which is then released so the server can bind to
        // it.
        try (ServerSocket slobodan = new ServerSocket(0)) {
            port = slobodan.getLocalPort();
        }
        Thread server = new Thread(() -> {
            try {
                PokretanjeServera.main(new String[]{String.valueOf(port)});
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        // A daemon thread, so the endless accept loop in main does not keep the JVM running after
        // the tests.
        server.setDaemon(true);
        server.start();
        // Retries every 100 ms until the server accepts. The refusal with i == 50 is rethrown,
        // which gives up after about five seconds.
        for (int i = 0; socket == null; i++) {
            try {
                socket = new Socket("localhost", port);
            } catch (java.net.ConnectException ex) {
                if (i == 50) throw ex;
                Thread.sleep(100);
            }
        }
    }

    @AfterAll
    static void zatvori() throws Exception {
        socket.close();
    }

    static TransferObjekat posalji(int operacija, Object parametar) throws Exception {
        TransferObjekat zahtev = new TransferObjekat();
        zahtev.setOperacija(operacija);
        zahtev.setParametar(parametar);
        // A new object stream is made for each request and each reply, and each new output stream
        // writes its own header.
        new ObjectOutputStream(socket.getOutputStream()).writeObject(zahtev);
        return (TransferObjekat) new ObjectInputStream(socket.getInputStream()).readObject();
    }

    @SuppressWarnings("unchecked")
    static Map<Long, String> mesta() throws Exception {
        TransferObjekat odgovor = posalji(2, null);
        assertNull(odgovor.getIzuzetak());
        return ((List<Mesto>) odgovor.getRezultat()).stream()
                .collect(Collectors.toMap(Mesto::getPtt, Mesto::getNaziv));
    }

    @Test
    void cuvaMestoIOdbijaIstiPtt() throws Exception {
        // A successful save returns a text message as rezultat.
        assertEquals("Mesto je uspesno sacuvano!", posalji(1, new Mesto(11000, "Beograd")).getRezultat());
        assertEquals("Beograd", mesta().get(11000L));

        // Same ptt 11000 again: the reply carries an exception and a failure message, and the
        // stored name stays Beograd.
        TransferObjekat odgovor = posalji(1, new Mesto(11000, "Zemun"));
        assertEquals("Mesto nije sacuvano", odgovor.getRezultat());
        assertNotNull(odgovor.getIzuzetak());
        assertEquals("Beograd", mesta().get(11000L));
    }

    @Test
    void vracaSvaSacuvanaMesta() throws Exception {
        posalji(1, new Mesto(21000, "Novi Sad"));
        posalji(1, new Mesto(18000, "Nis"));
        Map<Long, String> mesta = mesta();
        // Only these two keys are checked, since the other test may already have added 11000.
        assertEquals("Novi Sad", mesta.get(21000L));
        assertEquals("Nis", mesta.get(18000L));
    }
}
