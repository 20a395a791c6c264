/*
 * Converts a hex string into bytes, two characters per byte, accepting upper- or lower-case
 * digits; an empty string yields an empty array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class HexUtil {
	private static final char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

	public static byte[] hexToBytes(String value) {

		ByteArrayOutputStream os = new ByteArrayOutputStream();

		for (int i=0; i < value.length(); i += 2) {

			char upper;
			char lower;
			byte b;

			upper = value.charAt(i);

			// An odd-length string is rejected when its last lone character is reached.
			if(i+1 >= value.length()) {

				throw new IllegalArgumentException();
			}

			lower = value.charAt(i+1);

			if(upper >= '0' && upper <= '9') {

				// The first character gives the high nibble times 16 and the second is added: "7F"
				// gives 112 + 15 = 127, and "FF" gives 240, cast to -16, plus 15 = -1, whose low
				// byte 0xFF is written.
				b = (byte) (0 + ((upper - '0') * 16));

			} else {

				if(upper >= 'a' && upper <= 'f') {

					b = (byte) (0 + ((upper - 'a' + 10) * 16));

				} else {

					if(upper >= 'A' && upper <= 'F') {

						b = (byte) (0 + ((upper - 'A' + 10) * 16));

					} else {

						// Any character outside 0-9, a-f or A-F throws IllegalArgumentException.
						throw new IllegalArgumentException();
					}
				}
			}
			if(lower >= '0' && lower <= '9') {

				b += (byte) (0 + (lower - '0'));

			} else {

				if(lower >= 'a' && lower <= 'f') {
					
					b += (byte) (0 + (lower - 'a' + 10));
				} else {

					if(lower >= 'A' && lower <= 'F') {
						
						b += (byte) (0 + (lower - 'A' + 10));
					} else {

						throw new IllegalArgumentException();   
					}	
				}
			}      
			os.write(b);
		}         

		return os.toByteArray();
	}
}
