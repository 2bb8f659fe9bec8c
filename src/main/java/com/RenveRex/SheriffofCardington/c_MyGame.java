/*
 * A card-matching arcade game runs on the shared bb_agaw state. p_OnUpdate is called every frame
 * and routes by g_AGAW_Loader, g_AGAW_OptCred and g_AGAW_GameMode to the staged loader, the menus,
 * game setup, play or end-of-game score bookkeeping. Play deals eight value pairs into a 4x4 grid
 * (p_GetLev) and lets a moving player flip two cards at a time; matched pairs are removed, and
 * mismatched cards become enemies the player must shoot before flipping again (p_Game). Modes
 * change through g_Goto, and menu, player, card and object state live in the g_AGAW_MenuPos,
 * g_plr, g_grid and g_obj arrays. Score uploads go through p_GetURL, with g_AGAW_CanSend cleared
 * while a request is out and set again by the completion callback.
 */
package com.RenveRex.SheriffofCardington;

/**
 * Receives HTTP completion callbacks through c_IOnHttpRequestComplete; every request this class
 * starts passes itself as the listener.
 */
class c_MyGame extends c_App implements c_IOnHttpRequestComplete{
	/**
	 * The most recent request from p_GetURL; each call replaces it, so the completion handler
	 * updates g_AGAW_WebQueue and g_AGAW_WebReceived only for the latest one.
	 */
	c_HttpRequest m_get_req;
	public c_MyGame(){
		super();
		m_get_req=null;
	}
	/**
	 * Runs the c_App initialiser and returns this so construction can be chained.
	 */
	public final c_MyGame m_MyGame_new(){
		super.m_App_new();
		return this;
	}
	/**
	 * Appends t_Send to t_URL and fires a GET request without waiting; it returns 0 at once and
	 * the reply arrives later in p_OnHttpRequestComplete. With t_JaySafe at 1, each listed
	 * character is replaced by a token. The tokens use only '*', '!' and letters, none of which
	 * are in the list, so a later replacement never re-escapes an earlier token. For example "a b"
	 * becomes "a*!U!*b".
	 */
	public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe){
		//HTTP request
		if(t_JaySafe==1){
			//escape characters that would break the URL
			t_Send=bb_std_lang.replace(t_Send,"&","*!A!*");
			t_Send=bb_std_lang.replace(t_Send,"\\","*!B!*");
			t_Send=bb_std_lang.replace(t_Send,"'","*!C!*");
			t_Send=bb_std_lang.replace(t_Send,"`","*!D!*");
			t_Send=bb_std_lang.replace(t_Send,"\"","*!E!*");
			t_Send=bb_std_lang.replace(t_Send,"/","*!F!*");
			t_Send=bb_std_lang.replace(t_Send,">","*!G!*");
			t_Send=bb_std_lang.replace(t_Send,"#","*!H!*");
			t_Send=bb_std_lang.replace(t_Send,"^","*!I!*");
			t_Send=bb_std_lang.replace(t_Send,"{","*!J!*");
			t_Send=bb_std_lang.replace(t_Send,"}","*!K!*");
			t_Send=bb_std_lang.replace(t_Send,"<","*!L!*");
			t_Send=bb_std_lang.replace(t_Send,"|","*!M!*");
			t_Send=bb_std_lang.replace(t_Send,"%","*!P!*");
			t_Send=bb_std_lang.replace(t_Send,"?","*!Q!*");
			t_Send=bb_std_lang.replace(t_Send,"+","*!R!*");
			t_Send=bb_std_lang.replace(t_Send,"$","*!S!*");
			t_Send=bb_std_lang.replace(t_Send,",","*!T!*");
			t_Send=bb_std_lang.replace(t_Send," ","*!U!*");
		}
		m_get_req=(new c_HttpRequest()).m_HttpRequest_new2("GET",t_URL+t_Send,this);
		m_get_req.p_Send();
		// Marks a request as pending: the flag stays 1 and the received text stays "N/A" until the
		// callback sets 2 and stores the reply.
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Uploads a '{'-separated record of user ID, name, game number, version and t_special. Only
	 * when t_special is 0 does it add the two stored values of each level's board, and the record
	 * always closes with "AGAW{". The record goes through g_Scramble and then the t_JaySafe
	 * escaping of p_GetURL, which also turns every '{' separator into a token. Returns 0 whether
	 * or not anything was sent.
	 */
	public final int p_SendScores(int t_special){
		// Sending needs names enabled, no request in flight, and a name other than the exact
		// placeholder "Enter Name   " with its three trailing spaces.
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1  && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
			// Cleared before sending, so repeated calls do nothing until p_OnHttpRequestComplete,
			// p_OnResume or a forced send sets it back to 1.
			bb_agaw.g_AGAW_CanSend=0;
			c_StringStack t_buf=(new c_StringStack()).m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// Numbers are prefixed with "0000" and passed to g_Right with width 4, the same
			// treatment the game number gets in the URL.
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
			t_buf.p_Push4("{");

			// Board m+1 is a 20-slot block whose top score sits at offset 0 and its paired value
			// at offset 10. With g_AGAW_Levels at 3 this sends indices 20 and 30, 40 and 50, then
			// 60 and 70.
			if(t_special==0){
				for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m++){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
					t_buf.p_Push4("{");
				}
			}
			t_buf.p_Push4("AGAW{");
			String t_sendb=t_buf.p_Join("");
			t_sendb=bb_agaw.g_Scramble(t_sendb);

			// Only the payload after "Score=" is escaped; the game number in the query is
			// formatted as in the record.
			String t_URL="http://scores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_URL,t_sendb,1);
		}
		return 0;
	}
	/**
	 * Sets up the app once at startup: identity and name settings first, then display, input and
	 * update rate, then menu defaults, the staged loader and an initial upload. g_AGAW_Levels at 3
	 * is the board count walked by p_SendScores and p_ManageOnline, and p_Menu_Basic later resets
	 * it to its choice count.
	 */
	@Override
	public final int p_OnCreate(){
		// THIS SHOULD BE FIRST //
		bb_agaw.g_SetGameNumber(537);
		bb_agaw.g_SetKeyword("YOUR_SCORE_KEYWORD");
		bb_agaw.g_AllowName(1);
		bb_agaw.g_OpenGameCenter(0,"com.example.gametitlehere");
		// THIS SHOULD BE LAST//
		bb_agaw.g_AGAW_Levels=3;
		bb_agaw.g_ShowQuitButton(0);
		// Called with 0 and then 1 a few lines below; the later value 1 is the one that stands.
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		//Stuff for Images
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// [0]=1 shows the top-level menu and [2]=1 highlights the second difficulty choice. [5]
		// starts the triangle offset near one screen width, and p_MainMenu then subtracts 32 from
		// it each frame until it reaches 0.
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;//default menu selection
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","",-37171);

		//Enable all joysticks
		for(int t_n=0;t_n<=9;t_n++){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// An upload is attempted at start-up and goes out only if the guards in p_SendScores pass.
		// g_AGAW_ForceSend is cleared afterwards so p_OnUpdate does not send again on the first
		// frame.
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	/**
	 * Sets g_AGAW_CanSend back to 1 on resume, so p_SendScores is not held back by a request
	 * started before the pause.
	 */
	@Override
	public final int p_OnResume(){
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_OpenGameCenter(-1,"");
		return 0;
	}
	/**
	 * Hands rendering to g_RenderWorld with 0; the frame's draw calls are made from p_OnUpdate,
	 * which ends with g_Buffer.
	 */
	@Override
	public final int p_OnRender(){
		bb_agaw.g_RenderWorld(0);
		return 0;
	}
	/**
	 * Runs one loading step per frame. g_AGAW_Loader is the step counter, and each listed value
	 * loads one image sheet or sound into a numbered slot before the counter advances by 1, so
	 * loading spreads over about 60 frames while this screen keeps drawing. At 61 the branch for
	 * values above 60 sets it to 0 without advancing, which stops p_OnUpdate from calling here.
	 * The slots loaded are the ones drawn and played elsewhere, such as sheets 1 and 2 in play and
	 * sounds 98 and 99 in the menus.
	 */
	public final int p_LoadScreen(){
		if(bb_agaw.g_AGAW_Loader==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==2){
			bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
			bb_agaw.g_LoadSFX(96,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==5){
			// Step 5 plays sound 96, which was loaded at steps 1 and 2.
			bb_agaw.g_PlaySFX(96,-1.0f,1.0f,0.0f);
		}
		else if(bb_agaw.g_AGAW_Loader==30){
			bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
			bb_agaw.g_LoadSFX(98,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==31){
			bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
			bb_agaw.g_LoadSFX(99,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==32){
			bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
			bb_agaw.g_LoadSFX(95,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==33){
			bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
		}
		else if(bb_agaw.g_AGAW_Loader==34){
			bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
		}
		else if(bb_agaw.g_AGAW_Loader==35){
			bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
		}
		else if(bb_agaw.g_AGAW_Loader==36){
			bb_agaw.g_LoadImg(67,"BadgesA",64,64,64);
		}
		else if(bb_agaw.g_AGAW_Loader==37){
			bb_agaw.g_LoadImg(90,"icons",128,128,16);
		}
		else if(bb_agaw.g_AGAW_Loader==38){
			bb_agaw.g_LoadImg(91,"circle",256,256,4);
		}
		else if(bb_agaw.g_AGAW_Loader==39){
			bb_agaw.g_LoadImg(69,"logo",1024,512,1);
		}
		else if(bb_agaw.g_AGAW_Loader==40){
			bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
		}
		else if(bb_agaw.g_AGAW_Loader==41){
			bb_agaw.g_LoadImg(81,"options",68,68,49);
		}
		else if(bb_agaw.g_AGAW_Loader==42){
			bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
		}
		else if(bb_agaw.g_AGAW_Loader==43){
			bb_agaw.g_LoadImg(1,"gfx",128,128,16);
		}
		else if(bb_agaw.g_AGAW_Loader==44){
			bb_agaw.g_LoadImg(2,"gfx2",128,128,16);
		}
		else if(bb_agaw.g_AGAW_Loader==45){
			bb_agaw.g_LoadSFX(1,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==46){
			bb_agaw.g_LoadSFX(2,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==47){
			bb_agaw.g_LoadSFX(3,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==48){
			bb_agaw.g_LoadSFX(4,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==49){
			bb_agaw.g_LoadSFX(5,-1);
		}
		else if(bb_agaw.g_AGAW_Loader==50){
			bb_agaw.g_LoadSFX(6,-1);
		}
		else if(bb_agaw.g_AGAW_Loader>60){
			bb_agaw.g_AGAW_Loader=0;
		}
		// Keeps the main menu's bar counter at -64 while loading, so the menu art slides in once
		// p_MainMenu takes over.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader+=1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
		// Fills 128 pixels past every edge so no border shows.
		bb_agaw.g_Rect(-128.0f,-128.0f,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0f,0.0f);
		bb_agaw.g_ResetDraw();
		// Offsets the 32 by 32 grid of half-size tiles cut from image 95 so it sits around the
		// screen centre, with tiles 15.99 pixels apart.
		float t_cx=(bb_agaw.g_jscrw/2)-239.85f;
		float t_cy=(bb_agaw.g_jscrh/2)-239.85f;
		float t_u;
		// From step 3 each tile drops into place. t_u is its remaining height and falls by one per
		// step; the drawn offset is 5*t_u*t_u. At step 10 the tile at x=0,y=0 has t_u=20 and is
		// drawn 2000 pixels above its place, while at x=0,y=31 t_u is 12.25 and the offset about
		// 750. Tiles lower on screen and further left therefore settle first.
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			for(int t_x=0;t_x<=31;t_x++){
				for(int t_y=0;t_y<=31;t_y++){
					t_u=30.0f-(((float)(t_y)-((float)(t_x)*0.3f))/4.0f)-(float)(bb_agaw.g_AGAW_Loader);//adjust this not cx/cy!
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u=t_u*5.0f*t_u;
					bb_agaw.g_DrawImg(95,((t_x*15.99f)+t_cx),(((t_y*15.99f)+t_cy)-t_u),t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		String t_ftxt="Loading";
		// The dot count passed to g_rstr on each side is g_AGAW_Loader%4+1, which cycles through 1
		// to 4 as the steps advance.
		t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+t_ftxt+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Draws one menu line at (t_dx,t_dy), prefixed with "> " when t_is is 1, and returns g_MouseIn
	 * over a box. The box runs from t_dx to the value g_Text returned and is t_gap-8 high, centred
	 * on t_dy; with t_gap 48 it spans t_dy-20 to t_dy+20. A t_is other than 0 or 1 draws nothing
	 * and leaves the width at 0.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap){
		int t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		return bb_agaw.g_MouseIn(t_dx,t_dy-((t_gap-8)/2),t_w-t_dx,t_gap-8);
	}
	/**
	 * Draws a vertical list and returns the 1-based index chosen this frame, or -1.
	 * g_AGAW_MenuPos[2] is the highlighted index: a tap on another item only moves the highlight,
	 * while tapping the highlighted item or pressing key 10 on it chooses it. Every action needs
	 * g_kdis[0] at 0, and this method clears it only once the mouse and every key it reads are up,
	 * so a held input acts once.
	 */
	public final int p_Menu_Basic(String[] t_MenuSelections){
		//returns 1 for 1st option etc.., -1 if nothing was selected
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		int t_Selected=-1;
		// Pushes the triangle offset up 32 per frame while this list is shown; p_MainMenu pulls it
		// down 32 when the top menu is active and clamps it to 0..g_jscrw.
		bb_agaw.g_AGAW_MenuPos[5]=(int)((float)(bb_agaw.g_AGAW_MenuPos[5])+32.0f);
		//menu/title screen
		/// note if you change this code, you need to re-capture the menu
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		int t_y;
		int t_gap=48;
		if(bb_agaw.g_AGAW_Orientation==1){
			t_gap=64;
		}
		// Items stack up from the bottom edge; with three choices and t_gap 48 the first line sits
		// 144 pixels above g_jscrh.
		t_y=bb_agaw.g_jscrh-(bb_std_lang.length(t_MenuSelections)*t_gap);
		for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n++){
			int t_b=0;
			t_b=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),t_MenuSelections[t_n],((bb_agaw.g_AGAW_MenuPos[2]==t_n)?1:0),t_gap);
			// Key 10 on the highlighted row counts the same as tapping it.
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
				t_b=1;
			}
			t_y=t_y+t_gap;
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				t_Selected=t_n+1;
				bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
		}
		// up / down
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]-1;
			bb_agaw.g_LockKeys();//lock keys
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		//menu movement
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			// Going up from the first item wraps to the last, and the next check wraps down from
			// the last to the first.
			bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}

		//menu//
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		// Button frame 11 of image 90, or keys 11, 12 or 20, returns to the top-level menu by
		// setting g_AGAW_MenuPos[0] back to 1.
		if(bb_agaw.g_Button(90,64,64,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if( (bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if(!(bb_agaw.g_mdAll!=0) && (!(bb_agaw.g_PlayKey(0,-2)!=0.0f) && !(bb_agaw.g_PlayKey(8,-2)!=0.0f) && !(bb_agaw.g_PlayKey(10,-2)!=0.0f) && !(bb_agaw.g_PlayKey(11,-2)!=0.0f) && !(bb_agaw.g_PlayKey(12,-2)!=0.0f) && !(bb_agaw.g_PlayKey(20,-2)!=0.0f))){
			bb_agaw.g_kdis[0]=0;
		}
		return t_Selected;
	}
	/**
	 * Top-level menu without name entry: Start Game, Options, Credits and, when g_HasQuit is 1,
	 * Quit take indices 0 to 3 in g_AGAW_MenuPos[1]. Index -1 is the badges button, shown when
	 * g_AGAW_HasBadges is 1. A tap on an item that is not highlighted only moves the highlight and
	 * zeroes its flag, so it does not also activate that frame. Start opens the difficulty list
	 * through g_AGAW_MenuPos[0]=2, while Options, Credits and badges set g_AGAW_OptCred to 1, 2
	 * and 5.
	 */
	public final int p_Menu_A(){
		//Menu Style A
		bb_agaw.g_ResetDraw();
		int t_b1,t_b2,t_b3,t_b4;
		t_b1=0;
		t_b2=0;
		t_b3=0;
		t_b4=0;
		// Highest index the down key can reach: 2, or 3 once Quit is shown.
		int t_t=2;
		//menu/title screen
		int t_gap=48;
		if(bb_agaw.g_AGAW_Orientation==1){
			t_gap=64;
		}
		// Starts one line higher when Quit is shown, so the last item keeps the same distance from
		// the bottom edge.
		int t_y=bb_agaw.g_jscrh-(t_gap*4);
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-(t_gap*3);
		}

		// The badges button is drawn larger while it is highlighted.
		bb_agaw.g_SetSize(0.5f,-37171.0f);
		if(bb_agaw.g_AGAW_MenuPos[1]==-1){
			bb_agaw.g_SetSize(0.75f,-37171.0f);
		}
		int t_bgc=0;
		if(bb_agaw.g_AGAW_HasBadges==1){
			t_bgc=bb_agaw.g_Button(90,32.0f,(float)(bb_agaw.g_jscrh/2),15);
		}
		bb_agaw.g_SetSize(1.0f,-37171.0f);

		t_b1=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Start Game",((bb_agaw.g_AGAW_MenuPos[1]==0)?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b2=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Options",((bb_agaw.g_AGAW_MenuPos[1]==1)?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b3=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Credits",((bb_agaw.g_AGAW_MenuPos[1]==2)?1:0),t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			t_b4=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Quit",((bb_agaw.g_AGAW_MenuPos[1]==3)?1:0),t_gap);
			t_y=t_y+t_gap;
		}

		if(t_bgc!=0 && bb_agaw.g_AGAW_MenuPos[1]!=-1 && bb_agaw.g_kdis[0]==0){
			t_bgc=0;
			bb_agaw.g_AGAW_MenuPos[1]=-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}

		//keyboard / pad movement
		if(bb_agaw.g_PlayKey(3,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>-1 && bb_agaw.g_kdis[0]==0 && bb_agaw.g_AGAW_HasBadges==1){
			bb_agaw.g_AGAW_MenuPos[1]=-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Key 3 above moves to the badges button only when it exists, and key 5 here returns to
		// Start Game. The up and down keys below stay within 0..t_t and never reach -1.
		if(bb_agaw.g_PlayKey(5,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==-1 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Key 10 presses whichever item is highlighted; the press still needs g_kdis[0] at 0 in
		// the checks further down.
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==-1){
			t_bgc=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		//check keys are up
		if(!(bb_agaw.g_mdAll!=0) && (!(bb_agaw.g_PlayKey(0,-2)!=0.0f) && !(bb_agaw.g_PlayKey(8,-2)!=0.0f) && !(bb_agaw.g_PlayKey(10,-2)!=0.0f) && !(bb_agaw.g_PlayKey(11,-2)!=0.0f))){
			// Cleared once no mouse button and none of keys 0, 8, 10 or 11 is held, so each press
			// acts only once.
			bb_agaw.g_kdis[0]=0;
		}

		if(t_bgc!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=5;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		// Start Game switches to the difficulty list, which p_MainMenu draws through p_Menu_Basic.
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		// Quit goes through bb_std_lang.error with an empty message.
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Same scheme as p_Menu_A, used when names are allowed. It adds a Name item at index 1 that
	 * shows the current name and opens name entry (g_AGAW_OptCred=3 with g_AGAW_MenuPos[47] at 0).
	 * Options, Credits and Quit shift to 2, 3 and 4, there is no badges button, and the gap is 40
	 * pixels in orientation 0.
	 */
	public final int p_Menu_A_Plus(){
		//Menu Style A+
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171.0f);
		int t_b1,t_b2,t_b3,t_b4,t_b5;
		t_b1=0;
		t_b2=0;
		t_b3=0;
		t_b4=0;
		t_b5=0;
		int t_t=3;
		//menu/title screen
		int t_gap=40;
		if(bb_agaw.g_AGAW_Orientation==1){
			t_gap=64;
		}
		// With five items and gap 40 the first line is 200 pixels above the bottom; without Quit
		// it is 160.
		int t_y=bb_agaw.g_jscrh-(t_gap*5);
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-(t_gap*4);
		}

		t_b1=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Start Game",((bb_agaw.g_AGAW_MenuPos[1]==0)?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b2=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Name - "+bb_agaw.g_MyName(),((bb_agaw.g_AGAW_MenuPos[1]==1)?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b3=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Options",((bb_agaw.g_AGAW_MenuPos[1]==2)?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b4=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Credits",((bb_agaw.g_AGAW_MenuPos[1]==3)?1:0),t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			t_b5=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Quit",((bb_agaw.g_AGAW_MenuPos[1]==4)?1:0),t_gap);
			t_y=t_y+t_gap;
		}

		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}

		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		//check keys are up
		if(!(bb_agaw.g_mdAll!=0) && (!(bb_agaw.g_PlayKey(0,-2)!=0.0f) && !(bb_agaw.g_PlayKey(8,-2)!=0.0f) && !(bb_agaw.g_PlayKey(10,-2)!=0.0f) && !(bb_agaw.g_PlayKey(11,-2)!=0.0f))){
			bb_agaw.g_kdis[0]=0;
		}

		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the title screen each frame while g_AGAW_GameMode is 0. The three frames of image 68
	 * slide in as the bar counter g_AGAW_MenuPos[10] climbs by 4 per frame to 140; the triangles,
	 * current menu, logo, an icon and the scoreboard follow. A difficulty chosen from the list
	 * goes to g_Goto with mode 11, which p_OnUpdate routes to p_GotoGame.
	 */
	public final int p_MainMenu(){
			bb_agaw.g_SetCLSCol(80,140,80,1.0f);
			if(bb_agaw.g_mdAll==0){
				bb_agaw.g_kdis[9]=0;
			}
			// The counter is read before it advances, so the slide uses last frame's value.
			int t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
			if(bb_agaw.g_AGAW_MenuPos[10]<140){
				bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
			}
			if(bb_agaw.g_AGAW_MenuPos[10]>140){
				bb_agaw.g_AGAW_MenuPos[10]=140;
			}
			bb_agaw.g_ResetDraw();
			int t_far;
			bb_agaw.g_SetSize(0.85f,-37171.0f);
			// Each frame stays off screen by 8 pixels per unit the counter is below its threshold:
			// 140 for frame 0 from above, 120 for frame 2 from the left and 100 for frame 1 from
			// below. At the loader's -64, frame 0 starts 1632 pixels up. At 100 it is 320 pixels
			// up, frame 2 is 160 pixels left and frame 1 is in place.
			t_far=-(t_BarWide-140);
			if(t_far<0){
				t_far=0;
			}
			bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,(bb_agaw.g_jscrh/2)-(t_far*8),0);

			t_far=-(t_BarWide-120);
			if(t_far<0){
				t_far=0;
			}
			bb_agaw.g_DrawImg(68,(bb_agaw.g_jscrw/2)-(t_far*8),bb_agaw.g_jscrh/2,2);

			t_far=-(t_BarWide-100);
			if(t_far<0){
				t_far=0;
			}
			bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,(bb_agaw.g_jscrh/2)+(t_far*8),1);

			bb_agaw.g_ResetDraw();
			//Main Menu Here
			int t_t=-1;
			// After Start Game the list returns 1 for Easy, 2 for Normal or 3 for Hard, and that
			// value is passed on to g_Goto.
			if(bb_agaw.g_AGAW_MenuPos[0]==2){
				/* Easy / Normal(*) / Hard */
				String[] t_menu=new String[]{"Easy","Normal","Hard"};
				t_t=p_Menu_Basic(t_menu);
			}
			if(t_t>-1){
				bb_agaw.g_Goto(11,t_t);
				bb_agaw.g_GuessControlMethod();
			}
			bb_agaw.g_ResetDraw();

			bb_agaw.g_SetRot(45.0f);
			bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
			// Triangles slide in opposite directions by twice g_AGAW_MenuPos[5]; at 0 they sit in
			// their home positions.
			int t_x=(int)(-(bb_agaw.g_AGAW_MenuPos[5]*2.0f));
			bb_agaw.g_Triangle(t_x-124,-128.0f,bb_agaw.g_jscrw+132+t_x,bb_agaw.g_jscrh+128,t_x-124,bb_agaw.g_jscrh+128);
			bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
			bb_agaw.g_Triangle(-128-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,bb_agaw.g_jscrh+128);
			bb_agaw.g_ResetDraw();
			//menu style options
			if(bb_agaw.g_AGAW_MenuPos[0]==1){
				// The name-entry variant runs when g_AGAW_AllowName is 1 and the plain one when it
				// is 0; either way the triangle offset then drops 32 and is clamped below.
				if(bb_agaw.g_AGAW_AllowName==0){
					p_Menu_A();
				}
				if(bb_agaw.g_AGAW_AllowName==1){
					p_Menu_A_Plus();
				}
				bb_agaw.g_AGAW_MenuPos[5]=(int)((float)(bb_agaw.g_AGAW_MenuPos[5])-32.0f);
			}
			if(bb_agaw.g_AGAW_MenuPos[5]<0){
				bb_agaw.g_AGAW_MenuPos[5]=0;
			}
			if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
				bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
			}
			bb_agaw.g_ResetDraw();
			if(bb_agaw.g_AGAW_Orientation==0){
				bb_agaw.g_SetSize(0.4f,-37171.0f);
				// t_far here still holds frame 1's value from its threshold of 100, so the logo
				// drops in from above in step with that frame.
				bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,128-(t_far*8),0);
			}
			if(bb_agaw.g_AGAW_Orientation==1){
				bb_agaw.g_SetSize(0.35f,-37171.0f);
				bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,160-(t_far*8),0);
			}
			bb_agaw.g_SetSize(1.0f,-37171.0f);
			bb_agaw.g_DrawImg(90,bb_agaw.g_jscrw-64,48,10);
			// The scoreboard's x follows the triangle offset t_x and starts three screen widths
			// plus 64 pixels to its right.
			bb_agaw.g_Draw_Scoreboard(t_x+64+((float)(bb_agaw.g_jscrw)*3.0f),bb_agaw.g_jscrh-190,0,0);
			return 0;
	}
	/**
	 * Called for game mode 1; g_Goto(0,-1) returns to the menu, the finished game's score
	 * g_plr[50] is recorded on board g_AGAW_GameType*20, and everything is saved. Each board holds
	 * the top five scores at offsets 0 to 4, their paired g_plr[52] values at 10 to 14 and the
	 * five most recent scores at 5 to 9.
	 */
	public final int p_GotoMenu(){
		bb_agaw.g_Goto(0,-1);//enable main menu
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		//Check for High Scores
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		int t_board=bb_agaw.g_AGAW_GameType*20;
		int t_placed=-1;
		// The first slot holding a lower score wins, and an equal score does not displace an
		// entry. With 900, 700, 500, 300, 100 and a new 600, t_placed is 2.
		for(int t_t=0;t_t<=4;t_t++){
			if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
				t_placed=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_placed;
		if(t_placed>-1){
			// Shifts the entries below the new place down one, starting from the bottom. The
			// example becomes 900, 700, 600, 500, 300 and the old fifth entry drops off; paired
			// values move with their scores.
			for(int t_t2=4;t_t2>=t_placed+1;t_t2+=-1){
				bb_agaw.g_AGAW_Score[t_board+t_t2]=bb_agaw.g_AGAW_Score[t_t2-1+t_board];
				bb_agaw.g_AGAW_Score[t_board+t_t2+10]=bb_agaw.g_AGAW_Score[t_t2-1+t_board+10];
			}
			bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)bb_agaw.g_plr[50];
			bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)bb_agaw.g_plr[52];//track
		}
		//also add to recent
		for(int t_t3=4;t_t3>=1;t_t3+=-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_t3]=bb_agaw.g_AGAW_Score[t_board+4+t_t3];
		}
		// Recent scores were shifted from offset 5 toward 9 just above, dropping the oldest; the
		// new score goes in at 5 whether or not it ranked.
		bb_agaw.g_AGAW_Score[t_board+5]=(int)bb_agaw.g_plr[50];
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		// g_AGAW_Set[5] counts games. Uploads happen on the 1st, 6th, 11th game and so on, or
		// whenever the game took first place, and the board's top score is also posted with
		// g_GC_PostScore.
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
			bb_agaw.g_GC_PostScore(bb_agaw.g_AGAW_GameType,bb_agaw.g_AGAW_Score[t_board]);
		}
		bb_agaw.g_Save();//SAVE ALL
		return 0;
	}
	/**
	 * Deals a new board into g_grid, which holds ten slots per cell at (row*10+col)*10. Slot 0
	 * holds the card value, slot 1 the face-up request, slot 2 the flip angle and slot 3 the
	 * removal offset. The generator is reseeded with a constant before each deal.
	 */
	public final int p_GetLev(){
		//Place the 16 cards
		int t_n,t_x,t_y,t_m,t_r,t_t;
		bb_agaw.g_SeedRnd(-37171650);
		// Fills g_plr[20..37] with 0 to 17, then swaps entries 20 to 36 with positions drawn by
		// truncating g_Rand(0,16).
		for(t_n=0;t_n<=17;t_n++){
			bb_agaw.g_plr[t_n+20]=(float)(t_n);
		}
		for(t_n=0;t_n<=16;t_n++){
			t_r=(int)(bb_agaw.g_Rand(0.0f,16.0f));
			t_t=(int)bb_agaw.g_plr[t_n+20];
			bb_agaw.g_plr[t_n+20]=bb_agaw.g_plr[t_r+20];
			bb_agaw.g_plr[t_r+20]=(float)(t_t);
		}
		t_n=0;
		// Takes the values at g_plr[21..28] as eight pairs and writes each twice, at rows y and
		// y+2 of column x, after clearing all ten slots of both cells. The third value, for
		// example, goes to cells (x=1,y=0) and (x=1,y=2).
		for(t_x=0;t_x<=3;t_x++){
			for(t_y=0;t_y<=1;t_y++){
				t_n+=1;
				for(t_m=0;t_m<=9;t_m++){
					bb_agaw.g_grid[(t_y*10+t_x)*10+t_m]=0.0f;
					bb_agaw.g_grid[((t_y+2)*10+t_x)*10+t_m]=0.0f;
				}
				bb_agaw.g_grid[(t_y*10+t_x)*10]=bb_agaw.g_plr[t_n+20];
				bb_agaw.g_grid[(t_y*10+t_x)*10+1]=0.0f;
				bb_agaw.g_grid[(t_y*10+t_x)*10+2]=0.0f;
				bb_agaw.g_grid[((t_y+2)*10+t_x)*10]=bb_agaw.g_plr[t_n+20];
				bb_agaw.g_grid[((t_y+2)*10+t_x)*10+1]=0.0f;
				bb_agaw.g_grid[((t_y+2)*10+t_x)*10+2]=0.0f;
			}
		}
		// Mixes the layout by swapping each cell's value with a cell whose row and column come
		// from truncated g_Rand(0,3). Only slot 0 moves, since every other slot was cleared above.
		for(t_x=0;t_x<=3;t_x++){
			for(t_y=0;t_y<=3;t_y++){
				int t_rx=(int)(bb_agaw.g_Rand(0.0f,3.0f));
				int t_ry=(int)(bb_agaw.g_Rand(0.0f,3.0f));
				t_t=(int)bb_agaw.g_grid[(t_y*10+t_x)*10];
				bb_agaw.g_grid[(t_y*10+t_x)*10]=bb_agaw.g_grid[(t_ry*10+t_rx)*10];
				bb_agaw.g_grid[(t_ry*10+t_rx)*10]=(float)(t_t);
			}
		}
		// Blocks flipping until the fire key is released, so a press held over from before the
		// deal does not flip a card.
		bb_agaw.g_kdis[1]=1;//just in case
		return 0;
	}
	/**
	 * Runs one frame of play: it updates and draws the grid, checks the two face-up cards, moves
	 * and draws the player, spawns and moves bullets and enemies, then deals a new board or ends
	 * the game. g_plr[15] counts flips this turn; at 0 or 1 another card may be flipped. A value
	 * of 3 means a mismatch spawned enemies, which blocks flipping and allows shooting until none
	 * remain.
	 */
	public final int p_Game(){
		int t_x,t_y;
		int t_s,t_p,t_sh;
		//Draw Background
		bb_agaw.g_SetCLSCol(180,100,20,1.0f);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(2.0f,-37171.0f);
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2,0);
		bb_agaw.g_ResetDraw();
		float t_ma,t_cz,t_dx,t_dy;
		float t_flip;
		// Cell size is the smaller of a quarter of (height less 48) and a quarter of the width. On
		// 1280 by 720 that is 168, so the 128-pixel art is scaled by 1.3125.
		t_cz=(float)((bb_agaw.g_jscrh-48)/4);
		if((bb_agaw.g_jscrw/4)<t_cz){
			t_cz=(float)(bb_agaw.g_jscrw/4);
		}
		float t_fz=t_cz;
		float t_fzs=t_fz/128.0f;
		int t_twin=0;
		int t_twinof=0;
		int t_both=0;
		int t_ca=0;
		int t_cb=0;
		int t_cxa=0;
		int t_cxb=0;
		int t_cya=0;
		int t_cyb=0;
		int t_cleft=0;
		//Draw Stage
		bb_agaw.g_SetSize(t_fzs,-37171.0f);
		for(t_x=0;t_x<=3;t_x+=1){
			for(t_y=0;t_y<=3;t_y+=1){
				// Cells are centred on screen, 1.5 cells each side of the middle, and shifted 24
				// pixels down.
				t_dx=((bb_agaw.g_jscrw/2)-((3.0f*t_cz)*0.5f))+(t_x*t_cz);
				t_dy=((bb_agaw.g_jscrh/2)-((3.0f*t_cz)*0.5f))+(t_y*t_cz)+24.0f;
				// A negative slot 3 marks a matched card leaving. Its magnitude doubles each frame
				// (-1, -2, -4 and so on) and is added to the card's y, so the card accelerates
				// upward. Once its y is below -400 the offset is held at -2*g_jscrh off screen,
				// and the card no longer counts toward t_cleft.
				if(bb_agaw.g_grid[(t_y*10+t_x)*10+3]<0.0f){
					t_ma=bb_math.g_Abs2(bb_agaw.g_grid[(t_y*10+t_x)*10+3]+bb_agaw.g_grid[(t_y*10+t_x)*10+3]);
					bb_agaw.g_grid[(t_y*10+t_x)*10+3]=-t_ma;
				}
				t_dy=t_dy+bb_agaw.g_grid[(t_y*10+t_x)*10+3];
				if(t_dy<-400.0f){
					bb_agaw.g_grid[(t_y*10+t_x)*10+3]=-((float)(bb_agaw.g_jscrh*2));
				}
				if(t_dy>-400.0f){
					t_cleft+=1;
				}
				t_s=2;
				// Slot 1 at 1 turns the card toward face-up and 0 turns it back toward face-down,
				// 8 degrees per frame, clamped to 0..180.
				if(bb_agaw.g_grid[(t_y*10+t_x)*10+1]==1.0f){
					bb_agaw.g_grid[(t_y*10+t_x)*10+2]=bb_agaw.g_grid[(t_y*10+t_x)*10+2]+8.0f;
				}
				if(bb_agaw.g_grid[(t_y*10+t_x)*10+1]==0.0f){
					bb_agaw.g_grid[(t_y*10+t_x)*10+2]=bb_agaw.g_grid[(t_y*10+t_x)*10+2]-8.0f;
				}
				//once flip goes over 180 lock
				if(bb_agaw.g_grid[(t_y*10+t_x)*10+2]>180.0f){
					// Fully face-up cards are counted in scan order: the first is recorded in t_ca
					// with its screen position and the second in t_cb. t_twin becomes 2 only when
					// the second has the same value as the first.
					bb_agaw.g_grid[(t_y*10+t_x)*10+2]=180.0f;
					if(t_twin==1 && t_twinof==bb_agaw.g_grid[(t_y*10+t_x)*10]){
						t_twin=2;
					}
					if(t_twin==0){
						t_twinof=(int)bb_agaw.g_grid[(t_y*10+t_x)*10];
						t_twin=1;
					}
					t_both+=1;
					if(t_both==1){
						t_ca=(t_y*10+t_x)*10;
						t_cxa=(int)t_dx;
						t_cya=(int)t_dy;
					}
					if(t_both==2){
						t_cb=(t_y*10+t_x)*10;
						t_cxb=(int)t_dx;
						t_cyb=(int)t_dy;
					}
				}
				if(bb_agaw.g_grid[(t_y*10+t_x)*10+2]<0.0f){
					bb_agaw.g_grid[(t_y*10+t_x)*10+2]=0.0f;
				}
				// sin(angle-90) runs from -1 at 0 degrees through 0 at 90 to 1 at 180 and scales
				// the width, so the card narrows and widens as it turns. Past 90 degrees the back
				// (frame 2) gives way to the front (frame 3) and the face is drawn.
				t_flip=(float)Math.sin((bb_agaw.g_grid[(t_y*10+t_x)*10+2]-90.0f)*bb_std_lang.D2R);
				if(t_flip>0.0f){
					t_s=3;
				}
				//2-sided card
				bb_agaw.g_SetSize(t_fzs*t_flip,t_fzs);
				bb_agaw.g_DrawImg(1,t_dx,t_dy,t_s);
				//Card
				bb_agaw.g_SetSize(0.75f*t_fzs*t_flip,0.75f*t_fzs);
				if(t_flip>0.0f){
					t_p=(int)bb_agaw.g_grid[(t_y*10+t_x)*10];
					// Card value t_p picks sheet (t_p+4)/16+1 and frame (t_p+4)%16, so value 5 is
					// frame 9 of sheet 1 and value 13 is frame 1 of sheet 2; enemies use the same
					// mapping.
					t_sh=(int)((float)Math.floor((float)((t_p+4)/16))+1.0f);
					t_s=(t_p+4)%16;
					bb_agaw.g_DrawImg(t_sh,t_dx,t_dy,t_s);
				}
				bb_agaw.g_SetSize(t_fzs,-37171.0f);
				//Cursor
				if(bb_math.g_Abs2(bb_agaw.g_plr[1]-t_dx)<(t_fz/2.0f) && bb_math.g_Abs2((bb_agaw.g_plr[2]+t_fz/2.0f)-t_dy)<(t_fz/2.0f) && bb_agaw.g_grid[(t_y*10+t_x)*10+1]==0.0f && bb_agaw.g_plr[15]<2.0f && bb_agaw.g_plr[51]>0.0f){
					// Reached only when the player is within half a cell of the cell centre on
					// both axes, with the player's y taken half a cell lower. The card must also
					// be face-down, with fewer than two flips this turn and at least one life
					// left.
					bb_agaw.g_SetCol(255,255,100,0.5f);
					bb_agaw.g_DrawImg(1,t_dx,t_dy,3);
					bb_agaw.g_SetCol(255,255,255,1.0f);
					//Attempt to flip card
					if(bb_agaw.g_plr[15]<2.0f){
						// g_kdis[1] makes one press flip one card; it is cleared further down once
						// key 10 is up.
						if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[1]==0){
							bb_agaw.g_PlaySFX(2,-1,1.0f,0.0f);
							bb_agaw.g_grid[(t_y*10+t_x)*10+1]=1.0f;
							bb_agaw.g_kdis[1]=1;
							bb_agaw.g_plr[15]=bb_agaw.g_plr[15]+1.0f;
						}
					}
				}
			}
		}

		//Same Check
		if(bb_math.g_Abs2(bb_agaw.g_plr[16]-30.0f)<2.0f && t_twin<2){
			// g_plr[16] rises by 2 per frame while two cards are face-up, so it equals 30 on
			// exactly one frame, when the mismatch sound 1 or the match sound 3 plays once.
			bb_agaw.g_PlaySFX(1,-1,1.0f,0.0f);
		}
		if(bb_math.g_Abs2(bb_agaw.g_plr[16]-30.0f)<2.0f && t_twin==2){
			bb_agaw.g_PlaySFX(3,-1,1.0f,0.0f);
		}
		if(t_both==2){
			bb_agaw.g_plr[16]=bb_agaw.g_plr[16]+2.0f;
		}
		int t_f;
		// The pair is settled once the timer passes 60, about 31 frames after both cards opened.
		if(t_both==2 && bb_agaw.g_plr[16]>60.0f){
			bb_agaw.g_plr[16]=0.0f;
			// On a match the combo grows, the best combo follows it, and each card pays
			// g_plr[18]*150 through g_Gimme, so a third match in a row pays 450 each. Both cards
			// then start leaving, and the flip count resets to 0.
			if(t_twin==2){
				bb_agaw.g_plr[18]=bb_agaw.g_plr[18]+1.0f;
				if(bb_agaw.g_plr[18]>bb_agaw.g_plr[19]){
					bb_agaw.g_plr[19]=bb_agaw.g_plr[18];
				}
				bb_agaw.g_Gimme((int)(bb_agaw.g_plr[18]*150.0f),t_cxa,t_cya,1);
				bb_agaw.g_Gimme((int)(bb_agaw.g_plr[18]*150.0f),t_cxb,t_cyb,1);
				bb_agaw.g_grid[t_ca+3]=-1.0f;
				bb_agaw.g_grid[t_cb+3]=-1.0f;
				bb_agaw.g_grid[t_ca+1]=0.0f;
				bb_agaw.g_grid[t_cb+1]=0.0f;
				bb_agaw.g_plr[15]=0.0f;
			}
			// On a mismatch the combo resets, and each card becomes an enemy in a free ten-slot
			// g_obj record with type value+1, its position, facing 1, zero speed, a rotation timer
			// of 10 to 30 frames and health 3, 4 or 5 by g_AGAW_GameType. Enemy speed g_plr[88]
			// rises by 0.025, both cards turn back, and g_plr[15]=3 blocks flipping.
			if(t_twin<2){
				bb_agaw.g_plr[18]=0.0f;
				t_f=bb_agaw.g_FreeObj(100,10);
				if(t_f>-1){
					bb_agaw.g_obj[t_f]=bb_agaw.g_grid[t_ca]+1.0f;
					bb_agaw.g_obj[t_f+1]=(float)(t_cxa);
					bb_agaw.g_obj[t_f+2]=(float)(t_cya);
					bb_agaw.g_obj[t_f+5]=1.0f;
					bb_agaw.g_obj[t_f+6]=60.0f;
					bb_agaw.g_obj[t_f+3]=0.0f;
					bb_agaw.g_obj[t_f+4]=0.0f;
					bb_agaw.g_obj[t_f+7]=0.0f;//rot
					bb_agaw.g_obj[t_f+8]=bb_agaw.g_Rand(10.0f,30.0f);//rotTime
					bb_agaw.g_obj[t_f+9]=3.0f;//health 3 4 5
					if(bb_agaw.g_AGAW_GameType==2){
						bb_agaw.g_obj[t_f+9]=4.0f;
					}
					if(bb_agaw.g_AGAW_GameType==3){
						bb_agaw.g_obj[t_f+9]=5.0f;
					}
				}
				t_f=bb_agaw.g_FreeObj(100,10);
				if(t_f>-1){
					bb_agaw.g_obj[t_f]=bb_agaw.g_grid[t_cb]+1.0f;
					bb_agaw.g_obj[t_f+1]=(float)(t_cxb);
					bb_agaw.g_obj[t_f+2]=(float)(t_cyb);
					bb_agaw.g_obj[t_f+5]=1.0f;
					bb_agaw.g_obj[t_f+6]=60.0f;
					bb_agaw.g_obj[t_f+3]=0.0f;
					bb_agaw.g_obj[t_f+4]=0.0f;
					bb_agaw.g_obj[t_f+7]=0.0f;//rot
					bb_agaw.g_obj[t_f+8]=bb_agaw.g_Rand(10.0f,30.0f);//rotTime
					bb_agaw.g_obj[t_f+9]=3.0f;//health 3 4 5
					if(bb_agaw.g_AGAW_GameType==2){
						bb_agaw.g_obj[t_f+9]=4.0f;
					}
					if(bb_agaw.g_AGAW_GameType==3){
						bb_agaw.g_obj[t_f+9]=5.0f;
					}
				}
				bb_agaw.g_plr[88]=bb_agaw.g_plr[88]+0.025f;
				bb_agaw.g_grid[t_ca+1]=0.0f;
				bb_agaw.g_grid[t_cb+1]=0.0f;
				bb_agaw.g_plr[15]=3.0f;
			}
		}
		// Releasing the fire key reopens both flipping and shooting.
		if(!(bb_agaw.g_PlayKey(10,-2)!=0.0f)){
			bb_agaw.g_kdis[1]=0;
		}

		//Player
		if(bb_agaw.g_plr[51]>0.0f){
			// The player moves by 9 times the control value per frame. g_plr[5] holds facing, 1
			// for left and -1 for right, and changes only past a 0.3 dead zone.
			bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+(bb_agaw.g_ControlX(-1,0)*9.0f);
			bb_agaw.g_plr[2]=bb_agaw.g_plr[2]+(bb_agaw.g_ControlY(-1,0)*9.0f);
			if(bb_agaw.g_ControlX(-1,0)<-0.3f){
				bb_agaw.g_plr[5]=1.0f;
			}
			if(bb_agaw.g_ControlX(-1,0)>0.3f){
				bb_agaw.g_plr[5]=-1.0f;
			}
		}
		//Wall
		if(bb_agaw.g_plr[1]<16.0f){
			bb_agaw.g_plr[1]=16.0f;
		}
		// Together with the checks around it, this keeps the player 16 pixels inside every screen
		// edge.
		if(bb_agaw.g_plr[1]>bb_agaw.g_jscrw-16){
			bb_agaw.g_plr[1]=(float)(bb_agaw.g_jscrw-16);
		}
		if(bb_agaw.g_plr[2]<16.0f){
			bb_agaw.g_plr[2]=16.0f;
		}
		if(bb_agaw.g_plr[2]>bb_agaw.g_jscrh-16){
			bb_agaw.g_plr[2]=(float)(bb_agaw.g_jscrh-16);
		}
		//Draw Player
		bb_agaw.g_SetSize(t_fzs,-37171.0f);
		if(bb_agaw.g_plr[5]==-1.0f){
			bb_agaw.g_SetSize(-t_fzs,t_fzs);
		}
		// g_plr[8] counts down the frames of the firing pose; a dead player is drawn rotated -90
		// degrees with the timer cleared.
		if(bb_agaw.g_plr[8]>0.0f){
			bb_agaw.g_plr[8]=bb_agaw.g_plr[8]-1.0f;
		}
		if(bb_agaw.g_plr[51]<1.0f){
			bb_agaw.g_SetSize(t_fzs,t_fzs);
			bb_agaw.g_plr[8]=0.0f;
			bb_agaw.g_SetRot(-90.0f);
		}
		t_s=0;
		if(bb_agaw.g_plr[8]>0.0f){
			t_s=1;
		}
		bb_agaw.g_DrawImg(1,bb_agaw.g_plr[1],bb_agaw.g_plr[2],t_s);
		bb_agaw.g_ResetDraw();

		//Bullet
		if(bb_agaw.g_plr[15]==3.0f && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[1]==0 && bb_agaw.g_plr[51]>0.0f){
			// Shooting is allowed only in the enemy phase. A bullet is g_obj type -1, starts
			// 46*scale ahead of and 17*scale above the player, and moves 16 pixels per frame in
			// the facing direction.
			t_f=bb_agaw.g_FreeObj(100,10);
			bb_agaw.g_kdis[1]=1;
			if(t_f>-1){
				bb_agaw.g_plr[8]=16.0f;
				bb_agaw.g_PlaySFX(5,-1,1.0f,0.0f);
				bb_agaw.g_obj[t_f]=-1.0f;
				bb_agaw.g_obj[t_f+1]=bb_agaw.g_plr[1]-(46.0f*t_fzs);
				bb_agaw.g_obj[t_f+3]=-16.0f;
				bb_agaw.g_obj[t_f+5]=1.0f;
				if(bb_agaw.g_plr[5]==-1.0f){
					bb_agaw.g_obj[t_f+1]=bb_agaw.g_plr[1]+(46.0f*t_fzs);
					bb_agaw.g_obj[t_f+3]=16.0f;
					bb_agaw.g_obj[t_f+5]=-1.0f;
				}
				bb_agaw.g_obj[t_f+2]=bb_agaw.g_plr[2]-(17.0f*t_fzs);
			}
		}

		//Objects
		int t_le=0;
		// Walks records 0 to 100, ten slots each. Type -1 is a bullet, above 0 is an enemy holding
		// card value+1, and 0 is free. Slots 1 and 2 hold x and y, 3 and 4 velocity, 5 facing, 7
		// rotation, 8 the rotation timer and 9 health.
		for(int t_n=0;t_n<=100;t_n++){
			int t_i=t_n*10;
			if(bb_agaw.g_obj[t_i]==-1.0f){
				bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3];
				bb_agaw.g_SetSize((0.25f*t_fzs)*bb_agaw.g_obj[t_i+5],0.25f*t_fzs);
				bb_agaw.g_SetRot(0.0f);//rot
				bb_agaw.g_DrawImg(2,bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],15);
				//Die
				if(bb_agaw.g_obj[t_i+1]<-256.0f || bb_agaw.g_obj[t_i+1]>bb_agaw.g_jscrw+256){
					// Bullets are freed 256 pixels past either side edge.
					bb_agaw.g_obj[t_i]=0.0f;
				}
				//Impact
				for(int t_s2=0;t_s2<=100;t_s2++){
					// A bullet damages an enemy within 0.4 of a cell on both axes and then becomes
					// free. Its type check then fails for the rest of the scan, so one bullet hits
					// at most one enemy.
					if(bb_math.g_Abs2(bb_agaw.g_obj[t_s2*10+1]-bb_agaw.g_obj[t_i+1])<(0.4f*t_fz) && bb_math.g_Abs2(bb_agaw.g_obj[t_s2*10+2]-bb_agaw.g_obj[t_i+2])<(0.4f*t_fz) && bb_agaw.g_obj[t_s2*10]>0.0f && bb_agaw.g_obj[t_i]==-1.0f){
						bb_agaw.g_obj[t_s2*10+9]=bb_agaw.g_obj[t_s2*10+9]-1.0f;
						bb_agaw.g_Gimme(5,bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],1);
						bb_agaw.g_PlaySFX(6,-1,1.0f,0.0f);
						for(int t_e=0;t_e<=7;t_e++){
							bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,bb_agaw.g_Rand(1.0f,9.0f),bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(2.0f,5.0f));
						}
						bb_agaw.g_obj[t_i]=0.0f;//die
					}
				}
			}
			//Enemy
			if(bb_agaw.g_obj[t_i]>0.0f){
				t_le+=1;
				t_p=(int)(bb_agaw.g_obj[t_i]-1.0f);
				bb_agaw.g_SetSize(0.75f*t_fzs,-37171.0f);
				if(bb_agaw.g_obj[t_i+5]==-1.0f){
					bb_agaw.g_SetSize((-t_fzs)*0.75f,0.75f*t_fzs);
				}
				t_sh=(int)((float)Math.floor((float)((t_p+4)/16))+1.0f);
				t_s=(t_p+4)%16;
				bb_agaw.g_SetRot(bb_agaw.g_obj[t_i+7]);
				bb_agaw.g_DrawImg(t_sh,bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],t_s);
				//Move towards the player
				bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+8]-1.0f;
				// Every 10 to 30 frames an enemy picks a new tilt and a speed of 3 to 6 toward the
				// player on each axis; an axis on which it is exactly level keeps its old speed.
				if(bb_agaw.g_obj[t_i+8]<0.0f){
					bb_agaw.g_obj[t_i+8]=bb_agaw.g_Rand(10.0f,30.0f);
					bb_agaw.g_obj[t_i+7]=bb_random.g_Rnd2(-6.0f,6.0f);
					if(bb_agaw.g_obj[t_i+1]>bb_agaw.g_plr[1]){
						bb_agaw.g_obj[t_i+3]=-(bb_random.g_Rnd2(3.0f,6.0f));
					}
					if(bb_agaw.g_obj[t_i+1]<bb_agaw.g_plr[1]){
						bb_agaw.g_obj[t_i+3]=bb_random.g_Rnd2(3.0f,6.0f);
					}
					if(bb_agaw.g_obj[t_i+2]>bb_agaw.g_plr[2]){
						bb_agaw.g_obj[t_i+4]=-(bb_random.g_Rnd2(3.0f,6.0f));
					}
					if(bb_agaw.g_obj[t_i+2]<bb_agaw.g_plr[2]){
						bb_agaw.g_obj[t_i+4]=bb_random.g_Rnd2(3.0f,6.0f);
					}
				}
				// Speeds are scaled by g_plr[88], which is 0.5 unless the game type is 2 or 3. At
				// 0.5 a speed of 4 moves 2 pixels per frame, and each mismatch adds 0.025.
				bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+(bb_agaw.g_obj[t_i+3]*bb_agaw.g_plr[88]);
				bb_agaw.g_obj[t_i+2]=bb_agaw.g_obj[t_i+2]+(bb_agaw.g_obj[t_i+4]*bb_agaw.g_plr[88]);
				//Impact
				if(bb_math.g_Abs2(bb_agaw.g_plr[1]-bb_agaw.g_obj[t_i+1])<(0.4f*t_fz) && bb_math.g_Abs2(bb_agaw.g_plr[2]-bb_agaw.g_obj[t_i+2])<(0.4f*t_fz) && bb_agaw.g_plr[51]>0.0f){
					// Touching the player zeroes the enemy's health, so the check below frees it,
					// and the player loses one life.
					bb_agaw.g_obj[t_i+9]=0.0f;//die
					for(int t_e2=0;t_e2<=50;t_e2++){
						bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],4,bb_agaw.g_Rand(1.0f,3.0f),bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(5.0f,12.0f));
					}
					bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0f;
					bb_agaw.g_PlaySFX(4,-1,1.0f,0.0f);
				}
				//Die
				if(bb_agaw.g_obj[t_i+9]<1.0f){
					bb_agaw.g_obj[t_i]=0.0f;
					for(int t_e3=0;t_e3<=16;t_e3++){
						bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,bb_agaw.g_Rand(1.0f,9.0f),bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(6.0f,12.0f));
					}
				}
			}
		}
		// Once no enemies remain, flipping is allowed again.
		if(bb_agaw.g_plr[15]==3.0f && t_le==0){
			bb_agaw.g_plr[15]=0.0f;
		}
		//Level
		if(t_cleft==0){
			// Once every card has left the screen, a new board is dealt.
			p_GetLev();
		}
		//game over?
		if(bb_agaw.g_plr[51]<1.0f)
		{
			// With no lives left this runs on every frame that play runs; p_OnUpdate keeps play
			// running after g_AGAW_EndofGame is set.
			bb_agaw.g_EndGame(0);
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.5f,-37171);

		// Combo and best combo text is hidden in screenshot mode.
		if(bb_agaw.g_AGAW_ScreenshotMode==0){
			t_y=32;
			bb_agaw.g_Text(16,t_y,"Combo",0,0,0,0);
			t_y=t_y+24;
			bb_agaw.g_Text(16,t_y,String.valueOf((int)bb_agaw.g_plr[18]),0,0,0,0);
			t_y=t_y+24;

			t_y=t_y+24;
			bb_agaw.g_Text(16,t_y,"Best Combo",0,0,0,0);
			t_y=t_y+24;
			bb_agaw.g_Text(16,t_y,String.valueOf((int)bb_agaw.g_plr[19]),0,0,0,0);
			t_y=t_y+24;
		}

		bb_agaw.g_ShowScores(1,1,0,0,0,0);
		return 0;
	}
	/**
	 * Called for game mode 11: it clears game state and sets enemy speed by g_AGAW_GameType (0.5,
	 * or 0.65 for 2 and 0.8 for 3). It places the player at the left edge halfway down with 3
	 * lives, starts the tune, deals the first board and switches to mode 10, where p_OnUpdate runs
	 * p_Game.
	 */
	public final int p_GotoGame(){
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[1]=(float)(bb_agaw.g_jscrw/2-64);
		bb_agaw.g_plr[2]=(float)(bb_agaw.g_jscrh/2-64);
		bb_agaw.g_plr[88]=0.5f;
		if(bb_agaw.g_AGAW_GameType==2){
			bb_agaw.g_plr[88]=0.65f;
		}
		if(bb_agaw.g_AGAW_GameType==3){
			bb_agaw.g_plr[88]=0.8f;
		}
		// ************************* //
		//    Start Stuff Goes Here  //
		// ************************* //

		bb_agaw.g_plr[1]=32.0f;
		bb_agaw.g_plr[2]=(float)(bb_agaw.g_jscrh/2);
		bb_agaw.g_plr[51]=3.0f;
		bb_agaw.g_PlayTune("garden",1);
		// ************************* //
		//     Start Stuff Ends      //
		// ************************* //
		//Start the Game
		p_GetLev();
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	/**
	 * Per-frame entry point. While g_AGAW_Loader is above 0 only the loading screen runs; after
	 * that g_AGAW_OptCred picks options, credits or name entry. At OptCred 0, g_AGAW_GameMode
	 * picks the main menu (0), end-of-game bookkeeping (1), play (10) or game setup (11). The
	 * frame is then presented with g_Buffer, any forced upload is sent, and pending async events,
	 * including HTTP completions, are dispatched last.
	 */
	@Override
	public final int p_OnUpdate(){
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();

		if (bb_agaw.g_AGAW_Loader > 0) {
			p_LoadScreen();
		}
		if (bb_agaw.g_AGAW_Loader == 0) {
			//Menus
			if (bb_agaw.g_AGAW_GameMode != 0) {
				// Outside the menu the bar counter is held at -64, so the menu art slides in again
				// on return.
				bb_agaw.g_AGAW_MenuPos[10] = -64;
			}

			//Draw Normal Menu
			if (bb_agaw.g_AGAW_OptCred == 0) {
				if (bb_agaw.g_AGAW_GameMode == 0) {
					p_MainMenu();
				} else if (bb_agaw.g_AGAW_GameMode == 1) {
					p_GotoMenu();
				} else if (bb_agaw.g_AGAW_GameMode == 10) {
					// Once the game has ended, pause is cleared so p_Game keeps running during the
					// game-over display; g_InGame runs either way.
					if(bb_agaw.g_AGAW_EndofGame>0){
						bb_agaw.g_AGAW_Paused=0;
					}
					if(bb_agaw.g_AGAW_Paused==0){
						p_Game();
					}
					bb_agaw.g_InGame();
				} else if (bb_agaw.g_AGAW_GameMode == 11) {
					p_GotoGame();
				}
				if (bb_agaw.g_AGAW_EndofGame > 0) {
					bb_agaw.g_GameOver();
				}
			}
			if (bb_agaw.g_AGAW_OptCred == 1) {
				bb_agaw.g_Options(0);
			}
			if (bb_agaw.g_AGAW_OptCred == 2) {
				bb_agaw.g_Credits(0);
			}
			if (bb_agaw.g_AGAW_OptCred == 3) {
				bb_agaw.g_EnterName(0);
			}
		}

		//update the screen
		bb_agaw.g_Buffer();
		//send!
		if(bb_agaw.g_AGAW_ForceSend==1){
			// A forced send first reopens g_AGAW_CanSend, so p_SendScores is not blocked by a
			// request still awaiting its reply.
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	/**
	 * Parses a reply split on '{'; field 0 must be exactly "OnlineScores", otherwise
	 * g_AGAW_OnlineBoard goes back to 0. Each board b uses 22 fields from b*22+1, and each of its
	 * five entries uses 4, with the name at i+1 and the score at i+2. For b=1 and entry 2, i is
	 * 31, so fields 32 and 33 fill g_AGAW_OnName[42] and g_AGAW_OnScore[42]. Empty or non-numeric
	 * scores become 0.
	 */
	public final int p_ManageOnline(String t_ftxt){
		//parse the online scoreboard reply, fields separated by {
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		String[] t_bit=bb_std_lang.split(t_ftxt,"{");

		//check header
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}
		else
		{
			for(int t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b++){
				for(int t_n=0;t_n<=4;t_n++){
					int t_i=t_b*22+t_n*4+1;
					int t_u=(t_b+1)*20+t_n;
					// A reply too short for this entry's score field ends this board's loop; later
					// boards start further on and stop the same way.
					if(t_i+2>=t_bit.length){
						break;
					}
					if(t_bit[t_i+2].compareTo("")!=0){
						try{
							bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_bit[t_i+2].trim());
						}catch(NumberFormatException t_ex){
							bb_agaw.g_AGAW_OnScore[t_u]=0;
						}
					}
					if(t_bit[t_i+2].compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
				}
			}
		}
		return 0;
	}
	/**
	 * Runs for any completed request. Only the one in m_get_req updates the queue flag and stored
	 * reply, but every completion reopens sending. A reply whose first 12 characters are
	 * "OnlineScores" is parsed as the online board.
	 */
	@Override
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req){
		if(t_req==m_get_req){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		//Go through result
		String t_out=t_req.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
