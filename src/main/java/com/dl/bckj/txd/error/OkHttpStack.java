/*
 * Makes Volley's URL-connection stack open its connections through OkHttp, so requests use
 * OkHttp's HTTP client while Volley's request handling stays the same; a null factory is rejected
 * at construction.
 */
package com.dl.bckj.txd.error;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * OkHttpStack中构建了默认的OkHttpClient
 */ 
public class OkHttpStack extends com.android.volley.toolbox.HurlStack {
  private final OkUrlFactory urlFactory;

  public OkHttpStack() {
    this(new OkUrlFactory(new OkHttpClient()));
  }

  public OkHttpStack(OkUrlFactory urlFactory) {
    if (urlFactory == null) {
      throw new NullPointerException("Client must not be null.");
    }
    this.urlFactory = urlFactory;
  }

  @Override protected HttpURLConnection createConnection(URL url) throws IOException {
    return urlFactory.open(url);
  }  
}
