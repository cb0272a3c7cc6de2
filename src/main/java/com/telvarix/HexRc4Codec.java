/*
 * Encrypts strings to lowercase hex text and back, using the RC4 keystream with a string password.
 * encrypt runs the plaintext's default-charset bytes through rc4Transform and hex-encodes the
 * result with toHex. decrypt parses the hex with fromHex and runs the same transform, because XOR
 * with the same keystream undoes it, then rebuilds a string from the bytes. Null input returns
 * null in both directions.
 */
package com.telvarix;

public final class HexRc4Codec {
    private static byte hexPairToByte(byte high, byte low)
    {
        try
        {
            // Byte.decode parses each ASCII hex digit; the high nibble is shifted left 4 and XORed
            // with the low one, e.g. 'a','3' give 0xa0 ^ 0x3 = 0xa3. An invalid digit is logged
            // and yields 0.
            return (byte)(Byte.decode("0x" + new String(new byte[]{high})).byteValue() << 4 ^ Byte.decode("0x" + new String(new byte[]{low})).byteValue());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    private static String toHex(String text) {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < text.length(); ++i) {
            // Masking with 255 keeps only the low byte of each char, so a byte of -1 stored as
            // char 0xffff becomes ff.
            String hex = Integer.toHexString(text.charAt(i) & 255);
            if(hex.length() == 1) {
                hex = "0" + hex;
            }

            buffer.append(hex);
        }

        return buffer.toString();
    }

    public static String decrypt(String text, String password) {
        if(text == null) {
            return null;
        } else {
            byte[] hexToDecrypt = fromHex(text);
            byte[] decryptedBytes = rc4Transform(hexToDecrypt, password);
            // The bytes are decoded with the platform default charset, the same one getBytes uses
            // in encrypt.
            return new String(decryptedBytes);
        }
    }

    private static byte[] rc4Transform(byte[] data, String key) {
        byte[] keyBytes = key.getBytes();

        byte[] s = new byte[256];

        int i;
        for(i = 0; i < 256; ++i) {
            s[i] = (byte)i;
        }

        int j;
        // key scheduling
        if(keyBytes != null && keyBytes.length != 0)
        {
            i = 0;
            j = 0;

            // Key scheduling: each of the 256 positions is swapped with index j, which advances by
            // the current key byte plus the state value, modulo 256, cycling through the key.
            for(int c = 0; c < 256; ++c)
            {

                byte temp;
                j = (keyBytes[i] & 255) + (s[c] & 255) + j & 255;
                temp = s[c];
                s[c] = s[j];
                s[j] = temp;
                ++i;
                i %= keyBytes.length;
            }
        } else {
            s = null;
        }

        // The output is as long as the input; the keystream loop starts again with i and j at 0.
        byte[] transformed = new byte[data.length];
        i = 0;
        j = 0;

        // keystream generation, XORed with the input
        try {
            for(int k = 0; k < data.length; ++k) {
                i = i + 1 & 255;
                j = j + (s[i] & 255) & 255;
                byte temp = s[i];
                s[i] = s[j];
                s[j] = temp;
                // The keystream byte is the state at index (s[i] + s[j]) mod 256, XORed into the
                // data byte.
                temp = s[(s[i] & 255) + (s[j] & 255) & 255];
                transformed[k] = (byte)(data[k] ^ temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return transformed;
    }

    public static String encrypt(String plainText, String password) {
        if(plainText == null) {
            return null;
        } else {
            byte[] encrypted = rc4Transform(plainText.getBytes(), password);

            StringBuffer buffer = new StringBuffer(encrypted.length);

            for(int i = 0; i < encrypted.length; ++i) {
                // Each byte widens to a char with sign extension; toHex masks it back to its low 8
                // bits.
                buffer.append((char)encrypted[i]);
            }

            return toHex(buffer.toString());
        }
    }

    private static byte[] fromHex(String hexString) {
        int length = hexString.length();
        // An odd-length input loses its last digit, because only length/2 pairs are read.
        byte[] bytes = new byte[length / 2];
        byte[] hexBytes = hexString.getBytes();

        try {
            for(int i = 0; i < length / 2; ++i) {
                bytes[i] = hexPairToByte(hexBytes[i * 2], hexBytes[i * 2 + 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }
}
