/*
 * Checks Md5Hasher.md5File on temporary files. Equal content must give equal lowercase hex
 * digests. Two threads hashing different files at the same time must each get their own file's
 * digest.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Duplicate documents are found by equal digests, so each file's digest must stand alone. */
public class Md5HasherTest {

    private static File write(String content) throws Exception {
        File f = File.createTempFile("md5", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void copiesShareADigestAndOthersDoNot() throws Exception {
        File a = write("abc");
        File copy = write("abc");
        File other = write("abd");
        // The MD5 digest of the three bytes "abc", written as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.md5File(a));
        assertNotEquals(Md5Hasher.md5File(a), Md5Hasher.md5File(other));
        assertEquals(Md5Hasher.md5File(a), Md5Hasher.md5File(copy));
    }

    @Test
    public void twoScansHashingAtOnceEachGetTheirFilesDigest() throws Exception {
        // Four million bytes each, so the two hashings run long enough to overlap.
        File a = write("a".repeat(4_000_000));
        File b = write("b".repeat(4_000_000));
        String digestA = Md5Hasher.md5File(a), digestB = Md5Hasher.md5File(b);
        String[] got = new String[2];
        Thread other = new Thread(() -> {
            try {
                got[1] = Md5Hasher.md5File(b);
            } catch (Exception e) {
                // An exception becomes the result text, so the assertion below reports it instead
                // of the thread dying unseen.
                got[1] = e.toString();
            }
        });
        other.start();
        got[0] = Md5Hasher.md5File(a);
        other.join();
        // Both results must match the digests taken one at a time above.
        assertEquals(digestA, got[0]);
        assertEquals(digestB, got[1]);
    }
}
