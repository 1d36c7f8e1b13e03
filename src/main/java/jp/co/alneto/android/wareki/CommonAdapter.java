/*
 * Base adapter that holds screen-scaled row sizes and reports an empty list until subclasses
 * override the adapter methods.
 */
package jp.co.alneto.android.wareki;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CommonAdapter extends BaseAdapter {
	protected Context mContext;
	protected float shorterLength = 0;
	protected float scale = 1;
	protected float itemHeight = 40;
	protected float DP_7 = 7;
	protected float DP_10 = 10;

	public CommonAdapter(Context context) {
		super();
		mContext = context;
		updateParameters();
	}

	protected void updateParameters() {
		shorterLength = DisplayInfoTool.getShorterLength();
		// The shorter length is divided by dp_320 in pixels: 1080 over 960 gives 1.125, so with
		// dp_40 at 120 px rows are 135 px.
		scale = shorterLength/mContext.getResources().getDimension(R.dimen.dp_320);
		itemHeight = mContext.getResources().getDimension(R.dimen.dp_40)*scale;
		// DP_7 and DP_10 stay unscaled pixels, so subclasses multiply them by scale.
		DP_7 = mContext.getResources().getDimension(R.dimen.dp_7);
		DP_10 = mContext.getResources().getDimension(R.dimen.dp_10);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
