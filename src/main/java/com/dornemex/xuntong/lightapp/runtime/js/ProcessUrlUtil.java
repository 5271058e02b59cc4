/*
 * Routes bridge requests by reflection to public methods on the shared Js object that take a
 * JsRequest and a JsResponse. Results go back to the page by posting a BridgeCallbackTask,
 * carrying the callback id and data string, to the host activity's UI thread. The url overload
 * turns any failure into response.fail and then reports the result.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProcessUrlUtil
{
  /**
   * Looked up on first dispatch and reused by both process overloads.
   */
  Class<?> clazz;
  JsViewHost iJs;
  Js js;

  public ProcessUrlUtil(JsViewHost iJs, Js js)
  {
    this.iJs = iJs;
    this.js = js;
  }

  public void AsynloadResult(JsRequest request, JsResponse response, boolean hasData)
  {
    if (hasData)
    {
      String callbackId = request.getCallbackId();
      String data = response.getDataString();
      // With no host, the result is dropped.
      if (this.iJs != null)
        this.iJs.getHostActivity().runOnUiThread(new BridgeCallbackTask(this, callbackId, data));
    }
  }

  public void process(JsRequest request, JsResponse response)
    throws ClassNotFoundException, InvocationTargetException, IllegalAccessException, NoSuchMethodException
  {
    if (this.clazz == null)
      this.clazz = Class.forName(Js.class.getName());
    // getMethod matches only public methods with exactly this parameter pair; an unknown name
    // throws NoSuchMethodException to this caller.
    Method method = this.clazz.getMethod(request.getMethod(), new Class[] { JsRequest.class, JsResponse.class });
    if (method != null)
      method.invoke(this.js, new Object[] { request, response });
  }

  // Parses the bridge url and invokes the Js method named by the request
  public void process(String url)
  {
    boolean bool = true;
    JsRequest request = new JsRequest();
    JsResponse response = new JsResponse();
    try
    {
      request.parse(url);
      if (this.clazz == null)
        this.clazz = Class.forName(Js.class.getName());
      Method method = this.clazz.getMethod(request.getMethod(), new Class[] { JsRequest.class, JsResponse.class });
      if (method != null)
        method.invoke(this.js, new Object[] { request, response });
    }
    catch (Exception e)
    {
      // Unwraps reflection's wrapper so the Js method's own error text is reported.
      Throwable cause = (e instanceof InvocationTargetException && e.getCause() != null) ? e.getCause() : e;
      String message = cause.getMessage();
      response.fail(message != null ? message : cause.toString());
    }
    // Runs after success or failure; the callback is posted only when getData() is non-null.
    AsynloadResult(request, response, response.getData() == null ? false : bool);
  }
}
