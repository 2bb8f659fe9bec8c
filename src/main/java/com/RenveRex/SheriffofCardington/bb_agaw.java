/*
 * Keeps all game state in static fields shared by every screen: g_plr for the player (position at
 * 1 and 2, score at 50), g_obj in fixed-stride object slots, g_grid for the table, and
 * g_AGAW_MenuPos for menu cursors. Draw calls made during an update are recorded as Runnables with
 * colour and transform captured at call time. g_Buffer then swaps that list into g_Shown, and
 * g_RenderWorld replays it in onDraw, so a render never sees a half-built frame. Input helpers
 * merge keys, pads and touch, and g_kdis flags hold an action off until g_KeysUp reports
 * everything released.
 */
package com.RenveRex.SheriffofCardington;

import static android.view.KeyEvent.*;

import java.util.ArrayList;
import java.util.Arrays;

// The game framework: state, set-up, the draw queue, loading and sound, input, game helpers, the screens and the scores.
class bb_agaw{
	/**
	 * Read once here and refreshed every frame by g_UpdateWorld, where orientation becomes 1 when
	 * the screen is taller than it is wide.
	 */
	public static int g_jscrw=bb_app.g_DeviceWidth(),g_jscrh=bb_app.g_DeviceHeight(),g_AGAW_Orientation;
	public static float[] g_plr=new float[100],g_obj=new float[1010],g_grid=new float[400];
	/**
	 * g_kdis holds per-action locks. Entry 0 guards menu screens, entry 2 the pause toggle, and
	 * entry 1 is set when play resumes. A nonzero entry means the key is ignored until release.
	 */
	public static int[] g_kdis=new int[10],g_Joy_Disable=new int[10],g_AGAW_MenuPos=new int[64];
	/**
	 * Scores sit in blocks of 20 per game type, with the local best at type*20. Set[1] and Set[2]
	 * are 0 when sound and music are on.
	 */
	public static int[] g_AGAW_Score=new int[100],g_AGAW_OnScore=new int[100],g_AGAW_Set=new int[128];
	public static String[] g_AGAW_OnName=new String[100];
	public static int g_mdAll,g_Sprtup,g_HasQuit,g_AGAW_AllowName,g_AGAW_GameNum,g_AGAW_Levels,g_AGAW_HasBadges,g_AGAW_ScreenshotMode;
	public static int g_AGAW_Loader,g_AGAW_GameMode,g_AGAW_GameType,g_AGAW_OptCred,g_AGAW_EndofGame,g_AGAW_Paused,g_AGAW_LastRank,g_AGAW_LastPlay;
	public static int g_AGAW_WebQueue,g_AGAW_CanSend=1,g_AGAW_ForceSend,g_AGAW_GameVersion=1,g_AGAW_OnlineBoard;
	public static String g_AGAW_WebReceived="";
	static String g_Keyword="",g_Name="",g_UserID="",g_GCid="",g_Edit="";
	static int g_OUYA,g_MouseAnalogue,g_Mix,g_Method,g_SignedIn,g_Font;
	static float g_R,g_G,g_B,g_A,g_SX,g_SY,g_Rot;
	/**
	 * g_ShownCLS starts as the same array as g_CLS. g_SetCLSCol replaces g_CLS rather than editing
	 * it, so the cleared colour changes only when g_Buffer copies it.
	 */
	static float[] g_CLS={0,0,0},g_ShownCLS=g_CLS;
	static c_Image[] g_Img=new c_Image[100];
	static c_Sound[] g_Sfx=new c_Sound[100];
	static ArrayList<Runnable> g_Queue=new ArrayList<Runnable>(),g_Shown=new ArrayList<Runnable>();
	//particles and pop-ups: image slot (-1 pop-up), x, y, frame (points), speed x, speed y, life
	static ArrayList<float[]> g_Parts=new ArrayList<float[]>();
	static ArrayList<String[]> g_Credit=new ArrayList<String[]>();
	static ArrayList<Integer> g_CreditCol=new ArrayList<Integer>();
	/**
	 * Starts at 1, so the sequence is the same on every start until g_SeedRnd runs.
	 */
	static long g_RndState=1;
	//game key, then the Android keys that press it
	static final int[][] g_KeyMap={{0,KEYCODE_DPAD_UP,KEYCODE_W},{3,KEYCODE_DPAD_LEFT,KEYCODE_A},{5,KEYCODE_DPAD_RIGHT,KEYCODE_D},{8,KEYCODE_DPAD_DOWN,KEYCODE_S},
		{10,KEYCODE_ENTER,KEYCODE_SPACE,KEYCODE_DPAD_CENTER,KEYCODE_BUTTON_A},{11,KEYCODE_BUTTON_B,KEYCODE_X},
		{12,KEYCODE_BUTTON_X,KEYCODE_BUTTON_Y,KEYCODE_BUTTON_START,KEYCODE_P},{20,KEYCODE_BACK,KEYCODE_ESCAPE}};
	static{
		// Names start empty rather than null, so the scoreboard can concatenate them before any
		// reply arrives.
		Arrays.fill(g_AGAW_OnName,"");
	}

