/*
 * Checks the DatabaseHelper lookups that no screen uses, through the helper MainActivity keeps in
 * its static myDbHelper. Because of that, the activity must be built first. The test covers the
 * opens counter, language lookup, letter answers, single answers and ReadFromDB.
 */
package fp.palavragururespostas;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DatabaseHelper's lookups that no screen uses, answered from the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Test
	public void otherLookupsAnswerFromTheBundledDatabase() {
		// Building the activity fills MainActivity.myDbHelper, which every call below uses.
		Robolectric.buildActivity(MainActivity.class).setup();
		DatabaseHelper db = MainActivity.myDbHelper;

		// The counter starts at 0, two increments give 2, and a reset brings it back to 0.
		assertEquals(0, db.getOpensCount());
		db.increaseOpensCount();
		db.increaseOpensCount();
		assertEquals(2, db.getOpensCount());
		db.resetOpensCount();
		assertEquals(0, db.getOpensCount());

		assertEquals(2, db.getLanguageId("English"));
		// An unknown language name gives 1 instead of failing.
		assertEquals(1, db.getLanguageId("Klingon"));

		HashMap<String, String> agua = new HashMap<String, String>();
		agua.put("answer_id", "1");
		agua.put("photo_name", "agua");
		HashMap<String, String> casa = new HashMap<String, String>();
		casa.put("answer_id", "2");
		casa.put("photo_name", "casa");
		// The rows come in answer_id order, and each map must match its keys and values exactly.
		assertEquals(Arrays.asList(agua, casa), db.getLetterAnswers(1, 4));

		assertEquals("SOL", db.getSingleAnswer(3));
		// An id with no row gives an empty string, not null.
		assertEquals("", db.getSingleAnswer(99));

		List<Map<String, String>> read = db.ReadFromDB("", "");
		assertEquals(1, read.size());
		assertEquals("Agua", read.get(0).get("ans"));
		assertEquals("agua.png", read.get(0).get("pic"));
		assertEquals("a,g,u,a", read.get(0).get("let"));
		assertEquals("1", read.get(0).get("lev"));
	}
}
