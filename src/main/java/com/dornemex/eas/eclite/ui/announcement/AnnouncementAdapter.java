/*
 * Binds a list of announcements to RecyclerView rows and reports which announcement a row tap
 * selected. Rows come from onCreateViewHolder, which inflates a layout and sets the adapter itself
 * as its click listener. bindItem fills the four text fields and stores the Announcement as the
 * row view's tag; onClick reads that tag back and passes it to the listener set by
 * setItemClickListener. The list is handed in whole through setItems and may be null, in which
 * case the adapter shows no rows.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenix.client.R;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public interface ItemClickListener {
        void onItemClick(Announcement announcement);
    }

    /**
     * Looks up the four text views once per inflated row so binding does not search the view tree
     * again.
     */
    public static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private TextView publisher;
        private TextView publishTime;

        public AnnouncementViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.announcement_title);
            content = (TextView) itemView.findViewById(R.id.announcement_content);
            publisher = (TextView) itemView.findViewById(R.id.announcement_publisher);
            publishTime = (TextView) itemView.findViewById(R.id.announcement_publish_time);
        }
    }

    private List<Announcement> items;

    private ItemClickListener itemClickListener = null;

    private HeaderFooterAdapter wrapperAdapter;

    private Context mContext;

    public AnnouncementAdapter(Context context) {
        mContext = context;
    }

    /**
     * Empty or null text leaves whatever text the view already shows.
     */
    private void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void bindItem(AnnouncementViewHolder holder, int position) {

        Announcement item = items.get(position);

        setTextIfNotEmpty(holder.title, item.getTitle());
        setTextIfNotEmpty(holder.content, item.getContent());
        setTextIfNotEmpty(holder.publisher, item.getPublisher());
        setTextIfNotEmpty(holder.publishTime, item.getPublishTime());

        // The tag is how onClick learns which announcement a tapped row holds; rebinding a reused
        // row overwrites it.
        holder.itemView.setTag(item);
    }

    public void setWrapperAdapter(HeaderFooterAdapter wrapperAdapter) {
        this.wrapperAdapter = wrapperAdapter;
    }

    /**
     * Needs at least one item: with none, the index is -1 and the get throws.
     */
    public String lastItemId() {
        return items.get(getItemCount() - 1).getId();
    }

    public void setItems(List<Announcement> items) {
        this.items = items;
    }

    public AnnouncementViewHolder createItemHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.announcement_item, parent, false);

        // One adapter instance listens to every row; the row's tag tells the rows apart.
        view.setOnClickListener(this);

        return new AnnouncementViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AnnouncementViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {

        // Taps made before a listener is set are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((Announcement) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
