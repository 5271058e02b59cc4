/*
 * Singleton that finds person ids for a keyword, mainly by a breadth-first walk over a trie built
 * from each person's pinyin in the PersonCacheItem table, plus name and phone lookups through
 * PersonCacheItem. searchAll combines group, group-by-member and public-account DAO searches, with
 * the member search fed by searchIdsByName. init builds the trie, attach runs it on a background
 * thread, and each trie search calls init itself if the initialized flag is false; saveAndReset
 * clears that flag so the next search rebuilds. The cancelled flag, set by stop and cleared when
 * searchAll or searchByName starts, makes the walks and searches stop and return null.
 */
package com.dornemex.eas.eclite.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.util.StringUtils3;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PersonSearcher {
	private static PersonSearcher instance = null;
	private Activity activity;
	/**
	 * Root of the pinyin trie; stays null until an init call finishes loading.
	 */
	private TrieNode trieRoot = null;
	/**
	 * Set true at the start of init rather than at its end, so a search arriving while init is
	 * still loading skips init and may see trieRoot still null.
	 */
	private boolean initialized = false;
	private boolean cancelled = false;
	private boolean unused = false;
	private List<ContentValues> pendingValues = new LinkedList<ContentValues>();
	private ProgressDialog progressDialog = null;
	private Handler mHandler = new SearchHandler(this);
	List<String> unusedIds = null;

	private PersonSearcher() {
	}



	/**
	 * Extends one search state over the keyword starting at index i. Each lead char that
	 * PinyinUtil.expand gives for chars[i] is followed down entry's children by PinyinUtil.keyOf.
	 * On the last keyword char it records a match; otherwise it recurses to i+1 under the child
	 * entry, and if prevMatches narrowed by that child's key is non-empty, it queues one state per
	 * child of state.node, starting at i+1, so later chars can continue in the next trie node. It
	 * returns early whenever cancelled is set.
	 */
	private void collectMatches(MatchSet matches, char[] chars,
			List<SearchState> stateList, SearchState state, int i,
			TrieEntry entry) {
		if (i >= chars.length || cancelled)
			return;
		TrieNode node = state.node;
		MatchSet prevMatches = state.matchSet;
		final char[] leads = PinyinUtil.expand(chars[i]);
		for (char lead : leads) {
			final int leadKey = PinyinUtil.keyOf(lead);
			final TrieEntry childEntry = entry.children != null ? entry.children
					.get(leadKey, null) : null;
			if (childEntry != null) {
				// Number of keyword chars matched since this state began, e.g. start 2 and i 4
				// give 3.
				final int curMatchLength = i - state.start + 1;
				if (i == chars.length - 1) {
					// add matches
					List<Integer> values = new LinkedList<Integer>();
					values.add(0, curMatchLength);
					// Builds the chain of match lengths from the outermost state inward, ending
					// with the current length.
					for (SearchState curshhh = state; curshhh != null; curshhh = curshhh.parent) {
						values.add(0, curshhh.matchLength);
					}
					// Drops the outermost state's length; e.g. a chain with lengths 0 and 2 plus
					// current length 3 gives [0,2,3] and records [2,3].
					values.remove(0);
					matches.add(prevMatches.lookup(childEntry.getKey()),
							values.toArray(new Integer[values.size()]));
					continue;
				} else {
					collectMatches(matches, chars, stateList, state, i + 1,
							childEntry);
					if (cancelled)
						return;
					MatchSet subMatches = prevMatches.lookup(childEntry.getKey());
					if (!subMatches.isEmpty()) {
						if (node.children != null) {
							for (int childIndex = 0, len = node.children
									.size(); childIndex < len; ++childIndex) {
								TrieNode childNode = node.children
										.valueAt(childIndex);
								stateList.add(new SearchState(state, childNode,
										i + 1, curMatchLength, subMatches,
										state.depth + 1));
							}
						}
					}
				}
			}
			if (cancelled)
				return;
		}
	}


	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static PersonSearcher getInstance() {
		if (instance == null)
			instance = new PersonSearcher();
		return instance;
	}

	/**
	 * Returns person ids for the keyword: first the PersonCacheItem name matches, then each person
	 * id found by the trie walk, then, for 4+ chars, phone and name matches. It returns null for
	 * null keywords, when the trie is still null after init, or when cancelled.
	 */
	private List<Integer> searchIdsByName(String keywords){
		if(keywords == null)
			return null;
		List<Integer> names = PersonCacheItem.getIdByName(keywords);//按姓名查找
		if (!isInitialized())
			init();
		if(trieRoot==null)
			return null;

		MatchSet resultMatches = new MatchSet(true);
		char[] chars = keywords.toCharArray();
		List<SearchState> stateList = new LinkedList<SearchState>();
		TrieNode root = trieRoot;
		SearchState state = null;
		// Seeds the queue with one state per root child, each expecting the keyword from position
		// 0 with no prior matches.
		if (root.children != null) {
			for (int i = 0, len = root.children.size(); i < len; ++i) {
				TrieNode childNode = root.children.valueAt(i);
				stateList.add(new SearchState(null, childNode, 0, 0,
						MatchSet.EMPTY, 0));
			}
		}

		while (!stateList.isEmpty() && !cancelled) {
			state = stateList.remove(0);
			TrieNode node = state.node;
			if (node == null)
				continue;

			final TrieEntry curEntry = node.entry;

			// prepare for next round
			collectMatches(resultMatches, chars, stateList, state, state.start,
					curEntry);

			// Only states that have consumed no keyword chars yet spawn child states here, so a
			// match may begin at any trie depth; states already mid-match grow only through
			// collectMatches.
			if (state.start == 0 && node.children != null) {
				for (int i = 0, len = node.children.size(); i < len; ++i) {
					TrieNode childNode = node.children.valueAt(i);
					stateList.add(new SearchState(state, childNode, 0, 0,
							MatchSet.EMPTY, state.depth + 1));
				}
			}
		}

		if (cancelled)
			return null;
		Set<Integer> foundPeronIds = new HashSet<Integer>();
		Iterator<MatchKey> it = resultMatches.matches.keySet().iterator();
		if(names==null)
			names = new LinkedList<Integer>();
		while (it.hasNext()) {
			MatchKey k = it.next();
			int id = k.personId;
			if (foundPeronIds.add(id)) {
				names.add(id);
			}
		}
		// For keywords of 4 or more chars, phone matches are appended and name matches not yet in
		// the list move to the front.
		if(keywords.length()>=4){
			List<Integer> phones = PersonCacheItem.getIdByPhonenumber(keywords);
			if(names==null)
				names = new LinkedList<Integer>();
			if(phones!=null)
				names.addAll(phones);
			for(Integer nameId:PersonCacheItem.getIdByName(keywords)){
				if(!names.contains(nameId)){
					names.add(0,nameId);
				}
			}
		}
		return names;
	}
	
	
	
	/**
	 * Keeps the activity, which the DAOs in searchAll and saveAndReset need, and builds the trie
	 * on a new SearchInitThread.
	 */
	public void attach(Activity activity) {
		this.activity = activity;
		SearchInitThread sit = new SearchInitThread(this);
		sit.start();
	}

	/**
	 * Runs up to three DAO searches in order (groups, groups by member person ids, public
	 * accounts) and concatenates their rows. Each search asks for limit+1 rows when limit is
	 * positive; if that many come back, the extra row is dropped and the new last row gets
	 * ifNextUpToLimit, e.g. limit 5 and 6 rows keep 5 with the fifth flagged.
	 */
	public List<ChatSearchResult> searchAll(String keywords,boolean orgf,boolean grpf,boolean pasf,boolean comf,boolean ecf,int limit
			)throws Exception{
				List<ChatSearchResult> ret = new ArrayList<ChatSearchResult>();
				List<ChatSearchResult> left = null;
				List<Integer> temp = null;
				HashSet<String> filteredContacts = new HashSet<String>();
				// Resets cancellation so an earlier stop does not abort this search; a stop during
				// it makes it return null.
				cancelled = false;
				if(cancelled)return null;
				if(grpf){
					GroupDao dao = new GroupDao(activity,0,null);
					left = dao.searchGroups(keywords,limit>0?limit+1:limit);
					if(StringUtils3.hasMinSize(left, limit>0?limit+1:limit)){
						left.remove(left.size()-1);
						ChatSearchResult hfTemp = left.get(left.size()-1);
						hfTemp.ifNextUpToLimit=true;
						left.set(left.size()-1, hfTemp);
					}
					if(left!=null)
					ret.addAll(left);
				}
				if(cancelled)return null;
				// The member search runs only if the group search has not already reached limit
				// rows, and its budget is what remains: limit 5 with 3 groups gives canuse 2, so
				// it asks for 3 rows.
				if(pasf && !StringUtils3.hasMinSize(left,limit)){
					GroupDao dao = new GroupDao(activity,0,null);
					if(temp==null){
						temp = searchIdsByName(keywords);
					}
					int used = left==null?0:left.size();
					int canuse = limit>0?limit-used:limit;
					left=dao.searchGroupsByPersonIds(PersonCacheItem.getPersonIdByPids(temp), keywords, left, canuse>0?canuse+1:canuse);
					if(StringUtils3.hasMinSize(left, canuse>0?canuse+1:canuse)){
						left.remove(left.size()-1);
						ChatSearchResult hfTemp = left.get(left.size()-1);
						hfTemp.ifNextUpToLimit=true;
						left.set(left.size()-1, hfTemp);
					}
					if(left!=null)
					ret.addAll(left);
				}
				if(cancelled)return null;
				if(comf){
					GroupDao dao = new GroupDao(activity,0,null);
					left = dao.searchPublicAccounts(keywords, limit>0?limit+1:limit);
					if(StringUtils3.hasMinSize(left, limit>0?limit+1:limit)){
						left.remove(left.size()-1);
						ChatSearchResult hfTemp = left.get(left.size()-1);
						hfTemp.ifNextUpToLimit=true;
						left.set(left.size()-1, hfTemp);
					}
					if(left!=null)
					ret.addAll(left);
				}
				return cancelled?null:ret;
				
			}
	
	public boolean isInitialized() {
		return initialized;
	}


	/**
	 * Writes the rows through PersonDao, then clears initialized so the next trie search rebuilds
	 * the trie from the updated table.
	 */
	public void saveAndReset(List<ContentValues> list) {
		PersonDao dao = new PersonDao(this.activity);
		dao.bulkUpdatePersons(list);
		initialized = false;
	}
	
	/**
	 * Builds a fresh trie from the id and pinyin of PersonCacheItem rows, excluding personIds
	 * matching LIKE 'EXT_%' (where the underscore matches any one character) and rows with
	 * hasOpened below 0. Each non-empty pinyin is inserted with a PersonId for its row id. On a
	 * database error the partially filled trie is still installed; if AppGlobals.isRunning turns
	 * false mid-load, the method returns before replacing trieRoot, and the finally block still
	 * closes the cursor.
	 */
	public void init(){
		DebugLog.info("dalvikvm-T9", "init begin");
		initialized = true;
		long b = System.currentTimeMillis();
		Cursor rs = null;
		TrieNode trie = new TrieNode();
		try {
			rs = StoreManager
					.getWritableDb()
					.rawQuery(
							"select id,pinyin from PersonCacheItem where personId not like 'EXT_%' and hasOpened>=0",
							new String[] {});
			int c = rs.getCount();
			rs.moveToFirst();
			int indexid = rs.getColumnIndex("id");
			int indexpinyin = rs.getColumnIndex("pinyin");
			for (int i = 0; i < c; i++) {
				if (!AppGlobals.isRunning) {
					return;
				}
				int id = rs.getInt(indexid);
				String pshort = rs.getString(indexpinyin);

				if (pshort != null && pshort.length() > 0) {
					trie.insert(pshort, new PersonId(id));
				}
				rs.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.error("dalvikvm-T9", "Load from Db Error!", e);
		} finally {
			if (rs != null && !rs.isClosed())
				rs.close();
		}
		this.trieRoot = trie;

		DebugLog.info("dalvikvm-T9", "init cache use:" + (System.currentTimeMillis() - b));
	}


	/**
	 * Returns one ContactSummary per matched person, carrying the match positions from the trie
	 * walk, which is the same walk as in searchIdsByName. Keywords containing any multi-byte char
	 * skip the trie and use only name matches with empty positions. keywords must not be null.
	 */
	public List<ContactSummary> searchByName(String keywords) throws Exception{
		// Compares char count with default-charset byte count; with UTF-8 a single CJK character
		// is 1 char but 3 bytes, which selects the name-only path.
		if(keywords.length()!=keywords.getBytes().length){
			List<ContactSummary> ret = new  LinkedList<ContactSummary>();
			List<Integer> ids = PersonCacheItem.getIdByName(keywords);
			for(int id:ids){
				ret.add(new ContactSummary(keywords, id, new Integer[] {}));
			}
			return ret;
		}

		
		if (!isInitialized())
			init();
		if(trieRoot==null)
			return new ArrayList<ContactSummary>();
		// Reset only after init, so a stop left over from an earlier search does not abort this
		// one.
		cancelled = false;

		MatchSet resultMatches = new MatchSet(true);
		char[] chars = keywords.toCharArray();
		List<SearchState> stateList = new LinkedList<SearchState>();
		TrieNode root = trieRoot;
		SearchState state = null;
		if (root.children != null) {
			for (int i = 0, len = root.children.size(); i < len; ++i) {
				TrieNode childNode = root.children.valueAt(i);
				stateList.add(new SearchState(null, childNode, 0, 0,
						MatchSet.EMPTY, 0));
			}
		}

		while (!stateList.isEmpty() && !cancelled) {
			state = stateList.remove(0);
			TrieNode node = state.node;
			if (node == null)
				continue;

			final TrieEntry curEntry = node.entry;

			// prepare for next round
			collectMatches(resultMatches, chars, stateList, state, state.start,
					curEntry);

			if (state.start == 0 && node.children != null) {
				for (int i = 0, len = node.children.size(); i < len; ++i) {
					TrieNode childNode = node.children.valueAt(i);
					stateList.add(new SearchState(state, childNode, 0, 0,
							MatchSet.EMPTY, state.depth + 1));
				}
			}
		}

		if (cancelled)
			return null;
		List<ContactSummary> contactSummaries = new LinkedList<ContactSummary>();
		Set<Integer> foundPeronIds = new HashSet<Integer>();
		Iterator<MatchKey> it = resultMatches.matches.keySet().iterator();
		while (it.hasNext()) {
			MatchKey k = it.next();
			int id = k.personId;
			// Only the first match key seen for each person becomes a summary, so its positions
			// are the ones kept.
			if (foundPeronIds.add(id)) {
				ContactSummary cs = new ContactSummary(keywords, id,
						k.positions);
				contactSummaries.add(cs);
			}
		}
		// For 4+ chars, name matches are put before the phone matches, and persons already found
		// by the trie are skipped; these summaries carry no positions.
		if(keywords.length()>=4){
			List<Integer> phones = PersonCacheItem.getIdByPhonenumber(keywords);
			for(Integer nameId:PersonCacheItem.getIdByName(keywords)){
				if(!phones.contains(nameId)){
					phones.add(0,nameId);
				}
			}
			for(Integer personId:phones){
				if(!foundPeronIds.add(personId))continue;
				ContactSummary cs = new ContactSummary(keywords, personId,
						new Integer[0]);
				contactSummaries.add(cs);
			}
		}
		
		// For 2 or 3 single-byte chars, the phone and name lookup runs only when the keyword is
		// not an integer, e.g. "zh" triggers it but "13" does not, because it sits in the catch of
		// parseInt.
		if(keywords.length()>=2 && keywords.length()<4 && keywords.length() == keywords.getBytes().length){
			try{
				int phone = Integer.parseInt(keywords);
			}catch(Exception e){
				List<Integer> phones = PersonCacheItem.getIdByPhonenumber(keywords);
				for(Integer nameId:PersonCacheItem.getIdByName(keywords)){
					if(!phones.contains(nameId)){
						phones.add(0,nameId);
					}
				}
				for(Integer personId:phones){
					if(!foundPeronIds.add(personId))continue;
					ContactSummary cs = new ContactSummary(keywords, personId,
							new Integer[0]);
					contactSummaries.add(cs);
				}
			}
		} 
		return cancelled ? null : contactSummaries;
	}
	
	
	/**
	 * Sets the flag that the walks and searches poll; searchAll and searchByName clear it again
	 * when they start.
	 */
	public void stop() {
		cancelled = true;
	}
}
