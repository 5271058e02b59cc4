/*
 * Holds the signed-in user as one process-wide instance that get() fills lazily from
 * ShellPreferences. parse() overwrites it from a login response, and put() and putOpenInfo() write
 * it back to preferences. parse() also saves the public-account and contact arrays as
 * gzip-compressed JSON in app-private files. getContacts, getPublicAccounts and
 * getMapPublicAccounts read those files back into collections kept on the same instance, and
 * return empty or partial collections when a file is missing or unreadable. Avatars that are not
 * in the local cache are handed to background threads for download.
 */
package com.dornemex.eas.eclite.model;

import android.content.Context;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;
import com.dornemex.eas.eclite.photo.HeaderController.HeaderImageStore;
import com.dornemex.eas.eclite.photo.HeaderController.PhotoItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.NetworkDiagnostics;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentUser extends PhotoItem {
	private static final long serialVersionUID = 1L;
	public String id;
	public String jobTitle;
	public String petName;
	public int gender;
	public boolean hasOpened;
	
	public String department;
	public String orgId;
	public String defaultPhone;
	public String email;
	public String allEmail;
	public String name;
	
	public List<DepartmentInfo> depts = new ArrayList<DepartmentInfo>();//部门选择
	/**
	 * Filled by parse() or lazily by getPublicAccounts; null means the list has not been loaded
	 * yet.
	 */
	private List<PublicAccount> pubAccount;
	/**
	 * Keyed by public id and built only by getMapPublicAccounts; parse() does not reset it, so
	 * once built it reflects the file as first read.
	 */
	private HashMap<String, PublicAccount> pubAccountHashMap;
	/**
	 * Replaced by parse() and by each getContacts call that has a context.
	 */
	private List<ContactItem> contacts;

	public int isAdmin; // 0是普通用户、1是管理员
    public String oId;
	
	public String cloudpassport; //云通行证
	public String userId;
	public String openId;
	public String open_name;
	public String open_eid;//用户所在公司的id
	public String open_gender;
	public String open_photoUrl;
	public String open_bizId;//云ID 
	public String open_companyName;//当前公司名称
	
	public String gNo;//3g定位号码

	/**
	 * The single shared instance: get() returns it and the static methods mutate it directly, so
	 * every caller sees the same object.
	 */
	private static CurrentUser ref = new CurrentUser();

	/**
	 * Applies a profile update only when its id matches the current user. optString and optInt
	 * turn missing keys into empty strings or 0, so a partial update blanks those fields. Both
	 * preference groups are rewritten before the broadcast tells listeners that the admin flag may
	 * have changed.
	 */
	public static void checkUpdateMeByUpdateUserInfos(JSONObject json) {
		if (json != null) {
			CurrentUser me = get();
			String id = json.optString("id");
			if (id != null && id.equals(me.id)) {
				DebugLog.info("dalvikvm-T9", "\u66f4\u65b0\u81ea\u5df1\u4fe1\u606f = " + id);
				me.jobTitle = json.optString("jobTitle");
				me.department = json.optString("department");
				me.isAdmin = json.optInt("isAdmin");
				me.photoUrl = json.optString("photoUrl");
				me.name = json.optString("name");
				put(me);
				putOpenInfo(me);
				EContactApplication.getContext().sendBroadcast(new Intent("com.melvenix.action.me.admin_changed"));
			}
		}
	}

	public static CurrentUser get() {
		// A blank id means the instance is not loaded, so every field is reread from preferences
		// once. After that the in-memory values are returned until id becomes blank again. userId
		// is not restored here; getUserId resolves it on demand.
		if (StringUtil.isBlank(ref.id)) {
			ref.id = ShellPreferences.getInstance().getString("xt_me_id");
            ref.cloudpassport = ShellPreferences.getInstance().getString("cloudpassport");
			ref.name = ShellPreferences.getInstance().getString("xt_me_name");
			ref.petName = ShellPreferences.getInstance().getString("xt_me_petName");
			ref.photoId = ShellPreferences.getInstance().getString("xt_me_photoId");
			ref.photoUrl = ShellPreferences.getInstance().getString("xt_me_photoUrl");
			ref.department = ShellPreferences.getInstance().getString("xt_me_department");
			ref.defaultPhone = ShellPreferences.getInstance().getString("xt_me_defaultPhone");
			ref.jobTitle = ShellPreferences.getInstance().getString("xt_me_jobTitle");
			ref.email = ShellPreferences.getInstance().getString("xt_me_email");
			ref.allEmail = ShellPreferences.getInstance().getString("xt_me_allEmail");
			ref.isAdmin = ShellPreferences.getInstance().getInt("xt_me_isAdmin");
			ref.gender = ShellPreferences.getInstance().getInt("xt_me_gender");
			ref.openId = ShellPreferences.getInstance().getString("xt_openId");
			ref.orgId = ShellPreferences.getInstance().getString("open_orgId");
			//open api的登录oId和openId一样
			ref.oId = ShellPreferences.getInstance().getString("open_oId");
			// No saved oId falls back to openId, so oId is blank only when both are.
			if(StringUtil.isBlank(ref.oId)){
			    ref.oId = ref.openId;
			}
			ref.open_eid = ShellPreferences.getInstance().getString("open_eid");
	        ref.open_bizId = ShellPreferences.getInstance().getString("open_bizId");
	        ref.open_name = ShellPreferences.getInstance().getString("open_name");
	        ref.open_photoUrl = ShellPreferences.getInstance().getString("open_photoUrl");
	        ref.open_gender = ShellPreferences.getInstance().getString("open_gender");
	        ref.open_companyName = ShellPreferences.getInstance().getString("open_companyname");
			DebugLog.info("me.get", "ref.email:"+ref.email);
		}
		return ref;
	}

	/**
	 * Writes the core profile fields only. orgId, openId, oId and the open_* fields are saved by
	 * putOpenInfo, so a change to both groups needs both calls, as checkUpdateMeByUpdateUserInfos
	 * makes.
	 */
	public static void put(CurrentUser user) {
		ShellPreferences.getInstance().putString("xt_me_id", user.id);
		ShellPreferences.getInstance().putString("cloudpassport", user.cloudpassport);
		ShellPreferences.getInstance().putString("xt_me_userId", user.userId);
		ShellPreferences.getInstance().putString("xt_me_name", user.name);
		ShellPreferences.getInstance().putString("xt_me_petName", user.petName);
		ShellPreferences.getInstance().putString("xt_me_photoId", user.photoId);
		ShellPreferences.getInstance().putString("xt_me_photoUrl", user.photoUrl);
		ShellPreferences.getInstance().putString("xt_me_department", user.department);
		ShellPreferences.getInstance().putString("xt_me_defaultPhone", user.defaultPhone);
		ShellPreferences.getInstance().putString("xt_me_jobTitle", user.jobTitle);
		ShellPreferences.getInstance().putString("xt_me_email", user.email);
		ShellPreferences.getInstance().putString("xt_me_allEmail", user.allEmail);
		ShellPreferences.getInstance().putInt("xt_me_isAdmin", user.isAdmin);
		ShellPreferences.getInstance().putInt("xt_me_gender", user.gender);
		DebugLog.info("me.put", "ref.email:"+user.email);
	}
	
	public static void putGender(int gender){
	    ShellPreferences.getInstance().putInt("xt_me_gender", gender);
	}
	
    public static void putOpenInfo(CurrentUser user){
        ShellPreferences.getInstance().putString("open_orgId", user.orgId);
        ShellPreferences.getInstance().putString("open_eid", user.open_eid);
        ShellPreferences.getInstance().putString("open_bizId", user.open_bizId);
        ShellPreferences.getInstance().putString("open_name", user.open_name);
        ShellPreferences.getInstance().putString("open_photoUrl", user.open_photoUrl);
        ShellPreferences.getInstance().putString("open_gender", user.open_gender);
        ShellPreferences.getInstance().putString("xt_openId", user.openId);
        ShellPreferences.getInstance().putString("open_oId", user.oId);
        ShellPreferences.getInstance().putString("open_companyname", user.open_companyName);
    }
    
    public static void putPhotoUrl(String photoUrl){
        ShellPreferences.getInstance().putString("xt_me_photoUrl", photoUrl);
    }
    
    /**
     * Empty values are ignored so an existing orgId is kept. It writes to the shared instance
     * rather than this one, and it does not persist the value.
     */
    public void setOrgId(String orgId){
        if(StringUtils2.isNotEmpty(orgId)){
            ref.orgId = orgId;
        }
    }
    /**
     * 判断open api的当前公司是否为指定公司(eid 10109)
     */
    public static boolean isKingdeeCompany(){
        // Compares the current open_eid with a fixed id; an unset eid gives false.
        return "10109".equals(get().open_eid);
    }
    public static boolean isOnlyKingdee(){
    	// Performs exactly the same check as the method above.
    	return "10109".equals(get().open_eid);
    }

	/**
	 * Rebuilds the shared user from a login response in this order: user fields, avatar lookup,
	 * public accounts and contacts, then persistence. Any exception, such as a missing user,
	 * pubAccount or contact key, stops the rest and is only printed. Fields assigned before the
	 * failure stay in memory but are not saved.
	 */
	public static void parse(Context pcontext, JSONObject json) {
		try {
            
            Cache.setHasOrgTree(BaseResponse2.optBoolean(json, "orgTree"));
			
			JSONObject userJson = json.getJSONObject("user");
			ref.cloudpassport = json.optString("cloudpassport");
			ref.id = BaseResponse2.optString(userJson, "id");
			ref.photoUrl = BaseResponse2.optString(userJson, "photoUrl");
			// photoId is the MD5 of the photo URL and keys the avatar cache; a blank URL gives "",
			// which skips the cache lookup below.
			ref.photoId = StringUtil.isNullOrBlank(ref.photoUrl) ? "" : Md5.md5(ref.photoUrl);
			ref.name = BaseResponse2.optString(userJson, "name");
			ref.petName = BaseResponse2.optString(userJson, "petName");
			ref.department = BaseResponse2.optString(userJson, "department");
			ref.defaultPhone = BaseResponse2.optString(userJson, "defaultPhone");
			ref.jobTitle = BaseResponse2.optString(userJson, "jobTitle");
			ref.email = BaseResponse2.optString(userJson, "defaultEmail");
			ref.isAdmin = BaseResponse2.optInt(userJson, "isAdmin");
            
			// 把oto号码存起来
			if (!StringUtil.isNullOrBlank(ref.gNo)
					&& !NetworkDiagnostics.isBound(pcontext)) {
				Cache.saveLast3gNo(ref.gNo);
				try {
					List<String> results = new ArrayList<String>();
					results.add(ref.gNo);
				} catch (Exception e) {
				}
			}

			// Without a photoId no cache lookup is possible, so the bitmap is cleared rather than
			// kept from the previous values.
			if (!StringUtil.isNullOrBlank(ref.photoId)) {
				ref.logoBitmap = HeaderImageStore.loadCachedBitmap(ref);
			} else {
				ref.logoBitmap = null;
			}
			// Collects the user and any public accounts that have a photo URL but no cached
			// bitmap, for UserLogoThread to download.
			List<PhotoItem> nwe = new LinkedList<PhotoItem>();
			if (ref.logoBitmap == null && !StringUtil.isNullOrBlank(ref.photoUrl))
				nwe.add(ref);
			// Fresh lists replace any cached ones, so later getPublicAccounts calls return this
			// response's accounts.
			ref.pubAccount = new LinkedList<PublicAccount>();
			ref.contacts = new LinkedList<ContactItem>();

			JSONObject pubAccountJson = json.getJSONObject("pubAccount");
			JSONArray accountListJson = pubAccountJson.getJSONArray("list");

			JSONArray contactListJson = userJson.getJSONArray("contact");

			int len1 = accountListJson.length();
			for (int x = 0; x < len1; x++) {
				JSONObject one = accountListJson.getJSONObject(x);
				PublicAccount account = PublicAccount.parse(one);
				ref.pubAccount.add(account);
				
				if (!StringUtil.isNullOrBlank(account.photoId)) account.logoBitmap = HeaderImageStore.loadCachedBitmap(account);
				if (account.logoBitmap == null && !StringUtil.isNullOrBlank(account.photoUrl)) nwe.add(account);
			}

			ref.email = null;
			ref.allEmail = null;// 逗号分隔的所有邮件
			int len2 = contactListJson.length();
			for (int x = 0; x < len2; x++) {
				JSONObject one = contactListJson.getJSONObject(x);
				ContactItem item = ContactItem.parse(one);
				// 类型3为邮件
				if (item.getType() == 3) {
					if (item.getValue() != null
							&& item.getValue().contains("@corp.example")) {
						ref.email = item.getValue();
					}
					if (ref.allEmail == null) {
						ref.allEmail = item.getValue();
						if (ref.email == null) {
							ref.email = item.getValue();
						}
					} else {
						ref.allEmail += "," + item.getValue();
					}
				}
				ref.contacts.add(item);
			}
			DebugLog.info("allEmail", "allEmail:" + ref.allEmail);

			// Downloads run on their own thread, so parse returns without waiting on the network.
			if (nwe.size() > 0)
				new UserLogoThread(nwe).start();

			// Only the core fields are persisted here; putOpenInfo is not called.
			put(ref);

			// Each array is written as gzip-compressed UTF-8 JSON. Closing after each write
			// finishes that gzip stream before out is reused, and the finally closes whichever
			// stream is still open after a failure.
			GZIPOutputStream out = null;
			try {
				out = new GZIPOutputStream(pcontext.openFileOutput("PublicAccount.dat", Context.MODE_PRIVATE));
				out.write(accountListJson.toString().getBytes("UTF-8"));
				IOUtils.closeQuietly(out);

				out = new GZIPOutputStream(pcontext.openFileOutput("Contact.dat", Context.MODE_PRIVATE));
				out.write(contactListJson.toString().getBytes("UTF-8"));
				IOUtils.closeQuietly(out);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends ServerConfig.fileExtension to form the external id, so "u1" becomes "u1" plus that
	 * suffix; a blank input gives null.
	 */
	public static String getExtId(String email) {
		if (!StringUtil.isBlank(email))
			return email + ServerConfig.fileExtension;
		return null;
	}

	public String getExtId() {
		return getExtId(getUserId());
	}

	/**
	 * Ids carrying the external suffix are answered with this user's external id; all others,
	 * including null, get the internal id.
	 */
	public String getIdByCallOrganizer(String qy_id) {
		if (qy_id != null && qy_id.endsWith(ServerConfig.fileExtension))
			return getExtId();
		return id;
	}

	/**
	 * Builds a PersonDetail snapshot from the shared instance with hasOpened fixed at 1 and status
	 * at 3. The bitmap reference is shared with the user, not copied.
	 */
	public PersonDetail getMe() {
		CurrentUser me = get();
		PersonDetail person = new PersonDetail();
		person.id = me.id;
		person.name = me.name;
		person.photoId = me.photoId;
		person.photoUrl = me.photoUrl;
		person.hasOpened = 1;
		person.logoBitmap = me.logoBitmap;
		person.status = 3;
		person.gender = get().gender;
		return person;
	}

	/**
	 * 当前用户所属组织的名称
	 */
	public String getCurrentCompanyName() {
		// 当前选择的公司的所属组织
		return open_companyName;
	}

	// 为空时先取用户设置中的值，再退回到openId
	public String getUserId() {
		// Resolution order is the field, then UserPrefs, then openId. The first non-blank value is
		// stored in the field so later calls skip the lookups, and the result is still blank if
		// all three are.
		if (StringUtil.isBlank(userId)) {
			userId = UserPrefs.getUserId();
			if (StringUtil.isBlank(userId)) {
				userId = openId;
			}
		}
		return userId;
	}

	public boolean isAdmin() {
		return isAdmin == 1;
	}

	// ////////////////////////////////////////////////////////////////////
	public static List<ContactItem> getContacts(Context pContext) {
		com.dornemex.eas.eclite.model.CurrentUser me = com.dornemex.eas.eclite.model.CurrentUser.get();
		if (me.contacts != null)
			;
		if (pContext == null) {
			return new LinkedList<ContactItem>();
		} else {
			me.contacts = new LinkedList<ContactItem>();
			GZIPInputStream in = null;
			try {
				in = new GZIPInputStream(pContext.openFileInput("Contact.dat"));
				String payload = IOUtils.toString(in, "UTF-8");
				JSONArray one = new JSONArray(payload);
				int length = one.length();

				for (int x = 0; x < length; x++) {
					com.dornemex.eas.eclite.model.ContactItem person = com.dornemex.eas.eclite.model.ContactItem.parse(one.getJSONObject(x));
					me.contacts.add(person);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(in);
			}
			return me.contacts;
		}
	}
	
	/**
	 * The map is built from PublicAccount.dat on the first call with a context and returned from
	 * then on. A null context gives an unstored empty map. A read failure still caches the empty
	 * or partial map, so the file is not reread.
	 */
	public static HashMap<String, PublicAccount> getMapPublicAccounts(Context pContext){
		com.dornemex.eas.eclite.model.CurrentUser me = com.dornemex.eas.eclite.model.CurrentUser.get();
		if(me.pubAccountHashMap != null){
			return me.pubAccountHashMap;
		} else {
			if(pContext == null){
				return new HashMap<String, PublicAccount>();
			}else {
				me.pubAccountHashMap = new HashMap<String, PublicAccount>();
				GZIPInputStream in = null;
				try {
					in = new GZIPInputStream(pContext.openFileInput("PublicAccount.dat"));
					String payload = IOUtils.toString(in, "UTF-8");
					JSONArray one = new JSONArray(payload);
					int len1 = one.length();
					for(int x=0;x<len1;x++){
						JSONObject arr = one.getJSONObject(x);
						PublicAccount account = PublicAccount.parse(arr);
						// Accounts sharing a public id overwrite one another, and the last one in
						// the file wins.
						me.pubAccountHashMap.put(account.getPublicId(), account);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					IOUtils.closeQuietly(in);
				}
			}
			
			return me.pubAccountHashMap;
		}
	}
	
	/**
	 * A cached list, including one filled by parse(), is returned as is. Otherwise the list is
	 * loaded from PublicAccount.dat once, and a failed read leaves an empty or partial list
	 * cached.
	 */
	public static List<PublicAccount> getPublicAccounts(Context pContext) {
		com.dornemex.eas.eclite.model.CurrentUser me = com.dornemex.eas.eclite.model.CurrentUser.get();
		
		if (me.pubAccount != null)return me.pubAccount;
		
		if (pContext == null) {
			return new LinkedList<PublicAccount>();
		} else {
			me.pubAccount = new LinkedList<PublicAccount>();
			GZIPInputStream in = null;
			try {
				in = new GZIPInputStream (pContext.openFileInput ("PublicAccount.dat"));
				String payload = IOUtils.toString (in, "UTF-8");
				JSONArray one = new JSONArray (payload);

				// Queues accounts without a cached logo for PubAccountLogoThread, in the same way
				// as parse().
				List<PhotoItem> nwe = new LinkedList<PhotoItem>();
				int len1 = one.length();
				for (int x = 0; x < len1; x++) {
					JSONObject arr = one.getJSONObject (x);
					PublicAccount account = PublicAccount.parse (arr);
					me.pubAccount.add (account);

					if(!StringUtil.isNullOrBlank(account.photoId))
						account.logoBitmap = HeaderImageStore.loadCachedBitmap (account);

					if (account.logoBitmap == null && !StringUtil.isNullOrBlank (account.photoUrl))
						nwe.add (account);
				}

				if (nwe.size() > 0)
					new PubAccountLogoThread(nwe).start();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(in);
			}
			return me.pubAccount;
		}
	}

	public boolean isCurrentMe(String userId) {
		if (userId == null)
			return false;
		// Suffixed ids are compared with the external id, others with the internal id, so "u1"
		// plus the suffix matches only through getExtId.
		if (userId.endsWith(ServerConfig.fileExtension)) {
			return userId.equals(get().getExtId());
		} else {
			return userId.equals(get().id);
		}
	}
	/**
	 * 查询自己是不是在参数中的部门
	 */
	public boolean isSameDepartment(PersonDetail p){
		// Compares orgId values, not department names. The result is false when p is null, when
		// the shared orgId is null, or when p.orgId is null.
		if(p!= null &&  get().orgId != null)
			return get().orgId.equals(p.orgId);

		return false ;
	}
	
    /**
     * Updates this instance and persists the value at once, unlike setOrgId.
     */
    public void setDepartment(String department){
        this.department=department;
        ShellPreferences.getInstance().putString("xt_me_department", department);
    }
}
