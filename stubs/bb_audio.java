// Stand-in for the Monkey sound device (mojo's audio module): no output; it finds the sound files
// and keeps count of what was played, and the name of the tune playing.
package com.RenveRex.SheriffofCardington;

class c_Sound{
	int m_plays;
}

class bb_audio{
	static String g_Music="";
	static c_Sound g_LoadSound(String t_file){
		return bb_audio.class.getResource("/monkey/"+t_file)==null?null:new c_Sound();
	}
	static int g_PlaySound(c_Sound t_sound,int t_channel){
		t_sound.m_plays+=1;
		return 0;
	}
	static int g_PlayMusic(String t_file,int t_loop){
		g_Music=t_file;
		return 0;
	}
	static int g_StopMusic(){
		g_Music="";
		return 0;
	}
}
