// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.miura.emv.tlv;

public final class ISOUtil {
    private ISOUtil() {
    }

    /** Decodes hex text, two characters per byte; odd length or a non-hex character is refused. */
    public static byte[] hex2byte(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex text of odd length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not hex at " + (2 * i) + ": " + hex.substring(2 * i, 2 * i + 2));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
