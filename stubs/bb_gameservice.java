// Stand-in for the sign-in and leaderboard service: never signed in, so nothing is submitted.
package com.RenveRex.SheriffofCardington;

class bb_gameservice{
	static int g_SignIn(String t_id){
		return 0;
	}
	static int g_SubmitScore(String t_id,int t_board,int t_score){
		return 0;
	}
}
