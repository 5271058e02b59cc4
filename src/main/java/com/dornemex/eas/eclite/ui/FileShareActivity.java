/*
 * Shows a paged list of the user's document entries (uploads, downloads, favorites, ppt picking or
 * one person's shared files), lets the user pick entries to return to the caller, and offers
 * delete or remove from a long-press menu. loadPage starts an async request whose callback runs
 * one of the loadXxx methods to fill fileListResponse and then a handleXxxResult method to append
 * rows. The adapter is built over the same dirOrFiles list, so rows are added and cleared in place
 * and the list is never reassigned. titleName picks endpoints, menus, file types and empty text,
 * and dirIdStack with dirTitleStack track folder depth for Back.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.dailog.GridPopupWindow;
import com.melvenix.android.dailog.ShareOtherDialog.ShareItem;
import com.melvenix.android.dao.RecentFileDao;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.DocBox;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.model.DocListResult;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.base2.AppConfig.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.adapter.FileListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openaccess.DirectoryListResponse;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.dornemex.eas.eclite.message.openaccess.DocUrlParams;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 微吧分享文件 */
public class FileShareActivity extends SwipeBackActivity2
{
	/** 文件列表 */
	MyTouchListView listView;
	/** 是否人人共享权限 */
	boolean isPersonShare;
	/** 绑定文件列表 */
	FileListAdapter fileListAdapter;
	/** 文件操作处理类 */
	RecentFileDao personDao;
	/** 获取我的文件 */
	private DirectoryListResponse fileListResponse;
	/** 分享 */
	private LinearLayout sendFileLayout;
	/** 分享按钮 */
	private TextView sendFileBtn;
	/** 分享按钮是否显示 */
	boolean isShowSendBtn;
	/**
	 * Set in initTitleBar from the top title extra; restricts queries to the ppt extension and
	 * makes handleDocsResult skip caching.
	 */
	boolean isPptMode;
	/**
	 * Defaults to an empty string in initTitleBar, so the equals calls on it do not see null once
	 * that has run.
	 */
	String titleName;
	/**
	 * From the intent or a Cache lookup; its wbUserId filters uploads in loadUploadFiles and its
	 * name can become the title.
	 */
	private PersonDetail personInfo;
	/** 无数据显示 */
	private ImageView myFileImage;
	private TextView noFileHint;
	private LinearLayout contentLayout;
	/** 当前加载列表 */
	LoadingFooter footerLoader;
	/**
	 * True while a refresh() load is in flight: loadPage then leaves the footer alone and empty
	 * results end paging instead of showing the empty hint.
	 */
	private boolean isRefreshing;
	/** 当前文件夹的父目录ID */
	String currentParentId = "0";
	String currentTitle = "0";
	/**
	 * Parallel stacks of parent folder ids and titles; both are always popped together, so they
	 * must keep the same length.
	 */
	ArrayList<String> dirIdStack = new ArrayList<String>();
	ArrayList<String> dirTitleStack = new ArrayList<String>();
	/**
	 * When false, handleUploadResult pops one stack level after a load; refresh and Back set it
	 * true to stop that pop.
	 */
	boolean isRootLevel = true;
	/** 当前Doc信息 */
	private DocInfo fileInfo;
	/** 当前Doc列表结果 */
	private DocListResult fileListResult;
	/** 文件列表 */
	List<DirOrFile> dirOrFiles = new ArrayList<DirOrFile>();
	/** 当前页的文件信息 */
	private List<DocInfo> fileInfos = new ArrayList<DocInfo>();
	/** 当前页的消除图片的文件信息 */
	List<DocInfo> displayFileInfos = new ArrayList<DocInfo>();
	/** 全部文件缓存 */
	List<DocInfo> fileInfoCache = new ArrayList<DocInfo>();
	/**
	 * Replaced with a new list on each collectUploadFiles call rather than cleared, so an older
	 * reference keeps the old entries.
	 */
	List<DocInfo> uploadFileInfos = new ArrayList<DocInfo>();
	/** 长按菜单 */
	GridPopupWindow actionPopupMenu;
    /** 是否读取我的收藏的文件 */
    private boolean isCollectMode = false; 
	
