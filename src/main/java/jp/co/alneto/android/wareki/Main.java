/*
 * Shows four linked scrolling lists (era name, year within the era, Western year and age) sized to
 * the display's shorter side, and keeps them all pointing at the same year. onCreate scales every
 * view, reads today's date, attaches the adapters and the two shared listeners, then scrolls each
 * list to the current year. A tap on a row and a scroll coming to rest both end in scrollEvent. It
 * turns the list position into a value, ignores out-of-range values, updates mNengou, mWareki and
 * mAd, and moves the other lists with setSelection. The options menu opens an about dialog and an
 * era-information dialog.
 */
package jp.co.alneto.android.wareki;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

public class Main extends AppCompatActivity {
	/**
	 * Each list is assigned once in onCreate, and scrollEvent tells them apart by comparing the
	 * view it receives with these fields.
	 */
	private ListView mNengouList;
	private ListView mWarekiList;
	private ListView mAdList;
	private ListView mAgeList;

	/**
	 * Today's date, read once in onCreate; mYear also caps how late a Western year or age row may
	 * be chosen, and the today button returns to it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Shared selection: mNengou is the era index (0 for the first era name in NengouAdapter),
	 * mWareki the 1-based year within that era, mAd the Western year; every handler that changes
	 * one recomputes the other two.
	 */
	private int mNengou = 0;
	private int mWareki = 0;
	private int mAd = 0;

	/**
	 * Set in onCreate from DisplayInfoTool.getShorterLength() and divided by DP_320 to give scale.
	 */
	private float shorterLength = 0.0f;

	/**
	 * Defaults only; onCreate overwrites each with its dimension resource in pixels before any
	 * size is computed from it.
	 */
	private float DP_10 = 10.0f;
	private float DP_16 = 16.0f;
	private float DP_30 = 30.0f;
	private float DP_40 = 40.0f;
	private float DP_50 = 50.0f;
	private float DP_52 = 52.0f;
	private float DP_72 = 72.0f;
	private float DP_82 = 82.0f;
	private float DP_88 = 88.0f;
	private float DP_140 = 140.0f;
	private float DP_222 = 222.0f;

	private float DP_280 = 280.0f;
	private float DP_300 = 300.0f;
	private float DP_320 = 320.0f;
	private float DP_360 = 360.0f;

	/**
	 * Factor applied to every width, height, offset, padding and text size so the 320-wide design
	 * spans shorterLength.
	 */
	private float scale = 1.0f;

	/**
	 * リストの各項目の高さ
	 */
	protected float itemHeight = 40;

	/**
	 * Rows between the top of a list and the row treated as chosen: the first visible position
	 * plus ITEM_MARGIN is the choice, and a tapped position minus ITEM_MARGIN becomes the new
	 * first visible position.
	 */
	public static final int ITEM_MARGIN = 3;

