/*
 * Runs a single local streaming server. The first getInstance binds localhost port 23987 and
 * starts a daemon AcceptLoop thread that hands each connection to ClientHandler. If binding fails,
 * getInstance returns null and a later call tries again. close clears the instance, closes the
 * socket so that accept throws and the loop ends, then waits for that thread.
 */
package com.zalvotor.secure.streamer;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class StreamOverHttp {
	private static StreamOverHttp instance = null;
	Context context = null;
	ServerSocket serverSocket;
	private Thread serverThread;
	String sdcardPath = null;
	private StreamOverHttp(Context context) throws IOException {
		this.context = context;
		serverSocket = new ServerSocket(23987, 50, InetAddress.getByName("localhost"));
		serverThread = new Thread(new AcceptLoop(this));
		serverThread.setName("Stream over HTTP");
		serverThread.setDaemon(true);
		serverThread.start();
	}
	
	public static StreamOverHttp getInstance(Context context){
		if(instance == null){
			try {
				instance = new StreamOverHttp(context);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	public static void destroyInstance(){
		if(instance != null) instance.close();
		instance = null;
	}
	
	public Uri getUri(String key){
		String uri = "http://localhost:"+serverSocket.getLocalPort();
		if(key != null) uri += "/"+key;
		return Uri.parse(uri);
	}

	public void close() {
		try {
			instance = null;
			serverSocket.close();
			serverThread.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}
}