	//Set-up
	static int g_SetGameNumber(int t_n){
		g_AGAW_GameNum=t_n;
		return 0;
	}
	static int g_SetKeyword(String t_key){
		g_Keyword=t_key;
		return 0;
	}
	static int g_AllowName(int t_n){
		g_AGAW_AllowName=t_n;
		return 0;
	}
	static int g_ShowQuitButton(int t_n){
		g_HasQuit=t_n;
		return 0;
	}
	static int g_SetOUYA(int t_n){
		g_OUYA=t_n;
		return 0;
	}
	static int g_AllowMouseAnalogue(int t_n){
		g_MouseAnalogue=t_n;
		return 0;
	}
	static int g_MixControls(int t_n){
		g_Mix=t_n;
		return 0;
	}
	static int g_SetSet(int t_i,int t_v){
		g_AGAW_Set[t_i]=t_v;
		return 0;
	}
	/**
	 * A type of -1 keeps the current game type, which is how g_GameOver returns to mode 1.
	 */
	static int g_Goto(int t_mode,int t_type){
		g_AGAW_GameMode=t_mode;
		if(t_type>-1){
			g_AGAW_GameType=t_type;
		}
		return 0;
	}
	static int g_FlushGame(int t_p,int t_o,int t_g){
		// Each flag must be exactly 1 to clear its array, and clearing objects also drops live
		// particles. The end and pause states reset every time.
		if(t_p==1){
			Arrays.fill(g_plr,0.0f);
		}
		if(t_o==1){
			Arrays.fill(g_obj,0.0f);
			g_Parts.clear();
		}
		if(t_g==1){
			Arrays.fill(g_grid,0.0f);
		}
		g_AGAW_EndofGame=0;
		g_AGAW_Paused=0;
		return 0;
	}