	/**
	 * Cleared and refilled on every long press before the popup is shown.
	 */
	protected List<ShareItem> menuItems = new ArrayList<ShareItem>();
	/**
	 * A page with fewer rows than this marks the end of paging; the query builders send a literal
	 * 20, so the two must match.
	 */
	int PAGESIZE = 20;
	/**
	 * -1 until the first loadPage; onKeyDown cancels this id when leaving a folder.
	 */
	int requestId = -1;
	
	/**
	 * The DAO is built with an empty-string argument.
	 */
	private void initDao()
	{
		personDao = new RecentFileDao("");
	}
	
    /**
     * Only the delete and remove strings get an icon and listener; any other resource yields an
     * item with text alone.
     */
    private ShareItem createMenuItem(int stringRes,final DocInfo fileInfo,final int position) {
        ShareItem item = new ShareItem();
        item.textRes = stringRes;
        
        switch (stringRes) {
        case R.string.LONGCLICK_MENU_DELETE:
            item.iconRes = R.drawable.message_popup_delete;
            item.clickListener = new DeleteFileClickListener(this, fileInfo, position);
            break;
        case R.string.LONGCLICK_MENU_REMOVE:
        	item.iconRes = R.drawable.message_popup_delete;
            item.clickListener = new FileShareMenuClickListener(this, fileInfo, position);
            break;
        }
        return item;
    }
    
    /**
     * Picks the endpoint from titleName: uploads send the doc id with type "1", box "0" and the
     * user's open id, while downloads and favorites send the file id. It posts and waits for the
     * reply, and the list change is posted to the UI thread.
     */
    final void deleteFile(DocInfo fileInfo ,int position) throws JSONException 
    {
        DocUrlParams docUrlParams = null;
        if(titleName.equals(getResources().getString(R.string.my_upload)))
        {
        	docUrlParams = new DocUrlParams( ServerConfig.ipAddress, "/docrest/doc/user/checkDelMyDoc");
        	docUrlParams.setDocId(fileInfo.fileID);
        	docUrlParams.setDocType("1");
        	docUrlParams.setDocBoxId("0");
        	docUrlParams.setUserId(CurrentUser.get().openId);
        }
        else if(titleName.equals(getResources().getString(R.string.my_download)))
        {
        	docUrlParams = new DocUrlParams( ServerConfig.ipAddress, "/docrest/doc/user/deldownload");
        	docUrlParams.setFileID(fileInfo.fileID);
        	docUrlParams.setUserId(CurrentUser.get().openId);
        }
        else if(titleName.equals(getResources().getString(R.string.my_favorites)))
        {
        	docUrlParams = new DocUrlParams( ServerConfig.ipAddress, "/docrest/doc/user/cancelStow");
        	docUrlParams.setFileID(fileInfo.fileID);
        }
        docUrlParams.setNetworkId(UserPrefs.getNetworkId());
        if (ActivityNavigator.postAndParseRequest( FileShareActivity.this, docUrlParams).isSuccess())
        {
        	// The row is dropped from dirOrFiles and the adapter refreshed on the UI thread.
        	// position must be a valid index into dirOrFiles.
        	FileShareActivity.this.runOnUiThread(new DeleteSuccessRunnable(FileShareActivity.this, position));
        }
        else 
        {
            ToastUtils.showToast(FileShareActivity.this, getResources().getString(R.string.delete_fail));
        }
    }
	
    /**
     * The request id is kept so Back can cancel it; pageIndex travels in the callback, not the
     * executor argument.
     */
    final void loadPage(String dirId, int pageIndex) 
    {
		if(!isRefreshing)
		{
			footerLoader.setState(LoadingFooter.FooterState.Loading);
		}
    	requestId = AsyncExecutor.executeDefault(dirId, new DirFilesLoadCallback(this, pageIndex));
    }
    
