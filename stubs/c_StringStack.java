// Stand-in for the Monkey runtime's StringStack: a stack of strings joined into one.
package com.RenveRex.SheriffofCardington;

class c_StringStack{
	java.util.ArrayList<String> m_data=new java.util.ArrayList<String>();
	public final c_StringStack m_StringStack_new2(){
		return this;
	}
	public final int p_Push4(String t_value){
		m_data.add(t_value);
		return 0;
	}
	public final String p_Join(String t_sep){
		return String.join(t_sep,m_data);
	}
}
