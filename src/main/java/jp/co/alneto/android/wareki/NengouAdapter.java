/*
 * Supplies the rows of the era-name list: five era names padded by three blank rows on each side.
 * With Main's ITEM_MARGIN of 3, this padding lets the first and last eras still be scrolled to the
 * chosen row. Each row is a thinlist TextView styled once when inflated, using the size fields of
 * CommonAdapter; a recycled row only gets new text.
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

public class NengouAdapter extends CommonAdapter {
	/**
	 * An era's index here is Main's era number plus 3; the empty strings are the padding rows.
	 */
	private String[] mNengous = {
			"",
			"", "",
			"明治", "大正", "昭和", "平成", "令和",
			"", "", ""
	};

	NengouAdapter(Context c) {
		super(c);
	}

	@Override
	public int getCount() {
		// Always 11 rows, whatever the current selection.
		return mNengous.length;
	}

	@Override
	public Object getItem(int position) {
		// The position serves as both item and ID; Main works only with positions.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView nengouText;

		// New rows get their height, text size, padding, bold type and colours here; a recycled
		// convertView already has them.
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			nengouText = (TextView)inflater.inflate(R.layout.thinlist, parent, false);

			AbsListView.LayoutParams lp = (AbsListView.LayoutParams)nengouText.getLayoutParams();
			// Row height is set from itemHeight rather than taken from the layout file.
			lp.height = (int)itemHeight;
			nengouText.setLayoutParams(lp);

			nengouText.setTextSize(20 * scale); // 文字サイズ
			nengouText.setPadding((int)(DP_10 * scale), (int)(DP_7 * scale), 0, 0); // 位置

			nengouText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD); // 太文字

			// 選択時は白、それ以外は黒
			// The selected state is listed first because the first matching state set wins. The
			// empty set matches every state.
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
			nengouText.setTextColor(csl);
		}
		else {
			nengouText = (TextView)convertView;
		}
		// Text is set on every call because a recycled view may still show another row's era.
		nengouText.setText(mNengous[position]);

		return nengouText;
	}
}