    /**
     * Sorts by field 1 descending with no filter, scoped to the folder dirId; the parsed reply is
     * left in fileListResponse for a handleXxxResult method to read.
     */
    final void loadMyDocs(String dirId, int pageIndex) throws JSONException {
    	DocQueryParams docQueryParams = new DocQueryParams( ServerConfig.ipAddress, "/docrest/doc/user/myDocs");
    	docQueryParams.setPageIndex(pageIndex);
    	docQueryParams.setPageSize(20 );
    	docQueryParams.setDocBoxId(dirId);
    	docQueryParams.setFilter(null);
    	docQueryParams.setNetworkId(UserPrefs.getNetworkId());
    	docQueryParams.setSort(1);
        docQueryParams.setDesc(true);
        if(isPptMode)
        {
        	docQueryParams.setFileExt("ppt");
        }
        fileListResponse = ActivityNavigator.postAndParseMessage( this, docQueryParams);
    }

    /**
     * The cache is read only when the intent carried no PersonDetail, and the person's name
     * replaces the title only if no title was given.
     */
    private void parsePersonFromIntent()
    {                 
        String personUserId = getIntent().getStringExtra("extra_wbuserid_key");
        
        if(!TextUtils.isEmpty(personUserId))
        {
            if(personInfo == null)
            {
                personInfo = Cache.getPersonByWbUserId(personUserId);
            }
            
            if(TextUtils.isEmpty(titleName) && personInfo != null)
            {
                titleName = personInfo.name;
                mTitleBar.setTopTitle(titleName);            
            }
        }
    }
    
	/**
	 * A full page leaves the footer Idle for more paging, a short one ends it: 20 rows gives Idle,
	 * 7 gives TheEnd. Outside ppt mode it then rebuilds fileInfos from every row in dirOrFiles,
	 * not just the new page, tags each with the type and saves them. If the request fails,
	 * favorites and downloads fall back to loadCollectList.
	 */
	final void handleDocsResult()
	{
		if(fileListResponse.isSuccess())
		{
			if (fileListResponse.dirOrFiles != null&&!fileListResponse.dirOrFiles.isEmpty())
			{
				if(fileListResponse.dirOrFiles.size()<PAGESIZE)
				{
					footerLoader.setState(LoadingFooter.FooterState.TheEnd);
				}
				else 
				{
					footerLoader.setState(LoadingFooter.FooterState.Idle);
				}
				contentLayout.setVisibility(View.VISIBLE);
				// 有文件时隐藏无文件提示
				noFileHint.setVisibility(View.GONE);
				myFileImage.setVisibility(View.GONE);
				dirOrFiles.addAll(fileListResponse.dirOrFiles);
				fileListAdapter.notifyDataSetChanged();
				isRefreshing = false;
				if(isPptMode)
				{	
					return;
				}
				// A new list is made on each call; entries without fileInfo, such as folders, are
				// skipped.
				fileInfos = new ArrayList<DocInfo>();
				String filetype = "";
				for(int i=0;i<dirOrFiles.size();i++)
				{
					DocInfo temp = dirOrFiles.get(i).fileInfo;
					if(temp != null)
					{
						if(getResources().getString(R.string.my_favorites).equals(titleName))
						{
							isCollectMode = true;
							filetype = "collect";
						}
						else if("我下载的".equals(titleName))
						{
							filetype = "download";
						}
						temp.setFileType(filetype);
						fileInfos.add(temp);
						
					}
				}
				saveFileInfos(fileInfos,filetype);
			}
			else
			{
				
				// Outside a refresh, an empty page means the list is empty; during a refresh it
				// only means there are no more pages.
				if(!isRefreshing)
				{
					showEmptyHint();
				}					
				else
				{
					footerLoader.setState(LoadingFooter.FooterState.TheEnd);
					isRefreshing = false;
				}
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
			}
		}
		else
		{							
			if(!isRefreshing)
			{
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
			}	
			else
			{
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
				isRefreshing = false;
			}
			footerLoader.setState(LoadingFooter.FooterState.TheEnd);
			// 收藏 下载
			if(getResources().getString(R.string.my_favorites).equals(titleName))
			{
				isCollectMode = true;
				loadCollectList("collect");
			}
			else if("我下载的".equals(titleName))
			{
				loadCollectList("download");
			}
		}
	}
	
