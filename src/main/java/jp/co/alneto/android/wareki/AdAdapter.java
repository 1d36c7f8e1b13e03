/*
 * Lists Western years from 1868 to three years past the current one, one bold row each, with three
 * blank rows at each end. Row size and text scale come from CommonAdapter, and static helpers map
 * positions to years.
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

public class AdAdapter extends CommonAdapter {
	static final int MEIJI_GANNEN_AD = 1868;
	static final int FUTURE_YEAR = 3;
	private int mNowYear;
	static final int ITEM_MARGIN = 3;

	public AdAdapter(Context context, int nowYear) {
		super(context);
		mNowYear = nowYear;
	}

	/**
	 * For 2024 this gives 2024 - 1868 + 1 + 3 + 6 = 166 rows.
	 */
	@Override
	public int getCount() {
		//1つ目の要素内の現在年前後3年分は余計にスクロールするためにかさ上げ
		return mNowYear - MEIJI_GANNEN_AD + 1 + FUTURE_YEAR + 6;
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
		TextView adText;
		if (convertView == null) {
			adText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.thinlist, parent, false);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams)adText.getLayoutParams();
			params.height = (int)itemHeight;
			adText.setLayoutParams(params);
			adText.setTextSize(20*scale);
			adText.setPadding((int)(DP_10*scale), (int)(DP_7*scale), 0, 0);

			adText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);

			// The empty state set matches every view, so it must come last; selected rows turn
			// white and all others black.
			ColorStateList csl = new ColorStateList(
					new int[][] {
							new int [] {android.R.attr.state_selected},
							new int [] {}
			}, new int[] {
							Color.WHITE,
							Color.BLACK
					});

			adText.setTextColor(csl);
		} else {
			adText = (TextView)convertView;
		}
		// With 166 rows, position 3 shows 1868 and position 162 shows 2027; edge rows are cleared
		// because reused views keep their old text.
		if ((2 < position) && (position < getCount() - ITEM_MARGIN)) {
			adText.setText(String.valueOf(getAdFromPosition(position)));
		} else {
			adText.setText("");
		}
		return adText;
	}

	static public int getAdFromPosition(int position) {
		return MEIJI_GANNEN_AD + position - ITEM_MARGIN;
	}

	/**
	 * Equals ad - 1868, three below the row that getAdFromPosition maps to that year: 1900 yields
	 * 32, whereas row 35 shows 1900.
	 */
	static public int getPositionFromAd(int ad) {
		return ad - MEIJI_GANNEN_AD - 2 + 3 -1;
	}

}
