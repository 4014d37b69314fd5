/*
 * Runs each check against RandomAccessFileHelper and RandomAccessFileUtils alike, through method
 * references held in small interfaces, on fresh files in a temporary folder. It covers insert with
 * its index bounds, plain append, the blocking asyncAppend forms by path and by name, and the
 * handler form, which reports from another thread.
 */
package zenvevel.internal.io;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.CompletionHandler;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tests RandomAccessFileHelper and its twin RandomAccessFileUtils alike. */
public class RandomAccessFileTest {

	/**
	 * These interfaces let one loop call the same-named static methods of both classes.
	 */
	interface Insert {
		void insert(String fileName, long startIndex, byte[] source) throws Exception;
	}

	interface Append {
		void append(String fileName, byte[] bytes) throws IOException;
	}

	interface AsyncAppendPath {
		void asyncAppend(Path path, ByteBuffer bytes) throws IOException;
	}

	interface AsyncAppendName {
		void asyncAppend(String fileName, ByteBuffer bytes) throws IOException;
	}

	interface AsyncAppendHandler {
		void asyncAppend(String fileName, ByteBuffer bytes, CompletionHandler<Integer, ByteBuffer> handler)
				throws IOException;
	}

	/**
	 * The rule gives each test a new directory and deletes it afterwards.
	 */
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
			// Inserting "abc" at 4 in "0123456789" shifts "456789" right, giving 13 bytes.
			form.insert(path.toString(), 4, "abc".getBytes(US_ASCII));
			assertEquals("0123abc456789", text(path));
			form.insert(path.toString(), 0, "<".getBytes(US_ASCII));
			// After "<" the file has 14 bytes, so index 14 is its end and the insert acts as an
			// append.
			form.insert(path.toString(), 14, ">".getBytes(US_ASCII));
			assertEquals("<0123abc456789>", text(path));
			// The file now has 15 bytes: -1 is below zero and 16 is past the end, so both must be
			// refused with the same message and leave the file unchanged.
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

	@Test
	public void asyncAppendHasWrittenWhenItReturns() throws Exception {
		AsyncAppendPath[] byPath = { RandomAccessFileHelper::asyncAppend, RandomAccessFileUtils::asyncAppend };
		AsyncAppendName[] byName = { RandomAccessFileHelper::asyncAppend, RandomAccessFileUtils::asyncAppend };
		for (int i = 0; i < byPath.length; i++) {
			// This path is not created beforehand, so the first call by Path must create the file.
			Path path = folder.getRoot().toPath().resolve("new" + i);
			byPath[i].asyncAppend(path, ByteBuffer.wrap("first".getBytes(US_ASCII)));
			byName[i].asyncAppend(path.toString(), ByteBuffer.wrap("-second".getBytes(US_ASCII)));
			// No waiting happens between the calls, so this checks that both writes are done on
			// return.
			assertEquals("first-second", text(path));
		}
	}

	@Test
	public void asyncAppendTellsTheHandlerOnceTheBytesAreInAndNeedsTheFile() throws Exception {
		for (AsyncAppendHandler form : new AsyncAppendHandler[] { RandomAccessFileHelper::asyncAppend,
				RandomAccessFileUtils::asyncAppend }) {
			Path path = file("head");
			// The handler runs on another thread; the latch waits for it and -1 shows that
			// completed never ran.
			CountDownLatch done = new CountDownLatch(1);
			AtomicInteger written = new AtomicInteger(-1);
			form.asyncAppend(path.toString(), ByteBuffer.wrap("-tail".getBytes(US_ASCII)),
					new CompletionHandler<Integer, ByteBuffer>() {
						@Override
						public void completed(Integer result, ByteBuffer attachment) {
							written.set(result);
							done.countDown();
						}

						@Override
						public void failed(Throwable exc, ByteBuffer attachment) {
							// Counting down here too keeps the await from hanging, and the -1 then
							// fails the check below.
							done.countDown();
						}
					});
			assertTrue(done.await(10, TimeUnit.SECONDS));
			// 5 is the length of "-tail".
			assertEquals(5, written.get());
			assertEquals("head-tail", text(path));
			try {
				// The handler form must not create the file: a missing one is expected to throw
				// NoSuchFileException from the call itself.
				form.asyncAppend(path + ".missing", ByteBuffer.wrap("x".getBytes(US_ASCII)), null);
				fail("missing file");
			} catch (NoSuchFileException e) {
			}
		}
	}
}
