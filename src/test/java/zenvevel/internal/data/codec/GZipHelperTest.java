/*
 * Checks that GZipHelper.deCompress undoes GZipHelper.compress, that null or empty input gives
 * null either way, and that non-gzip input fails.
 */
package zenvevel.internal.data.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class GZipHelperTest {

	@Test
	public void deCompressGivesBackWhatCompressTook() throws IOException {
		byte[] source = new byte[3000];
		for (int i = 0; i < source.length; i++) {
			// Multiplying by 31 and casting varies the bytes, e.g. 9 becomes 279, which wraps to
			// 23.
			source[i] = (byte) (i * 31);
		}
		assertArrayEquals(source, GZipHelper.deCompress(GZipHelper.compress(source)));
	}

	@Test
	public void nullAndEmptyGiveNull() throws IOException {
		assertNull(GZipHelper.compress(null));
		assertNull(GZipHelper.compress(new byte[0]));
		assertNull(GZipHelper.deCompress(null));
		assertNull(GZipHelper.deCompress(new byte[0]));
	}

	@Test(expected = IOException.class)
	public void deCompressRefusesBytesThatAreNotGzip() throws IOException {
		// A run of 'x' bytes lacks the gzip header, so an IOException is expected.
		byte[] notGzip = new byte[100];
		Arrays.fill(notGzip, (byte) 'x');
		GZipHelper.deCompress(notGzip);
	}
}
