package com.telvarix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexRc4CodecTest {
    // the vector was computed with a separate RC4 (Python): key "Key", text "Plaintext"
    @Test
    public void encryptIsLowerHexRc4AndDecryptReversesIt() {
        // The output is lowercase hex with two characters per byte, so 9 plaintext bytes give 18
        // characters.
        assertEquals("bbf316e8d940af0ad3", HexRc4Codec.encrypt("Plaintext", "Key"));
        assertEquals("Plaintext", HexRc4Codec.decrypt("bbf316e8d940af0ad3", "Key"));
    }
}
