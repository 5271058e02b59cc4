/*
 * Drives a grid of TabItem menu entries with selection, unread badges, drag reordering and a saved
 * order. selectedIndex holds the selection. -2 means the first item is selected by default on its
 * first bind, and INVALID_POSITION means the selection is derived from the items' itemSelected
 * flags. moveItem reorders the list and hides the destination cell. setSelectedIndex and
 * updateUnreadCount clear that hiding. setSelectedIndex also saves the order in the background
 * through SortListCallback to "GridMenuItem.sortlist", which getSortList reads back. Both saving
 * and reading happen only while editable is true.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.model.TabItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.DoubleTapGestureDetector;
import com.melvenix.android.util.ObjectFileStore;
import com.melvenix.client.R;

import java.util.Collections;
import java.util.List;

public class GridMenuAdapter extends BaseAdapter {

  Context context;

  private LayoutInflater mInflater;
  List<TabItem>           items;

  public GridMenuAdapter(Context context,List<TabItem> items){
    super();
    this.context = context;
    this.mInflater = LayoutInflater.from(context);
    this.items=items;
  }
  
  
  /**
   * The cell at this index is drawn invisible. INVALID_POSITION hides none.
   */
  private int hidePosition = AdapterView.INVALID_POSITION;
  private int selectedIndex = AdapterView.INVALID_POSITION;
  
  public int getSelectedIndex() {
    // Without a known index, the first item flagged itemSelected is returned, or 0 when none is
    // flagged.
    if(selectedIndex == AdapterView.INVALID_POSITION || selectedIndex == -2 ){
      for(int i=0;i<items.size();i++){
        if(items.get(i).itemSelected){
          return i;
        }
      }
      return 0;
    }
    
    return selectedIndex;
  }

  private boolean editable = true;

  public List<TabItem> getSortList() {
    // Returns null when not editable. Otherwise it returns whatever the stored file yields.
    if(!this.editable) return null;
    @SuppressWarnings("unchecked")
    List<TabItem> _sortList = (List<TabItem>) ObjectFileStore.readObjectFromFile(context, "GridMenuItem.sortlist");
    return _sortList;
  }
  
  public void persistSortList(){
    // Nothing is saved for a null or empty list.
    if(this.editable && items!=null && items.size()>0){
      AsyncExecutor.executeDefault(null, new SortListCallback(this));
    }
  }
  
  public void updateUnreadCount(int btn_id, long count, int unReadtype) {
    // Only the item at index btn_id is updated. A btn_id outside the list changes nothing, but the
    // view is still refreshed through setHidePosition.
    for(int i = 0; i< getCount(); i++){
      TabItem item = (TabItem) this.getItem(i);
      if(btn_id==i){
        item.unReadCount = count;
        item.unReadType = unReadtype;
      }
    }
    setHidePosition(AdapterView.INVALID_POSITION);
  }
  
  DoubleTapGestureDetector touchListener;
  public void setTouchListener(DoubleTapGestureDetector touchListener) {
    this.touchListener = touchListener;
  }
  
  public void moveItem(int fromPosition, int toPosition){
    
      // Reordering makes the stored index stale, so it is reset and getSelectedIndex falls back to
      // the itemSelected flags.
      selectedIndex = AdapterView.INVALID_POSITION;
      
      TabItem tabItem_from = (TabItem) this.items.get(fromPosition);
      // Adjacent swaps shift the items between the two positions. For example, [A,B,C,D] moved
      // from 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B]. The set below puts the moved item at
      // toPosition.
      if(fromPosition < toPosition){
          int i =fromPosition;
          for(;i < toPosition; i++ ){
              Collections.swap(this.items, i, i+1);
          }
       }else if(fromPosition > toPosition){
          int i =fromPosition;
          for(;i > toPosition; i-- ){
              Collections.swap(this.items, i, i-1);
          }
      }
      this.items.set(toPosition, tabItem_from);
      
      // The destination cell stays invisible until setHidePosition, updateUnreadCount or
      // setSelectedIndex resets hidePosition.
      setHidePosition(toPosition);
  }
  
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int i) {
    return this.items.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }
 
  @SuppressWarnings("deprecation")
  @Override
  public View getView(int i, View view, ViewGroup viewgroup) {
    TabItem item = (TabItem) this.items.get(i);
    
    // A new row is inflated on every call, because the recycled view argument is never used. The
    // badge tag check below therefore always builds a new badge.
    View itemView = mInflater.inflate(R.layout.act_footer_menu_item, null);
    ImageView img =(ImageView)itemView.findViewById(R.id.footer_menu_item_icon);
    TextView txt = (TextView)itemView.findViewById(R.id.footer_menu_item_text);


    // The -2 default is settled the first time item 0 is bound: item 0 becomes selected and the
    // other items' flags are left as they are.
    if(this.selectedIndex == -2 && i == 0 ) {// select the first item by default
        this.selectedIndex = 0;
        item.itemSelected = true;
    }
  
    img.setImageResource(item.itemSelected ? item.iconDownRid: item.iconNormalRid);
    
    txt.setTextColor(item.itemSelected ? this.context.getResources().getColor(R.color.high_text_color) 
        : this.context.getResources().getColor(R.color.timeline_types_text_normal));
    txt.setText(item.itemStr);

    View llDetails = itemView.findViewById(R.id.footer_menu_item_ll_details);
    BadgeView bv = (BadgeView)llDetails.getTag();
    if(bv == null){
        bv = new BadgeView(this.context, llDetails);
        bv.setBadgePosition(2);
        llDetails.setTag(bv);
    }
    if(item.unReadCount>0){
        // Counts above 99 show as "N", e.g. 120 gives "N" and 5 gives "5".
        bv.setText(item.unReadCount>99?"N":String.valueOf(item.unReadCount));
        // Type 2 shows the text badge, type 0 shows the big dot drawable, and any other type shows
        // a dot with margins.
        if(item.unReadType == 2){
            bv.show();
        }else if(item.unReadType == 0){
            bv.show(R.drawable.common_tip_dot_big);
        }else{
            bv.showDotWithMargins(true, 0, 3);
        }
    }else{
        bv.hide();
    }
    
    if (i == hidePosition) {
      itemView.setVisibility(View.INVISIBLE);
    }
    
    // Only the item whose orgPosition is 0 gets the touch listener, and only after
    // setTouchListener has been called.
    if( item.orgPosition==0 && this.touchListener!=null){
      itemView.setOnTouchListener(new GridMenuTouchListener(this));
    }
    
    return itemView;
  }
 
  /**
   * Returns 0 when no item matches, which cannot be told apart from a match at index 0.
   */
  public int findPositionByStrRid(int itemStrRid){
    for(int i=0;i<items.size();i++){
      if(itemStrRid == items.get(i).itemStrRid){
        return i;
      }
    }
    return 0;
  }
  
  /**
   * Flags exactly the matching index as selected. A negative or out-of-range index leaves no item
   * flagged. The current order is then saved.
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    for(int i=0;i<this.getCount();i++){
        TabItem item =(TabItem)this.getItem(i);
        item.itemSelected = (selectedIndex==i);
    }
    setHidePosition(AdapterView.INVALID_POSITION);
    this.persistSortList();
  }
  
  public void setHidePosition(int position) {
    hidePosition = position;
    // notifyDataSetChanged makes the grid call getView again, so each change to the hidden
    // position is redrawn at once.
    notifyDataSetChanged();
  }
}
