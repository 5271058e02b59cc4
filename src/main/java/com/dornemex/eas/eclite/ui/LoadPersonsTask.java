/*
 * Resolves persons for the selection activity from two key lists: the given oids and the
 * activity's mobilesLightapp phone numbers. For each list, PersonCacheItem is asked first and its
 * hits are kept. The misses are fetched from the server in one request with comma-joined keys, and
 * each returned person is cached. run gathers everything into resultPersons, and success passes it
 * to addPersons only if it is non-empty. fail does nothing, so a failed load adds nobody.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.openaccess.PersonByPhonesRequest;
import com.dornemex.eas.eclite.message.openaccess.PersonsByIdsResponse;
import com.dornemex.eas.eclite.message.openaccess.PersonsByOidsRequest;
import com.dornemex.eas.eclite.message.openaccess.PersonsByPhonesResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

class LoadPersonsTask extends Callback<Object> {


    LoadPersonsTask(PersonContactsSelectActivity activity, ArrayList arraylist) {
      this.activity = activity;
      oidList = arraylist;
    }

    final PersonContactsSelectActivity activity;
    final ArrayList oidList;

    /**
     * Shared between run and success; it starts empty, so success still has a list when both key
     * lists are empty.
     */
    List<PersonDetail> resultPersons = new LinkedList<PersonDetail>();

    public void fail(Object param, AbsException exception) {
    }

    public void run(Object param) throws AbsException {
      if (oidList != null && !oidList.isEmpty()) {
        //1. 从缓存中查找
        HashMap hashMap = PersonCacheItem.getPersonsByOids(oidList);
        // The cache reports hits under "success" and unresolved keys under "fail". The oid hits
        // replace the initial list instead of being appended to it.
        if (hashMap.containsKey("success")) {
          resultPersons = (List<PersonDetail>) hashMap.get("success");
        }
        if (hashMap.containsKey("fail")) {
          ArrayList failArrayList = (ArrayList) hashMap.get("fail");
          StringBuilder sb = new StringBuilder();
          if (failArrayList != null && failArrayList.size() > 0) {
            // Joins the missed keys with commas and no trailing comma, so [a, b, c] becomes
            // "a,b,c".
            for (int i = 0; i < failArrayList.size(); i++) {
              if (i != failArrayList.size() - 1) {
                sb.append((String) failArrayList.get(i) + ",");
              } else {
                sb.append((String) failArrayList.get(i));
              }
            }
          }
          //2. 缓存中查不到的从服务器获取
          PersonsByOidsRequest mRequest = new PersonsByOidsRequest();
          // If the fail entry is null or empty, this request still goes out, with an empty oids
          // string.
          mRequest.setOids(sb.toString());
          mRequest.setToken(HttpRemoter.openToken);
          PersonsByPhonesResponse mResponse = new PersonsByPhonesResponse();
          HttpRemoter.send(mRequest, mResponse);
          if(mResponse.isSuccessful()){
            List<PersonDetail> serverPersons = mResponse.getPersons();
            if(serverPersons != null){
              for(PersonDetail detail : serverPersons){
                // Each server hit is cached, so a later lookup finds it locally, and it is
                // appended to the same result list.
                PersonCacheItem.insertOrUpdate(detail);//缓存服务器查出来的  
                resultPersons.add(detail);//加入结果集 
              }
            }
          }
        }
      }
      // Phones are resolved after oids, so their persons come after the oid results in
      // resultPersons.
      if (activity.mobilesLightapp != null && !activity.mobilesLightapp.isEmpty()) {
        //1. 从缓存中查找
        HashMap hashMap = PersonCacheItem.getPersonsByPhones(activity.mobilesLightapp);
        if(hashMap.containsKey("success")){
          List<PersonDetail> detial = (LinkedList<PersonDetail>) hashMap.get("success");
          if(detial != null && !detial.isEmpty()){
            // Phone cache hits are appended, so the oid results gathered above are kept.
            resultPersons.addAll(detial);
          }
        }
        if (hashMap.containsKey("fail")) {
          ArrayList failArrayList = (ArrayList) hashMap.get("fail");
          // Unlike the oid branch, a server request is sent here only when some phones missed the
          // cache. It also carries the current user's open_eid.
          if(failArrayList != null && !failArrayList.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < failArrayList.size(); i++) {
              if (i != failArrayList.size() - 1) {
                sb.append((String) failArrayList.get(i) + ",");
              } else {
                sb.append((String) failArrayList.get(i));
              }
            }
            //2. 缓存中查不到的从服务器获取
            PersonByPhonesRequest mRequest = new PersonByPhonesRequest();
            mRequest.setMobiles(sb.toString());
            mRequest.setEid(CurrentUser.get().open_eid);
            mRequest.setToken(HttpRemoter.openToken);
            PersonsByIdsResponse mResponse = new PersonsByIdsResponse();
            HttpRemoter.send(mRequest, mResponse);
            if(mResponse.isSuccessful()){
              List<PersonDetail> serverPersons = mResponse.getPersons();
              if(serverPersons != null){
                for(PersonDetail detail : serverPersons){
                  PersonCacheItem.insertOrUpdate(detail);//缓存服务器查出来的  
                  resultPersons.add(detail);//加入结果集 
                }
              }
            }
          }
        }
      }
    }

    /**
     * Only a non-empty result reaches addPersons.
     */
    public void success(Object param) {
      if (resultPersons != null && !resultPersons.isEmpty()) {
        activity.addPersons(resultPersons, false);
      }
    }
  }
