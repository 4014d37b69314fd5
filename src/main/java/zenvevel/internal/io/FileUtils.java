package zenvevel.internal.io;

import java.io.IOException;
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

}
