/*
 * Lists AppInfo entries, each row showing the app's logo and name and a button labelled open or
 * add depending on whether the app's id, as a string, is in appIds. Row taps go to
 * AppItemClickListener and button taps to AppAddClickListener. Those listeners read this adapter's
 * package-private context, appIds, dao and fromSearch fields and call back into addAppToDatabase.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AsyncTaskUtils;
import com.dornemex.eas.eclite.model.AppInfo;
import com.melvenix.client.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	Context mContext;
	private List<AppInfo> models;
	List<String> appIds;
	PortalAppDao dao;
	boolean fromSearch;
	public AppListAdapter(Context context,List<AppInfo> models,List<String> appIds,PortalAppDao dao,boolean fromSearch){
		super();
		this.mContext = context;
		this.models = models;
		this.appIds = appIds;
		this.dao = dao;
		this.fromSearch = fromSearch;
	}
	
	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must call it before the
	 * list redraws; setAppIds works the same way.
	 */
	public void setModels(List<AppInfo> models){
		this.models = models;
	}
	
	public void setAppIds(List<String> appIds){
		this.appIds = appIds;
	}
	
	
	
	@Override
	public int getCount() {
		return models!=null ? models.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return models!=null ? models.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// models is read without a null check, which holds because getCount returns 0 for a null
		// list.
		AppInfo app = models.get(position);
		
		// appIds holds string ids, so the numeric id is converted before the contains check; for
		// example, id 42 matches the entry "42".
		String id = String.valueOf(app.getAppId());
		final AppViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.act_application_list_item, null);
			holder = new AppViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.addButton = (Button) convertView.findViewById(R.id.list_add_app_btn);
			
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		
		bindView(holder, app);
		// Listeners are replaced on every bind because a recycled row may now show a different
		// app.
		convertView.setOnClickListener(new AppItemClickListener(this, app));
		
		if (appIds!=null && appIds.contains(id)) {
			holder.addButton.setText( R.string.open);
		} else {
			holder.addButton.setText(R.string.add);
		}
		
		holder.addButton.setOnClickListener(new AppAddClickListener(this, app, id));
		return convertView;
	}
	
	
	
	private void bindView(AppViewHolder holder,AppInfo app){
		String name = app.getAppName();
		ImageLoaderUtils.displayBlurred(mContext, app.getAppLogo(), holder.iconView, 
				R.drawable.app_img_app_normal, null);
		holder.nameView.setText(name);
	}
	
	final void addAppToDatabase(AppInfo app) {
		// Runs AppAddTask, whose completion finishes the hosting Activity.
		AsyncTaskUtils.executeTask(new AppAddTask(this, app), new Void[0]);
	}
	
	private class AppViewHolder{
		private ImageView iconView;
		private TextView nameView;
		private Button addButton;
	}
}
