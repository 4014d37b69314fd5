/*
 * Checks that UUIDHelper.get gives 36-character version 4 UUID text and a new value each call.
 */
package zenvevel.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.UUID;

import org.junit.Test;

public class UUIDHelperTest {

	@Test
	public void getGivesDistinctVersion4Text() {
		String first = UUIDHelper.get();
		assertEquals(36, first.length());
		assertEquals(4, UUID.fromString(first).version());
		assertNotEquals(first, UUIDHelper.get());
	}
}
