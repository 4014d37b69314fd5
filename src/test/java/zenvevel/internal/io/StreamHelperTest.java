/*
 * Checks that StreamHelper.read returns a stream's whole content, and null for a null stream or
 * one whose read throws.
 */
package zenvevel.internal.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class StreamHelperTest {

	@Test
	public void readTakesTheWholeStream() {
		byte[] source = new byte[2500];
		for (int i = 0; i < source.length; i++) {
			// i + 1 wraps past 127, so negative byte values are covered too.
			source[i] = (byte) (i + 1);
		}
		assertArrayEquals(source, StreamHelper.read(new ByteArrayInputStream(source)));
	}

	@Test
	public void nullOrFailingStreamGivesNull() {
		assertNull(StreamHelper.read(null));
		// The IOException is expected to be caught inside read, giving null.
		assertNull(StreamHelper.read(new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("broken");
			}
		}));
	}
}
