/*
 * Checks that hex decoding turns each digit pair into one byte in either case, and rejects odd
 * lengths and non-hex characters.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HexUtilTest {

	@Test
	public void decodesPairsOfDigitsInEitherCase() {
		// FF decodes to -1 because Java bytes are signed.
		assertArrayEquals(new byte[] {-1, 0x1a, 0x2b, 0x09}, HexUtil.hexToBytes("FF1a2B09"));
		assertArrayEquals(new byte[0], HexUtil.hexToBytes(""));
	}

	@Test
	public void rejectsOddLengthAndNonHexDigits() {
		String[] bad = {"ABC", "G0", "0g", "1 "};
		for (int i = 0; i < bad.length; i++) {
			try {
				HexUtil.hexToBytes(bad[i]);
				fail(bad[i]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
