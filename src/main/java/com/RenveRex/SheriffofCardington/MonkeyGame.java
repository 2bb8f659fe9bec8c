/*
 * Runs the game inside one full-screen view. A main-looper Handler reposts a frame runnable that
 * calls c_MyGame's update, invalidates the view, and schedules itself again after
 * 1000/bb_app.g_UpdateRate ms. The view's onDraw runs the render with bb_graphics.g_canvas set
 * only for that call. Touch, key and generic-motion callbacks write straight into bb_input's
 * static fields, and the update reads them on the next frame. The loop runs from onResume until
 * onPause.
 */
package com.RenveRex.SheriffofCardington;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// The start: the activity that holds the game view, runs c_MyGame's frame loop and hands it the input.
public class MonkeyGame extends Activity{
	/**
	 * Set in onCreate, so these always hold the most recently created activity and its view.
	 */
	static MonkeyGame g_Activity;
	static View g_View;
	c_MyGame m_game;
	Handler m_loop=new Handler(Looper.getMainLooper());
	Runnable m_frame=new Runnable(){
		public void run(){
			try{
				m_game.p_OnUpdate();
			}catch(RuntimeException t_e){
				//Error "" is the game's way to quit
				if(!"".equals(t_e.getMessage())){
					throw t_e;
				}
				finish();
				return;
			}
			g_View.invalidate();
			// The delay uses integer division, so a rate of 60 gives 16 ms. The rate must be
			// positive, because a rate of 0 throws on division.
			m_loop.postDelayed(this,1000/bb_app.g_UpdateRate);
		}
	};
	@Override
	protected void onCreate(Bundle t_state){
		super.onCreate(t_state);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		g_Activity=this;
		g_View=new View(this){
			@Override
			protected void onDraw(Canvas t_canvas){
				bb_graphics.g_canvas=t_canvas;
				m_game.p_OnRender();
				bb_graphics.g_canvas=null;
			}
			@Override
			public boolean onTouchEvent(MotionEvent t_e){
				int t_act=t_e.getActionMasked();
				bb_input.g_TouchX=t_e.getX();
				bb_input.g_TouchY=t_e.getY();
				// Every action except up and cancel counts as held, including move, so a drag
				// keeps TouchDown at 1 and updates the position.
				bb_input.g_TouchDown=(t_act==MotionEvent.ACTION_UP || t_act==MotionEvent.ACTION_CANCEL)?0:1;
				return true;
			}
		};
		g_View.setFocusableInTouchMode(true);
		setContentView(g_View);
		g_View.requestFocus();
		m_game=new c_MyGame().m_MyGame_new();
		m_game.p_OnCreate();
	}
	@Override
	protected void onResume(){
		super.onResume();
		m_game.p_OnResume();
		// Reposted on every resume and removed on pause, so a single frame chain runs only while
		// the activity is in front.
		m_loop.post(m_frame);
	}
	@Override
	protected void onPause(){
		super.onPause();
		m_loop.removeCallbacks(m_frame);
	}
	@Override
	public boolean onKeyDown(int t_key,KeyEvent t_e){
		bb_input.g_Keys[t_key]=true;
		// Enter becomes 13 and delete becomes 8, which g_EnterName reads as confirm and backspace.
		// A key with no character gives 0 and is not queued.
		int t_chr=t_key==KeyEvent.KEYCODE_ENTER?13:t_key==KeyEvent.KEYCODE_DEL?8:t_e.getUnicodeChar();
		if(t_chr>0){
			bb_input.g_Chars.add(t_chr);
		}
		return true;
	}
	@Override
	public boolean onKeyUp(int t_key,KeyEvent t_e){
		bb_input.g_Keys[t_key]=false;
		return true;
	}
	@Override
	public boolean onGenericMotionEvent(MotionEvent t_e){
		// floorMod keeps the slot in 0..9 even for a negative id, so -3 gives 7. This matches the
		// ten-entry joystick arrays.
		int t_pad=Math.floorMod(t_e.getDeviceId(),10);
		bb_input.g_JoyX[t_pad]=t_e.getAxisValue(MotionEvent.AXIS_X);
		bb_input.g_JoyY[t_pad]=t_e.getAxisValue(MotionEvent.AXIS_Y);
		return true;
	}
}
