/*
 * Loads the securestream native library and exposes its key setup and its position-based
 * decryption, which ClientHandler uses.
 */
package com.zalvotor.secure.streamer;

public class ecrypt {
	static
	{
	      System.loadLibrary( "securestream" );
	}
	public native static void ECRYPT_decrypt_bytes (byte [] ciphertext,byte [] plaintext, int msglen, int position);
	public native static void ECRYPT_initk(byte [] keystream, int msglen);

}
