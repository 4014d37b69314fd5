/*
 * Writes bytes into a file, either inserted at an offset or added at the end. Insertion grows the
 * file, shifts the existing tail rightwards one byte at a time, then writes the new bytes into the
 * gap. Appends start writing at an offset taken as the file length just before the write. The
 * asynchronous variants get that offset from FileUtils, then either block on the result or pass
 * completion to the caller's handler.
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

/**
 * Helpers for inserting and appending bytes to files.
 */
public class RandomAccessFileUtils {

  public static void insert(final String fileName, long startIndex, byte[] bytes)
      throws Exception {
    try (RandomAccessFile raf = new RandomAccessFile(fileName, "rw")) {
      final long fileLength = raf.length();
      // A startIndex equal to the length is accepted and acts as an append, since the shift loop
      // then runs zero times.
      if (startIndex < 0 || startIndex > fileLength) {
        throw new Exception("startIndex invalid!");
      }
      final int bytesLength = bytes.length;

      // Growing the file first leaves room for the shifted tail.
      raf.setLength(fileLength + bytesLength);

      // shift the tail after startIndex right by bytesLength, from the last byte backwards
      byte temp;
      // Copying backwards means no byte is overwritten before it is read. Example: length 5,
      // startIndex 2, 3 new bytes: bytes 4, 3, 2 move to 7, 6, 5, then the new bytes fill 2 to 4.
      for (long i = fileLength - 1; i > startIndex - 1; i--) {
        raf.seek(i);
        temp = raf.readByte();
        raf.seek(i + bytesLength);
        raf.write(temp);
      }
      raf.seek(startIndex);
      raf.write(bytes);
    } catch (IOException e) {
      throw e;
    }
  }

  public static void append(final String fileName, byte[] bytes) throws IOException {
    append(fileName, ByteBuffer.wrap(bytes));
  }

  public static void append(final String fileName, final ByteBuffer byteBuffer)
      throws IOException {
    try (RandomAccessFile raf = new RandomAccessFile(fileName, "rw")) {
      try (FileChannel fc = raf.getChannel()) {
        final long fileLength = raf.length();

        fc.position(fileLength);
        fc.write(byteBuffer);
      }
    } catch (IOException e) {
      throw e;
    }
  }

  public static void asyncAppend(final Path path, final ByteBuffer byteBuffer) throws IOException {

    long fileLength = FileUtils.getBytesLength(path);

    try (AsynchronousFileChannel asyncFc = AsynchronousFileChannel.open(path, StandardOpenOption.WRITE,
        StandardOpenOption.CREATE)) {
      // Waiting for the write keeps the channel open until it has ended.
      asyncFc.write(byteBuffer, fileLength).get();
    } catch (InterruptedException | ExecutionException e) {
      // An interrupted wait or a failed write is rethrown wrapped in an IOException.
      throw new IOException(e);
    }
  }

  public static void asyncAppend(final String fileName, final ByteBuffer byteBuffer)
      throws IOException {

    final Path path = Paths.get(fileName);
    asyncAppend(path, byteBuffer);

  }

  public static void asyncAppend(final String fileName, final ByteBuffer byteBuffer,
      CompletionHandler<Integer, ByteBuffer> handler) throws IOException {

    final Path path = Paths.get(fileName);
    final long fileLength = FileUtils.getBytesLength(fileName);

    // Unlike the Path variant, this opens without CREATE, so the file must already exist.
    final AsynchronousFileChannel asyncFc = AsynchronousFileChannel.open(path, StandardOpenOption.WRITE);

    // The buffer is also the attachment handed to the handler; the channel closes once the write
    // has ended.
    asyncFc.write(byteBuffer, fileLength, byteBuffer, FileUtils.closeOnEnd(asyncFc, handler));
  }

}
