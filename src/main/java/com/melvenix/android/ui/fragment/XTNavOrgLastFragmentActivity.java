/*
 * Lists the persons of one organization node passed in the intent and opens a person's info on
 * tap. onCreate reads the title and the serialized person list, then builds the checkable adapter
 * over displayList and a watermarked list view. It then fills displayList through loadOrgPersons.
 * Depending on AppSettings.alwaysEnabled, the list shows either the passed persons as they are or
 * cached details merged with the passed role fields.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.PersonDetailListAdapter;
import com.melvenix.android.ui.view.WaterMarkListView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;

public class XTNavOrgLastFragmentActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener {
	private PersonDetailListAdapter adapter;
	private ArrayList<PersonDetail> displayList;
	private WaterMarkListView listView;

	private ArrayList<PersonDetail> orgPersons;

	private void loadOrgPersons() {
		displayList.clear();
		// When the setting is on, the passed objects are shown directly. Otherwise each id is
		// looked up in the cache, persons without a cached entry are dropped, and the leader,
		// part-time and job title values from the intent are copied onto the cached object.
		if (AppSettings.alwaysEnabled()) {
			displayList.addAll(orgPersons);
		} else {
			for (final PersonDetail person : orgPersons) {
				final PersonDetail personDetail = Cache.getPersonDetail(person.id);
				if (personDetail != null) {
					personDetail.isDeptLeader = person.isDeptLeader;
					personDetail.isPartTimeJob = person.isPartTimeJob;
					personDetail.jobTitle = person.jobTitle;
					displayList.add(personDetail);
				}
			}
		}
		 // The notify call is required after the refill because the adapter holds displayList
		 // itself.
		 adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTopTitle(getString(R.string.ec_label_tab_org));
		getTitleBar().setRightBtnText(getString(R.string.close));
		getTitleBar().setTopLeftClickListener(
				new NavOrgCloseClickListener(this));
		getTitleBar()
				.setTopRightClickListener(new NavOrgOkClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xt_nav_org_last);
		final Bundle extras = this.getIntent().getExtras();

		final String orgName = extras.getString("orgName");
		final boolean isOrgItemClick = extras.getBoolean("isOrgItemClick");

		// The "person" extra must hold an ArrayList of PersonDetail. The cast is unchecked, and
		// loadOrgPersons iterates the result without a null check.
		this.orgPersons = (ArrayList<PersonDetail>) extras
				.getSerializable("person");

		getTitleBar().setTopTitle(orgName != null ? orgName : "");

		displayList = new ArrayList<PersonDetail>();
		// The adapter keeps a reference to displayList, so loadOrgPersons must refill this same
		// list rather than replace it.
		adapter = new PersonDetailListAdapter(this, displayList, true, false,true);
		
		adapter.setCheckable(true);
		
		listView = (WaterMarkListView) findViewById(R.id.org_last_listview);
		

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The watermark shows the stored phone number and the app name. isMidBitWaterMark decides
		// whether it is drawn.
		listView.setWaterMarkUserName(UserPrefs.getPhoneNumber());

		listView.setIsShowWaterMark(AppSettings.isMidBitWaterMark());
		listView.setWaterMarkCompanyName(this.getResources().getString(
				R.string.app_name));
		loadOrgPersons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No header view is added, so the click position indexes displayList directly.
		ActivityNavigator.openUserInfo(this, this.displayList
				.get(position));

	}

}