	/**
	 * Parses the raw data into a DocListResult and appends its rows; only at the top level, with
	 * an empty stack, is the whole list cached as uploads. A parse WeiboException is only printed,
	 * leaving list and footer as they were. On a failed request outside a refresh, the top level
	 * falls back to loadUploadList and deeper levels show the empty hint.
	 */
	final void handleUploadResult() throws JSONException
	{
		if(fileListResponse.isSuccess())
		{
			if (fileListResponse.getData() != null)
			{
				try 
				{
					fileListResult = new DocListResult(fileListResponse.getData());
					if (fileListResult.dirOrFiles != null&&fileListResult.dirOrFiles.size()>0)
					{
						if(fileListResult.dirOrFiles.size()<PAGESIZE)
						{
							footerLoader.setState(LoadingFooter.FooterState.TheEnd);
						}
						else 
						{
							footerLoader.setState(LoadingFooter.FooterState.Idle);
						}
						dirOrFiles.addAll(fileListResult.dirOrFiles);
						if(dirIdStack.size()==0)
						{
							collectUploadFiles(dirOrFiles,"upload");
						}
						
						isRefreshing = false;
						contentLayout.setVisibility(View.VISIBLE);
						// 有文件时隐藏无文件提示
						noFileHint.setVisibility(View.GONE);
						myFileImage.setVisibility(View.GONE);
						fileListAdapter.notifyDataSetChanged();	
					}
					else
					{
						
						if(!isRefreshing)
						{
							showEmptyHint();
						}					
						else
						{
							footerLoader.setState(LoadingFooter.FooterState.TheEnd);
							isRefreshing = false;
						}
						footerLoader.setState(LoadingFooter.FooterState.TheEnd);
					}
					// After a load inside a folder, the parent popped from the stacks becomes the
					// current folder; the title returns to the fixed uploads literal once the
					// stack empties.
					if(dirIdStack.size()!=0&&!isRootLevel){
						currentParentId = dirIdStack.get(dirIdStack.size()-1);
						currentTitle = dirTitleStack.get(dirTitleStack.size()-1);
						dirIdStack.remove(dirIdStack.size()-1);
						dirTitleStack.remove(dirTitleStack.size()-1);
						if(dirIdStack.size()==0)
						{
							mTitleBar.setTopTitle("我上传的");
						}	
						else
						{
							mTitleBar.setTopTitle(currentTitle);
						}
					
					}
				}
				catch (WeiboException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				
				if(!isRefreshing)
				{
					showEmptyHint();
				}					
				else
				{
					footerLoader.setState(LoadingFooter.FooterState.TheEnd);
					isRefreshing = false;
				}
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
			}
		}
		else
		{							
			if(!isRefreshing)
			{
				if(dirIdStack.size() == 0){
					loadUploadList("upload");
				}
				else
					showEmptyHint();
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
			}	
			else
			{
				isRefreshing = false;
			}
			footerLoader.setState(LoadingFooter.FooterState.TheEnd);
		}
	}
	
	/**
	 * Same paging and empty handling as handleDocsResult, but without caching or a fallback load.
	 */
	final void handleFavoriteResult() throws JSONException
	{
		if(fileListResponse.isSuccess())
		{
			if (fileListResponse.dirOrFiles != null&&!fileListResponse.dirOrFiles.isEmpty())
			{
				if(fileListResponse.dirOrFiles.size()<PAGESIZE)
				{
					footerLoader.setState(LoadingFooter.FooterState.TheEnd);
				}
				else 
				{
					footerLoader.setState(LoadingFooter.FooterState.Idle);
				}
				contentLayout.setVisibility(View.VISIBLE);
				// 有文件时隐藏无文件提示
				noFileHint.setVisibility(View.GONE);
				myFileImage.setVisibility(View.GONE);
				dirOrFiles.addAll(fileListResponse.dirOrFiles);
				fileListAdapter.notifyDataSetChanged();	
				isRefreshing = false;
			}
			else
			{
				
				if(!isRefreshing)
				{
					showEmptyHint();
				}					
				else
				{
					footerLoader.setState(LoadingFooter.FooterState.TheEnd);
					isRefreshing = false;
				}
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
			}
		}
		else
		{							
			if(!isRefreshing)
			{
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
			}	
			else
			{
				footerLoader.setState(LoadingFooter.FooterState.TheEnd);
				isRefreshing = false;
			}
			footerLoader.setState(LoadingFooter.FooterState.TheEnd);
		}
	}

	/**
	 * Positions are kept as strings, so remove(String) drops that value rather than removing by
	 * index as remove(int) would.
	 */
	final void toggleSelection(View view, int position)
	{
		if(fileListAdapter.getSelectedPositions().contains(String.valueOf(position)))
		{
			fileListAdapter.getSelectedPositions().remove(String.valueOf(position));
		}
		else 
		{
			fileListAdapter.getSelectedPositions().add(String.valueOf(position));
		}
		fileListAdapter.notifyDataSetChanged();	
	}
	
	/**
	 * Needs footerLoader and isShowSendBtn already set, as onCreate arranges. The footer is added
	 * before setAdapter and as non-selectable, so taps on it are not list items.
	 */
	private void initView()
	{
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		noFileHint = (TextView)findViewById(R.id.no_file_hint_text);
		sendFileLayout = (LinearLayout)findViewById(R.id.linear_sendfile);
		myFileImage=(ImageView)findViewById(R.id.myfile_image);
		sendFileBtn = (TextView)findViewById(R.id.sendFileBtn);
		sendFileBtn.setOnClickListener(new FileShareActionListener(this));
		// The layout's search tabs are not used here.
		findViewById(R.id.search_layout).setVisibility(View.GONE);
		
		if (!isShowSendBtn)
		{
			sendFileLayout.setVisibility(View.GONE);
		}

		listView = (MyTouchListView) findViewById(R.id.fileListView);
		// 列表底部的加载视图
		listView.addFooterView(footerLoader.getView(), null, false);
		fileListAdapter = new FileListAdapter(this,dirOrFiles,isShowSendBtn);
		listView.setAdapter(fileListAdapter);
		listView.setMyTouchEvent(new FileShareTouchListener(this));
		listView.setOnItemClickListener(new FileShareItemClickListener(this));
		listView.setOnScrollListener(new FileShareScrollListener(this));
		
		actionPopupMenu = new GridPopupWindow(FileShareActivity.this);
        listView.setOnItemLongClickListener(new FileShareItemLongClickListener(this));
	}
	/**
	 * Hands the list and type to MoveFilesTask, which runs off the calling thread.
	 */
	private void saveFileInfos(List<DocInfo> fileInfos,String fileType){
		
		MoveFilesTask moveOut = new MoveFilesTask(FileShareActivity.this,fileInfos,fileType);
		AsyncTaskUtils.executeTask(moveOut, new Void[0]);
	}
	/**
	 * Folder entries are turned into DocInfo by DocBox.getKdDocInfo so files and folders share one
	 * list; null entries are skipped.
	 */
	private void collectUploadFiles(List<DirOrFile> dirOrFile,String filetype){
		uploadFileInfos = new ArrayList<DocInfo>();
		for(int i=0;i<dirOrFile.size();i++){
			DirOrFile temp = dirOrFile.get(i);
			if(temp != null){
				if(temp.fileInfo != null){
					temp.fileInfo.filetype = filetype;
					uploadFileInfos.add(temp.fileInfo);
				}
				else if(temp.dirInfo != null){
					DocInfo infoFile = DocBox.getKdDocInfo(temp.dirInfo);
					infoFile.filetype = filetype;
					uploadFileInfos.add(infoFile);
				}
				
			}
		}
		MoveCurrentFilesTask moveup = new MoveCurrentFilesTask(FileShareActivity.this,filetype);
		AsyncTaskUtils.executeTask(moveup, new Void[0]);
	}
	/**
	 * Scopes the query to the group of the DocInfo passed in the intent, and to the contributing
	 * person if one is known.
	 */
	final void loadUploadFiles(int pageIndex) throws JSONException {
		DocQueryParams docQueryParams = new DocQueryParams( ServerConfig.ipAddress, "/docrest/doc/user/showalluploadfile");
    	docQueryParams.setPageIndex(pageIndex);
    	docQueryParams.setPageSize(20 );
    	docQueryParams.setDesc(true);
    	docQueryParams.setNetworkId(UserPrefs.getNetworkId());
    	docQueryParams.setThreadId(fileInfo.groupId);
    	if(personInfo != null){
    		docQueryParams.setDedicatorId(personInfo.wbUserId);
    	}
   	 	fileListResponse = ActivityNavigator.postAndParseMessage( this, docQueryParams);
	}
	/**
	 * The executor's request id is not kept here, so onKeyDown cannot cancel these fallback loads.
	 */
	private void loadCollectList(String loadtype){
		AsyncExecutor.executeDefault(null, new LoadDirsCallback(this,loadtype));
	}
	private void loadUploadList(String loadtype){
		AsyncExecutor.executeDefault(null, new LoadFilesCallback(this,loadtype));
	}
	/**
	 * The favorites title asks for the "stow" type; every other title asks for downloads.
	 */
	final void loadMyDocsByType(int pageIndex) throws JSONException{
		DocQueryParams queryParams = new DocQueryParams( ServerConfig.ipAddress, "/docrest/doc/user/showmydoc");
    	queryParams.setPageIndex(pageIndex);
     	queryParams.setPageSize(20 );
    	queryParams.setNetworkId(UserPrefs.getNetworkId());
    	if(getResources().getString(R.string.my_favorites).equals(titleName)){
    		queryParams.setType("stow");
    	}else {
    		queryParams.setType("download");
    	}
    	queryParams.setDesc(true);
    	if(isPptMode){
    		queryParams.setFileExt("ppt");
    	}
    	fileListResponse = ActivityNavigator.postAndParseMessage( this, queryParams);
	}
	/**
	 * Page index is rows/PAGESIZE+1: 40 rows asks for page 3, and 45 rows also asks for page 3.
	 */
	final void refresh(){
		isRefreshing = true;
		isRootLevel = true;
		footerLoader.setState(LoadingFooter.FooterState.Loading);
		loadPage(currentParentId, dirOrFiles.size()/PAGESIZE+1);
	}
	
	/**
	 * A person share takes priority; otherwise the title literals choose upload or download text,
	 * and any other title shows the collection text.
	 */
	final void showEmptyHint()
	{
		contentLayout.setVisibility(View.GONE);
		myFileImage.setVisibility(View.VISIBLE);
		noFileHint.setVisibility(View.VISIBLE);
        String text = "";
		if(isPersonShare){
        	text = getResources().getString(R.string.file_no_persons);
        }
        else if("我上传的".equals(titleName)){
        	text = getResources().getString(R.string.file_no_upload);
        }
        else if("我下载的".equals(titleName)){
        	text = getResources().getString(R.string.file_no_download);
        }
        else {
        	text = getResources().getString(R.string.file_no_collection);
        }
        noFileHint.setText(text);
	}
	
	/** 返回选中的文件并结束界面 */
	public void returnSelectedFiles()
	{
		Intent intent = new Intent();
		List selectedPositions = fileListAdapter.getSelectedPositions();
		List<DirOrFile> selectFiles = new ArrayList<DirOrFile>();
		for(int i = 0,j = selectedPositions.size(); i< j;i++)
		{
			String index = (String)selectedPositions.get(i);
			int pos = Integer.parseInt(index);
			selectFiles.add( dirOrFiles.get(pos));
		}
		intent.putExtra("fileList", (Serializable)selectFiles);
		setResult(RESULT_OK, intent);
		finish();
	}
	
    /**
     * Uploads get a delete item and downloads or favorites a remove item; any other title shows an
     * empty menu. The dismiss listener is attached after show.
     */
    public void showPopupMenu(View v, DocInfo fileInfo, int postion) {
        menuItems.clear();
        if(titleName.equals(getResources().getString(R.string.my_upload))){
        	ShareItem deleteItem = createMenuItem(R.string.LONGCLICK_MENU_DELETE, fileInfo, postion);
        	menuItems.add(deleteItem);
        }
        else if(titleName.equals(getResources().getString(R.string.my_download))
        		||titleName.equals(getResources().getString(R.string.my_favorites))){
        	ShareItem deleteItem = createMenuItem(R.string.LONGCLICK_MENU_REMOVE, fileInfo, postion);
        	menuItems.add(deleteItem);
        }
        actionPopupMenu.show(v, menuItems);
        actionPopupMenu.setOnDismissListener(new FileShareDismissListener(FileShareActivity.this));
    }
	/**
	 * Reads extras via getExtras(), so the starting intent must carry a bundle. The right-hand
	 * close button is hidden for person shares.
	 */
	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		mTitleBar.setTitleBgColorAndStyle(R.color.file_common, false, true);
		mTitleBar.setSystemStatusBg(this);
    	titleName = getIntent().getExtras().getString("titleName");
    	topTitle = getIntent().getExtras().getString("top_title");
    	isPersonShare = getIntent().getBooleanExtra("filepersonshareiconkey", false);
    	if(titleName == null)
    	{
    		titleName ="";
    	}

    	if("选择文件播放".equals(topTitle)){
    		isPptMode = true;
    	}else {
    		isPptMode = false;
    	}
    	
    	if(isPersonShare)
    	{
    		mTitleBar.setRightBtnStatus(View.INVISIBLE);
    	}
    	mTitleBar.setTopTitle(titleName);
    	
    	mTitleBar.setRightBtnText(getString(R.string.close));
    	mTitleBar.setTopRightClickListener(new CloseShareClickListener(this));
    	
    	mTitleBar.setTopLeftClickListener(new FileShareBackListener(this));

	}
	
