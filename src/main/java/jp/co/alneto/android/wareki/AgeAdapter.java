/*
 * Lists ages, one row per year from 1868 to three years ahead, each age being the current year
 * minus that row's year, so future years give negative ages. Layout, padding and colours match the
 * year list, and position 3 stands for 1868 in both.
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

public class AgeAdapter extends CommonAdapter {
	static final int MEIJI_GANNEN_AD = 1868;
	static final int FUTURE_YEAR = 3;
	private int mNowYear;
	static final int ITEM_MARGIN = 3;

	public AgeAdapter(Context context, int nowYear) {
		super(context);
		mNowYear = nowYear;
	}

	/**
	 * Same count as the year list: 2024 gives 166 rows, with three blank rows at each end.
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
		TextView ageText;
		if (convertView == null) {
			// Size, padding, bold face and colour states are set only when inflating, and recycled
			// views keep them.
			ageText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.thinlist, parent, false);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams)ageText.getLayoutParams();
			params.height = (int)itemHeight;
			ageText.setLayoutParams(params);
			ageText.setTextSize(20*scale);
			ageText.setPadding((int)(DP_10*scale), (int)(DP_7*scale), 0, 0);

			ageText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);

			ColorStateList csl = new ColorStateList(
					new int[][] {
							new int [] {android.R.attr.state_selected},
							new int [] {}
			}, new int[] {
							Color.WHITE,
							Color.BLACK
					});

			ageText.setTextColor(csl);
		} else {
			ageText = (TextView)convertView;
		}
		if ((2 < position) && (position < getCount() - ITEM_MARGIN)) {
			// Equals mNowYear - getAdFromPosition(position): in 2024, position 3 gives 156,
			// position 159 (the year 2024) gives 0, and position 162 gives -3.
			int age = mNowYear - MEIJI_GANNEN_AD - position + ITEM_MARGIN;
			ageText.setText(String.valueOf(age));
		} else {
			ageText.setText("");
		}
		return ageText;
	}

	static public int getAdFromPosition(int position) {
		return MEIJI_GANNEN_AD + position - ITEM_MARGIN;
	}

	/**
	 * Returns ad - 1868, the same as the year list.
	 */
	static public int getPositionFromAd(int ad) {
		return ad - MEIJI_GANNEN_AD - 2 + 3 -1;
	}

}
