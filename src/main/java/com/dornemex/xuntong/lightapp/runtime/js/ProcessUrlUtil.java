package com.dornemex.xuntong.lightapp.runtime.js;

import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProcessUrlUtil
{
  Class<?> clazz;
  JsViewHost iJs;
  Js js;

  public ProcessUrlUtil(JsViewHost iJs, Js js)
  {
    this.iJs = iJs;
    this.js = js;
  }

  public void AsynloadResult(JsRequest paramJsRequest, JsResponse paramJsResponse, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      String callbackId = paramJsRequest.getCallbackId();
      String data = paramJsResponse.getDataString();
      if (this.iJs != null)
        this.iJs.getActivity2().runOnUiThread(new ProcessUrlUtil$1(this, callbackId, data));
    }
  }

  public void process(JsRequest paramJsRequest, JsResponse paramJsResponse)
    throws ClassNotFoundException, InvocationTargetException, IllegalAccessException, NoSuchMethodException
  {
    if (this.clazz == null)
      this.clazz = Class.forName(Js.class.getName());
    Method localMethod = this.clazz.getMethod(paramJsRequest.getMethod(), new Class[] { JsRequest.class, JsResponse.class });
    if (localMethod != null)
      localMethod.invoke(this.js, new Object[] { paramJsRequest, paramJsResponse });
  }

  // Parses the bridge url and invokes the Js method named by the request
  public void process(String paramString)
  {
    boolean bool = true;
    JsRequest localJsRequest = new JsRequest();
    JsResponse localJsResponse = new JsResponse();
    try
    {
      localJsRequest.parse(paramString);
      if (this.clazz == null)
        this.clazz = Class.forName(Js.class.getName());
      Method localMethod = this.clazz.getMethod(localJsRequest.getMethod(), new Class[] { JsRequest.class, JsResponse.class });
      if (localMethod != null)
        localMethod.invoke(this.js, new Object[] { localJsRequest, localJsResponse });
    }
    catch (Exception localException)
    {
      Throwable cause = (localException instanceof InvocationTargetException && localException.getCause() != null) ? localException.getCause() : localException;
      String message = cause.getMessage();
      localJsResponse.fail(message != null ? message : cause.toString());
    }
    AsynloadResult(localJsRequest, localJsResponse, localJsResponse.getData() == null ? false : bool);
  }
}