	/**
	 * Field initializers run at construction, so this empty value is in place before initTitleBar
	 * replaces it.
	 */
	String topTitle = "";
	
	/**
	 * In collect mode the list is emptied and reloaded from the root, page 0, as the next screen
	 * may have changed favorites; an OK result for request code 4 is passed up and this screen
	 * closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(isCollectMode)
		{
			dirOrFiles.clear();
			loadPage("0", 0);
		}
		if(resultCode == RESULT_OK && requestCode == 4)
		{
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	
	/**
	 * The send-button flag and footer must exist before initView; the intent's DocInfo and
	 * PersonDetail are read after it, before parsePersonFromIntent and the first root load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_xtfile_share);
		initActionBar(this);
        isShowSendBtn = getIntent().getExtras()
                .getBoolean("isShowSendBtn");
		footerLoader = new LoadingFooter(this);
		initDao();
		initView();
		fileInfo = (DocInfo)getIntent().getSerializableExtra("filepersonshareiconinfokey");
		personInfo = (PersonDetail)getIntent().getSerializableExtra("filepersondevoteuserid");
		parsePersonFromIntent();
	    loadPage("0", 0);
	}
	
	/**
	 * Back inside a folder cancels the pending load, clears rows, re-attaches the footer and
	 * adapter, and loads the parent; other keys, and Back at the top level, take the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean refrash = true;
		if(dirIdStack.size()!=0)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
			{
				// 返回上一级目录：取消当前请求并重新加载父目录
				AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
				dirOrFiles.clear();
				if(listView.getFooterViewsCount() > 0){
					listView.removeFooterView(footerLoader.getView());
		    	}
		    	listView.addFooterView(footerLoader.getView(),null,false);
				listView.setAdapter(fileListAdapter);
				// The parent's id and title are popped together and restored, and its page 0 is
				// loaded; isRootLevel true keeps handleUploadResult from popping them again.
				isRootLevel = true;
				currentParentId = dirIdStack.remove(dirIdStack.size()-1);
				currentTitle = dirTitleStack.remove(dirTitleStack.size()-1);
				mTitleBar.setTopTitle(dirIdStack.isEmpty() ? titleName : currentTitle);
				loadPage(currentParentId, 0);
				refrash = true;
			}
			else 
			{
				refrash = super.onKeyDown(keyCode, event);
			}
		}
		else 
		{
			refrash = super.onKeyDown(keyCode, event);
		}
		return refrash;
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Tells the application this screen is hidden; onResume reports it visible again.
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		EContactApplication.markActivityVisible();
	}
}
