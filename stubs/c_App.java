// Stand-in for the Monkey app module's App: the base class of c_MyGame, driven by MonkeyGame.
package com.RenveRex.SheriffofCardington;

class c_App{
	/**
	 * Only returns this, unlike Monkey's App constructor, which also registers the app to be run.
	 */
	public c_App m_App_new(){
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
