/*
 * Accepts connections on the server's listening socket in an endless loop, handing each to a
 * ClientHandler that starts its own thread, until accept throws.
 */
package com.zalvotor.secure.streamer;

import java.io.IOException;
import java.net.Socket;

class AcceptLoop implements Runnable {
	final StreamOverHttp server;

	AcceptLoop(StreamOverHttp server) {
		this.server = server;
	}

	public void run() {
		try {
			while (true) {
				final Socket socket = server.serverSocket.accept();
				@SuppressWarnings("unused")
				final ClientHandler handler = new ClientHandler(server, socket);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
