// Stand-in for the Monkey runtime's language module: the string helpers and the error that c_MyGame calls.
package com.RenveRex.SheriffofCardington;

class bb_std_lang{
	static final float D2R=(float)(Math.PI/180.0);
	static String replace(String t_str,String t_find,String t_rep){
		return t_str.replace(t_find,t_rep);
	}
	static String[] split(String t_str,String t_sep){
		return t_str.split(java.util.regex.Pattern.quote(t_sep),-1);
	}
	static int length(String[] t_arr){
		return t_arr.length;
	}
	static int error(String t_err){
		throw new RuntimeException(t_err);
	}
}
