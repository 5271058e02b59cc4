/*
 * Lists the check-in locations of an attendance setup and keeps that list in step with the edit
 * screen. On creation it reads optional link parameters. With coordinates it goes straight to
 * adding a new location, and otherwise it loads either one attendance set by id or a page of sets.
 * Results from request code 38 delete an entry, with the delete also sent to the server, or insert
 * or replace one, all working on checkPointList. Admins see an add button in the title bar.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeepLinkHandler;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.ArrayList;
import java.util.List;

public class MobileCheckPointManagmentActivity extends SwipeBackActivity {

	/**
	 * This extra key is read in initViews to fill fromWhere.
	 */
	public static String fromWhereKey = "fromWherekey";

	String featureName;
	String address;
	private String attendSetId;
	/**
	 * mLat and mLon stay 0 until parseIntent reads coordinates, and loadCheckPoints treats 0 as
	 * "no coordinates".
	 */
	double mLat;
	double mLon;

	String fromWhere;

	RelativeLayout emptyLayout;
	ListView listView;
	CheckPointAdapter adapter;
	/**
	 * The backing list that the adapter is refreshed from after each edit.
	 */
	List<SignLocationConfig> checkPointList = new ArrayList<SignLocationConfig>();

	private void openAddCheckPoint() {
		// fromAdd
		Bundle bundle = new Bundle();
		// The add screen receives the address twice, once as an extra and once inside the
		// SignLocationConfig stored under "setcheckpointinfokey".
		bundle.putString("fromWhere", "fromAdd");
		bundle.putString("address", address);
		SignLocationConfig info = new SignLocationConfig();
		info.address = address;
		info.positionName = featureName;
		info.lat = mLat;
		info.lng = mLon;
		bundle.putSerializable("setcheckpointinfokey", info);
		ActivityNavigator.startActivityWithExtras(this, MoBileSignSetCheckPointActivity.class, bundle);
	}

	/**
	 * Both coordinates must be non-zero to open the add screen, so a latitude or longitude of
	 * exactly 0 counts as missing and a list is loaded instead.
	 */
	private void loadCheckPoints() {
		// 带有坐标时直接进入新增签到点
		if (mLon != 0 && mLat != 0) {
			openAddCheckPoint();
		}
		else {
			// With no attendance set id, the first 200 sets are fetched starting at offset 0.
			// Otherwise only that one set is fetched, for editing.
			if (StringUtils2.isEmptyOrNullText(attendSetId)) {
				loadNearbyPlaces();
			} else {
				loadCheckPointById(attendSetId);
			}

		}
	}

	private void loadCheckPointById(final String attendSetId) {
		LoadingDialog.getInstance().show(MobileCheckPointManagmentActivity.this,
				getResources().getString(R.string.please_wait), true, true);
		FormPostRequest listAttendanceSets = AttendanceApi.findAttendSetForEdit(attendSetId);
		// The request runs on the shared limited engine with the application context.
		NetworkManager.getInstance().getLimitedEngine()
				.execute(listAttendanceSets, getApplicationContext(), new SignInfoCallback(this));
	}

	private void loadNearbyPlaces() {
		LoadingDialog.getInstance().show(this, getResources().getString(R.string.getting_sign_place_wait));

		JsonRequest listAttendanceSets = AttendanceApi.listAttendanceSets(0, 200);
		NetworkManager.getInstance().getLimitedEngine().execute(listAttendanceSets, getApplicationContext(),
				new CheckPointLoadCallback(this));

	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.managment_setcheckpoint_listview);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_nocheckpoint);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// fromWhere stays null when the intent has no extras.
			fromWhere = extras.getString(fromWhereKey);
		}
	}

	private void setupAdapter() {
		adapter = new CheckPointAdapter(this);
		listView.setAdapter(adapter);
	}

	private void parseIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		Uri uri = intent.getData();
		if (uri != null) {
			// 从链接参数读取签到点信息和坐标
			try {
				attendSetId = DeepLinkHandler.getQueryParam(uri, "attendSetId");
				mLat = Double.valueOf(DeepLinkHandler.getQueryParam(uri, "latitude"));
				mLon = Double.valueOf(DeepLinkHandler.getQueryParam(uri, "longitude"));
				featureName = DeepLinkHandler.getQueryParam(uri, "positionName");
				address = DeepLinkHandler.getQueryParam(uri, "address");
			} catch (Exception e) {
				Log.e("MobileCheckManagmentActivity", "NumberException");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with data and request code 38 are handled. Result code 36 removes the
		// returned item, and result code 37 replaces or adds it.
		if (data != null && requestCode == 38) {
			SignLocationConfig info = (SignLocationConfig) data.getSerializableExtra("setcheckpointinfokey");

			if (resultCode == 36) {
				if (info != null && !StringUtils2.isBlank(info.id)) {
					// 如果resultCode是36. 要把其删除
					NetworkManager.getInstance().getLimitedEngine().execute(AttendanceApi.deleteAttendSet(info.id), getApplicationContext(), null);
					// The delete is sent with a null callback, so the local list changes whatever
					// the server replies.
					for (int i = 0; i < checkPointList.size(); i++) {
						if (info.id.equals(checkPointList.get(i).id)) {
							checkPointList.remove(i);
						}
					}

					// When the last item is removed, the empty layout takes the list's place.
					if (checkPointList.isEmpty()) {
						listView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						adapter.replaceData(checkPointList);
					}

				}
			} else if (resultCode == 37) {
				if (info != null && !StringUtils2.isBlank(info.id)) {
					// 如果resultCode是37. 要把其替换/添加
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					// The list is made visible again in case it was empty. checkPointSize counts
					// the entries replaced in place by matching id, and when none match the item
					// is appended, as for a newly created location.
					int checkPointSize = 0;
					for (int i = 0; i < checkPointList.size(); i++) {
						SignLocationConfig item = checkPointList.get(i);
						if (info.id.equals(item.id)) {
							checkPointList.remove(i);
							checkPointList.add(i, info);
							checkPointSize++;
						}
					}
					if (checkPointSize == 0) {
						checkPointList.add(info);
					}
					adapter.replaceData(checkPointList);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_managementsetcheckpoint);
		// Views must be found before the adapter is attached, and the intent must be parsed before
		// loading so the id and coordinates are available.
		initViews();
		setupAdapter();
		parseIntent(getIntent());
		loadCheckPoints();
	}

	class CheckPointAdapter extends BaseListAdapter<SignLocationConfig> {
		/** The screen the list belongs to, for the item click listeners. */
		final MobileCheckPointManagmentActivity activity = MobileCheckPointManagmentActivity.this;

		public CheckPointAdapter(final Context context) {
			super(context, R.layout.checkpoint_managment_list_item);
		}

		@Override
		protected void bindView(final SignLocationConfig item, View view, final int position) {
			// The view holder is cached in the view's tag, so each row looks up its child views
			// only once.
			CheckPointViewHolder holder = (CheckPointViewHolder) view.getTag();
			if (holder == null) {
				holder = new CheckPointViewHolder();
				holder.nameText = (TextView) view.findViewById(R.id.tv_setcheckpoint);
				holder.remarkText = (TextView) view.findViewById(R.id.tv_setcheckpoint_remark);
				view.setTag(holder);
			}

			// 优先显示remark
			if (!StringUtils2.isBlank(item.positionNameRemark)) {
				// A remark takes the main line and the name moves to the second line. For example,
				// remark "Front gate" and name "Building A" show "Front gate" over "Building A".
				// Without a remark, only the name is shown.
				holder.remarkText.setVisibility(View.VISIBLE);
				holder.nameText.setText(item.positionNameRemark);
				holder.remarkText.setText(item.positionName);
			} else {
				holder.nameText.setText(item.positionName);
				holder.remarkText.setVisibility(View.GONE);
			}

			// A new listener bound to the current item is set on every bind, because rows are
			// reused for other items.
			view.setOnClickListener(new CheckPointItemClickListener(this, item));
		}

		class CheckPointViewHolder {
			TextView nameText;
			TextView remarkText;
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(getResources().getString(R.string.sign_place_manage));
		// Only admins see the add button, but the click listener is attached for every user.
		if (CurrentUser.get().isAdmin()) {
			mTitleBar.setRightBtnText(getResources().getString(R.string.new_add));
		} else {
			mTitleBar.setRightBtnStatus(View.INVISIBLE);
		}
		mTitleBar.setTopRightClickListener(new AddCheckPointClickListener(this));

	}

}
