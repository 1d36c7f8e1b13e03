/*
 * Drives the Main activity under Robolectric through its four linked wheels (era, year of era,
 * western year, age) and checks that moving one wheel sets the centre rows of the other three.
 * setUp builds a fresh activity before each test and keeps the four ListViews. wheels() drains the
 * main looper and reads each list's centre row, and expected() builds the same text from
 * CalenderUtil. tap() simulates an item click, while rest() positions a list and reports an idle
 * scroll state so the snapping code runs. Further tests cover the start-up state, the today
 * button, padding rows, snapping and the two menu dialogs.
 */
package jp.co.alneto.android.wareki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Read once; each expected age is this year minus the shown year.
	 */
	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Indexed by CalenderUtil's era number, so ERAS[NengouFromAd(year)] names the era.
	 */
	private static final String[] ERAS = {"明治", "大正", "昭和", "平成", "令和"};

	private Main main;
	private ListView nengou;
	private ListView wareki;
	private ListView ad;
	private ListView age;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		nengou = main.findViewById(R.id.nengouList);
		wareki = main.findViewById(R.id.warekiList);
		ad = main.findViewById(R.id.seirekiList);
		age = main.findViewById(R.id.ageList);
	}

	/** What the wheels' centre rows show: era, year of era, western year, age, but for the one left out. */
	private String wheels(ListView... leftOut) {
		// Posted UI work has to run before the child views reflect the latest selection.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder shown = new StringBuilder();
		for (ListView list : new ListView[] {nengou, wareki, ad, age}) {
			// Only the first varargs list is ever skipped, and an empty call reads all four
			// wheels.
			if (leftOut.length == 0 || list != leftOut[0]) {
				// getChildAt counts from the first visible row, so the child ITEM_MARGIN rows down
				// is the centre row.
				shown.append(((TextView)list.getChildAt(Main.ITEM_MARGIN)).getText()).append(' ');
			}
		}
		return shown.toString().trim();
	}

	private static String expected(int year) {
		return ERAS[CalenderUtil.NengouFromAd(year)] + " " + CalenderUtil.WarekiFromAd(year) + " " + year + " "
				+ (YEAR - year);
	}

	private void tap(ListView list, int position) {
		// The clicked view is null and the id equals the position, so the listener can act only on
		// the position.
		list.performItemClick(null, position, position);
	}

	/** Leaves the wheel with top row at position, offset by top pixels, and lets it come to rest. */
	private void rest(ListView list, int position, int top) {
		list.setSelectionFromTop(position, top);
		shadowOf(Looper.getMainLooper()).idle();
		// The test calls the list's registered scroll listener directly with SCROLL_STATE_IDLE, as
		// if a fling had just ended.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void startShowsThisYearSizedToTheShorterSide() {
		assertEquals(expected(YEAR), wheels());
		Calendar today = Calendar.getInstance();
		assertEquals(" 今日 " + YEAR + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH),
				((Button)main.findViewById(R.id.todayButton)).getText().toString());
		float shorter = Math.min(main.getResources().getDisplayMetrics().widthPixels,
				main.getResources().getDisplayMetrics().heightPixels);
		assertEquals((int)shorter, main.findViewById(R.id.root).getWidth());
		// Each row is an eighth of the shorter side; for example, 480 px gives 60 px rows.
		assertEquals((int)(shorter / 8), nengou.getChildAt(0).getHeight());
	}

	@Test
	public void eraWheelMovesToYearOneOfThatEra() {
		// Era rows start at position 3, so position 3 is Meiji. Its 45 years plus 6 padding rows
		// then fill the year-of-era wheel.
		tap(nengou, 3);
		assertEquals(expected(1868), wheels());
		assertEquals(45 + 6, wareki.getAdapter().getCount());

		// With the top row at 3, the centre row is position 6, which is era index 3, starting in
		// 1989.
		rest(nengou, 3, 0);
		assertEquals(expected(1989), wheels());
		assertEquals(30 + 6, wareki.getAdapter().getCount());
	}

	@Test
	public void yearOfEraWheelMovesWesternYearAndAge() {
		// Position 5 is Showa, and year-of-era position 10 is year 8, so 1926 + 8 - 1 = 1933.
		tap(nengou, 5);
		tap(wareki, 10);
		assertEquals(expected(1933), wheels());

		// The top row at 20 centres position 23, which is year 21, or 1946.
		rest(wareki, 20, 0);
		assertEquals(expected(1946), wheels());
	}

	@Test
	public void westernYearWheelMovesEraYearOfEraAndAge() {
		// getPositionFromAd gives the top row that centres a year, so a tap must add ITEM_MARGIN
		// to hit the centre row itself.
		tap(ad, AdAdapter.getPositionFromAd(1989) + Main.ITEM_MARGIN);
		assertEquals(expected(1989), wheels());

		rest(ad, AdAdapter.getPositionFromAd(1912), 0);
		assertEquals(expected(1912), wheels());
	}

	@Test
	public void ageWheelMovesToTheBirthYear() {
		tap(age, AgeAdapter.getPositionFromAd(1950) + Main.ITEM_MARGIN);
		assertEquals(expected(1950), wheels());

		rest(age, AgeAdapter.getPositionFromAd(2000), 0);
		assertEquals(expected(2000), wheels());
	}

	@Test
	public void todayButtonReturnsToThisYear() {
		tap(ad, AdAdapter.getPositionFromAd(1900) + Main.ITEM_MARGIN);
		assertEquals(expected(1900), wheels());
		main.findViewById(R.id.todayButton).performClick();
		assertEquals(expected(YEAR), wheels());
	}

	/** A tapped wheel scrolls itself, so only the other three wheels are compared. */
	private void assertTapChangesNothing(ListView list, int position) {
		String before = wheels(list);
		tap(list, position);
		assertEquals(before, wheels(list));
	}

	@Test
	public void blankAndOutOfRangeRowsChangeNothing() {
		tap(ad, AdAdapter.getPositionFromAd(1950) + Main.ITEM_MARGIN);
		// On the era wheel, position 1 lies before the era rows (3 to 7) and position 9 lies after
		// them.
		assertTapChangesNothing(nengou, 1);
		assertTapChangesNothing(nengou, 9);
		assertTapChangesNothing(wareki, 0);
		assertTapChangesNothing(wareki, wareki.getAdapter().getCount() - 1);
		assertTapChangesNothing(ad, 0);
		// This is one year past this year plus ROW_MARGIN, which the test treats as beyond the
		// listed years.
		assertTapChangesNothing(ad, AdAdapter.getPositionFromAd(YEAR + CalenderUtil.ROW_MARGIN + 1) + Main.ITEM_MARGIN);
		assertTapChangesNothing(age, age.getAdapter().getCount() - 1);
	}

	@Test
	public void wheelAtRestWithTopRowMoreThanHalfHiddenMovesOnOneRow() {
		int itemHeight = nengou.getChildAt(0).getHeight();
		// Shifting up by 5/8 of a row hides more than half the top row, so the wheel snaps on to
		// 1951. The 3/8 shift below keeps 1960.
		rest(ad, AdAdapter.getPositionFromAd(1950), -itemHeight * 5 / 8);
		assertEquals(expected(1951), wheels());
		rest(ad, AdAdapter.getPositionFromAd(1960), -itemHeight * 3 / 8);
		assertEquals(expected(1960), wheels());
		// A list that shows exactly five rows always snaps one row on.
		ad.getLayoutParams().height = itemHeight * 5;
		ad.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		rest(ad, AdAdapter.getPositionFromAd(1970), 0);
		assertEquals(expected(1971), wheels());
	}

	private AlertDialog choose(int id) {
		// A fresh menu filled by onCreateOptionsMenu supplies the item to select, and the dialog
		// it opens is fetched as the latest one shown.
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(id));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aboutShowsNameVersionAndText() throws Exception {
		// Menu.FIRST is the about item, and Menu.FIRST + 1 is the era information item.
		AlertDialog dialog = choose(Menu.FIRST);
		String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		// Pins the versionName, since the message below embeds it after the app name.
		assertEquals("1.0", version);
		assertEquals(main.getString(R.string.menu_about), shadowOf(dialog).getTitle().toString());
		assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
		assertEquals(main.getString(R.string.app_name) + " 1.0" + main.getString(R.string.about_string),
				shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void infoShowsOneLineForEachEra() {
		AlertDialog dialog = choose(Menu.FIRST + 1);
		String[] lines = shadowOf(dialog).getMessage().toString().split("\n");
		// One line per era, with lines in era order.
		assertEquals(5, lines.length);
		for (int i = 0; i < ERAS.length; i++) {
			assertTrue(lines[i], lines[i].startsWith(ERAS[i]));
		}
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
