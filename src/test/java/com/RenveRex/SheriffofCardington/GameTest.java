/*
 * Drives the whole game under Robolectric with native graphics through Play, then checks the
 * static state in bb_agaw: menu cursors, mode and type, the card grid, player and object slots,
 * sound play counts and saved state. Each test first sets the fields it depends on. Local helpers
 * locate cards in g_grid, place the player over a card, park an enemy slot and force a mismatch.
 * The upload tests route HTTP through a proxy on a loopback socket, which captures the request URL
 * and serves the reply.
 */
package com.RenveRex.SheriffofCardington;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The jobs, each run from the start as Play runs them.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest{
	static MonkeyGame menu(){
		// The cursor starts at 0, and 70 frames let the loader finish, as the first test checks.
		bb_agaw.g_AGAW_MenuPos[1]=0;
		MonkeyGame game=Play.start();
		Play.frames(70);
		return game;
	}
	static int plays(int slot){
		return bb_agaw.g_Sfx[slot].m_plays;
	}
	@Test
	public void startLoadsEveryImageAndSoundThenTheMenuTakesAKey(){
		Arrays.fill(bb_agaw.g_Img,null);
		Arrays.fill(bb_agaw.g_Sfx,null);
		bb_agaw.g_AGAW_MenuPos[1]=0;
		MonkeyGame game=Play.start();
		Play.frames(5);
		assertTrue(bb_agaw.g_AGAW_Loader>0);
		assertTrue(bb_agaw.g_Sprtup>1);
		Play.frames(65);
		assertEquals(0,bb_agaw.g_AGAW_Loader);
		for(int slot:new int[]{1,2,67,68,69,70,71,72,73,74,81,82,90,91,95,96,99}){
			assertNotNull("image "+slot,bb_agaw.g_Img[slot]);
		}
		for(int slot:new int[]{1,2,3,4,5,6,95,96,98,99}){
			assertNotNull("sound "+slot,bb_agaw.g_Sfx[slot]);
		}
		Play.steps(game,"down,1");
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		assertEquals(1,plays(98));
	}
	@Test
	public void mainMenuMovesByKeysAndTouchSelectsThenOpens(){
		MonkeyGame game=menu();
		int clicks=plays(98);
		Play.steps(game,"down,1,down,1,up,1");
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		assertEquals(clicks+3,plays(98));
		Play.steps(game,"tap:340:680,1");
		assertEquals(3,bb_agaw.g_AGAW_MenuPos[1]);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		Play.steps(game,"tap:340:680,1");
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
	}
	static MonkeyGame play(String difficulty){
		MonkeyGame game=menu();
		Play.steps(game,"fire,2,"+difficulty+"fire,3");
		return game;
	}
	static int card(int n){
		// Card n sits at row n/4 and column n%4 of a ten-wide grid with ten floats per cell, so
		// card 5 starts at 110. Float 0 holds the face.
		return n<0?-1: (int)bb_agaw.g_grid[(n/4*10+n%4)*10];
	}
	static int other(int n,boolean same){
		for(int m=0;m<16;m++){
			// Returns the first other card still in play (float 3 is 0) whose face equals or
			// differs from card n's face. An n of -1 gives face -1, so with same false it finds
			// any card in play.
			if((card(m)==card(n))==same && m!=n && bb_agaw.g_grid[(m/4*10+m%4)*10+3]==0){
				return m;
			}
		}
		return -1;
	}
	static void flip(MonkeyGame game,int n){
		float cz=(bb_agaw.g_jscrh-48)/4;
		bb_agaw.g_plr[1]=bb_agaw.g_jscrw/2-1.5f*cz+n%4*cz;
		bb_agaw.g_plr[2]=bb_agaw.g_jscrh/2-1.5f*cz+n/4*cz+24-cz/2;
		Play.steps(game,"fire,1");
	}
	static void park(int enemy,float x,float y){
		float[] o=bb_agaw.g_obj;
		o[enemy+1]=x;
		o[enemy+2]=y;
		o[enemy+3]=0;
		o[enemy+4]=0;
		o[enemy+8]=1000;
	}
	static void mismatch(MonkeyGame game){
		int n=other(-1,false);
		flip(game,n);
		flip(game,other(n,false));
		Play.frames(60);
	}
	@Test
	public void difficultyMenuGoesBackOrStartsTheChosenGame(){
		MonkeyGame game=menu();
		Play.steps(game,"up,1,fire,2");
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
		Play.steps(game,"cancel,2");
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		Play.steps(game,"fire,2,back,2");
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		Play.steps(game,"fire,2,down,1,fire,3");
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(3,bb_agaw.g_AGAW_GameType);
	}
	@Test
	public void playDealsPairsScoresMatchesAndFightsEnemies(){
		MonkeyGame game=play("");
		assertEquals(2,bb_agaw.g_AGAW_GameType);
		int[] count=new int[20];
		for(int n=0;n<16;n++){
			count[card(n)]++;
		}
		// Sixteen cards, each face exactly twice, gives eight pairs.
		assertEquals(8,Arrays.stream(count).filter(c->c==2).count());
		assertEquals(3,bb_agaw.g_plr[51],0);
		Play.steps(game,"right*10");
		// The check expects a start of 32 and 9 px per frame over ten frames.
		assertEquals(32+90,bb_agaw.g_plr[1],0.01);
		int flips=plays(2);
		int pair=other(0,true);
		flip(game,0);
		assertEquals(1,bb_agaw.g_grid[1],0);
		flip(game,pair);
		assertEquals(flips+2,plays(2));
		Play.frames(60);
		// A pair scores 300 and sets plr[18], which the mismatch then clears.
		assertEquals(300,bb_agaw.g_plr[50],0);
		assertEquals(1,bb_agaw.g_plr[18],0);
		assertTrue(bb_agaw.g_grid[3]<0);
		mismatch(game);
		assertEquals(0,bb_agaw.g_plr[18],0);
		// On the middle difficulty both enemy slots, at offsets 0 and 10, get health 4 at their
		// float 9.
		assertEquals(4,bb_agaw.g_obj[9],0);
		assertEquals(4,bb_agaw.g_obj[19],0);
		bb_agaw.g_plr[1]=bb_agaw.g_jscrw-40;
		bb_agaw.g_plr[2]=bb_agaw.g_jscrh-40;
		// Clearing float 8 lets the enemy move, and after 20 frames it must be more than 20 px
		// closer.
		bb_agaw.g_obj[8]=0;
		double far=Math.hypot(bb_agaw.g_obj[1]-bb_agaw.g_plr[1],bb_agaw.g_obj[2]-bb_agaw.g_plr[2]);
		Play.frames(20);
		assertTrue(Math.hypot(bb_agaw.g_obj[1]-bb_agaw.g_plr[1],bb_agaw.g_obj[2]-bb_agaw.g_plr[2])<far-20);
		int hits=plays(6);
		float score=bb_agaw.g_plr[50];
		park(10,40,40);
		bb_agaw.g_plr[5]=1;
		for(int shot=0;shot<4;shot++){
			// The enemy is parked 110 px along plr[5] from the player for each shot. Four hits
			// free the slot and add 20 points in all.
			park(0,bb_agaw.g_plr[1]-110*bb_agaw.g_plr[5],bb_agaw.g_plr[2]-22);
			Play.steps(game,"fire,1");
		}
		assertEquals(0,bb_agaw.g_obj[0],0);
		assertEquals(hits+4,plays(6));
		assertEquals(score+20,bb_agaw.g_plr[50],0);
		int ouch=plays(4);
		float lives=bb_agaw.g_plr[51];
		park(10,bb_agaw.g_plr[1],bb_agaw.g_plr[2]);
		Play.frames(2);
		assertEquals(lives-1,bb_agaw.g_plr[51],0);
		assertEquals(ouch+1,plays(4));
		// Back pauses, so the left frames do nothing. Fire resumes, and five frames then move 45
		// px.
		Play.steps(game,"back,1");
		float x=bb_agaw.g_plr[1];
		Play.steps(game,"left*5");
		assertEquals(x,bb_agaw.g_plr[1],0);
		Play.steps(game,"fire,1,left*5");
		assertEquals(x-45,bb_agaw.g_plr[1],0.01);
		for(int n=0;n<16;n++){
			// Marking every cell is expected to end the round. Two frames later cell 0 has floats
			// 2 and 3 back at 0.
			bb_agaw.g_grid[(n/4*10+n%4)*10+3]=-2000;
		}
		Play.frames(2);
		assertEquals(0,bb_agaw.g_grid[3],0);
		assertEquals(0,bb_agaw.g_grid[2],0);
	}
	static void stick(MonkeyGame game,float x){
		MotionEvent.PointerProperties[] pointer={new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at={new MotionEvent.PointerCoords()};
		at[0].setAxisValue(MotionEvent.AXIS_X,x);
		// A joystick move on the X axis only, from device 0, so it lands in pad slot 0.
		game.dispatchGenericMotionEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_MOVE,1,pointer,at,0,0,1,1,0,0,InputDevice.SOURCE_JOYSTICK,0));
	}
	@Test
	public void padStickAndTouchSteerThePlayerTogether(){
		MonkeyGame game=play("");
		float x=bb_agaw.g_plr[1];
		stick(game,1);
		Play.frames(5);
		stick(game,0);
		assertEquals(x+45,bb_agaw.g_plr[1],0.01);
		Play.touch(x+45-24,bb_agaw.g_plr[2],MotionEvent.ACTION_DOWN);
		Play.frames(1);
		Play.touch(0,0,MotionEvent.ACTION_UP);
		// A touch 24 px to the left is half deflection, so one frame moves 4.5 px, half of the 9
		// px keys give.
		assertEquals(x+45-4.5f,bb_agaw.g_plr[1],0.01);
	}
	@Test
	public void enemyHealthFollowsTheDifficulty(){
		String[] menus={"up,1,","","down,1,"};
		for(int type=1;type<=3;type++){
			MonkeyGame game=play(menus[type-1]);
			mismatch(game);
			// Enemy health is expected to equal the game type plus 2 (3, 4 and 5).
			assertEquals(type+2,bb_agaw.g_obj[9],0);
			Play.stop();
		}
	}
	@Test
	public void losingTheLastLifeEndsTheGameThenTheMenuReturns(){
		MonkeyGame game=play("");
		mismatch(game);
		// With one life left and an enemy parked on the player, the game ends. The loop then waits
		// for mode 1, and the next frame is expected to reach mode 0.
		bb_agaw.g_plr[51]=1;
		park(0,bb_agaw.g_plr[1],bb_agaw.g_plr[2]);
		Play.frames(2);
		assertTrue(bb_agaw.g_AGAW_EndofGame>0);
		for(int n=0;n<300 && bb_agaw.g_AGAW_GameMode==10;n++){
			Play.frames(1);
		}
		assertEquals(1,bb_agaw.g_AGAW_GameMode);
		Play.frames(1);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
	}
	@Test
	public void escapeWhilePausedEndsTheGame(){
		MonkeyGame game=play("");
		// Back pauses, two frames pass, and back again while paused ends the game.
		Play.steps(game,"back,1,2,back,1");
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertTrue(bb_agaw.g_AGAW_EndofGame>0);
	}
	@Test
	public void gameOverRanksTheScoreAndARestartFindsTheTable(){
		MonkeyGame game=menu();
		bb_agaw.g_Name="Ann";
		int[] board={500,400,300,200,100,1,2,3,4,5};
		System.arraycopy(board,0,bb_agaw.g_AGAW_Score,60,10);
		Play.steps(game,"fire,2,down,1,fire,3");
		bb_agaw.g_plr[50]=350;
		bb_agaw.g_plr[51]=0;
		for(int n=0;n<300 && bb_agaw.g_AGAW_GameMode!=0;n++){
			Play.frames(1);
		}
		// The expected table for type 3 at 60..69 after a score of 350. It must also survive a
		// restart from saved state.
		int[] table={500,400,350,300,200,350,1,2,3,4};
		assertArrayEquals(table,Arrays.copyOfRange(bb_agaw.g_AGAW_Score,60,70));
		assertEquals(2,bb_agaw.g_AGAW_LastRank);
		assertEquals(3,bb_agaw.g_AGAW_LastPlay);
		String id=bb_agaw.g_MyUserID();
		Play.stop();
		Arrays.fill(bb_agaw.g_AGAW_Score,0);
		bb_agaw.g_Name="";
		bb_agaw.g_UserID="";
		Play.start();
		assertArrayEquals(table,Arrays.copyOfRange(bb_agaw.g_AGAW_Score,60,70));
		assertEquals("Ann",bb_agaw.g_MyName());
		assertEquals(id,bb_agaw.g_MyUserID());
	}
	@Test
	public void brokenSavedStateStartsWithTheDefaults(){
		// The third value is not a number, so g_Load falls back to every default.
		RuntimeEnvironment.getApplication().getSharedPreferences("monkey",0).edit().putString("state","Ann\n7\nseven").commit();
		bb_agaw.g_AGAW_Score[60]=7;
		Play.start();
		assertEquals(0,bb_agaw.g_AGAW_Score[60]);
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
	}
	@Test
	public void nameEntryTakesLettersDigitsAndSpaceAndKeepsTheOldNameOnEscapeOrEmpty(){
		MonkeyGame game=menu();
		InputMethodManager keyboard=(InputMethodManager)game.getSystemService(Context.INPUT_METHOD_SERVICE);
		Play.steps(game,"down,1,fire,2");
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// The '!' is dropped, leaving letters, a digit and a space.
		Play.steps(game,"type:Ann 2!,fire,2");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertEquals("Ann 2",bb_agaw.g_MyName());
		assertTrue(bb_app.g_LoadState().startsWith("Ann 2\n"));
		// Five deletes empty the edit, and fire on a blank entry keeps the name. The typing that
		// follows is lost when back leaves.
		Play.steps(game,"fire,2,del,del,del,del,del,fire,2,fire,2,type:Bob,back,2");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("Ann 2",bb_agaw.g_MyName());
	}
	@Test
	public void optionsSwitchSoundOffAndKeepIt(){
		bb_agaw.g_AGAW_MenuPos[46]=0;
		MonkeyGame game=menu();
		Play.steps(game,"down,1,down,1,fire,2");
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		Play.steps(game,"fire,2");
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		int clicks=plays(98);
		Play.steps(game,"down,2,up,2,back,2");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		// With sound off, menu moves play no click.
		assertEquals(clicks,plays(98));
		Play.stop();
		bb_agaw.g_AGAW_Set[1]=0;
		Play.start();
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
	}
	@Test
	public void creditsScrollUntilATouch(){
		MonkeyGame game=menu();
		Play.steps(game,"down,1,down,1,down,1,fire,2");
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
		int scroll=bb_agaw.g_AGAW_MenuPos[48];
		Play.frames(10);
		// The scroll advances 2 per frame.
		assertEquals(scroll+20,bb_agaw.g_AGAW_MenuPos[48]);
		Play.steps(game,"tap:600:300,1");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
	}
	static void upload(MonkeyGame game,int port) throws InterruptedException{
		// The proxy settings send the request to the test socket, which sees the full URL on the
		// request line.
		System.setProperty("http.proxyHost","127.0.0.1");
		System.setProperty("http.proxyPort",String.valueOf(port));
		Play.steps(game,"down,1,fire,2,type:Ann,fire,2");
		// Polls up to 1000 times, sleeping between frames, until the web queue reaches 2.
		for(int n=0;n<1000 && bb_agaw.g_AGAW_WebQueue!=2;n++){
			Thread.sleep(5);
			Play.frames(1);
		}
		System.clearProperty("http.proxyHost");
	}
	@Test
	public void scoresUploadWithTheNameAndTheReplyFillsTheOnlineBoard() throws Exception{
		StringBuilder reply=new StringBuilder("OnlineScores");
		for(int b=0;b<3;b++){
			for(int n=0;n<5;n++){
				// Three boards of five '{'-separated entries (rank, name, score, x), each followed
				// by two '-' fields.
				reply.append("{").append(n).append("{P").append(b).append(n).append("{").append(900-n).append("{x");
			}
			reply.append("{-{-");
		}
		BlockingQueue<String> urls=new LinkedBlockingQueue<String>();
		try(ServerSocket server=new ServerSocket(0,1,InetAddress.getLoopbackAddress())){
			new Thread(()->{
				try(Socket peer=server.accept()){
					BufferedReader in=new BufferedReader(new InputStreamReader(peer.getInputStream()));
					urls.add(in.readLine().split(" ")[1]);
					while(!in.readLine().isEmpty()){
					}
					peer.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n"+reply).getBytes());
				}catch(IOException e){
					urls.add(e.toString());
				}
			}).start();
			bb_agaw.g_AGAW_WebQueue=0;
			bb_agaw.g_AGAW_OnlineBoard=0;
			MonkeyGame game=menu();
			assertEquals(0,bb_agaw.g_AGAW_WebQueue);
			bb_agaw.g_AGAW_Score[40]=240;
			upload(game,server.getLocalPort());
		}
		String url=urls.take(),start="http://scores.example/Scores.php?Game=0537&Score=";
		assertTrue(url,url.startsWith(start));
		String sent=url.substring(start.length()),codes="ABCDEFGHIJKLMPQRSTU",escaped="&\\'`\"/>#^{}<|%?+$, ",key="YOUR_SCORE_KEYWORD";
		// Reverses the escaping and then g_Scramble's shift, so the payload can be compared as
		// plain text.
		for(int n=0;n<codes.length();n++){
			sent=sent.replace("*!"+codes.charAt(n)+"!*",escaped.substring(n,n+1));
		}
		StringBuilder plain=new StringBuilder();
		for(int n=0;n<sent.length();n++){
			plain.append((char)(32+Math.floorMod(sent.charAt(n)-32-key.charAt(n%key.length()),95)));
		}
		assertEquals(bb_agaw.g_MyUserID()+"{Ann{0537{0001{0000{0{0{240{0{0{0{AGAW{",plain.toString());
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		// Board b, entry n is read into 20+b*20+n, so board 2, entry 4 lands at 64 with 900-4.
		assertEquals("P00",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(896,bb_agaw.g_AGAW_OnScore[64]);
	}
	@Test
	public void unreachableServerLeavesTheGameRunning() throws Exception{
		MonkeyGame game=menu();
		ServerSocket closed=new ServerSocket(0,1,InetAddress.getLoopbackAddress());
		closed.close();
		upload(game,closed.getLocalPort());
		assertEquals("",bb_agaw.g_AGAW_WebReceived);
		Play.steps(game,"up,1,fire,2");
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
	}
	@Test
	public void onlineReplyNeedsItsHeaderAndReadsABadScoreAsZero(){
		MonkeyGame game=menu();
		c_HttpRequest reply=new c_HttpRequest();
		// "lots" is not a number and reads as 0. Only an exact "OnlineScores" header fills the
		// board. Any other header clears the flag and leaves the names alone.
		reply.m_response="OnlineScores{0{Ann{lots{x";
		bb_agaw.g_AGAW_OnScore[20]=5;
		game.m_game.p_OnHttpRequestComplete(reply);
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[20]);
		reply.m_response="OnlineScoresOld{0{Bob{5{x";
		game.m_game.p_OnHttpRequestComplete(reply);
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
	}
}
