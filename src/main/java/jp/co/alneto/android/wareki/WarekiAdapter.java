/*
 * Supplies the rows of the year-within-era list for one era at a time. The row count is the era's
 * length from CalenderUtil.yearInWareki plus three blank rows on each side, and Main calls
 * setNengou to switch era before scrolling the list. Two static helpers convert between a year and
 * the top position that places it ITEM_MARGIN rows down, and between a row and its year. Rows are
 * styled once when inflated and only get new text when recycled.
 */
package jp.co.alneto.android.wareki;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class WarekiAdapter extends CommonAdapter {
	/**
	 * Era whose years are listed; it sets both the row count and which rows are blank.
	 */
	private int mNengou;
	/**
	 * Main adds its own ITEM_MARGIN to the top position before calling getWarekiFromPosition,
	 * which subtracts this one, so the two values must stay equal.
	 */
	static final int ITEM_MARGIN = 3;

	public WarekiAdapter(Context c, int nengou) {
		super(c);
		mNengou = nengou;
	}

	/**
	 * Only stores the era; getCount and getView read it on their next call.
	 */
	public void setNengou(int nengou) {
		mNengou = nengou;
	}

	@Override
	public int getCount() {
		// Example: an era of 15 years gives 15 + 3 + 3 = 21 rows.
		return yearInWareki(mNengou) + ITEM_MARGIN + ITEM_MARGIN;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView warekiText;
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			warekiText = (TextView)inflater.inflate(R.layout.thinlist, parent, false);

			AbsListView.LayoutParams lp = (AbsListView.LayoutParams)warekiText.getLayoutParams();
			lp.height = (int)itemHeight;
			warekiText.setLayoutParams(lp);

			warekiText.setTextSize(20 * scale); // 文字サイズ
			warekiText.setPadding((int)(DP_10 * scale), (int)(DP_7 * scale), 0, 0); // 位置

			warekiText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD); // 太文字

			// 選択時は白、それ以外は黒
			ColorStateList csl = new ColorStateList(
					new int[][]{
							new int[]{ android.R.attr.state_selected },
							new int[]{ },
					},
					new int[]{
							Color.WHITE,
							Color.BLACK
					}
					);
			warekiText.setTextColor(csl);
		}
		else {
			warekiText = (TextView)convertView;
		}
		// 元号の範囲外の行は空欄
		if(position < ITEM_MARGIN || position > yearInWareki(mNengou) + ITEM_MARGIN - 1) {
			warekiText.setText("");
		}
		else {
			// Example: position 3 shows 1, and for a 15-year era position 17 shows 15, while
			// positions 18 to 20 stay blank.
			warekiText.setText(String.valueOf(getWarekiFromPosition(position)));
		}

		return warekiText;
	}

	/**
	 * Era length, delegated to CalenderUtil.
	 */
	private int yearInWareki(int nengou) {
		return CalenderUtil.yearInWareki(nengou);
	}

	// 指定した和暦が中央に来るときの先頭行の位置
	public static int getPositionFromWareki(int wareki) {
		// Example: year 5 gives top position 4, so the row ITEM_MARGIN below is 7, and
		// getWarekiFromPosition(7) gives back 5.
		return wareki - 1;
	}
	public static int getWarekiFromPosition(int position) {
		// Inverse of getPositionFromWareki for the chosen row: position 3 is year 1, position 4 is
		// year 2.
		return position - ITEM_MARGIN + 1;
	}
}
