/*
 * Edits files in place: it inserts bytes at an offset by shifting the tail, appends through a
 * blocking FileChannel, and appends asynchronously, either waiting for the write or handing
 * completion to a caller's handler. BUFFERSIZE also sets the copy buffer size for the stream and
 * GZIP helpers.
 */
package zenvevel.internal.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousFileChannel;
import java.nio.channels.CompletionHandler;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.ExecutionException;

/** Utility class for random access. */
public class RandomAccessFileHelper {

	public static final int BUFFERSIZE = 1024;

	/**
	 * startIndex may equal the file length, which amounts to an append. For example, with a 5-byte
	 * file, startIndex 2 and 3 source bytes, the length becomes 8, bytes 4, 3 and 2 move to 7, 6
	 * and 5, and source then fills 2 to 4.
	 */
	public static void insert(String fileName, long startIndex, byte[] source) throws Exception {

		try(RandomAccessFile raFileDest = new RandomAccessFile(fileName, "rw")) {

			long fileLength = raFileDest.length();
			if (startIndex < 0 || startIndex > fileLength) {
				throw new Exception("startIndex invalid!");
			}
			int len = source.length;
			raFileDest.setLength(fileLength + len);

			// shift the tail of the file back by len bytes, starting from the end
			for (long i = (fileLength - 1); i > (startIndex - 1); i--) {
				// Going downward keeps each target i+len from overwriting a byte that has not yet
				// moved; each byte costs two seeks.
				raFileDest.seek(i);
				byte temp = raFileDest.readByte();

				raFileDest.seek(i + len);
				raFileDest.write(temp);
			}
			
			raFileDest.seek(startIndex);
			raFileDest.write(source);
		}
	}

	public static void append(String fileName, byte[] bytes) throws IOException {
		append(fileName, ByteBuffer.wrap(bytes));
	}
	
	public static void append(String fileName, ByteBuffer bytes) throws IOException {
		
		try(RandomAccessFile raFile = new RandomAccessFile(fileName, "rw") ){
			
			try (FileChannel fc = raFile.getChannel()) {
				// Positioning at the current length places the written bytes after the existing
				// content.
				fc.position(raFile.length());
				fc.write(bytes);
			}
		}
	}
	
	public static void asyncAppend(Path path, ByteBuffer bytes) throws IOException {
		
		// The offset comes from FileUtils before the channel opens. CREATE lets a missing file be
		// created.
		long position = FileUtils.getBytesLength(path);
		try(AsynchronousFileChannel asyncFile = AsynchronousFileChannel.open(path, StandardOpenOption.WRITE, StandardOpenOption.CREATE)) {
			// Waiting for the write keeps the channel open until it has ended.
			asyncFile.write(bytes, position).get();
		} catch (InterruptedException | ExecutionException e) {
			// An interruption or a failed write is rethrown wrapped as IOException.
			throw new IOException(e);
		}
	}
	
	public static void asyncAppend(String fileName, ByteBuffer bytes) throws IOException {
		Path path = Paths.get(fileName);
		asyncAppend(path, bytes);
	}
	
	/**
	 * Returns once the write is queued. The channel stays open and goes to FileUtils.closeOnEnd
	 * with the handler, and the buffer serves as attachment. Without CREATE, opening a missing
	 * file fails.
	 */
	public static void asyncAppend(String fileName, ByteBuffer bytes, CompletionHandler<Integer, ByteBuffer> handler) throws IOException {
		Path path = Paths.get(fileName);
		long position = FileUtils.getBytesLength(fileName);
		AsynchronousFileChannel asyncFile = AsynchronousFileChannel.open(path, StandardOpenOption.WRITE);
		asyncFile.write(bytes, position, bytes, FileUtils.closeOnEnd(asyncFile, handler));
	}
}
