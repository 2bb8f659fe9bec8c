// Stand-in for the Monkey app module's functions: update rate, clock, device size and saved state, on MonkeyGame's activity.
package com.RenveRex.SheriffofCardington;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.content.res.Resources;
import android.view.View;

class bb_app{
	static int g_UpdateRate=60;
	static int g_SetUpdateRate(int t_hertz){
		g_UpdateRate=t_hertz;
		return 0;
	}
	static int g_Millisecs(){
		// Counts from device boot, unlike mojo's Millisecs, which counts from app start.
		return (int)SystemClock.uptimeMillis();
	}
	static int g_DeviceWidth(){
		View t_v=MonkeyGame.g_View;
		return t_v!=null && t_v.getWidth()>0?t_v.getWidth():Resources.getSystem().getDisplayMetrics().widthPixels;
	}
	static int g_DeviceHeight(){
		View t_v=MonkeyGame.g_View;
		return t_v!=null && t_v.getHeight()>0?t_v.getHeight():Resources.getSystem().getDisplayMetrics().heightPixels;
	}
	static SharedPreferences g_Prefs(){
		return MonkeyGame.g_Activity.getSharedPreferences("monkey",0);
	}
	static String g_LoadState(){
		return g_Prefs().getString("state","");
	}
	static int g_SaveState(String t_state){
		g_Prefs().edit().putString("state",t_state).commit();
		return 0;
	}
}
