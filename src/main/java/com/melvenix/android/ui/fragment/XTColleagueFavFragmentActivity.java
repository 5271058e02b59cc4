/*
 * Shows the user's favourite colleagues in a ListView with a search header, a divider and a
 * loading footer, plus a side letter bar for jumping to a section. onCreate runs initLayout,
 * bindListeners and initList in that order, so the header and footers are attached before the
 * adapter is set, and initList then calls loadFavorites. loadFavorites resets the 27 letter
 * buckets in sectionMap, reads cached favourites and starts FavContactGroupLoader in the
 * background. buildSortedList flattens the buckets into displayList, which the adapter shares, and
 * a person tap opens a profile with request code 4386, whose matching result reloads the list.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.PersonDetailListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.PersonAllSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XTColleagueFavFragmentActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener {

	String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	ListView favListView;

	TextView alphabetText;

	ImageView alphabetButton;

	/**
	 * Favourites read from the cache; a null or empty result shows the no-data hint.
	 */
	List<PersonDetail> favorites;

	/**
	 * One bucket per sort letter, keyed "#" and "A" to "Z"; as a TreeMap it yields them in key
	 * order, and "#" sorts before "A".
	 */
	TreeMap<String, List<PersonDetail>> sectionMap;

	PersonDetailListAdapter favAdapter;

	/**
	 * The list the adapter was built on; it is cleared and refilled in place, so the adapter keeps
	 * the same instance.
	 */
	List<PersonDetail> displayList;

	int page = 1;

	private Context mContext;
	private LoadingFooter loadingFooter;
	private View searchHeader;
	private TextView noDataHint;

	/**
	 * Sort letter of the previously processed entry
	 */
	String lastLetter;

	/** Added Footer Line */
	private View footerDivider;

	/**
	 * Must run after initLayout, since every view it touches is found or created there.
	 */
	public void bindListeners() {
		searchHeader.setLongClickable(false);
		favListView.setOnItemClickListener(this);
		alphabetButton.setOnTouchListener(new FavSideBarTouchListener(this));
	}

	/**
	 * Each call makes a new map of 27 empty buckets, discarding anything held before.
	 */
	private void initSectionMap() {
		sectionMap = new TreeMap<String, List<PersonDetail>>();
		sectionMap.put("#", new ArrayList<PersonDetail>());
		sectionMap.put("A", new ArrayList<PersonDetail>());
		sectionMap.put("B", new ArrayList<PersonDetail>());
		sectionMap.put("C", new ArrayList<PersonDetail>());
		sectionMap.put("D", new ArrayList<PersonDetail>());
		sectionMap.put("E", new ArrayList<PersonDetail>());
		sectionMap.put("F", new ArrayList<PersonDetail>());
		sectionMap.put("G", new ArrayList<PersonDetail>());
		sectionMap.put("H", new ArrayList<PersonDetail>());
		sectionMap.put("I", new ArrayList<PersonDetail>());
		sectionMap.put("J", new ArrayList<PersonDetail>());
		sectionMap.put("K", new ArrayList<PersonDetail>());
		sectionMap.put("L", new ArrayList<PersonDetail>());
		sectionMap.put("M", new ArrayList<PersonDetail>());
		sectionMap.put("N", new ArrayList<PersonDetail>());
		sectionMap.put("O", new ArrayList<PersonDetail>());
		sectionMap.put("P", new ArrayList<PersonDetail>());
		sectionMap.put("Q", new ArrayList<PersonDetail>());
		sectionMap.put("R", new ArrayList<PersonDetail>());
		sectionMap.put("S", new ArrayList<PersonDetail>());
		sectionMap.put("T", new ArrayList<PersonDetail>());
		sectionMap.put("U", new ArrayList<PersonDetail>());
		sectionMap.put("V", new ArrayList<PersonDetail>());
		sectionMap.put("W", new ArrayList<PersonDetail>());
		sectionMap.put("X", new ArrayList<PersonDetail>());
		sectionMap.put("Y", new ArrayList<PersonDetail>());
		sectionMap.put("Z", new ArrayList<PersonDetail>());

	}

	/**
	 * Walks the buckets in key order and copies every person into displayList, setting
	 * isFirstAlphabet on a person whose stort differs from the one before. lastLetter is a field,
	 * so it carries over from the previous call; while it is empty the current person only records
	 * its letter and is not flagged. Example: stort values A, A, B with an empty lastLetter flag
	 * only the B entry.
	 */
	final void buildSortedList() {

		displayList.clear();

		List<PersonDetail> resList = new ArrayList<PersonDetail>();
		// Buckets are ignored when favorites is null or empty, leaving displayList empty.
		if (favorites != null && favorites.size() > 0) {
			List<List<PersonDetail>> listAll = new ArrayList<List<PersonDetail>>(
					sectionMap.values());
			for (List<PersonDetail> list : listAll) {
				for (PersonDetail personDetail : list) {
					if (!StringUtils2.isNotEmpty(lastLetter)) {
						lastLetter = personDetail.stort;
					} else {
						if (!lastLetter.equals(personDetail.stort)) {
							lastLetter = personDetail.stort;
							personDetail.isFirstAlphabet = true;
						}
					}
					resList.add(personDetail);
				}
			}
		}
		
		if(resList.size()>0){
			displayList.addAll(resList);
		}
	}

	private void showLoadingFooter() {
		loadingFooter.setState(LoadingFooter.FooterState.Loading);
	}

	final void showNoMoreFooter() {
		loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
	}

	/**
	 * Sets the hint of the search header
	 * 
	 * @see R.string.sousuoquangongsiren
	 */
	private void setSearchHint() {
		TextView tvSearchHint = (TextView) searchHeader.findViewById(
				R.id.txtSearchedit);
		tvSearchHint.setHint(getString(R.string.sousuoquangongsiren));
	}
	
	/**
	 * Must run after initLayout, since it touches noDataHint; favourites are read from the cache
	 * on this thread before the background loader starts.
	 */
	private void loadFavorites() {

		initSectionMap();

		favorites = Cache.loadFavoritePersons();
		
		if (favorites == null || favorites.size() == 0) {
			noDataHint.setVisibility(View.VISIBLE);
		}

		// Load data in the background
		AsyncExecutor.executeDefault(null, new FavContactGroupLoader(this));
	}

	private void openSearchActivity() {
		Intent intent = new Intent();
		intent.setClass(XTColleagueFavFragmentActivity.this,
				PersonAllSearchActivity.class);
		startActivity(intent);
	}

	@Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
	/**
	 * Returns the position of the first entry whose sort letter equals the
	 * upper-cased value, -1 if there is none, and -2 for "#"
	 * 
	 * @param value
	 * @return
	 */
	public int getSectionPosition(String value) {

		if ("#".equals(value)) {
			return -2;
		}

		// Indexes are into displayList, so they leave out the search header; the value is
		// upper-cased before comparing, so "b" matches stort "B".
		for (int i = 0; i < displayList.size(); i++) {
			if (displayList.get(i).stort.toString()
					.equals(value.toUpperCase())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void initLayout() {
		noDataHint = (TextView) this.findViewById(R.id.no_data_hint);
		alphabetButton = (ImageView) this.findViewById(R.id.alphabetButton);
		alphabetText = (TextView) this.findViewById(R.id.alphabetText);
		alphabetText.setVisibility(View.INVISIBLE);

		/**
		 * A blank Footer is added at the bottom to cover the last listview
		 * divider
		 */
		footerDivider = new View(mContext);
		// The divider is a plain full-width view in the frame-line colour, as tall as the
		// common_bg_frame_line dimension.
		footerDivider.setBackgroundColor(getResources().getColor(
				R.color.common_bg_frame_line));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(
						R.dimen.common_bg_frame_line));
		footerDivider.setLayoutParams(params);

		searchHeader = LayoutInflater.from(mContext).inflate(
				R.layout.colleague_search_static_header, null);
		setSearchHint();

		loadingFooter = new LoadingFooter(mContext);
		favListView = (ListView) this.findViewById(R.id.colleague_favlist);

		/**
		 * addHeaderView must be called before setAdapter
		 */
		favListView.addHeaderView(searchHeader);
		// Footers are added in this order, so the divider sits above the loading footer.
		favListView.addFooterView(footerDivider);
		favListView.addFooterView(loadingFooter.getView());
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();

		getTitleBar().setTopTitle(getString(R.string.wodeshoucang));
		getTitleBar().setRightBtnStatus(4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Reloads only when both the request and the result code are 4386, the code onItemClick
		// uses to open a profile.
		case 4386:
			switch (resultCode) {
			case 4386:
				loadFavorites();
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colleague_fav_fragment);

		// mContext must be set before initLayout, which builds views from it.
		mContext = this;

		initLayout();

		bindListeners();

		initList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {


		// Clicks on the divider or the loading footer do nothing.
		if((view == footerDivider)||view == loadingFooter.getView()){
			return;
		} else if (view == searchHeader) {
			openSearchActivity();
			// Both transition animations are 0, so the search screen opens without animation.
			this.overridePendingTransition(
					0, 0);
		} else {
			// position counts the header view, so the header count is subtracted to index
			// displayList.
			int index = favListView.getHeaderViewsCount();
			ActivityNavigator.openPersonInfoForResult(XTColleagueFavFragmentActivity.this,
					displayList.get(position-index),4386);
		}
	}

	public void initList() {

		// displayList must exist before the adapter is built on it; loadFavorites then replaces
		// favorites from the cache.
		favorites = new ArrayList<PersonDetail>();
		displayList = new ArrayList<PersonDetail>();
		favAdapter = new PersonDetailListAdapter(mContext, displayList, true, true, false);
		favListView.setAdapter(favAdapter);

		// The footer shows the loading state until showNoMoreFooter sets it to TheEnd.
		showLoadingFooter();

		loadFavorites();
	}
}