	/**
	 * IDs for the two options-menu entries, matched in onOptionsItemSelected.
	 */
	private static final int ABOUT_ID = Menu.FIRST;
	private static final int INFO_ID = Menu.FIRST + 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.main);

		shorterLength = DisplayInfoTool.getShorterLength();
		Resources resources = this.getResources();
		DP_10 = resources.getDimension(R.dimen.dp_10);
		DP_16 = resources.getDimension(R.dimen.dp_16);
		DP_30 = resources.getDimension(R.dimen.dp_30);
		DP_40 = resources.getDimension(R.dimen.dp_40);
		DP_50 = resources.getDimension(R.dimen.dp_50);
		DP_52 = resources.getDimension(R.dimen.dp_52);
		DP_72 = resources.getDimension(R.dimen.dp_72);
		DP_82 = resources.getDimension(R.dimen.dp_82);
		DP_88 = resources.getDimension(R.dimen.dp_88);
		DP_140 = resources.getDimension(R.dimen.dp_140);
		DP_222 = resources.getDimension(R.dimen.dp_222);

		DP_280 = resources.getDimension(R.dimen.dp_280);
		DP_300 = resources.getDimension(R.dimen.dp_300);
		DP_320 = resources.getDimension(R.dimen.dp_320);
		DP_360 = resources.getDimension(R.dimen.dp_360);

		// Example: if shorterLength is 1080 and dp_320 resolves to 960 pixels, scale is 1.125 and
		// every size below grows by that factor.
		scale = shorterLength / DP_320;

		// 各項目の高さを算出
		itemHeight = DP_40 * scale;

		// サイドを短い辺に合わせる
		Button button;

		// root
		View v = this.findViewById(R.id.root);
		// The AbsoluteLayout and LinearLayout casts below must match each view's parent in the main
		// layout, or they throw ClassCastException.
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Each size is a design dimension times scale, truncated to whole pixels.
		lp.width = (int)(DP_320 * scale);
		lp.height = (int)(DP_360 * scale);
		v.setLayoutParams(lp);

		// layout
		v = this.findViewById(R.id.layout);
		lp = v.getLayoutParams();
		lp.width = (int)(DP_320 * scale);
		lp.height = (int)(DP_300 * scale);
		v.setLayoutParams(lp);

		// nengou
		v = this.findViewById(R.id.nengouList);
		lp = v.getLayoutParams();
		lp.width = (int)(DP_72 * scale);
		lp.height = (int)(DP_280 * scale);
		((AbsoluteLayout.LayoutParams)lp).x = (int)(DP_16 * scale);
		((AbsoluteLayout.LayoutParams)lp).y= (int)(DP_10 * scale);
		v.setLayoutParams(lp);

		// jp
		v = this.findViewById(R.id.warekiList);
		lp = v.getLayoutParams();
		lp.width = (int)(DP_52 * scale);
		lp.height = (int)(DP_280 * scale);
		((AbsoluteLayout.LayoutParams)lp).x = (int)(DP_88 * scale);
		((AbsoluteLayout.LayoutParams)lp).y= (int)(DP_10 * scale);
		v.setLayoutParams(lp);

		// ad
		v = this.findViewById(R.id.seirekiList);
		lp = v.getLayoutParams();
		lp.width = (int)(DP_82 * scale);
		lp.height = (int)(DP_280 * scale);
		((AbsoluteLayout.LayoutParams)lp).x = (int)(DP_140 * scale);
		((AbsoluteLayout.LayoutParams)lp).y= (int)(DP_10 * scale);
		v.setLayoutParams(lp);

		// age
		v = this.findViewById(R.id.ageList);
		lp = v.getLayoutParams();
		lp.width = (int)(DP_82 * scale);
		lp.height = (int)(DP_280 * scale);
		((AbsoluteLayout.LayoutParams)lp).x = (int)(DP_222 * scale);
		((AbsoluteLayout.LayoutParams)lp).y= (int)(DP_10 * scale);
		v.setLayoutParams(lp);

		// today button
		button = this.findViewById(R.id.todayButton);
		lp = button.getLayoutParams();
		lp.width = (int)(DP_320 * scale);
		lp.height = (int)(DP_50 * scale);
		((LinearLayout.LayoutParams)lp).topMargin = (int)(DP_10 * scale);
		button.setLayoutParams(lp);

		// age root
		v = this.findViewById(R.id.ageRoot);
		lp = v.getLayoutParams();
		lp.width = (int)(DP_320 * scale);
		lp.height = (int)(DP_300 * scale);
		// Right padding on the age root, scaled like the other sizes.
		v.setPadding(0, 0, (int)(DP_30 * scale), 0);
		v.setLayoutParams(lp);

		TextView textView = this.findViewById(R.id.ageUnit);
		textView.setTextSize(20.0f * scale);

		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added before the month is shown on the today
		// button.
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);

		mAd = mYear;

		mNengou = CalenderUtil.NengouFromAd(mAd);
		mWareki = CalenderUtil.WarekiFromAd(mAd);

		CalenderUtil.setMaxDisplay(mWareki);

		mNengouList = this.findViewById(R.id.nengouList);
		mNengouList.setAdapter(new NengouAdapter(this));
		mNengouList.setOnItemClickListener(mMainItemClickListener);
		mNengouList.setOnScrollListener(mMainScrollListener);
		//これでないと選択時にListItemに背景色が塗れない
		mNengouList.setDivider(null);
		mNengouList.setScrollingCacheEnabled(false);
		mNengouList.setSelector(android.R.color.transparent);


		mWarekiList = this.findViewById(R.id.warekiList);
		// Built for today's era; setNengou is called again with the same era before the first
		// scroll.
		mWarekiList.setAdapter(new WarekiAdapter(this, mNengou));
		mWarekiList.setOnItemClickListener(mMainItemClickListener);
		mWarekiList.setOnScrollListener(mMainScrollListener);
		mWarekiList.setDivider(null);
		mWarekiList.setScrollingCacheEnabled(false);
		mWarekiList.setSelector(android.R.color.transparent);

		mAdList = this.findViewById(R.id.seirekiList);
		mAdList.setAdapter(new AdAdapter(this, mYear));
		mAdList.setOnItemClickListener(mMainItemClickListener);
		mAdList.setOnScrollListener(mMainScrollListener);
		mAdList.setDivider(null);
		mAdList.setScrollingCacheEnabled(false);
		mAdList.setSelector(android.R.color.transparent);

		mAgeList = this.findViewById(R.id.ageList);
		mAgeList.setAdapter(new AgeAdapter(this, mYear));
		mAgeList.setOnItemClickListener(mMainItemClickListener);
		mAgeList.setOnScrollListener(mMainScrollListener);
		mAgeList.setDivider(null);
		mAgeList.setScrollingCacheEnabled(false);
		mAgeList.setSelector(android.R.color.transparent);

		button.setTextSize(16.0f * scale);
		button.setText(" 今日 " + mYear + "/" + mMonth + "/" + mDay);
		// Resets the shared state to the current year and realigns all four lists, with the same
		// steps as the end of onCreate.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mAd = mYear;
				mNengou = CalenderUtil.NengouFromAd(mAd);
				mWareki = CalenderUtil.WarekiFromAd(mAd);

				((WarekiAdapter)mWarekiList.getAdapter()).setNengou(mNengou);
				mNengouList.setSelection(mNengou);
				mWarekiList.setSelection(WarekiAdapter.getPositionFromWareki(mWareki));
				mAdList.setSelection(AdAdapter.getPositionFromAd(mAd));
				mAgeList.setSelection(AgeAdapter.getPositionFromAd(mAd));
			}
		});
		// Initial alignment: the era is set on the year adapter before scrolling, because that
		// adapter's row count depends on the era.
		mAd = mYear;
		mNengou = CalenderUtil.NengouFromAd(mAd);
		mWareki = CalenderUtil.WarekiFromAd(mAd);
		// 変更した西暦からの元号を設定
		((WarekiAdapter)mWarekiList.getAdapter()).setNengou(mNengou);
		// Era row mNengou + ITEM_MARGIN holds this era's name, so making mNengou the top row puts
		// the name at the chosen row.
		mNengouList.setSelection(mNengou);
		mWarekiList.setSelection(WarekiAdapter.getPositionFromWareki(mWareki));
		mAdList.setSelection(AdAdapter.getPositionFromAd(mAd));
		mAgeList.setSelection(AgeAdapter.getPositionFromAd(mAd));
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, ABOUT_ID, 0, R.string.menu_about)
		.setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, INFO_ID, 0, R.string.menu_info)
		.setIcon(android.R.drawable.ic_menu_info_details);
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ABOUT_ID:
			// Stays empty if the package lookup throws, so the dialog then shows the app name with
			// no version.
			String versionName = "";
			PackageManager packageManager = this.getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo("jp.co.alneto.android.wareki", 0);
				versionName = packageInfo.versionName;
			} catch (NameNotFoundException e) {
				// Do nothing...
			}
			String about = this.getString(R.string.app_name) + " " + versionName + this.getString(R.string.about_string);
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.ic_launcher)
			.setTitle(R.string.menu_about)
			.setMessage(about)
			.setPositiveButton(R.string.alert_dialog_ok ,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing
				}
			})
			.create()
			.show();
			return true;
		case INFO_ID:
			String meiji = this.getString(R.string.info_meiji);
			String taisyou = this.getString(R.string.info_taisyou);
			String syouwa = this.getString(R.string.info_syouwa);
			String heisei = this.getString(R.string.info_heisei);
			String reiwa = this.getString(R.string.info_reiwa);
			// The five era descriptions, one per line, each ending in a newline.
			String info = meiji + "\n" + taisyou + "\n" + syouwa + "\n" + heisei + "\n" + reiwa + "\n";
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.app_name)
			.setMessage(info)
			.setPositiveButton(R.string.alert_dialog_ok ,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing
				}
			})
			.create()
			.show();
			return true;
		}
		// Any other item is left to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Snaps a list to whole rows once scrolling stops, then passes the row ITEM_MARGIN below the
	 * new top to scrollEvent as the user's choice.
	 */
	private AbsListView.OnScrollListener mMainScrollListener = new AbsListView.OnScrollListener() {
		//スクロール状態が変化すると、呼ばれる
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// スクロールの停止を検知し、選択位置を合わせる
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				// スクロール中
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// スクロール中に端末に触れる
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// スクロールの停止中
				// 一番上に見えている項目の位置を調べる
				int topPosition = view.getFirstVisiblePosition();
				int childCount = view.getChildCount();
				// The first child's top is zero or negative when that row is partly scrolled off
				// the top edge.
				int firstViewY = view.getChildAt(0).getTop();
				// With exactly five children on screen the list always advances one row, however
				// much of the first row is hidden.
				if (childCount == 5) {
					// 次の項目を一番上に合わせる
					view.setSelection(++topPosition);
				}
				else {
					// Same as firstViewY < -itemHeight / 2. Example: with itemHeight 40, a top of
					// -25 gives 15 < 20, so the next row becomes the top; a top of -15 gives 25,
					// so the row stays.
					if (firstViewY + itemHeight < itemHeight / 2) {
						// 一番上の項目が半分以上隠れていたら、次の項目に合わせる
						topPosition++;
					}
					view.setSelection(topPosition);
				}
				// ここで処理を適用
				scrollEvent(view, topPosition + ITEM_MARGIN);
				break;
			}
		}
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Nothing to do...
		}
	};

	private AdapterView.OnItemClickListener mMainItemClickListener = new AdapterView.OnItemClickListener () {
		// The tapped row is itself the choice; after scrollEvent the list scrolls so that row sits
		// ITEM_MARGIN rows down, e.g. tapping position 8 makes position 5 the top.
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// ここで処理を適用
			scrollEvent(parent, position);
			parent.setSelection(position - ITEM_MARGIN);
		}
	};

	/**
	 * Exactly one branch matches the view. Each branch returns early, changing nothing, when the
	 * value is unchanged or out of range. Otherwise it updates the shared state and moves the
	 * other lists but not the one the user moved.
	 */
	private void scrollEvent(View view, int position) {
		if (view.equals(mNengouList)) {
			// ここで処理を適用
			int nengou = position - ITEM_MARGIN;
			if (mNengou == nengou) {
				return;
			}
			// limit
			if (nengou < 0) {
				return;
			}
			if (CalenderUtil.AdFromWareki(nengou, 1) == -1) {	// max of nengou
				return;
			}
			// assign
			mNengou = nengou;
			// Choosing an era always starts at year 1 of that era, so mAd becomes the Western year
			// of that first year.
			mWareki = 1;
			mAd = CalenderUtil.AdFromWareki(mNengou, mWareki);
			// 変更した西暦からの元号を設定
			((WarekiAdapter)mWarekiList.getAdapter()).setNengou(mNengou);
			mWarekiList.setSelection(WarekiAdapter.getPositionFromWareki(mWareki));
			mAdList.setSelection(AdAdapter.getPositionFromAd(mAd));
			mAgeList.setSelection(AgeAdapter.getPositionFromAd(mAd));
		}
		if (view.equals(mWarekiList)) {
			// ここで処理を適用
			int wareki = WarekiAdapter.getWarekiFromPosition(position);
			if (mWareki == wareki) {
				return;
			}
			// limit
			if (1 > wareki) {
				return;
			}
			if (CalenderUtil.yearInWareki(mNengou) < wareki) {
				return;
			}
			// assign
			mWareki = wareki;
			// The era is unchanged, so only the Western-year and age lists need moving.
			mAd = CalenderUtil.AdFromWareki(mNengou, mWareki);
			mAdList.setSelection(AdAdapter.getPositionFromAd(mAd));
			mAgeList.setSelection(AgeAdapter.getPositionFromAd(mAd));
		}
		if (view.equals(mAdList)) {
			// ここで処理を適用
			int ad = AdAdapter.getAdFromPosition(position);
			if (mAd == ad) {
				return;
			}
			// limit
			if (CalenderUtil.WarekiFromAd(ad) == -1) {
				return;
			}
			// Western years later than mYear + ROW_MARGIN are rejected.
			if ((mYear + CalenderUtil.ROW_MARGIN < ad)) {
				return;
			}
			// changeAd moves the era, year-in-era and age lists, leaving this Western-year list
			// where the user put it.
			changeAd(ad);
		}
		if (view.equals(mAgeList)) {
			// ここで処理を適用
			int ad = AgeAdapter.getAdFromPosition(position);
			if (mAd == ad) {
				return;
			}
			// limit
			if (CalenderUtil.WarekiFromAd(ad) == -1) {
				return;
			}
			if ((mYear + CalenderUtil.ROW_MARGIN < ad)) {
				return;
			}
			// assign
			mAd = ad;
			mNengou = CalenderUtil.NengouFromAd(mAd);
			mWareki = CalenderUtil.WarekiFromAd(mAd);
			// adが変わったらnengouも変わるよ
			mNengouList.setSelection(mNengou);
			// 変更した西暦からの元号を設定
			((WarekiAdapter)mWarekiList.getAdapter()).setNengou(mNengou);
			mWarekiList.setSelection(WarekiAdapter.getPositionFromWareki(mWareki));
			mAdList.setSelection(AdAdapter.getPositionFromAd(mAd));
		}
	}

	/**
	 * Sets all three shared values from a Western year and moves the era, year-in-era and age
	 * lists; the Western-year list is left alone because its own scroll or tap triggered the
	 * change.
	 */
	private void changeAd(int ad) {
		mAd = ad;
		mNengou = CalenderUtil.NengouFromAd(mAd);
		mWareki = CalenderUtil.WarekiFromAd(mAd);

		// adが変わったらnengouも変わるよ
		mNengouList.setSelection(mNengou);
		// 変更した西暦からの元号を設定
		((WarekiAdapter)mWarekiList.getAdapter()).setNengou(mNengou);
		// The new era was set on the adapter just before, so the list has rows for that era's
		// years when it is scrolled.
		mWarekiList.setSelection(WarekiAdapter.getPositionFromWareki(mWareki));
		mAgeList.setSelection(AgeAdapter.getPositionFromAd(mAd));
	}
}
