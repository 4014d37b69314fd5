package zenvevel.internal.io;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tests RandomAccessFileHelper and its twin RandomAccessFileUtils alike. */
public class RandomAccessFileTest {

	interface Insert {
		void insert(String fileName, long startIndex, byte[] source) throws Exception;
	}

	interface Append {
		void append(String fileName, byte[] bytes) throws IOException;
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Path file(String text) throws IOException {
		Path path = folder.newFile().toPath();
		Files.write(path, text.getBytes(US_ASCII));
		return path;
	}

	private static String text(Path path) throws IOException {
		return new String(Files.readAllBytes(path), US_ASCII);
	}

	@Test
	public void insertShiftsTheTailAndRefusesAnIndexOutside() throws Exception {
		for (Insert form : new Insert[] { RandomAccessFileHelper::insert, RandomAccessFileUtils::insert }) {
			Path path = file("0123456789");
			form.insert(path.toString(), 4, "abc".getBytes(US_ASCII));
			assertEquals("0123abc456789", text(path));
			form.insert(path.toString(), 0, "<".getBytes(US_ASCII));
			form.insert(path.toString(), 14, ">".getBytes(US_ASCII));
			assertEquals("<0123abc456789>", text(path));
			for (long index : new long[] { -1, 16 }) {
				try {
					form.insert(path.toString(), index, "x".getBytes(US_ASCII));
					fail("index " + index);
				} catch (Exception e) {
					assertEquals("startIndex invalid!", e.getMessage());
				}
				assertEquals("<0123abc456789>", text(path));
			}
		}
	}

	@Test
	public void appendWritesAfterTheOldEnd() throws Exception {
		for (Append form : new Append[] { RandomAccessFileHelper::append, RandomAccessFileUtils::append }) {
			Path path = file("head");
			form.append(path.toString(), "-tail".getBytes(US_ASCII));
			assertEquals("head-tail", text(path));
		}
	}
}
