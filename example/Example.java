/*
 * Builds a file from command-line words, reads it back whole, round-trips it through gzip and
 * prints the text, both byte counts and a generated UUID. The words after the first are appended,
 * and only then is the first word inserted at offset 0.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.FileInputStream;
import java.io.InputStream;

import zenvevel.internal.data.codec.GZipHelper;
import zenvevel.internal.io.RandomAccessFileHelper;
import zenvevel.internal.io.StreamHelper;
import zenvevel.internal.util.UUIDHelper;

/** Appends words to a file, inserts the first at its start, reads it back and gzips it. */
public class Example {

	public static void main(String[] args) throws Exception {
		// Needs FILE and at least one WORD, since args[1] is always used.
		if (args.length < 2) {
			System.err.println("usage: java -cp target/classes example/Example.java FILE WORD...");
			System.exit(2);
		}
		String file = args[0];
		for (int i = 2; i < args.length; i++) {
			RandomAccessFileHelper.append(file, (" " + args[i]).getBytes(UTF_8));
		}
		// With args "f.txt hello big world" on an empty file, the appends give " big world" and
		// this insert makes it "hello big world".
		RandomAccessFileHelper.insert(file, 0, args[1].getBytes(UTF_8));

		byte[] content;
		try(InputStream in = new FileInputStream(file)) {
			content = StreamHelper.read(in);
		}
		byte[] compressed = GZipHelper.compress(content);
		byte[] restored = GZipHelper.deCompress(compressed);

		System.out.println("text: " + new String(restored, UTF_8));
		System.out.println("bytes: " + content.length + ", gzipped: " + compressed.length);
		System.out.println("uuid: " + UUIDHelper.get());
	}
}
