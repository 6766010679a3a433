package com.raltetix.rs.thread;

public interface ThreadControl 
{	
	public void onEvent( int event, boolean subEvent );
	
	public void onTick();
}
