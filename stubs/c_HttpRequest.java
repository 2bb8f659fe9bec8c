// Stand-in for the Monkey brl.httprequest module's HttpRequest: runs the request with HttpURLConnection on a background thread;
// bb_asyncevent hands it back on the game thread. A failed request completes with empty text.
package com.RenveRex.SheriffofCardington;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class c_HttpRequest{
	String m_method,m_url,m_response="";
	c_IOnHttpRequestComplete m_onComplete;
	public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_onComplete){
		m_method=t_method;
		m_url=t_url;
		m_onComplete=t_onComplete;
		return this;
	}
	public final int p_Send(){
		new Thread(()->{
			try{
				HttpURLConnection t_con=(HttpURLConnection)new URL(m_url).openConnection();
				t_con.setRequestMethod(m_method);
				try(InputStream t_in=t_con.getInputStream()){
					m_response=new String(t_in.readAllBytes(),"UTF-8");
				}
			}catch(Exception t_e){
				m_response="";
			}
			bb_asyncevent.g_Done.add(this);
		}).start();
		return 0;
	}
	public final String p_ResponseText(){
		return m_response;
	}
}
