/*
 * Lists the enterprise apps the user can add, grouped into scrollable category tabs. onCreateView
 * inflates the layout and creates the DAO and adapter. Only when the network is up does it set the
 * all-category label and start AppLoadTask and an enterprise-app request handled by
 * EnterpriseAppCallback; offline it shows a toast. loadCanAddApps rebuilds canAddApps from the
 * user's cached JSON. groupAppsByClass then builds the category-to-apps map, drops categories with
 * no apps and posts the tab strip to the UI thread. Tapping the choose view steps through the
 * tabs, and filterApps swaps the adapter's list.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.AppListAdapter;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.emp.api.AppListResponse;
import com.dornemex.emp.api.AppRecommendRequest;
import com.dornemex.eas.eclite.model.AppClassInfo;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class EnterpriseAppFragment extends KDBaseFragment implements View.OnClickListener {

	private static ShellSession	appShell				= ShellSession.getInstance();
	PortalAppDao appDao;
	private ListView 				appListView;
	private AppListAdapter		appAdapter;
	private HorizontalScrollView	scrollView;
	
    /**
     * groupAppsByClass removes entries from this list in place, so after grouping it holds only
     * categories that have at least one app.
     */
    List<AppClassInfo> appClasses;
	private List<AppInfo>		canAddApps				= new ArrayList<AppInfo>();
	List<String>		classNames				= new ArrayList<String>();
	private boolean				adapterFlag				= false;
	private int					scrollPosition			= 0;
	/**
	 * Holds tab widths in typeContainer child order. onClick reads one entry per child, so the
	 * list must be at least as long as the child count.
	 */
	ArrayList<Integer>	typeWidths				= new ArrayList<Integer>();
	LinearLayout		typeContainer;
	private ImageView			chooseView;
	private View				blankView;
	int					selectedIndex			= 0;
	RelativeLayout		classificationLayout;
	/**
	 * Maps each trimmed category name to its apps. Nothing here clears it, so later groupings add
	 * to the existing lists and skip apps already present.
	 */
	private HashMap<String, ArrayList<AppInfo>>	map		= new HashMap<String, ArrayList<AppInfo>>();
	/**
	 * Set only when the network is up in onCreateView. While it is null no key equals it, so
	 * filterApps always looks in the map.
	 */
	String allFlag;

	private void bindViews(View view) {
        classificationLayout=(RelativeLayout)view.findViewById(R.id.application_classification);
        scrollView=(HorizontalScrollView)view.findViewById(R.id.app_scrollview);
        typeContainer=(LinearLayout)view.findViewById(R.id.application_type);
        chooseView=(ImageView) view.findViewById(R.id.application_choose);
        blankView=view.findViewById(R.id.app_blank);
		appListView = (ListView) view.findViewById(R.id.application_list);

		TextView searchTv = (TextView) view.findViewById(R.id.txtSearchedit);
		searchTv.setHint(getString(R.string.search_app_name));
		searchTv.setOnClickListener(this);
		// The adapter receives the same canAddApps and classNames list objects that loadCanAddApps
		// fills before it calls notifyDataSetChanged.
		appAdapter = new AppListAdapter(getActivity(), canAddApps, classNames, appDao, adapterFlag);
		appListView.setAdapter(appAdapter);

		chooseView.setOnClickListener(this);
	}

    private void loadEnterpriseApps(){
        
        AppRecommendRequest request=new AppRecommendRequest();
        request.setAppType(0);
        request.setMID(CurrentUser.get().open_eid);
        request.setUserName(appShell.getUserName());
        
        AppListResponse response=new AppListResponse();
        response.setAppType(0);
        response.setFirst(false);
        
        RequestHelper.send(request, response, new EnterpriseAppCallback(this,response));
        
    }

	final void loadCanAddApps() {
		// The list is cleared first, so a missing or empty cached string leaves it empty and the
		// adapter is not notified.
		canAddApps.clear();
		String data = null;

		List<AppInfo> appIds = new ArrayList<AppInfo>();
		data = ShellPreferences2.getInstance().getPrefixedString(CurrentUser.get().open_eid, "app_can_added_key");
		if (StringUtils2.isNotEmpty(data)) {
			try {
				JSONArray resArray = new JSONArray(data);
				appIds = AppListResponse.parseApps(resArray);
				if (appIds != null)
					canAddApps.addAll(appIds);
                groupAppsByClass();
				appAdapter.setAppIds(classNames);
				appAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    private void groupAppsByClass(){
        // Nothing is grouped or shown when there are no apps, or when appClasses is not loaded or
        // is empty.
        if(canAddApps==null||canAddApps.size()==0)return;
         if(appClasses!=null&&appClasses.size()!=0){
            for ( int i = 0 ; i < appClasses.size(); i++) {
            	boolean exists=false;
				for(int k=0;k<canAddApps.size();k++){
					 // This local list holds one app's category names and hides the classNames
					 // field inside the loop.
					 ArrayList<String> classNames = canAddApps.get(k).getAppClasses();
					 if (classNames != null&&classNames.size()!=0){
						 if(classNames.contains(appClasses.get(i).getAppName().trim())){
							 exists=true;
							 ArrayList<AppInfo> mList = map.get(appClasses.get(i).getAppName().trim());
							 if (mList == null)
									mList = new ArrayList<AppInfo>();
							 if(!mList.contains(canAddApps.get(k))){
							 mList.add(canAddApps.get(k));
             				 map.put(appClasses.get(i).getAppName().trim(), mList);
							 }
             			}
             		}
				}
				// Removing at index i shifts the rest to the left, so i is stepped back to check
				// the element that now sits at i. Example: categories A, B and C, with app x in A
				// and app y in A and C. This gives A = [x, y] and C = [y]. B is removed, C is then
				// checked at index 1, and the list ends as [A, C].
				if(!exists)
            	{
					 appClasses.remove(i);
					 i=i-1;
            	}
			}
           if(appClasses != null && appClasses.size() > 0) {
               showAppClasses(appClasses);
           }   
         }
        
    }

    final synchronized void loadAppClasses() {
        AsyncExecutor.executeDefault(null, new AppLoadTask(this));
    }

    
  
    /**
     * Tab views are always built on the UI thread, whatever thread calls this. Does nothing once
     * the fragment is detached.
     */
    private void showAppClasses(final List<AppClassInfo> apps) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new TypeTabsRunnable(this, apps));
    }

	/*
	 * 将分类中相应的应用过滤出来
	 */
	final void filterApps(String key) {
		if (key.equals(allFlag)) {
			appAdapter.setModels(canAddApps);
		} else {
			ArrayList<AppInfo> list = map.get(key);
			appAdapter.setModels(list);
		}
		appAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// Request 1 is the search screen. Its successful result becomes the host
				// activity's result, and the host activity is closed.
				if (getActivity().RESULT_OK == resultCode) {
					getActivity().setResult(getActivity().RESULT_OK, data);
					getActivity().finish();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.txtSearchedit:
				startActivityForResult(new Intent(getActivity(), ApplicationAllSearchActivity.class), 1);
				break;
			case R.id.application_choose:
				// Stepping past the last tab takes the else branch, which resets the index to 0,
				// highlights the first tab, filters by its label and scrolls the strip back to the
				// start.
				selectedIndex++;
				/* 获取往左移出屏幕的宽度 */
				scrollPosition = scrollView.getScrollX();
				/* 分类标签循环 */
				if (selectedIndex < typeContainer.getChildCount()) {
					// count adds up the widths of tabs 0 through selectedIndex, which gives the
					// right edge of the selected tab.
					int count = 0;
					for (int i = 0; i < typeContainer.getChildCount(); i++) {
						View view = typeContainer.getChildAt(i);
						TextView tv = (TextView) view.findViewById(R.id.app_tv_type);
						View v1 = view.findViewById(R.id.app_tv_bottom_view);
						tv.setTextColor(getResources().getColor(R.color.app_tv_color));
						v1.setVisibility(View.INVISIBLE);
						if (selectedIndex == i) {
							tv.setTextColor(getResources().getColor(R.color.high_text_color));
							v1.setVisibility(View.VISIBLE);
							/* 过滤相应的应用分类 */
							filterApps(tv.getText().toString().trim());
						}

						if (i <= selectedIndex) {
							count += typeWidths.get(i);

						}
					}

					/* 当scrollview的屏幕宽度不足时，让其屏幕跟随选择标签移动 */
					if (count > (scrollPosition + classificationLayout.getWidth()) - chooseView.getWidth() - blankView.getWidth()) {
						scrollView.scrollTo(count - ((classificationLayout.getWidth() - chooseView.getWidth()) - blankView.getWidth()), 0);
					}
				} else {
					selectedIndex = 0;
					int count = 0;
					for (int i = 0; i < typeContainer.getChildCount(); i++) {
						/*
						 * 将分类标签循环显示，即选择到结尾时，自动跳到开始
						 */
						View view = typeContainer.getChildAt(i);
						TextView tv = (TextView) view.findViewById(R.id.app_tv_type);
						View v1 = view.findViewById(R.id.app_tv_bottom_view);
						tv.setTextColor(getResources().getColor(R.color.app_tv_color));
						v1.setVisibility(View.INVISIBLE);
						if (selectedIndex == i) {
							tv.setTextColor(getResources().getColor(R.color.high_text_color));
							v1.setVisibility(View.VISIBLE);
							/* 过滤相应的应用分类 */
							filterApps(tv.getText().toString().trim());
						}
						scrollView.scrollTo(0, 0);
						count += typeWidths.get(i);
					}
				}

				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.act_app_center_portal_main, container, false);
		appDao=new PortalAppDao("");
		bindViews(v);
		if (!NetworkStateReceiver.isNetworkConnected()) {
			ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.network_unavailable));
		} else {
			allFlag=getString(R.string.all);
			loadAppClasses();//加载应用标签
			loadEnterpriseApps();
		}
		return v;
	}
}
