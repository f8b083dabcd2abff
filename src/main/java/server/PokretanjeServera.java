package server;

import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the server: listens on port 9000, or on the port given as the first argument, and
 * serves each client in its own NitOpsluzivanjeKlijenta.
 */
public class PokretanjeServera {

    public static void main(String[] args) throws Exception {
        // A non-numeric argument throws NumberFormatException before anything listens.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        ServerSocket serverSocket = new ServerSocket(port);
        System.out.println("Server je pokrenut na portu " + port);
        while (true) {
            // The loop never ends. Each client gets its own thread, so one slow client does not
            // block the others.
            Socket socket = serverSocket.accept();
            new NitOpsluzivanjeKlijenta(socket).start();
        }
    }
}
