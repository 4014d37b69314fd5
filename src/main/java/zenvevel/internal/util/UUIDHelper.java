/*
 * Returns a new random UUID in its standard hyphenated string form.
 */
package zenvevel.internal.util;

import java.util.UUID;

public class UUIDHelper {
	
	public static String get() {
		
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
		
	}

}
