/*
 * Drives the app's screens under Robolectric, as a user would move through them. Each screen is
 * built with setup() and the main looper is idled, so list rows are laid out before they are read.
 * The tests then tap rows and pass each started intent to the next screen: MainActivity leads to
 * catQuestions or LevelsActivity, and those lead to SingleAnswer. Each screen's header is expected
 * to close it, and each screen's banner is checked for the configured ad unit id.
 */
package fp.palavragururespostas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens, run through the app as it joins itself. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The intent is handed to the builder so its extras reach the screen's getIntent() before
	 * setup() runs onCreate.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The texts of the given views of each row that the list shows, joined by "|". */
	private static List<String> shown(Activity screen, int... ids) {
		// Runs the tasks posted to the main looper, such as list layout and filter results, so the
		// rows counted below reflect the latest state.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		// Only the rows that exist as child views are read, not the adapter's full count. With ids
		// cat_name and cat_id, a row reads like "Nivel 1|UVA,PERA,KIWI".
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = "";
			for (int id : ids) {
				// The separator goes only between values, so a single id gives the bare text.
				row += (row.isEmpty() ? "" : "|") + ((TextView) list.getChildAt(i).findViewById(id)).getText();
			}
			rows.add(row);
		}
		return rows;
	}

	/** Taps a row of the screen's list and returns the intent that it starts. */
	private static Intent tap(Activity screen, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) screen.findViewById(android.R.id.list)).performItemClick(position);
		// Robolectric takes this intent off the activity's queue, and it is null when the tap
		// started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The ad unit id of the banner that the screen added to adBtm. */
	private static String bannerId(Activity screen) {
		// Expects the banner to be adBtm's first child; any other view there makes the cast fail.
		return ((AdView) ((LinearLayout) screen.findViewById(R.id.adBtm)).getChildAt(0)).getAdUnitId();
	}

	/**
	 * The header's click is expected to call finish(), which isFinishing() then reports.
	 */
	private static boolean headerCloses(Activity screen) {
		screen.findViewById(R.id.header_blue).performClick();
		return screen.isFinishing();
	}

	@Test
	public void homeListsEveryCategoryUpperCasedWithPlaceholderIcon() {
		MainActivity home = home();
		// Names are expected in the database's order and upper-cased.
		assertEquals(Arrays.asList("ANIMAIS", "FRUTAS", "CORES", "CASA"), shown(home, R.id.cat_name));
		ListView list = home.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView icon = list.getChildAt(i).findViewById(R.id.country_flag);
			// getCreatedFromResId shows which resource built the drawable, so every row must use
			// the blank image.
			assertEquals(R.drawable.blank, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	/** Many devices open databases in write-ahead-log mode; the copy must still be what is read. */
	@Test
	public void homeDatabaseIsCopiedWhenOpenedInWriteAheadLogMode() throws Exception {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Write-ahead logging is turned on before the copy, so the categories must still be
		// readable through that mode.
		db.setWriteAheadLoggingEnabled(true);
		db.createDataBase();
		assertEquals(4, db.catListDb().size());
	}

	/** In Arabic, digits are formatted as Arabic-Indic ones; the asset parts keep their names. */
	@Test
	@Config(qualifiers = "ar")
	public void homeListsCategoriesInALocaleWithOtherDigits() {
		// Only the count is checked, since the names do not change with the locale.
		assertEquals(4, shown(home(), R.id.cat_name).size());
	}

	@Test
	public void searchKeepsMatchingCategoriesInAnyCase() {
		MainActivity home = home();
		EditText search = home.findViewById(R.id.inputSearch);
		// "aS" matches case-insensitively: FRUTAS and CASA contain "as", while ANIMAIS and CORES
		// do not.
		search.setText("aS");
		assertEquals(Arrays.asList("FRUTAS", "CASA"), shown(home, R.id.cat_name));
		search.setText("xyz");
		assertEquals(Arrays.asList(), shown(home, R.id.cat_name));
		// Clearing the filter brings back all four rows in their first order.
		search.setText("");
		assertEquals(Arrays.asList("ANIMAIS", "FRUTAS", "CORES", "CASA"), shown(home, R.id.cat_name));
	}

	@Test
	public void homeRowOpensItsCategoryQuestions() {
		Intent intent = tap(home(), 1);
		assertEquals(catQuestions.class.getName(), intent.getComponent().getClassName());
		catQuestions questions = open(catQuestions.class, intent);
		assertEquals("FRUTAS", text(questions, R.id.selected_cat));
		// The level label shows in cat_name and its comma-separated words in cat_id.
		assertEquals(Arrays.asList("Nivel 1|UVA,PERA,KIWI", "Nivel 2|MANGA,BANANA"),
				shown(questions, R.id.cat_name, R.id.cat_id));
		assertTrue(headerCloses(questions));

		// The screen is opened directly with the cat_id and cat_name extras it reads.
		LevelsActivity levels = open(LevelsActivity.class,
				new Intent().putExtra("cat_id", "1").putExtra("cat_name", "ANIMAIS"));
		assertEquals("ANIMAIS", text(levels, R.id.selected_cat));
		assertEquals(Arrays.asList("Nivel 1|GATO,RATO,PATO", "Nivel 2|LEAO,URSO"),
				shown(levels, R.id.cat_name, R.id.cat_id));
		assertTrue(headerCloses(levels));
	}

	@Test
	public void questionRowOpensItsAnswerOneWordALine() {
		Intent category = tap(home(), 0);
		// In ANIMAIS, position 1 is "Nivel 2".
		Intent intent = tap(open(catQuestions.class, category), 1);
		SingleAnswer answer = open(SingleAnswer.class, intent);
		assertEquals("Nivel 2", text(answer, R.id.question));
		// The comma-separated words show one per line: "LEAO,URSO" becomes "LEAO\nURSO".
		assertEquals("LEAO\nURSO", text(answer, R.id.the_answer));
		assertTrue(headerCloses(answer));

		// The same category intent also opens LevelsActivity, so both screens read the same
		// extras.
		answer = open(SingleAnswer.class, tap(open(LevelsActivity.class, category), 0));
		assertEquals("Nivel 1", text(answer, R.id.question));
		assertEquals("GATO\nRATO\nPATO", text(answer, R.id.the_answer));
	}

	@Test
	public void admobJsonSetsTheBanners() {
		MainActivity home = home();
		String id = "ca-app-pub-3940256099942544/6300978111";
		// Configs is read only after home() has been built.
		assertEquals(id, Configs.ADMOB_ID);
		assertEquals("ca-app-pub-3940256099942544/1033173712", Configs.ADMOB_INTER);
		assertEquals(View.VISIBLE, home.findViewById(R.id.adBtm).getVisibility());
		assertEquals(id, bannerId(home));

		catQuestions questions = open(catQuestions.class, tap(home, 0));
		// The same id is expected on every screen's banner.
		assertEquals(id, bannerId(questions));
		assertEquals(id, bannerId(open(SingleAnswer.class, tap(questions, 0))));
	}
}
