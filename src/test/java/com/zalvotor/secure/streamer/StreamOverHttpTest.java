package com.zalvotor.secure.streamer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvotor.AppTest;
import com.zalvotor.music.helpers.ZalvotorPreferences;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The local streamer that serves the course files decrypted, and the cipher under it. */
public class StreamOverHttpTest extends AppTest {

    /**
     * The same seed goes into preferences and into every file written here, so the served bytes
     * decrypt back to plain.
     */
    static final String SEED = "green-valley-2014";
    /**
     * 5000 bytes is more than one 4096-byte read in body, so responses are read in more than one
     * chunk.
     */
    byte[] plain = new byte[5000];
    File folder;

    @Before
    public void courseFile() throws Exception {
        for (int i = 0; i < plain.length; i++) {
            // Fills the buffer with a pattern that depends on the position; for example, byte 7 is
            // 7*31 + 7/7 = 218, which is stored as -38.
            plain[i] = (byte) (i * 31 + i / 7);
        }
        ZalvotorPreferences.setSeed(app, SEED);
        // A fresh temporary folder for each test, so files and paths from one test never reach
        // another.
        folder = Files.createTempDirectory("card").toFile();
        write(new File(folder, "GUITAR/1/holding.mp4"), SEED);
    }

    /**
     * Running the decrypt call over plain bytes produces the encrypted form, and running it again
     * restores them. Offset 0 starts the keystream at the file's first byte. It works on a clone,
     * so plain stays unchanged.
     */
    private byte[] encrypt(byte[] bytes, String seed) {
        byte[] copy = bytes.clone();
        // ecrypt is used only through static calls, so the key is set again before every run.
        ecrypt.ECRYPT_initk(seed.getBytes(), seed.length());
        ecrypt.ECRYPT_decrypt_bytes(copy, copy, copy.length, 0);
        return copy;
    }

    private void write(File file, String seed) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), encrypt(plain, seed));
    }

    /**
     * Builds the connection without sending it; the request goes out on the first call that reads
     * the response. A null range sends a plain request for the whole file.
     */
    private static HttpURLConnection get(String url, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    /**
     * Collects the whole response body in chunks of up to 4096 bytes, stopping when read reports
     * the end of the stream.
     */
    private static byte[] body(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void cipherDecryptsAnyPartOnItsOwnAndOnlyWithItsSeed() {
        byte[] encrypted = encrypt(plain, SEED);
        assertFalse(Arrays.equals(plain, encrypted));
        // Bytes 1000 to 3332 are cut out and decrypted with start offset 1000, which places the
        // keystream where it sits in the whole file. A match with the same slice of plain proves
        // random access.
        byte[] part = Arrays.copyOfRange(encrypted, 1000, 3333);
        ecrypt.ECRYPT_initk(SEED.getBytes(), SEED.length());
        ecrypt.ECRYPT_decrypt_bytes(part, part, part.length, 1000);
        assertArrayEquals(Arrays.copyOfRange(plain, 1000, 3333), part);

        byte[] wrong = encrypted.clone();
        // 12 is the length of this other seed; a key made from the wrong seed yields different
        // bytes.
        ecrypt.ECRYPT_initk("another-seed".getBytes(), 12);
        ecrypt.ECRYPT_decrypt_bytes(wrong, wrong, wrong.length, 0);
        assertFalse(Arrays.equals(plain, wrong));
    }

    @Test
    public void servesALocalFileWholeAndByRange() throws Exception {
        // An absolute path is served only from under the root folder, so the root is set to the
        // temporary folder first.
        ZalvotorPreferences.setRootDirPath(app, folder.getPath());
        StreamOverHttp streamer = StreamOverHttp.getInstance(app);
        String path = new File(folder, "GUITAR/1/holding.mp4").getPath();
        // The name before the query is only a label; the file itself comes from the fileUri
        // parameter.
        HttpURLConnection whole = get(streamer.getUri("holding.mp4?fileUri=" + path).toString(), null);
        assertEquals(200, whole.getResponseCode());
        // Content-Length is 5000, the same as the encrypted size, because the cipher keeps the
        // length unchanged.
        assertEquals(5000, whole.getContentLength());
        assertArrayEquals(plain, body(whole));

        // The inclusive range 1000-1999 covers 1000 bytes. It is answered with 206 and a
        // Content-Range header that names the total size.
        HttpURLConnection range = get(streamer.getUri("holding.mp4?fileUri=" + path).toString(), "bytes=1000-1999");
        assertEquals(206, range.getResponseCode());
        assertEquals("bytes 1000-1999/5000", range.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(plain, 1000, 2000), body(range));

        // An open-ended range runs to the last byte, 4999, so 10 bytes come back.
        HttpURLConnection tail = get(streamer.getUri("holding.mp4?fileUri=" + path).toString(), "bytes=4990-");
        assertEquals("bytes 4990-4999/5000", tail.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(plain, 4990, 5000), body(tail));
    }

    @Test
    public void refusesRequestsWithoutAFileAndKeepsPathsInsideTheirFolders() throws Exception {
        StreamOverHttp streamer = StreamOverHttp.getInstance(app);
        // Without a fileUri parameter there is nothing to serve, so the answer is 400.
        assertEquals(400, get(streamer.getUri("holding.mp4").toString(), null).getResponseCode());

        streamer.setSdcardPath(new File(folder, "GUITAR").getPath());
        HttpURLConnection inside = get(streamer.getUri("x?fileUri=sdcard://1/holding.mp4").toString(), null);
        assertArrayEquals(plain, body(inside));
        write(new File(folder, "secret.txt"), SEED);
        // The .. step would lead out of the sdcard folder to its parent, so the request is refused
        // even though the file exists.
        assertEquals(400, get(streamer.getUri("x?fileUri=sdcard://../secret.txt").toString(), null).getResponseCode());

        // a plain path is served only from the school folder or the app's downloads
        ZalvotorPreferences.setRootDirPath(app, new File(folder, "GUITAR").getPath());
        // The root is now the GUITAR folder and secret.txt sits outside it, so this absolute path
        // is refused.
        assertEquals(400, get(streamer.getUri("x?fileUri=" + new File(folder, "secret.txt")).toString(), null).getResponseCode());
    }

    @Test
    public void relaysAFileFromAnotherServer() throws Exception {
        File data = new File(folder, "data.json");
        // The server runs on a copy of the server data placed in the temporary folder, so it can
        // serve the media/notes.mp4 written next to it.
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath());
        write(new File(folder, "media/notes.mp4"), SEED);
        startServer(data);
        StreamOverHttp streamer = StreamOverHttp.getInstance(app);
        String remote = "http://localhost:" + server.port() + "/media/notes.mp4";
        // With a remote http URL as fileUri, the streamer fetches the file from that server and
        // decrypts it on the way through.
        HttpURLConnection relayed = get(streamer.getUri("notes.mp4?fileUri=" + remote).toString(), null);
        assertEquals(200, relayed.getResponseCode());
        assertArrayEquals(plain, body(relayed));
    }
}
