package com.raltetix.rs.thread;

public class ConnectGatewayObserver implements ThreadControl
{
	private Thread thread = null;
	
	@Override
	public void onEvent(int event, boolean subEvent) 
	{	

	}
	
	public final void setThread( Thread th )
	{
		thread = th;
	}
	
	@Override
	public void onTick() 
	{

	}
	
	public final void notifyOrInterrupt( boolean notify )
	{
		if( thread != null )
		{			
			if( notify == true )
			{
				synchronized( thread )
				{
					thread.notify();
				}
			}
			else
			{
				synchronized( thread )
				{
					thread.interrupt();
				}
			}
		}
	}
}
