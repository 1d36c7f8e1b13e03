/*
 * Converts Western years to and from era numbers 0 to 4 (Meiji to Reiwa) and era years, with each
 * era starting in its first calendar year. It also gives each era's row count, and Reiwa's count
 * comes from a settable display size plus a margin.
 */
package jp.co.alneto.android.wareki;

public class CalenderUtil {
    private static final int MEIJI = 0;
    private static final int TAISHO = 1;
    private  static final int SHOWA = 2;
    private  static final int HEISEI = 3;
    private static final int REIWA = 4;

    /**
     * Public and mutable, so any change also alters Reiwa's row count.
     */
    public static int ROW_MARGIN = 3;
    private static int mMaxDisplay = 21;

    public static int yearInWareki(int nengouNo) {

        switch (nengouNo) {
            case MEIJI:
                return 45;
            case TAISHO:
                return 15;
            case SHOWA:
                return 64;
            case HEISEI:
                return 30;
            case REIWA:
                // With the defaults this is 21 + 3 = 24 rows; an unknown era number gives 0.
                return mMaxDisplay + ROW_MARGIN;
        }
        return 0;
    }

    /**
     * Changes only Reiwa's row count in yearInWareki.
     */
    public static void setMaxDisplay(int maxDisplay) {
        mMaxDisplay = maxDisplay;
    }

    /**
     * Adds the era year to the year before the era began: Showa 1 is 1926 and Heisei 30 is 2018;
     * an unknown era gives -1.
     */
    public static int AdFromWareki(int nengouNo, int warekiNum) {

        switch (nengouNo) {
            case MEIJI:
                return 1868 + warekiNum - 1;
            case TAISHO:
                return 1912 + warekiNum - 1;
            case SHOWA:
                return 1926 + warekiNum - 1;
            case HEISEI:
                return 1989 + warekiNum - 1;
            case REIWA:
                return 2019 + warekiNum - 1;
        }

        return -1;
    }

    /**
     * Checks from the newest era down, so a change-over year counts as the new era (1989 is
     * Heisei); years before 1868 give -1.
     */
    public static int NengouFromAd(int theAD) {
        if (theAD >= 2019) {
            return REIWA;
        } else if (theAD >= 1989) {
            return HEISEI;
        } else if (theAD >= 1926) {
            return SHOWA;
        } else if (theAD >= 1912) {
            return TAISHO;
        } else if (theAD >= 1868) {
            return MEIJI;
        }
        return -1;
    }
    /**
     * Uses the same bounds as NengouFromAd, so 1926 gives 1 and 2020 gives 2; both ladders must be
     * changed together.
     */
    public static int WarekiFromAd(int theAD) {
        if (theAD >= 2019) {
            return theAD - 2019 + 1;
        } else if (theAD >= 1989) {
            return theAD - 1989 + 1;
        } else if (theAD >= 1926) {
            return theAD - 1926 + 1;
        } else if (theAD >= 1912) {
            return theAD - 1912 + 1;
        } else if (theAD >= 1868) {
            return theAD - 1868 + 1;
        }
        return -1;
    }
}
