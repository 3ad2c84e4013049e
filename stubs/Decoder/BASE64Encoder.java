// Small replacement for the BASE64Encoder this app calls (sun.misc style): only encode(byte[]).
// Base64 text in lines of 76 characters joined by "\n", from java.util.Base64; like the sun.misc
// encoder, a newline also follows the last line when the input fills it exactly (a multiple of
// 57 bytes).
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    private static final byte[] NEWLINE = {'\n'};

    public String encode(byte[] data) {
        String text = new String(Base64.getMimeEncoder(76, NEWLINE).encode(data), StandardCharsets.US_ASCII);
        if (data.length > 0 && data.length % 57 == 0) {
            text += "\n";
        }
        return text;
    }
}
