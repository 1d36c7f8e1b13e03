/*
 * Checks CalenderUtil's era arithmetic, where era indexes 0 to 4 start in 1868, 1912, 1926, 1989
 * and 2019. Year 1 of an era is its first western year, and an era plus year of era converts to a
 * western year and back. Years before 1868, or era indexes outside 0 to 4, give -1. The count of
 * years in each era is checked too, and for the last era that count depends on setMaxDisplay.
 */
package jp.co.alneto.android.wareki;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalenderUtilTest {
	@Test
	public void eraAndYearOfEraConvertToWesternYearAndBack() {
		int[] firstYears = {1868, 1912, 1926, 1989, 2019};
		for (int nengou = 0; nengou < firstYears.length; nengou++) {
			int ad = CalenderUtil.AdFromWareki(nengou, 3);
			// Year 3 of an era is its first western year plus 2; for example, era 3 gives 1991.
			assertEquals(firstYears[nengou] + 2, ad);
			assertEquals(nengou, CalenderUtil.NengouFromAd(ad));
			assertEquals(3, CalenderUtil.WarekiFromAd(ad));
		}
	}

	@Test
	public void yearsInEachEra() {
		// This sets static state, which the count for the last era below depends on.
		CalenderUtil.setMaxDisplay(8);
		// Index 4 is open-ended, so it counts the 8 passed to setMaxDisplay plus ROW_MARGIN. Index
		// 5 lies past the last era and counts 0.
		int[] years = {45, 15, 64, 30, 8 + CalenderUtil.ROW_MARGIN, 0};
		for (int nengou = 0; nengou < years.length; nengou++) {
			assertEquals(years[nengou], CalenderUtil.yearInWareki(nengou));
		}
	}

	@Test
	public void boundaryYearBelongsToTheNewEra() {
		assertEquals(3, CalenderUtil.NengouFromAd(1989));
		assertEquals(1, CalenderUtil.WarekiFromAd(1989));
		assertEquals(4, CalenderUtil.NengouFromAd(2019));
		assertEquals(1, CalenderUtil.WarekiFromAd(2019));
		// 1926 + 63 - 1 = 1988, so 1988 is the last year of era 2.
		assertEquals(2, CalenderUtil.NengouFromAd(1988));
		assertEquals(63, CalenderUtil.WarekiFromAd(1988));
	}

	@Test
	public void beforeMeijiAndUnknownErasGiveMinusOne() {
		assertEquals(-1, CalenderUtil.NengouFromAd(1867));
		assertEquals(-1, CalenderUtil.WarekiFromAd(1867));
		assertEquals(0, CalenderUtil.NengouFromAd(1868));
		assertEquals(-1, CalenderUtil.AdFromWareki(5, 1));
		assertEquals(-1, CalenderUtil.AdFromWareki(-1, 1));
	}
}
