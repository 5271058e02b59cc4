/*
 * Downloads the incremental contact list from the server and merges it into the local person
 * cache. runUpdate lets one caller through at a time, waits, and then calls syncPersonInfo. That
 * method fetches the file through downloadServerFile and reads it as one JSON object per line.
 * Person lines are saved in chunks through PersonSearcher, while lines flagged deleted are
 * gathered in batches of 50 and marked hasOpened=-1 by SQL at the end. The newest update time seen
 * is stored in Cache and sent as lastUpdateTime on the next download.
 */
package com.dornemex.eas.eclite.message;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.FileUtil;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.NewColleaguesCacheItem;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.search.PersonSearcher;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class PersonInfoUpdater {

  /**
   * Guard shared by all callers of runUpdate, so that at most one sync runs at a time.
   */
  static AtomicBoolean updating = new AtomicBoolean(false);

  /**
   * Returns the downloaded file on success and null on any failure, whether a non-200 status, a
   * missing body or an exception; localfile stays null until the copy has finished.
   */
  private static File downloadServerFile() {
    File localfile = null;
    DebugLog.info("dalvikvm-T9", "开始下载通讯录数据...");
    HttpClient httpClient = HttpRemoter.getEmpRemoter().getHttpClient();
    long begin = System.currentTimeMillis();
    String lastUpdatePersonInfoTime = Cache.getLastUpdatePersonInfoTime();
    // The same fixed path is overwritten on every download, so two downloads running together
    // would clash, which the updating flag prevents.
    File tmpFile = new File(PathConfig.rootDir + "xt.ry");
    HttpPost httpUpdate = null;
    try {
      URI url = new URI(HttpRemoter.getEmpRemoter().getURL() + "/ecLite/update2.action");
      httpUpdate = new HttpPost(url);
      httpUpdate.addHeader("openToken", HttpRemoter.openToken);

      List<NameValuePair> parms = new LinkedList<NameValuePair>();
      // The stored last-update time is sent so the server can limit the reply to changes since
      // then.
      parms.add(new BasicNameValuePair("lastUpdateTime", lastUpdatePersonInfoTime));
      UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parms, "UTF-8");
      httpUpdate.setEntity(entity);
      HttpResponse res = httpClient.execute(httpUpdate);
      int httpCode = res.getStatusLine().getStatusCode();
      HttpEntity entry = res.getEntity();
      // The body is still logged before aborting so that server error text shows up in the log.
      if (httpCode != 200) {
        if (entry != null) {
          DebugLog.info("dalvikvm-T9", "下载通讯录文件，服务端返回:" + EntityUtils.toString(entry));
        } else {
          DebugLog.info("dalvikvm-T9", "下载通讯录文件，服务端返回:" + entry);
        }
        DebugLog.info("dalvikvm-T9", "下载通讯录文件，服务端返回状态码异常:" + httpCode);
        httpUpdate.abort();

        return localfile;
      }
      if (entry == null) {
        DebugLog.info("dalvikvm-T9", "下载通讯录文件，HTTP实体为空");
        httpUpdate.abort();
        return localfile;
      }
      DebugLog.info("dalvikvm-T9", "Load From Server begin");
      // Streams the body straight to disk rather than holding the whole list in memory.
      FileUtil.copyInputStreamToFile(entry.getContent(), tmpFile);
      DebugLog.info("dalvikvm-T9", "Load From Server    lastUpdateTime:"
              + lastUpdatePersonInfoTime + "cost:" + (System.currentTimeMillis() - begin));
    } catch (Exception ex) {
      ex.printStackTrace();
      DebugLog.info("dalvikvm-T9", "Download file fail");
      if (httpUpdate != null) {
        httpUpdate.abort();
      }
      return localfile;
    }
    DebugLog.info("dalvikvm-T9", "Download file ok");

    localfile = tmpFile;

    return localfile;
  }

  /**
   * Returns true once any non-blank line has been read, even if every line then fails to parse. It
   * returns false when the download fails. The finally block always stores lastUpdateTime,
   * including on the early return when the app stops.
   */
  public static boolean syncPersonInfo(Context ctx) {
    boolean clearCache = true;
    boolean rtn = false;
    long begin = System.currentTimeMillis();
    String lastUpdateTime = Cache.getLastUpdatePersonInfoTime();

    // Each deleted id adds a "?" to deletedPersonIdBuf. For example, 120 deleted ids leave two
    // sealed batches of 50 in tokensToDelete and deletedPersonIds, with 20 ids still in deletToken
    // and the buffer.
    List<String> deletToken = new LinkedList<String>();
    List<List<String>> tokensToDelete = new LinkedList<List<String>>();
    List<String> deletedPersonIds = new LinkedList<String>();
    String deletedPersonIdBuf = "";
    FileInputStream is = null;
    BufferedReader reader = null;
    try {
      DebugLog.info("dalvikvm-T9", "开始下载服务器端文件...");
      File file = downloadServerFile();
      if (file == null) {
        DebugLog.info("dalvikvm-T9", "下载服务器端文件失败...");
        return false;
      }
      DebugLog.info("dalvikvm-T9", "下载服务器端文件成功...");

      is = new FileInputStream(file);
      InputStreamReader isreader = new InputStreamReader(is);

      DebugLog.info("dalvikvm-T9", "开始解析文件...");

      reader = new BufferedReader(isreader);
      String s = null;
      int x = 0;
      long updateTime = 0;
      List<ContentValues> values = new LinkedList<ContentValues>();
      int count = 0;

      while ((s = reader.readLine()) != null) {
        // Stopping mid-file returns true without flushing values, so rows read since the last
        // chunk are dropped.
        if (!AppGlobals.isRunning) {
          return true;
        }
        if (!StringUtil.isBlank(s)) {
          // any non-blank line counts as received data
          rtn = true;
          JSONObject tmp;
          try {

            tmp = new JSONObject(s);
            // Lines without an id are header lines; they carry the update time or a count and are
            // never stored as people.
            if (!tmp.has("id")) {
              if (tmp.has("updateTime")) {
                String sl = tmp.getString("updateTime");
                long lu = parseUpdateTime(sl);
                if (updateTime < lu) {
                  updateTime = lu;
                  lastUpdateTime = sl;
                }
                DebugLog.info("dalvikvm-T9", "Load From Server    updateTime:" + lastUpdateTime);
                // Stores the device's current time, not the parsed value; the parsed string is
                // kept in lastUpdateTime for the finally block.
                Cache.saveLastUpdatePersonInfoTime(new Date().getTime());
              } else if (tmp.has("count")) {
                DebugLog.info("dalvikvm-T9", "Load From Server    count:" + tmp.getInt("count"));
              }
              continue;
            }
            if (tmp.optBoolean("deleted")) {
              count++;
              deletToken.add(tmp.getString("id"));
              deletedPersonIdBuf += deletedPersonIdBuf.length() > 0 ? "," : "";
              deletedPersonIdBuf += "?";
              // A batch is sealed at exactly 50, so each IN clause has at most 50 placeholders.
              if (count == 50) {
                tokensToDelete.add(deletToken);
                deletedPersonIds.add(deletedPersonIdBuf);
                deletedPersonIdBuf = "";
                deletToken = new LinkedList<String>();
                count = 0;
              }
              continue;
            }
          } catch (Exception e) {
            e.printStackTrace();
            DebugLog.info("dalvikvm-T9", "parse  json Error:" + s);
            // A malformed line is logged and skipped, and the rest of the file is still processed.
            continue;
          }

          ContentValues addValues = new ContentValues();

          CurrentUser.checkUpdateMeByUpdateUserInfos(tmp);

          addValues.put("personId", tmp.optString("id"));
          addValues.put("wbUserId", tmp.optString("wbUserId"));
          addValues.put("name", tmp.optString("name"));
          addValues.put("department", tmp.optString("department"));
          addValues.put("photoUrl", tmp.optString("photoUrl"));
          // photoId is the MD5 of the photo URL string, so the same URL always maps to the same
          // id.
          addValues.put("photoId", Md5.md5(tmp.optString("photoUrl")));

          int isOpen = tmp.optBoolean("hasOpened") ? 1 : 0;
          // A status field overrides hasOpened. Status 6 gives 6>>1 = 3, status 1 gives 0, and
          // status 0 or a negative value gives -1.
          if (tmp.has("status")) {
            int sta = tmp.optInt("status");
            isOpen = sta > 0 ? sta >> 1 : -1;
          }
          addValues.put("hasOpened", isOpen);

          addValues.put("defaultPhone", tmp.optString("defaultPhone"));
          addValues.put("pinyin", tmp.optString("fullPinyin"));
          addValues.put("manager", tmp.optInt("isAdmin", 0));
          addValues.put("oid", tmp.optString("oid"));
          if (!StringUtil.isBlank(tmp.optString("jobTitle"))) {
            addValues.put("jobTitle", tmp.optString("jobTitle"));
          }
          if (tmp.has("updateTime")) {
            String sl = tmp.optString("updateTime");
            long lu = parseUpdateTime(sl);
            if (updateTime < lu) {
              updateTime = lu;
              lastUpdateTime = sl;
            }
          }

          // Uses lastUpdateTime as it stands at this line, which is the highest time seen so far
          // or the value from the previous sync.
          if (tmp.has("newCoworker") && tmp.optBoolean("newCoworker")) {
            ContentValues newCoworker = new ContentValues();
            newCoworker.put("personId", tmp.optString("id"));
            newCoworker.put("updateTime", StringUtil.nullToEmpty(lastUpdateTime));
            NewColleaguesCacheItem.insertOrUpdate(newCoworker);
          }

          values.add(addValues);
          x++;
          // Flushes when x reaches 3501, so rows are saved in chunks of 3501, with a 200 ms pause
          // after each chunk.
          if (x > 3500) {
            DebugLog.info("dalvikvm-T9", "开始入库：" + x);
            PersonSearcher.getInstance().saveAndReset(values);
            DebugLog.info("dalvikvm-T9", "开始入库部门：" + x);
            values.clear();
            x = 0;
            clearCache = false;
            DebugLog.info("dalvikvm-T9", "入库 完成Get T9>3500+1");
            try {
              Thread.sleep(200);
            } catch (Exception e) {
            }
          }
        }
      }

      // Saves the last partial chunk, which is needed because the loop flushes only above 3500.
      if (x > 0) {
        DebugLog.info("dalvikvm-T9", "开始入库：" + x);

        PersonSearcher.getInstance().saveAndReset(values);
        DebugLog.info("dalvikvm-T9", "开始入库部门：" + x);
        clearCache = false;
        DebugLog.info("dalvikvm-T9", "入库 完成" + x);
      }

      // Deletions are applied only after all additions have been saved, so a person both added and
      // deleted in one file ends with hasOpened=-1.
      if (tokensToDelete.size() > 0 || deletToken.size() > 0) {
        if (tokensToDelete.size() > 0) {
          for (int j = 0; j < tokensToDelete.size(); j++) {

            // Batch j pairs its placeholder string with its id list, so the two lists must stay
            // index-aligned.
            StoreManager.getWritableDb().execSQL(
                "update PersonCacheItem set hasOpened=-1 where personId in (" + deletedPersonIds.get(j)
                    + ")", tokensToDelete.get(j).toArray(new String[tokensToDelete.get(j).size()]));
          }
          tokensToDelete.clear();
          deletedPersonIds.clear();
        }
        if (deletToken.size() > 0) {
          StoreManager.getWritableDb().execSQL(
              "update PersonCacheItem set hasOpened=-1 where personId in (" + deletedPersonIdBuf + ")",
              deletToken.toArray(new String[deletToken.size()]));
        }
        PersonSearcher.getInstance().saveAndReset(null);
        clearCache = false;
      }
      if (clearCache) {
        PersonSearcher.getInstance().saveAndReset(null);
      }
    } catch (IOException e) {
      DebugLog.error("dalvikvm-T9", "read file Error!", e);
    } finally {
      try {
        DebugLog.info("dalvikvm-T9", "cacheLastUpdatePersonInfoUpdateTime:" + lastUpdateTime);
        // Persisted even on failure or early exit, so a run cut short still advances the stored
        // time to the newest line it read.
        Cache.saveLastUpdatePersonInfoUpdateTime(lastUpdateTime);
        IOUtils.closeQuietly(is);
        IOUtils.closeQuietly(reader);
      } catch (Exception ex) {
      }
    }

    DebugLog.info("dalvikvm-T9", "Load From Server use:" + (System.currentTimeMillis() - begin)
        + "  rtn:" + rtn);
    return rtn;
  }

  /**
   * Returns 0 for null or unparseable input. Because updateTime starts at 0 and is compared with a
   * strict less-than, such a line never replaces lastUpdateTime. A new formatter is made on each
   * call, so no formatter is shared between threads.
   */
  public static long parseUpdateTime(String time) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long updateTime = 0;
    try {
      updateTime = format.parse(time).getTime();
    } catch (Exception e) {
    }
    return updateTime;
  }

  /**
   * Returns false without syncing when another update is already running. It returns true without
   * syncing when AppSettings.alwaysEnabled() holds and force is false. Otherwise it returns the
   * result of syncPersonInfo.
   */
  public static boolean runUpdate(Context context, boolean force) {
    // compareAndSet claims the flag atomically, so two callers arriving together cannot both pass.
    if (!updating.compareAndSet(false, true)) {
      DebugLog.info("dalvikvm-T9", "updating T9 ,on progress");
      return false;
    }

    try {
      updating.set(true);

      DebugLog.info("dalvikvm-T9", "UpdatePersonInfoUtil begin...");

      // Blocks the calling thread for five seconds before any work starts, so this must not run on
      // the UI thread.
      SystemClock.sleep(5000);
      DebugLog.info("dalvikvm-T9", "UpdatePersonInfoUtil begin really...");

      if (AppSettings.alwaysEnabled() && !force) {
        return true;
      }

      return syncPersonInfo(context);

    } finally {
      // Clears the flag on every exit path, including the early return, so later calls are not
      // locked out.
      updating.set(false);
    }
  }

  /**
   * Non-forced update with no Context.
   */
  public static boolean update() {
    return runUpdate(null, false);
  }
}
