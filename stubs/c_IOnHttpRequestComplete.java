// Stand-in for the Monkey brl.httprequest module's completion callback.
package com.RenveRex.SheriffofCardington;

interface c_IOnHttpRequestComplete{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
