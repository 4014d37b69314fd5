/*
 * Compresses and decompresses whole byte arrays in memory using the GZIP format, and returns null
 * for null or empty input in both directions.
 */
package zenvevel.internal.data.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import zenvevel.internal.io.RandomAccessFileHelper;

/** Utility class for GZip. */
public class GZipHelper {

	public static byte[] compress(byte[] source) throws IOException {
		if (source == null || source.length == 0) {
			return null;
		}

		try(ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			// The inner gzip stream must close before toByteArray so that its trailer is flushed
			// into out.
			try( GZIPOutputStream gzip = new GZIPOutputStream(out)) {
				gzip.write(source);
			}
			return  out.toByteArray();
		}
	}

	public static byte[] deCompress(byte[] source) throws IOException {

		if (source == null || source.length == 0) {
			return null;
		}

		try(ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			try(ByteArrayInputStream in =  new ByteArrayInputStream(source);
				GZIPInputStream ungzip = new GZIPInputStream(in)) {
				int i = 0;
				// The copy buffer takes its size from the shared BUFFERSIZE constant.
				byte[] buffer = new byte[RandomAccessFileHelper.BUFFERSIZE];
				// read returns -1 only at end of stream.
				while ((i = ungzip.read(buffer)) >= 0) {
					out.write(buffer, 0, i);
				}
			}
			return out.toByteArray();
		}
	}

}
