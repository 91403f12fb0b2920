/*
 * Serves one local HTTP connection that streams encrypted media and decrypts it on the fly. The
 * constructor sets up the native key and starts a daemon thread. That thread's run() parses the
 * request, then reads either a local file (whole or a byte range) or a remote URL, passing the
 * Range header on. Both paths end in sendResponse, which writes the headers and sends the body
 * through copyBody to decrypt each chunk at its byte position. Errors go through sendError, which
 * writes a response and then throws InterruptedException so the caller stops.
 */
package com.zalvotor.secure.streamer;

import android.util.Log;

import com.zalvotor.music.helpers.ZalvotorPreferences;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ClientHandler implements Runnable {
	private final Socket socket;
	final StreamOverHttp server;
	private RandomAccessFile file;
	private String filePath = null;
	private Boolean remote = false;
	/**
	 * Raw Range header value; null means a full response, otherwise serveFile parses it or
	 * serveRemote forwards it.
	 */
	private String range = null;
	private boolean headOnly = false;
	/**
	 * Chunk buffer for copyBody; decryption happens in place here, so each chunk is at most 8192
	 * bytes.
	 */
	byte[] buffer = new byte[8192];
	

	ClientHandler(StreamOverHttp server, Socket socket) {
		this.server = server;
		this.socket = socket;
		// Key setup runs before the thread starts, so the native state is ready before any body is
		// decrypted; that state lives in static ecrypt methods and is set again for every
		// connection.
		initKey();
		Thread thread = new Thread(this, "Http response");
		thread.setDaemon(true);
		thread.start();
	}

	
	/**
	 * Reads the request in a single read of up to 8192 bytes, so only headers inside that first
	 * chunk are parsed. Sets filePath, remote and range, and returns true only for a remote URL or
	 * a local path that resolves inside an allowed folder.
	 */
	public boolean readRequest() {
		boolean valid = false;
		InputStream is = null;
		try {
			is = socket.getInputStream();
			if (is != null) {

				int bufsize = 8192;
				byte[] buf = new byte[bufsize];
				int rlen = is.read(buf, 0, bufsize);

				if (rlen > 0) {
					ByteArrayInputStream hbis = new ByteArrayInputStream(buf,
							0, rlen);
					BufferedReader hin = new BufferedReader(
							new InputStreamReader(hbis));
					Properties pre = new Properties();
					if (!readHeaders(socket, hin, pre)) {
						// the socket stays open for run() to answer 400
					} else {
					range =  pre.getProperty("range");
						filePath = pre.getProperty("fileUrl");
						// Any value containing http anywhere is treated as a remote URL and
						// fetched by serveRemote.
						if(filePath.contains("http"))
							remote = true;
						else{
							remote = false;
							if(filePath.contains("sdcard://")){
								int index = filePath.indexOf("://");
								if(index<0) {
									Log.e("HTTPStreamer", "Query param missing");
									return valid;
								}
								filePath = filePath.substring(index+3).trim();
								filePath = server.sdcardPath+"/"+filePath;
								if (!isInsideFolder(server.sdcardPath, filePath)) {
									Log.e("HTTPStreamer", "Path outside sdcard folder");
									return valid;
								}
								Log.e("HTTPStreamer", "sdcard path: "+filePath);
							} else if (!isInsideFolder(ZalvotorPreferences.getRootDirPath(server.context), filePath)
									&& !isInsideFolder(String.valueOf(server.context.getExternalFilesDir(null)), filePath)) {
								// Reached when a plain path resolves under neither the preference
								// root directory nor the app's external files directory.
								Log.e("HTTPStreamer", "Path outside the course and download folders");
								return valid;
							}
						}
						valid = true;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a failed canonical path lookup, leaves valid false.
			e.printStackTrace();
			if (is != null) {
				try {
					is.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return valid;
	}
	
	public void run() {
		// A rejected request gets 400; sendError then throws, so the catch returns before any
		// serving.
		if(!readRequest()) {
			try {
				sendError(socket, "400 Bad Request", "Invalid request");
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}
		if(!remote) serveLocalFile();
		else serveRemote();
	}
	

	private void serveLocalFile() {
		try {
			// openFile throws when the file can't be opened, and that is answered with 404;
			// finally closes the file either way.
			openFile();
			serveFile(socket);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				sendError(socket, "404 Not Found", "File not found");
			} catch (InterruptedException ie) {
			}
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Proxies the remote URL, copying its status, Content-Range and Content-Type, and decrypts the
	 * body the same way as local files.
	 */
	private void serveRemote(){
		InputStream is = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(filePath);
			// With the client's Range passed on, the remote server can return partial content, and
			// its Content-Range then gives copyBody the starting position.
			if(range!=null && !range.isEmpty())
				httpGet.setHeader("range", range);
			HttpResponse response = httpClient.execute(httpGet);
			
			HttpEntity entity = response.getEntity();
			long len = entity.getContentLength();
			is = entity.getContent();

			// A missing body is reported as zero length, so nothing is copied.
			if (is == null)
				len = 0;

			Properties headers = new Properties();
			if (len >= 0)
				headers.put("Content-Length", String.valueOf(len));
			headers.put("Accept-Ranges", "bytes");
			String status = response.getStatusLine().getStatusCode()+" "+response.getStatusLine().getReasonPhrase();
			if (response.getFirstHeader("Content-Range") != null)
				headers.put("Content-Range", response.getFirstHeader("Content-Range").getValue());
			String mimType = null;
			if (response.getFirstHeader("Content-Type") != null)
				mimType = response.getFirstHeader("Content-Type").getValue();
			// without a length the body is copied until the remote stream ends
			sendResponse(socket, status, mimType, headers, is,
					len >= 0 ? (int) len : Integer.MAX_VALUE, null);
		} catch (IOException e1) {
			e1.printStackTrace();
			try {
				sendError(socket, "500 Internal Server Error",
						"SERVER INTERNAL ERROR: IOException: "
								+ e1.getMessage());
			} catch (Throwable t) {
			}
		}finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
	 * test. The separator is added so that /data/app does not match /data/apple.
	 */
	private static boolean isInsideFolder(String base, String path) throws IOException {
		String basePath = new File(String.valueOf(base)).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if (target.equals(basePath))
			return true;
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return target.startsWith(prefix);
	}

	private int openFile() throws IOException {
		file = new RandomAccessFile(filePath, "r");
		if (file == null) {
			Log.e("STREAMER", "Open file "+filePath+" Failed");
			return 1;
		}
		return 0;
	}

	/**
	 * Answers 200 with the whole file, or 206 for a byte range; the content type is always
	 * video/mp4.
	 */
	private void serveFile(Socket socket) {

		if (file == null) {
			try {
				sendError(socket, "500 Internal Server Error",
						"SERVER INTERNAL ERROR: IOException: File Not found");
			} catch (Throwable t) {
			}
		} else {
			try {
				Properties headers = new Properties();
				if (file.length() != -1)
					headers.put("Content-Length", String.valueOf(file.length()));
				headers.put("Accept-Ranges", "bytes");
				long start_offset = 0, end_offset = -1;
				int streamSize = 0;
				String status = "";
				if (range == null) {// full
									// stream
					status = "200 OK";
					streamSize = (int) file.length();
				} else {

					if (!range.startsWith("bytes")) {
						sendError(socket, "416 Range not satisfiable", null);
						return;
					}
					// Drops the six characters of bytes= before splitting. Example: bytes=100-199
					// gives start 100, end 199, a size of 100 and Content-Range bytes
					// 100-199/length.
					range = range.substring(6);

					int minus = range.indexOf('-');
					// With bytes=100- the end parse fails after the start is set, so the end stays
					// -1 and is clamped to the last byte. With bytes=-500 the minus is at index 0,
					// so the whole file is sent as 206.
					if (minus > 0) {
						try {
							start_offset = Long.parseLong(range.substring(0,
									minus));
							end_offset = Long
									.parseLong(range.substring(minus + 1));
						} catch (NumberFormatException nfe) {
						}
					}
					if (start_offset >= file.length()) {
						sendError(socket, "416 Range not satisfiable", null);
						return;
					}

					if (end_offset < 0 || end_offset >= file.length())
						end_offset = file.length() - 1;

					streamSize = (int) (end_offset - start_offset + 1);
					if (streamSize < 0)
						streamSize = 0;
					status = "206 Partial Content";
					// Positions the file so that copyBody reads from the start offset and uses
					// that pointer as its decryption position.
					file.seek(start_offset);
					// Replaces the full-file length set above with the range length.
					headers.put("Content-Length", "" + streamSize);
					headers.put("Content-Range", "bytes " + start_offset + "-"
							+ end_offset + "/" + file.length());

				}
				
				sendResponse(socket, status, "video/mp4", headers, file,
						streamSize, null);

			} catch (IOException ioe) {
				ioe.printStackTrace();
				try {
					sendError(socket, "500 Internal Server Error",
							"SERVER INTERNAL ERROR: IOException: "
									+ ioe.getMessage());
				} catch (Throwable t) {
				}
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}

	private boolean readHeaders(Socket socket, BufferedReader reader, Properties pre)
			throws InterruptedException {
		try {
			String line = reader.readLine();
			if (line == null)
				return false;

			StringTokenizer st = new StringTokenizer(line);
			if (!st.hasMoreTokens())
				return false;

			String method = st.nextToken();
			headOnly = false;
			if (!"GET".equals(method)) {
				if (!"HEAD".equals(method))
					return false;
				headOnly = true;
			}

			if (!st.hasMoreTokens())
				return false;

			String uri = st.nextToken();
			int queryStringIndex = uri.indexOf('?');
			if (queryStringIndex < 0) {
				Log.e("HTTPStreamer", "Query param missing");
				return false;
			} else {
				uri = uri.substring(queryStringIndex + 1).trim();
				int equalsIndex = uri.indexOf('=');
				if (equalsIndex >= 0) {
					uri = uri.substring(equalsIndex + 1).trim();
					pre.put("fileUrl", uri);
				} else {
					Log.e("HTTPStreamer", "Actual path missing");
					return false;
				}
			}

			// Header names are lowercased so a Range header is found under range; reading stops
			// when the buffered first chunk runs out.
			do {
				line = reader.readLine();
				if (line != null) {
					int p = line.indexOf(':');
					if (p >= 0)
						pre.put(line.substring(0, p).trim().toLowerCase(Locale.getDefault()),
								line.substring(p + 1).trim());
				}
			} while (line != null);
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}

	/**
	 * Always throws after writing, so every caller stops; callers that can't rethrow swallow the
	 * exception.
	 */
	private void sendError(
			Socket socket,
			String status,
			String msg) throws InterruptedException {
		sendResponse(socket, status, "text/plain", null, null, 0, msg);
		throw new InterruptedException();
	}
	
	/**
	 * Copies up to size bytes, decrypting each chunk in place at its absolute byte position. For a
	 * file the position is the file pointer before each read. For a stream it starts at the first
	 * number of Content-Range (bytes 1000-1999/5000 gives 1000), or at 0 when that header is
	 * absent.
	 */
	private void copyBody(Object streamOrFile, OutputStream os, long size, Properties header)
			throws IOException {
		Boolean isStream = false;
		int offset = 0;
		if (isStream = (streamOrFile instanceof InputStream)) {
			String contentRange = header.getProperty("Content-Range");
			if (contentRange != null) {
				if (!contentRange.startsWith("bytes")) {
					Log.e("STREMER", "INVALID BYTE RANGE HEADER "
							+ contentRange);
					// The headers are already written, so a Content-Range that does not start with
					// bytes ends the response with no body.
					return;
				}
				contentRange = contentRange.substring(6);
				int minus = contentRange.indexOf('-');
				if (minus > 0) {
					try {
						offset = (int) Long.parseLong(contentRange.substring(0,
								minus));
					} catch (NumberFormatException nfe) {
					}
				}
			}
		}
		// Stops early if the source ends before size bytes are copied.
		while (size > 0) {
			int toCopy = (int) Math.min(size, buffer.length);
			int inlen = 0;
			if (!isStream) {
				offset = (int) ((RandomAccessFile) streamOrFile).getFilePointer();
				inlen = ((RandomAccessFile) streamOrFile).read(buffer, 0,
						toCopy);
				if (inlen < 0)
					return;
			} else {
				inlen = ((InputStream) streamOrFile).read(buffer, 0, toCopy);
				if (inlen < 0)
					return;
			}
			// Decrypts before writing, using the position before offset advances, so the keystream
			// stays aligned with the bytes.
			ecrypt.ECRYPT_decrypt_bytes(buffer, buffer, inlen, offset);
			offset += inlen;
			os.write(buffer, 0, inlen);
			size -= inlen;
		}
	}

	/**
	 * Writes an HTTP/1.0 status line and headers, then either the body or the plain message m, and
	 * always closes the socket.
	 */
	private void sendResponse(
			Socket socket,
			String status,
			String mimeType,
			Properties header,
			Object streamOrFile,
			int streamSize,
			String m) {
		try {
			OutputStream os = socket.getOutputStream();
			PrintWriter pw = new PrintWriter(os);
			pw.print("HTTP/1.0 " + status + " \r\n");

			if (mimeType != null)
				pw.print("Content-Type: " + mimeType + "\r\n");

			if (header != null) {
				Enumeration<Object> e = header.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					String value = header.getProperty(key);
					pw.print(key + ": " + value + "\r\n");
				}
			}

			pw.print("\r\n");
			// Flushes the writer before raw body bytes go to the same stream, so the headers are
			// not left buffered behind the body.
			pw.flush();
			// HEAD requests get headers only.
			if (streamOrFile != null && !headOnly) {
			copyBody(streamOrFile, os, streamSize, header);
			} else {
				
				if (m != null) {
					pw.print(m);
					pw.flush();
				}
			}
			os.flush();
			os.close();
			} catch (IOException ioe) {
			Log.e("STREAMER", ioe.getMessage());
			} finally {
			try {socket.close();}catch (Throwable t) {}
		}
	}
	
	/**
	 * Seeds the native cipher from the stored preference, or from a fixed fallback seed when none
	 * is stored.
	 */
	public void initKey(){
		String seed = ZalvotorPreferences.getSeed(server.context);
		if(seed == null)
			seed = "dummy";
		ecrypt.ECRYPT_initk(seed.getBytes(), seed.length());
	}
	
}
