/*
 * Hands every hostname check to the platform's default HttpsURLConnection verifier and adds no
 * rule of its own.
 */
package com.lorrelia;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

 /** 
  * 主机名验证，交由系统默认的验证器检查证书与主机名是否匹配
  */  
 public    class   MyHostnameVerifier   implements  HostnameVerifier {  
      @Override  
      public  boolean  verify(String hostname,SSLSession session) {  
          return   HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session) ;  
      }  
 }
