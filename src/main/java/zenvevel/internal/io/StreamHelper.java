/*
 * Reads an input stream to its end into a byte array. It returns null for null input, or after
 * printing the error when reading fails.
 */
package zenvevel.internal.io;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Utility class for stream. */
public class StreamHelper {

	public static byte[] read(InputStream input) {
		if (input == null) {
			return null;
		}

		int cb = 0;
		byte[] buffer = new byte[RandomAccessFileHelper.BUFFERSIZE];
		try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {

			// The loop also stops on a zero-byte read.
			while ((cb = input.read(buffer, 0, buffer.length)) > 0) {
				stream.write(buffer, 0, cb);
			}
			return stream.toByteArray();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		return null;
	}

}
