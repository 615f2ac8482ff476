/*
 * Volley string request that carries a caller-supplied map as its parameters; Volley reads
 * getParams to build the form-encoded body of a POST.
 */
package com.dalvelix.enterprise.tuniu.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsRequest extends StringRequest
{
    final RequestManager manager;
    final Map params;

    ParamsRequest(RequestManager requestmanager, int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener, Map map)
    {
        super(method, url, listener, errorListener);
        manager = requestmanager;
        params = map;
    }

    @Override
    protected Map<String, String> getParams()
    {
        return params;
    }
}
