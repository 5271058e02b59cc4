/*
 * Stores each VoteItem as JSON in the vote_item table. The id column holds the owning vote's id
 * and vote_item_id holds the item's own id. saveVoteItems looks up each item by vote_item_id in
 * this network and category, then updates or inserts it under the given vote id. findByVoteId
 * reads all items of one vote through the id column.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.VoteItem;

import java.util.ArrayList;
import java.util.List;

public class VoteItemDao extends BaseDao<VoteItem> {

	public static final class Schema implements TableColumns {
		public static final SqlTable TABLE = new JsonCacheTable("vote_item")
				.addColumn("vote_id", ColumnDef.ColumnType.TEXT)
				.addColumn("vote_item_id", ColumnDef.ColumnType.TEXT).addColumn("status", ColumnDef.ColumnType.TEXT);
	}

	/**
	 * status is always written as an empty string, so an update also overwrites any status already
	 * stored.
	 */
	private ContentValues buildValues(VoteItem voteItem, String voteId) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", voteItem.toJson());
		values.put("id", voteId);
		values.put("vote_item_id", voteItem.getId());
		values.put("status", "");
		return values;
	}

	public void insertVoteItem(VoteItem voteItem, String voteId) {
		insert("vote_item", buildValues(voteItem, voteId));
	}

	/**
	 * The row is matched by vote_item_id, but the written values set id to voteId. An item stored
	 * under another vote is therefore moved to this one.
	 */
	public void updateVoteItem(VoteItem voteItem, String voteId) {
		update("vote_item", buildValues(voteItem, voteId), "network=? AND category=? AND vote_item_id=?",
				new String[] { network, mCategory, voteItem.getId() });
	}

	/**
	 * Rows come in unspecified order because no sort is given, and the list is empty when none
	 * match.
	 */
	public List<VoteItem> findByVoteId(String voteId) {
		List<VoteItem> list = new ArrayList<VoteItem>();
		Cursor cursor = query("vote_item", null, "network=? AND category=? AND id=?",
				new String[] { network, mCategory, voteId }, null);
		VoteItem item = null;
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				item = VoteItem.fromCursor(cursor);
				list.add(item);
			}
		}
		cursor.close();
		return list;
	}

	public VoteItem findByVoteItemId(String voteItemId) {
		Cursor cursor = query("vote_item", null, "network=? AND category=? AND vote_item_id=?",
				new String[] { network, mCategory, voteItemId }, null);
		VoteItem item = null;
		if (cursor != null && cursor.moveToFirst()) {
			item = VoteItem.fromCursor(cursor);
		}
		cursor.close();
		return item;
	}

	public VoteItemDao(String category) {
		super(category);
	}

	/**
	 * Each item costs one lookup plus one insert or update, with no transaction wrapping the loop
	 * here. Existence is checked by item id only, not by vote id. A null or empty list writes
	 * nothing.
	 */
	public void saveVoteItems(List<VoteItem> voteItemList, String voteId) {
		if (voteItemList != null && voteItemList.size() > 0) {
			for (int i = 0; i < voteItemList.size(); i++) {
				VoteItem findItem = findByVoteItemId(voteItemList.get(i).getId());
				if (findItem == null) {
					insertVoteItem(voteItemList.get(i), voteId);
				} else {
					updateVoteItem(voteItemList.get(i), voteId);
				}
			}
		}
	}
}
