/*
 * Caches Vote objects as JSON in the vote table and keeps their items through a VoteItemDao.
 * saveVote saves the items first, then updates the vote row if findVoteById finds it and inserts
 * it otherwise. findVoteWithItems reads the vote and attaches the items stored under the same vote
 * id.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Vote;

public class VoteDao extends BaseDao<Vote> {

	public static final class Schema implements TableColumns {
		public static final SqlTable TABLE = new JsonCacheTable("vote");
	}

	private ContentValues buildValues(Vote vote) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", vote.toJson());
		values.put("id", vote.getId());
		return values;
	}

	public void insertVote(Vote vote) {
		insert("vote", buildValues(vote));
	}

	public void updateVote(Vote vote) {
		update("vote", buildValues(vote),
				"network=? AND category=? AND id=?",
				new String[] { network, mCategory, vote.getId() });
	}

	public Vote findVoteById(String id) {
		Cursor cursor = query("vote", null, "network=? AND category=? AND id=?",
				new String[] { network, mCategory, id }, null);
		Vote item = null;
		if (cursor != null && cursor.moveToFirst()) {
			item = Vote.fromCursor(cursor);
		}
		cursor.close();
		return item;
	}
	/**
	 * The item DAO gets its own fixed category argument rather than this DAO's mCategory, so vote
	 * items are scoped apart from votes.
	 */
	VoteItemDao voteItemDao = new VoteItemDao("");
	
	/**
	 * Returns null when no vote matches; items are looked up and attached only to a vote that was
	 * found.
	 */
	public Vote findVoteWithItems(String id) {
		Vote vote = findVoteById(id);
		if(vote != null) {
			vote.voteItemList = voteItemDao.findByVoteId(id);
		}
		return vote;
	}

	public VoteDao(String category) {
		super(category);
	}

	/**
	 * Both branches save the items before the vote row. A null or empty voteItemList leaves the
	 * stored items unchanged.
	 */
	public void saveVote(Vote vote) {
		Vote findItem = findVoteById(vote.getId());
		if (findItem != null) {
			voteItemDao.saveVoteItems(vote.voteItemList, vote.getId());
			updateVote(vote);
		} else {
			voteItemDao.saveVoteItems(vote.voteItemList, vote.getId());
			insertVote(vote);
		}
	}
}
