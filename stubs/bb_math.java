// Stand-in for the Monkey runtime's math module.
package com.RenveRex.SheriffofCardington;

class bb_math{
	static float g_Abs2(float t_x){
		return Math.abs(t_x);
	}
}
