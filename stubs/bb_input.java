// Stand-in for the Monkey input devices (mojo's input module): MonkeyGame fills it from Android's
// key, touch and motion events; the soft keyboard is shown on MonkeyGame's view.
package com.RenveRex.SheriffofCardington;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import java.util.ArrayDeque;

class bb_input{
	static boolean[] g_Keys=new boolean[KeyEvent.getMaxKeyCode()+1];
	static float g_TouchX,g_TouchY;
	static int g_TouchDown;
	static float[] g_JoyX=new float[10],g_JoyY=new float[10];
	static ArrayDeque<Integer> g_Chars=new ArrayDeque<Integer>();
	static int g_KeyDown(int t_key){
		return g_Keys[t_key]?1:0;
	}
	static int g_GetChar(){
		Integer t_chr=g_Chars.poll();
		return t_chr==null?0:t_chr;
	}
	static InputMethodManager g_Keyboard(){
		return (InputMethodManager)MonkeyGame.g_Activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	static int g_EnableKeyboard(){
		g_Keyboard().showSoftInput(MonkeyGame.g_View,0);
		return 0;
	}
	static int g_DisableKeyboard(){
		g_Keyboard().hideSoftInputFromWindow(MonkeyGame.g_View.getWindowToken(),0);
		return 0;
	}
}