	//Drawing, queued during the update and drawn in the render
	static int g_ResetDraw(){
		g_SetCol(255,255,255,1.0f);
		g_SetSize(1.0f,1.0f);
		g_Rot=0.0f;
		return 0;
	}
	static int g_SetCol(float t_r,float t_g,float t_b,float t_a){
		g_R=t_r;
		g_G=t_g;
		g_B=t_b;
		// An alpha of -100 keeps the current alpha, so callers can recolour text without changing
		// its fade.
		if(t_a!=-100.0f){
			g_A=t_a;
		}
		return 0;
	}
	static int g_Alpha(float t_a){
		g_A=t_a;
		return 0;
	}
	static int g_SetSize(float t_sx,float t_sy){
		g_SX=t_sx;
		// A sy of -37171 copies sx, so g_SetSize(0.5f,-37171f) scales both axes by 0.5.
		g_SY=t_sy==-37171.0f?t_sx:t_sy;
		return 0;
	}
	static int g_SetRot(float t_r){
		g_Rot=t_r;
		return 0;
	}
	static int g_SetCLSCol(float t_r,float t_g,float t_b,float t_a){
		g_CLS=new float[]{t_r,t_g,t_b};
		return 0;
	}
	static int g_Add(Runnable t_cmd){
		// Colour and alpha are copied now because the render runs later. Reading the statics then
		// would give every command the last colour set in the update. g_Sprtup counts every
		// command ever queued.
		float t_r=g_R,t_g=g_G,t_b=g_B,t_a=g_A;
		g_Queue.add(()->{
			bb_graphics.g_SetColor(t_r,t_g,t_b);
			bb_graphics.g_SetAlpha(t_a);
			t_cmd.run();
		});
		g_Sprtup+=1;
		return 0;
	}
	static int g_DrawImg(int t_slot,float t_x,float t_y,float t_frame){
		c_Image t_img=g_Img[t_slot];
		// Scale and rotation are captured the same way. A slot with no image queues nothing.
		float t_sx=g_SX,t_sy=g_SY,t_rot=g_Rot;
		if(t_img!=null){
			g_Add(()->bb_graphics.g_DrawImage(t_img,t_x,t_y,t_rot,t_sx,t_sy,(int)t_frame));
		}
		return 0;
	}
	static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_1,float t_2){
		return g_Add(()->bb_graphics.g_DrawRect(t_x,t_y,t_w,t_h));
	}
	static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3){
		return g_Add(()->bb_graphics.g_DrawPoly(new float[]{t_x1,t_y1,t_x2,t_y2,t_x3,t_y3}));
	}
	static int g_Text(float t_x,float t_y,String t_txt,float t_ax,float t_ay,float t_1,float t_2){
		c_Image t_f=g_Img[g_Font];
		float t_w=(t_f==null?32:t_f.m_fw)*g_SX,t_h=(t_f==null?32:t_f.m_fh)*g_SY;
		// An ax of 0 puts x at the left edge and 1 centres the text. For four 32-px glyphs at ax
		// 1, left is x-64. Each glyph is placed by its centre, with frame equal to the char code
		// minus 32. The return value is the right edge (x+64 here), which callers use to size tap
		// areas.
		float t_left=t_x-t_ax*t_w*t_txt.length()/2.0f;
		for(int t_n=0;t_n<t_txt.length();t_n++){
			g_DrawImg(g_Font,t_left+(t_n+0.5f)*t_w,t_y+(1.0f-t_ay)*t_h/2.0f,t_txt.charAt(t_n)-32);
		}
		return (int)(t_left+t_w*t_txt.length());
	}
	static int g_Buffer(){
		// Particles are queued last so they draw over everything else. Alpha is life/40, so a new
		// particle at life 40 is opaque and fades by a fortieth each frame.
		for(float[] t_p:g_Parts){
			g_ResetDraw();
			g_Alpha(t_p[6]/40.0f);
			if(t_p[0]<0.0f){
				g_SetSize(0.5f,-37171.0f);
				g_Text(t_p[1],t_p[2],"+"+(int)t_p[3],1.0f,1.0f,0.0f,0.0f);
			}else{
				g_DrawImg((int)t_p[0],t_p[1],t_p[2],t_p[3]);
			}
		}
		// A fresh list is swapped in rather than the old one cleared, so g_Shown stays whole for
		// onDraw, which may run more than once between updates.
		g_Shown=g_Queue;
		g_ShownCLS=g_CLS;
		g_Queue=new ArrayList<Runnable>();
		return 0;
	}
	static int g_RenderWorld(int t_1){
		bb_graphics.g_Cls(g_ShownCLS[0],g_ShownCLS[1],g_ShownCLS[2]);
		for(Runnable t_cmd:g_Shown){
			t_cmd.run();
		}
		return 0;
	}

	//Loading and sound
	static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_frames){
		g_Img[t_slot]=bb_graphics.g_LoadImage(t_name+".png",t_fw,t_fh,t_frames);
		return 0;
	}
	static int g_LoadFont(int t_slot,String t_name){
		// Fonts are 96 frames of 32x32, covering the char codes 32 to 127 that g_Text maps.
		g_LoadImg(t_slot,t_name,32,32,96);
		g_Font=t_slot;
		return 0;
	}
	static int g_LoadSFX(int t_slot,int t_1){
		// The file name comes from the slot number, so slot 98 loads sfx98.wav.
		g_Sfx[t_slot]=bb_audio.g_LoadSound("sfx"+t_slot+".wav");
		return 0;
	}
	static int g_PlaySFX(int t_slot,float t_channel,float t_volume,float t_pan){
		if(g_AGAW_Set[1]==0 && g_Sfx[t_slot]!=null){
			bb_audio.g_PlaySound(g_Sfx[t_slot],(int)t_channel);
		}
		return 0;
	}
	static int g_PlayTune(String t_name,int t_loop){
		if(g_AGAW_Set[2]==0){
			bb_audio.g_PlayMusic(t_name+".wav",t_loop);
		}
		return 0;
	}
	static int g_StopTune(){
		return bb_audio.g_StopMusic();
	}

	//Input
	static int g_UpdateWorld(){
		g_jscrw=bb_app.g_DeviceWidth();
		g_jscrh=bb_app.g_DeviceHeight();
		g_AGAW_Orientation=g_jscrh>g_jscrw?1:0;
		g_mdAll=bb_input.g_TouchDown;
		for(float[] t_p:g_Parts){
			t_p[1]+=t_p[4];
			t_p[2]+=t_p[5];
			t_p[4]*=0.93f;
			t_p[5]*=0.93f;
			t_p[6]-=1.0f;
		}
		// Each particle moves, slows by 7% and ages one frame. The dead are removed after the loop
		// so the list is not changed while it is iterated.
		g_Parts.removeIf(t_p->t_p[6]<=0.0f);
		return 0;
	}
	static float g_PlayKey(int t_k,int t_player){
		for(int[] t_row:g_KeyMap){
			// The inner loop runs only for the row whose first entry equals the game key. The
			// player argument is never read.
			for(int t_n=1;t_n<t_row.length && t_row[0]==t_k;t_n++){
				if(bb_input.g_KeyDown(t_row[t_n])!=0){
					return 1.0f;
				}
			}
		}
		// During play (mode 10) with mouse analogue on, a touch also counts as fire (key 10).
		return (t_k==10 && g_AGAW_GameMode==10 && g_MouseAnalogue==1 && g_mdAll==1)?1.0f:0.0f;
	}
	static int g_KeysUp(){
		for(int[] t_row:g_KeyMap){
			if(g_PlayKey(t_row[0],-2)!=0.0f){
				return 0;
			}
		}
		return g_mdAll==0?1:0;
	}
	static float g_Clamp(float t_v){
		return Math.max(-1.0f,Math.min(1.0f,t_v));
	}
	static float g_Control(int t_axis){
		// Keys give -1, 0 or 1. On axis 0, holding right and not left gives 1.
		float t_keys=t_axis==0?g_PlayKey(5,-2)-g_PlayKey(3,-2):g_PlayKey(8,-2)-g_PlayKey(0,-2);
		float t_pad=0.0f,t_touch=0.0f;
		for(int t_n=0;t_n<10;t_n++){
			if(g_Joy_Disable[t_n]==0){
				t_pad+=t_axis==0?bb_input.g_JoyX[t_n]:bb_input.g_JoyY[t_n];
			}
		}
		if(g_MouseAnalogue==1 && g_mdAll==1){
			// Touch steers toward the finger, and 48 px away is full deflection. A touch 24 px
			// left of the player gives -0.5.
			t_touch=((t_axis==0?bb_input.g_TouchX:bb_input.g_TouchY)-g_plr[1+t_axis])/48.0f;
		}
		// When mixing, each source is clamped and then the sum is clamped again, so keys plus a
		// full stick still give 1. Without mixing, g_Method picks one source, and keys are the
		// default.
		if(g_Mix==1){
			return g_Clamp(t_keys+g_Clamp(t_pad)+g_Clamp(t_touch));
		}
		return g_Clamp(g_Method==1?t_touch:g_Method==2?t_pad:t_keys);
	}
	static float g_ControlX(int t_player,int t_1){
		return g_Control(0);
	}
	static float g_ControlY(int t_player,int t_1){
		return g_Control(1);
	}
	static int g_GuessControlMethod(){
		g_Method=0;
		for(int t_n=0;t_n<10;t_n++){
			if(g_OUYA==1 || bb_input.g_JoyX[t_n]!=0.0f || bb_input.g_JoyY[t_n]!=0.0f){
				g_Method=2;
			}
		}
		// Touch is checked last, so it overrides a pad. Setting OUYA forces pad mode even with
		// sticks at rest.
		if(g_mdAll==1){
			g_Method=1;
		}
		return 0;
	}
	static int g_MouseIn(float t_x,float t_y,float t_w,float t_h){
		float t_mx=bb_input.g_TouchX,t_my=bb_input.g_TouchY;
		// The right and bottom edges are exclusive, and nothing counts unless touch is down.
		return (g_mdAll==1 && t_mx>=t_x && t_mx<t_x+t_w && t_my>=t_y && t_my<t_y+t_h)?1:0;
	}
	static int g_Button(int t_slot,float t_x,float t_y,int t_frame){
		c_Image t_img=g_Img[t_slot];
		if(t_img==null){
			return 0;
		}
		g_DrawImg(t_slot,t_x,t_y,t_frame);
		// abs keeps the box positive under a negative scale. The box is centred on x,y.
		float t_w=Math.abs(t_img.m_fw*g_SX),t_h=Math.abs(t_img.m_fh*g_SY);
		return g_MouseIn(t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h);
	}
	static int g_LockKeys(){
		Arrays.fill(g_kdis,1);
		return 0;
	}

	//Game helpers
	static float g_Rand(float t_low,float t_high){
		// A 64-bit linear congruential step. The top 24 bits divided by 2^24 give a fraction below
		// 1, which is then scaled from low toward high.
		g_RndState=g_RndState*6364136223846793005L+1442695040888963407L;
		return t_low+(t_high-t_low)*((g_RndState>>>40)/16777216.0f);
	}
	static int g_SeedRnd(int t_seed){
		// A negative seed uses the millisecond clock instead.
		g_RndState=t_seed<0?bb_app.g_Millisecs():t_seed;
		return 0;
	}
	static int g_FreeObj(int t_count,int t_stride){
		for(int t_n=0;t_n<t_count;t_n++){
			// Slots are stride floats apart, and a 0 in a slot's first float marks it free. The
			// method returns that offset, or -1 when all count slots are in use.
			if(g_obj[t_n*t_stride]==0.0f){
				return t_n*t_stride;
			}
		}
		return -1;
	}
	static int g_Gimme(int t_points,float t_x,float t_y,int t_show){
		g_plr[50]+=t_points;
		if(t_show==1){
			// A pop-up uses slot -1 and keeps the points in the frame field. It rises 3 px a
			// frame, slowing, for 40 frames.
			g_Parts.add(new float[]{-1.0f,t_x,t_y,t_points,0.0f,-3.0f,40.0f});
		}
		return 0;
	}
	static int g_ThrowParticle(float t_x,float t_y,int t_kind,float t_frame,float t_angle,float t_speed){
		double t_a=Math.toRadians(t_angle);
		// Kind selects image slot 70+kind. The angle is in degrees, with 0 pointing right.
		g_Parts.add(new float[]{70+t_kind,t_x,t_y,t_frame,(float)Math.cos(t_a)*t_speed,(float)Math.sin(t_a)*t_speed,40.0f});
		return 0;
	}
	static int g_ShowScores(int t_score,int t_best,int t_1,int t_2,int t_3,int t_4){
		int t_now=(int)g_plr[50];
		if(t_score==1){
			g_Text(g_jscrw-240,32,"Score",0,0,0,0);
			g_Text(g_jscrw-240,56,String.valueOf(t_now),0,0,0,0);
		}
		if(t_best==1){
			g_Text(g_jscrw-240,104,"Best",0,0,0,0);
			// Shows the larger of the live score and the stored best, so a new record appears
			// straight away.
			g_Text(g_jscrw-240,128,String.valueOf(Math.max(t_now,g_AGAW_Score[g_AGAW_GameType*20])),0,0,0,0);
		}
		return 0;
	}
	static int g_EndGame(int t_1){
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
		}
		return 0;
	}
	static int g_GameOver(){
		g_AGAW_EndofGame+=1;
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-32,"Game Over",1,1,0,0);
		g_Text(g_jscrw/2,g_jscrh/2+32,String.valueOf((int)g_plr[50]),1,1,0,0);
		// Leaves after 240 frames in any case, or from frame 61 on fire or a touch.
		if(g_AGAW_EndofGame>240 || g_AGAW_EndofGame>60 && (g_PlayKey(10,-2)!=0.0f || g_mdAll==1)){
			g_AGAW_EndofGame=0;
			g_Goto(1,-1);
		}
		return 0;
	}
	static int g_InGame(){
		// kdis[2] keeps the pause keys locked after a toggle, so one held press cannot pause and
		// unpause on consecutive frames.
		if(g_AGAW_EndofGame==0 && g_kdis[2]==0){
			// While paused, back ends the game and fire or a touch resumes. Resuming also locks
			// kdis[1].
			if(g_AGAW_Paused==1 && g_PlayKey(20,-2)!=0.0f){
				g_AGAW_Paused=0;
				g_EndGame(0);
			}else if(g_AGAW_Paused==1 && g_PlayKey(10,-2)+g_mdAll!=0.0f){
				g_AGAW_Paused=0;
				g_kdis[1]=1;
			}else if(g_PlayKey(20,-2)+g_PlayKey(12,-2)!=0.0f){
				g_AGAW_Paused=1;
			}
			g_kdis[2]=g_AGAW_Paused;
		}
		if(g_AGAW_Paused==1){
			g_ResetDraw();
			g_Text(g_jscrw/2,g_jscrh/2,"Paused",1,1,0,0);
		}
		if(g_PlayKey(20,-2)+g_PlayKey(12,-2)+g_PlayKey(10,-2)+g_mdAll==0.0f){
			g_kdis[2]=0;
		}
		return 0;
	}

	//Screens
	static int g_Leave(){
		g_AGAW_OptCred=0;
		// Every exit locks the keys so the press that closed a screen does not act on the menu
		// below.
		g_LockKeys();
		g_PlaySFX(99,-1.0f,1.0f,0.0f);
		return 0;
	}
	static int g_Options(int t_1){
		//MenuPos[46] is the selected line, MenuPos[47] the slide-in
		g_AGAW_MenuPos[47]=Math.max(0,g_AGAW_MenuPos[47]-16);
		g_ResetDraw();
		float t_x=g_jscrw/4+g_AGAW_MenuPos[47]*8,t_y=g_jscrh/2-48;
		int t_hit=-1;
		String[] t_line={"Sound","Music","Back"};
		for(int t_n=0;t_n<3;t_n++){
			String t_txt=(g_AGAW_MenuPos[46]==t_n?"> ":"")+t_line[t_n]+(t_n<2?(g_AGAW_Set[t_n+1]==0?" - On":" - Off"):"");
			int t_end=g_Text(t_x,t_y+t_n*48,t_txt,0,1,0,0);
			if(g_MouseIn(t_x,t_y+t_n*48-20,t_end-t_x,40)!=0){
				t_hit=t_n;
			}
		}
		if(g_kdis[0]==0){
			int t_move=(int)(g_PlayKey(8,-2)-g_PlayKey(0,-2));
			if(t_move!=0){
				g_AGAW_MenuPos[46]=(g_AGAW_MenuPos[46]+3+t_move)%3;
				g_LockKeys();
				g_PlaySFX(98,-1.0f,1.0f,0.0f);
			}
			if(g_PlayKey(10,-2)!=0.0f){
				t_hit=g_AGAW_MenuPos[46];
			}
			if(t_hit>-1){
				g_AGAW_MenuPos[46]=t_hit;
				g_LockKeys();
			}
			if(t_hit==0 || t_hit==1){
				g_AGAW_Set[t_hit+1]=1-g_AGAW_Set[t_hit+1];
				g_PlaySFX(98,-1.0f,1.0f,0.0f);
			}
			// The Back line, cancel and back all save the settings before leaving.
			if(t_hit==2 || g_PlayKey(11,-2)+g_PlayKey(20,-2)!=0.0f){
				g_Save();
				g_Leave();
			}
		}
		if(g_KeysUp()==1){
			g_kdis[0]=0;
		}
		return 0;
	}
	static int g_DefaultCredits(){
		g_Credit.clear();
		g_CreditCol.clear();
		g_AddCredit("Game Framework","Menus, Scores and Effects","","","",-37171);
		g_AddCredit("Thank You","for Playing","","","",0xFFE080);
		return 0;
	}
	static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e,int t_col){
		g_Credit.add(new String[]{t_a,t_b,t_c,t_d,t_e});
		g_CreditCol.add(t_col==-37171?0xFFFFFF:t_col);
		return 0;
	}
	static int g_Credits(int t_1){
		//MenuPos[48] is the scroll
		g_AGAW_MenuPos[48]+=2;
		// Wraps once the last 240-px block has scrolled off. With two credits on a 720-px screen,
		// that happens past 1200, which is 600 frames at 2 px each.
		if(g_AGAW_MenuPos[48]>g_jscrh+g_Credit.size()*240){
			g_AGAW_MenuPos[48]=0;
		}
		g_ResetDraw();
		for(int t_n=0;t_n<g_Credit.size();t_n++){
			String[] t_c=g_Credit.get(t_n);
			int t_col=g_CreditCol.get(t_n);
			// The colour is unpacked from 0xRRGGBB.
			g_SetCol(t_col>>16&255,t_col>>8&255,t_col&255,-100.0f);
			for(int t_l=0;t_l<5;t_l++){
				g_Text(g_jscrw/2,g_jscrh-g_AGAW_MenuPos[48]+t_n*240+t_l*40,t_c[t_l],1,1,0,0);
			}
		}
		if(g_kdis[0]==0 && g_PlayKey(10,-2)+g_PlayKey(11,-2)+g_PlayKey(20,-2)+g_mdAll!=0.0f){
			g_AGAW_MenuPos[48]=0;
			g_Leave();
		}
		if(g_KeysUp()==1){
			g_kdis[0]=0;
		}
		return 0;
	}
	static int g_EnterName(int t_1){
		//MenuPos[47] is 0 when the screen opens
		if(g_AGAW_MenuPos[47]==0){
			g_AGAW_MenuPos[47]=1;
			g_Edit=g_Name;
			// Drains any characters typed before the screen opened.
			while(bb_input.g_GetChar()!=0){
			}
			bb_input.g_EnableKeyboard();
		}
		int t_leave=(g_PlayKey(20,-2)!=0.0f && g_kdis[0]==0)?1:0;
		for(int t_c=bb_input.g_GetChar();t_c!=0;t_c=bb_input.g_GetChar()){
			if(t_c==8 && g_Edit.length()>0){
				g_Edit=g_Left(g_Edit,g_Edit.length()-1);
			}
			// Accepts only ASCII letters, digits and space, up to 12 characters.
			if((Character.isLetterOrDigit(t_c) && t_c<128 || t_c==32) && g_Edit.length()<12){
				g_Edit+=(char)t_c;
			}
			if(t_c==13){
				// A blank entry keeps the old name. A real name is saved and forces an upload.
				if(g_Edit.trim().length()>0){
					g_Name=g_Edit;
					g_Save();
					g_AGAW_ForceSend=1;
				}
				t_leave=1;
			}
		}
		if(t_leave==1){
			bb_input.g_DisableKeyboard();
			g_Leave();
		}
		if(g_KeysUp()==1){
			g_kdis[0]=0;
		}
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-48,"Enter Your Name",1,1,0,0);
		g_Text(g_jscrw/2,g_jscrh/2+16,g_Edit+"_",1,1,0,0);
		return 0;
	}

	//Scores
	static int g_Save(){
		// The layout is one value per line: name, user id, the 128 settings, then the 100 scores.
		StringBuilder t_s=new StringBuilder(g_Name+"\n"+g_UserID);
		for(int t_v:g_AGAW_Set){
			t_s.append("\n").append(t_v);
		}
		for(int t_v:g_AGAW_Score){
			t_s.append("\n").append(t_v);
		}
		return bb_app.g_SaveState(t_s.toString());
	}
	static int g_Load(){
		String[] t_p=bb_std_lang.split(bb_app.g_LoadState(),"\n");
		// A missing or non-numeric value anywhere throws, which resets the whole state (empty name
		// and id, all zeros), not just the bad field.
		int[] t_v=new int[228];
		try{
			for(int t_n=0;t_n<228;t_n++){
				t_v[t_n]=Integer.parseInt(t_p[t_n+2]);
			}
		}catch(RuntimeException t_e){
			t_p=new String[]{"",""};
			t_v=new int[228];
		}
		g_Name=t_p[0];
		g_UserID=t_p[1];
		System.arraycopy(t_v,0,g_AGAW_Set,0,128);
		System.arraycopy(t_v,128,g_AGAW_Score,0,100);
		return 0;
	}
	static String g_MyName(){
		return g_Name.length()==0?"Enter Name   ":g_Name;
	}
	static String g_MyUserID(){
		if(g_UserID.length()==0){
			// A random 12-digit id, saved at once so it stays the same across starts.
			g_UserID=String.valueOf(100000000000L+(long)(Math.random()*9.0e11));
			g_Save();
		}
		return g_UserID;
	}
	static int g_Draw_Scoreboard(float t_x,float t_y,int t_1,int t_2){
		int t_b=g_AGAW_LastPlay*20;
		g_ResetDraw();
		g_DrawImg(82,t_x,t_y,0);
		g_SetSize(0.5f,-37171.0f);
		for(int t_n=0;t_n<5;t_n++){
			g_SetCol(255,255,t_n==g_AGAW_LastRank?0:255,-100.0f);
			g_Text(t_x-112,t_y-60+t_n*24,(t_n+1)+". "+g_AGAW_Score[t_b+t_n],0,1,0,0);
			if(g_AGAW_OnlineBoard==1){
				g_Text(t_x+144,t_y-60+t_n*24,g_AGAW_OnName[t_b+t_n]+" "+g_AGAW_OnScore[t_b+t_n],0,1,0,0);
			}
		}
		return 0;
	}
	static String g_Scramble(String t_s){
		StringBuilder t_out=new StringBuilder();
		for(int t_n=0;t_n<t_s.length();t_n++){
			int t_c=t_s.charAt(t_n);
			if(t_c>=32 && t_c<127 && g_Keyword.length()>0){
				// Printable chars are shifted within the 95 codes from 32 to 126 by the keyword
				// char at the same index. For 'A' (65) with key 'B' (66), 32+(33+66)%95 gives 36,
				// which is '$'.
				t_c=32+(t_c-32+g_Keyword.charAt(t_n%g_Keyword.length()))%95;
			}
			t_out.append((char)t_c);
		}
		return t_out.toString();
	}
	static int g_OpenGameCenter(int t_mode,String t_id){
		if(t_id.length()>0){
			g_GCid=t_id;
		}
		if(t_mode==-1){
			g_SignedIn=bb_gameservice.g_SignIn(g_GCid);
		}
		return 0;
	}
	static int g_GC_PostScore(int t_type,int t_score){
		if(g_SignedIn!=0){
			bb_gameservice.g_SubmitScore(g_GCid,t_type,t_score);
		}
		return 0;
	}

	//Text
	static String g_Left(String t_s,int t_n){
		return t_s.substring(0,Math.min(t_n,t_s.length()));
	}
	static String g_Right(String t_s,int t_n){
		return t_s.substring(Math.max(0,t_s.length()-t_n));
	}
	static String g_rstr(String t_s,int t_n,String t_t){
		return t_s+t_t.repeat(t_n);
	}
}
