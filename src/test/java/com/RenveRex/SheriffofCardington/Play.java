/*
 * Drives MonkeyGame headlessly: start builds the activity through its lifecycle and keeps the
 * controller in run, which stop later tears down, so start must come first. steps turns each token
 * of a step string into waiting, touches, typed characters or held keys. frames advances the game
 * by idling the main looper one update period per frame. play chains these, then draws
 * MonkeyGame.g_View into a bitmap and writes it as a PNG.
 */
package com.RenveRex.SheriffofCardington;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

// The start under Robolectric, not a test: mvn -q test -Dtest=Play -Dplay=STEPS builds the activity,
// runs the comma-separated steps and draws the view into target/screen.png. The tests drive the game with it too.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play{
	static ActivityController<MonkeyGame> run;
	static MonkeyGame start(){
		run=Robolectric.buildActivity(MonkeyGame.class).setup();
		return run.get();
	}
	static void stop(){
		run.pause().stop().destroy();
	}
	static void frames(int count){
		for(int n=0;n<count;n++){
			// One frame is 1000/g_UpdateRate ms with integer division, so at 60 Hz a frame is 16
			// ms and 60 frames advance 960 ms, not a full second.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000/bb_app.g_UpdateRate));
		}
	}
	static void key(MonkeyGame game,String name,int hold){
		int code=switch(name){
			case "up" -> KeyEvent.KEYCODE_DPAD_UP;
			case "down" -> KeyEvent.KEYCODE_DPAD_DOWN;
			case "left" -> KeyEvent.KEYCODE_DPAD_LEFT;
			case "right" -> KeyEvent.KEYCODE_DPAD_RIGHT;
			case "fire" -> KeyEvent.KEYCODE_ENTER;
			case "cancel" -> KeyEvent.KEYCODE_BUTTON_B;
			case "alt" -> KeyEvent.KEYCODE_BUTTON_Y;
			// Any other name is looked up as an Android key code constant, so "a" becomes
			// KEYCODE_A; an unknown name gives KEYCODE_UNKNOWN.
			default -> KeyEvent.keyCodeFromString("KEYCODE_"+name.toUpperCase());
		};
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,code));
		frames(hold);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,code));
	}
	static void touch(float x,float y,int action){
		long now=SystemClock.uptimeMillis();
		// The event goes to the view, not to the activity, so g_View must exist before any tap;
		// down and event time share one timestamp.
		MonkeyGame.g_View.dispatchTouchEvent(MotionEvent.obtain(now,now,action,x,y,0));
	}
	static void steps(MonkeyGame game,String steps){
		for(String step:steps.split(",")){
			// A bare number waits that many frames; "tap:x:y" presses and releases one frame
			// apart; "type:text" sends its characters; anything else is a key name with an
			// optional hold, so "right*30" holds right for 30 frames.
			if(step.matches("\\d+")){
				frames(Integer.parseInt(step));
			}else if(step.startsWith("tap:")){
				String[] at=step.split(":");
				touch(Float.parseFloat(at[1]),Float.parseFloat(at[2]),MotionEvent.ACTION_DOWN);
				frames(1);
				touch(Float.parseFloat(at[1]),Float.parseFloat(at[2]),MotionEvent.ACTION_UP);
			}else if(step.startsWith("type:")){
				for(KeyEvent e:KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(step.substring(5).toCharArray())){
					game.dispatchKeyEvent(e);
				}
			}else{
				String[] held=step.split("\\*");
				key(game,held[0],held.length>1?Integer.parseInt(held[1]):1);
			}
		}
	}
	@Test
	public void play() throws Exception{
		MonkeyGame game=start();
		// Without -Dplay the run is 120 frames, which is 1920 ms at 60 Hz.
		steps(game,System.getProperty("play","120"));
		Bitmap screen=Bitmap.createBitmap(MonkeyGame.g_View.getWidth(),MonkeyGame.g_View.getHeight(),Bitmap.Config.ARGB_8888);
		MonkeyGame.g_View.draw(new Canvas(screen));
		File file=new File("target/screen.png");
		try(FileOutputStream out=new FileOutputStream(file)){
			screen.compress(Bitmap.CompressFormat.PNG,100,out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
