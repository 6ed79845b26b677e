package unnamed;

import java.util.Arrays;

public final class RangeCopier implements ByteArrayCopier {

	// Copies size bytes starting at offset.
	@Override
	public final byte[] a(byte[] bytes, int offset, int size) {
		// Throws when offset is negative, or when offset is past the array's length; if offset +
		// size is past the end, the result is padded with zeros.
		return Arrays.copyOfRange(bytes, offset, offset + size);
	}
}
