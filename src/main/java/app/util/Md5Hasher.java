/*
 * Computes the MD5 of a file's contents as a 32-character lowercase hex string. md5File streams
 * the file in 1024-byte chunks through one shared MessageDigest. It then hands the 16-byte result
 * to toHexString, which writes each byte as two nibble characters through appendHexByte.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    /**
     * One shared MessageDigest for all calls, so md5File is synchronized. It is reset at the start
     * of md5File, so a read that failed partway leaves nothing for the next file.
     */
    public static MessageDigest digest = null;
    /**
     * Indexing this array with a nibble from 0 to 15 gives its lowercase hex character.
     */
    public static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', };

    static {
        // If "MD5" cannot be obtained, the exception is only printed and digest remains null.
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static synchronized String md5File(File file) throws IOException {
        digest.reset();
        InputStream in = new FileInputStream(file);
        byte[] buf = new byte[1024];
        int length = 0;
        try {
            // read returns -1 at end of file, which ends the loop. An empty file feeds no bytes
            // and yields the digest of empty input.
            while ((length = in.read(buf)) > 0)
                digest.update(buf, 0, length);
        } finally {
            // The stream is closed even when read or update throws, and the IOException still
            // propagates to the caller.
            in.close();
        }
        // digest() returns the 16-byte hash and also resets the digest object.
        return toHexString(digest.digest());
    }

    public static String toHexString(final byte[] arrayBytes) {
        return toHexString(arrayBytes, 0, arrayBytes.length);
    }

    public static String toHexString(byte[] arrayBytes, int offset, int length) {
        // The capacity is exactly the output size, since each byte becomes two characters.
        StringBuffer stringBuffer = new StringBuffer(2 * length);
        // There is no bounds check: if offset + length exceeds the array length, an
        // ArrayIndexOutOfBoundsException is thrown.
        final int boundary = offset + length;
        for (int index = offset; index < boundary; index++) {
            appendHexByte(arrayBytes[index], stringBuffer);
        }
        return stringBuffer.toString();
    }

    public static void appendHexByte(final byte theByte,
                                     final StringBuffer stringBuffer) {
        // Masking before the shift drops the sign extension of negative bytes. Byte 0xFF (-1)
        // gives (-1 & 0xf0) >> 4 = 15, so "f", then -1 & 0x0f = 15, so "f", giving "ff". Byte 0x3A
        // gives "3a".
        stringBuffer.append(HEX_DIGITS[(theByte & 0x00f0) >> 4]);
        stringBuffer.append(HEX_DIGITS[theByte & 0x000f]);
    }
}
