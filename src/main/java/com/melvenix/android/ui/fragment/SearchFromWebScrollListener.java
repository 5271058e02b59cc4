/*
 * Scroll listener that loads the next page of web search results when the list is scrolled to its
 * end, unless there is no network or a load is running or finished.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class SearchFromWebScrollListener implements AbsListView.OnScrollListener {
		final SearchFromWebFragment fragment;

		SearchFromWebScrollListener(SearchFromWebFragment scrollListener) {
            fragment = scrollListener;
        }
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			
			if (!AppSession.isNetworkAvailable()) return;
			
			if (fragment.footerView.getState() == LoadingFooter.FooterState.Loading || fragment.footerView.getState() == LoadingFooter.FooterState.TheEnd) return;
			
			// Loads only when the last row is visible, the list holds more than its header and
			// footer views, and it has at least 10 rows. For example, 12 rows with 7 visible from
			// index 5 gives 5+7=12 and loads.
			if ((firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount != 0
					&& totalItemCount != (fragment.mListView.getHeaderViewsCount() + fragment.mListView.getFooterViewsCount())
					&& fragment.mListView.getCount() >= 10) {
				// Search types 4, 5 and 6 each advance their own page counter; other types load
				// with no counter changed.
				switch (fragment.searchType) {
				case 4:
					fragment.contactPage ++;
					break;
				case 5:
					fragment.groupPage ++;
					break;
				case 6:
					fragment.filePage ++;
					break;
				default:
					break;
				}
				
				// Setting Loading first makes the footer check above skip further scroll events
				// until the footer state changes.
				fragment.footerView.setState(LoadingFooter.FooterState.Loading);
				
				fragment.loadSearchResults(fragment.searchKeyword);
			}
		}
		
	}
