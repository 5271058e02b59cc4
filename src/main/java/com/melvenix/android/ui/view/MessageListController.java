/*
 * Binds a message ListView to a cursor loader and to a listener that decides all behavior. The
 * call order is init with the DAO and LoaderManager, then setListener, then attach. attach builds
 * the adapter, adds one header row per fixed MessageInfo, then a divider and the loading footer,
 * and starts loader 0. Cursors go into the adapter, and clicks, pull-to-refresh and scroll-to-end
 * are forwarded to the listener.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.adapter.MessageItemAdapter;
import com.melvenix.android.util.Logger;
import com.melvenix.client.R;

import java.util.ArrayList;

public class MessageListController<T>
  implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  public Activity activity;
  public MessageItemAdapter adapter;
  public CategoryDao<T> dataSource;
  /**
   * Cleared on the first cursor delivery, so onDataReady fires only once even when the loader
   * reloads.
   */
  private boolean firstLoad = true;
  public LoadingFooter footer;
  public ArrayList<View> headerViews;
  private View.OnClickListener headerClick = new MessageHeaderClickListener(this);
  private View.OnClickListener itemClick = new ItemClickListener(this);
  private View.OnLongClickListener itemLongClick = new ItemLongClickListener(this);
  /**
   * Fixed items shown as header rows above the cursor rows; headerViews holds their views in the
   * same order.
   */
  public ArrayList<MessageInfo> items;
  public ListView listView;
  public MessageListListener listener;
  private LoaderManager loaderManager;
  public PullToRefreshLayout refreshLayout = null;

  public MessageListController()
  {
    this(new ArrayList());
  }

  public MessageListController(ArrayList<MessageInfo> lists)
  {
    this.items = lists;
  }

  public final void handleCursor(Loader<Cursor> loader, Cursor cursor)
  {
    this.adapter.changeCursor(cursor);
    Logger.logInfoWithTag("BuilderListener", "mBuilderListener onLoadFinished");
    if (this.firstLoad)
    {
      this.firstLoad = false;
      if (this.listener != null)
        this.listener.onDataReady();
    }
  }

  public void attach(Activity activity)
  {
    this.activity = activity;
    // The adapter receives the listener as it is at this moment, so setListener must be called
    // before attach for the adapter to see it.
    this.adapter = new MessageItemAdapter(this.activity, this.listener);
    this.headerViews = new ArrayList(this.items.size());
    this.listView = ((ListView)this.activity.findViewById(R.id.message_listview));
    this.refreshLayout = ((PullToRefreshLayout)this.activity.findViewById(R.id.message_pullToRefreshlayout));
    this.refreshLayout.setOnRefreshListener(this);
    this.listView.setOnItemClickListener(this);
    this.listView.setOnItemLongClickListener(this);
    for (int i = 0; i < this.items.size(); i++)
    {
      // Passing null lets the adapter build a fresh row, and the row's child views get the
      // photo-click and long-press handlers.
      View headerView = this.adapter.fillView(null, this.items.get(i), this.itemClick, this.itemLongClick);
      this.headerViews.add(headerView);
      this.listView.addHeaderView(headerView);
      headerView.setTag(this.items.get(i));
      headerView.setOnClickListener(this.headerClick);
      headerView.setBackgroundResource(R.drawable.selector_listview_item);
    }
    this.adapter.setItemClickListener(this);
    View divider = LayoutInflater.from(activity).inflate(R.layout.fag_message_line_item, null);
    this.listView.addFooterView(divider);
    this.footer = new LoadingFooter(this.activity);
    this.listView.addFooterView(this.footer.getView());
    this.listView.setAdapter(this.adapter);
    // Needs loaderManager and dataSource from init, because onCreateLoader reads dataSource. The
    // adapter is set first so that a cursor delivered right away has somewhere to go.
    this.loaderManager.initLoader(0, null, this);
    this.listView.setOnScrollListener(new ScrollLoadListener(this));
  }

  /**
   * Refills each existing header row in place from items; attach must have run so that headerViews
   * has one view per item.
   */
  public void bindHeaders()
  {
    for (int i = 0; i < this.items.size(); i++)
      this.adapter.fillView(this.headerViews.get(i), this.items.get(i), this.itemClick, this.itemLongClick);
  }

  public View createItemView(LayoutInflater inflater, ViewGroup parent)
  {
    return inflater.inflate(R.layout.fag_message, parent, false);
  }

  public void init(CategoryDao<T> dao, LoaderManager loaderManager)
  {
    this.dataSource = dao;
    this.loaderManager = loaderManager;
  }

  public void onClick(View view)
  {
    if (this.listener != null)
      this.listener.onListClick(view, (MessageInfo)view.getTag());
  }

  public final Loader<Cursor> onCreateLoader(int id, Bundle args)
  {
    return this.dataSource.createCursorLoader();
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.listener != null)
      this.listener.onListItemClick(view, (MessageInfo)view.getTag());
  }

  /**
   * Returns the listener's answer, so the listener decides whether the press is consumed; without
   * a listener it returns false and the press is not consumed.
   */
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.listener != null)
      return this.listener.onListLongPress(view, (MessageInfo)view.getTag());
    return false;
  }

  public void onLoadFinished(Loader loader, Object data)
  {
      this.handleCursor(loader, ((Cursor)data));
  }

  /**
   * Drops the adapter's cursor when the loader resets, so the list stops reading it.
   */
  public final void onLoaderReset(Loader loader)
  {
    this.adapter.changeCursor(null);
  }

  public void onRefresh()
  {
    if (this.listener != null)
      this.listener.onPullRefresh();
  }

  /**
   * After 3000 ms the footer returns to Idle and hides, which allows ScrollLoadListener to start
   * another load.
   */
  public void resetFooterDelayed()
  {
    this.footer.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
  }

  public void setEmptyVisible(boolean visible)
  {
    this.activity.findViewById(R.id.message_emptyview).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setListener(MessageListListener listener)
  {
    this.listener = listener;
  }

  public void showEnd()
  {
    this.footer.setState(LoadingFooter.FooterState.TheEnd);
  }

  public void showLoading()
  {
    this.footer.setState(LoadingFooter.FooterState.Loading);
  }

  /**
   * A positive count means more may follow, so the footer idles after a delay. Zero or a negative
   * count shows TheEnd, after which scrolling triggers no more loads.
   */
  public void setLoadedCount(int count)
  {
    if (count > 0)
    {
      resetFooterDelayed();
      return;
    }
    showEnd();
  }

  /**
   * Callbacks the host implements; onLoadMore comes from ScrollLoadListener and onPullRefresh from
   * the refresh layout.
   */
  public  interface MessageListListener
  {
    public abstract void onDataReady();

    public abstract void onPullRefresh();

    public abstract void onHeaderClick(View view, MessageInfo messageInfo);

    public abstract void onHeaderPhotoClick(View view, MessageInfo messageInfo);

    public abstract MessageInfo parseItem(Cursor cursor);

    public abstract boolean onItemLongPress(View view, MessageInfo messageInfo);

    public abstract int countItems(Cursor cursor);

    public abstract boolean onListLongPress(View view, MessageInfo messageInfo);

    public abstract void onListItemClick(View view, MessageInfo messageInfo);

    public abstract void onListClick(View view, MessageInfo messageInfo);

    public abstract void onLoadMore();
  }
}
