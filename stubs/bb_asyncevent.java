// Stand-in for the Monkey brl.asyncevent module: hands finished requests to their callbacks on the game thread.
package com.RenveRex.SheriffofCardington;

import java.util.concurrent.ConcurrentLinkedQueue;

class bb_asyncevent{
	static ConcurrentLinkedQueue<c_HttpRequest> g_Done=new ConcurrentLinkedQueue<c_HttpRequest>();
	static int g_UpdateAsyncEvents(){
		for(c_HttpRequest t_req=g_Done.poll();t_req!=null;t_req=g_Done.poll()){
			t_req.m_onComplete.p_OnHttpRequestComplete(t_req);
		}
		return 0;
	}
}
