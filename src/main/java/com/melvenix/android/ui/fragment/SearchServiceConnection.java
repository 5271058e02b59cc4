/*
 * Binds the office service to the search fragment. On connection the binder is wrapped as an
 * OfficeService interface, the bound flag is set and the object is handed to weiboAdapter. On
 * disconnection the field and flag are cleared.
 */
package com.melvenix.android.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 本类为自定义 ServiceConnection，连接 WPS 服务后把服务对象交给列表适配器
 */
class SearchServiceConnection implements ServiceConnection
{
    final SearchFragment searchFragment;

    SearchServiceConnection(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        searchFragment.officeObject = cn.norvavio.moffice.b.OfficeService.Stub.asInterface(service);
        searchFragment.serviceBound = true;

        // Only an adapter that already exists at connection time receives the handler from this
        // callback.
        if(searchFragment.weiboAdapter != null){
            searchFragment.weiboAdapter.setOfficeHandler(searchFragment.officeObject);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className)
    {
        searchFragment.officeObject = null;
        searchFragment.serviceBound = false;
    }
}
