/*
 * decode reads the text header word by word through token and checks it. It then reads the raw RGB
 * bytes and packs each pixel into an opaque ARGB int for the Bitmap, while decodeScaled decodes
 * first and scales afterwards.
 */
package gt;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the frames the video editor extracts: binary PPM files (P6, 8 bits a channel).
 */
public class FrameDecoder {

    public static Bitmap decode(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            if (!"P6".equals(token(in))) {
                throw new IOException("not a binary PPM: " + path);
            }
            int width = Integer.parseInt(token(in));
            int height = Integer.parseInt(token(in));
            // Only a maximum sample value of 255 is accepted, which means one byte per channel.
            if (Integer.parseInt(token(in)) != 255) {
                throw new IOException("only 8-bit PPM frames are read");
            }
            // readFully throws EOFException when the file holds fewer than width * height * 3
            // bytes.
            byte[] rgb = new byte[width * height * 3];
            in.readFully(rgb);
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                // Bytes 0x12, 0x34 and 0x56 become 0xff123456, and & 0xff stops bytes above 127
                // from sign-extending.
                pixels[i] = 0xff000000 | (rgb[3 * i] & 0xff) << 16 | (rgb[3 * i + 1] & 0xff) << 8 | (rgb[3 * i + 2] & 0xff);
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /** The frame scaled to width x height. */
    public static Bitmap decodeScaled(String path, int width, int height) throws IOException {
        Bitmap frame = decode(path);
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
        // createScaledBitmap can return the same bitmap when the size already matches, and that
        // one must not be recycled.
        if (scaled != frame) {
            frame.recycle();
        }
        return scaled;
    }

    /** The next header word; a single whitespace byte ends it (and, after the last one, the header). */
    private static String token(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '#') {
                while ((c = in.read()) != -1 && c != '\n') {
                }
                continue;
            }
            // Leading whitespace is skipped. The first whitespace after a word ends it and is
            // consumed, so after the maxval word the stream sits on the first pixel byte.
            if (Character.isWhitespace(c)) {
                if (sb.length() > 0) {
                    break;
                }
                continue;
            }
            sb.append((char) c);
        }
        // At end of file, whatever was gathered is returned, possibly empty, and Integer.parseInt
        // then throws NumberFormatException.
        return sb.toString();
    }
}
