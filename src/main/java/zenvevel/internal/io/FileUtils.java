package zenvevel.internal.io;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousFileChannel;
import java.nio.channels.CompletionHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Utility class for files. */
public class FileUtils {

	/**
	 * Returns the file's length in bytes, or 0 when the file does not exist yet.
	 */
	public static long getBytesLength(Path path) throws IOException {
		return Files.notExists(path) ? 0 : Files.size(path);
	}

	public static long getBytesLength(String fileName) throws IOException {
		return getBytesLength(Paths.get(fileName));
	}

	/**
	 * Wraps handler so that the channel is closed once the write has ended, before handler is told.
	 */
	static CompletionHandler<Integer, ByteBuffer> closeOnEnd(final AsynchronousFileChannel channel,
			final CompletionHandler<Integer, ByteBuffer> handler) {
		return new CompletionHandler<Integer, ByteBuffer>() {
			@Override
			public void completed(Integer result, ByteBuffer attachment) {
				try {
					channel.close();
				} catch (IOException e) {
					handler.failed(e, attachment);
					return;
				}
				handler.completed(result, attachment);
			}

			@Override
			public void failed(Throwable exc, ByteBuffer attachment) {
				try {
					channel.close();
				} catch (IOException e) {
					exc.addSuppressed(e);
				}
				handler.failed(exc, attachment);
			}
		};
	}

}
