/*
 * Wraps one MediaPlayer created from a sound resource id. Every call checks for null because
 * MediaPlayer.create returns null when it cannot create the player. Callers start, pause, stop and
 * release it; after release the player must not be used again.
 */
package raltabex.tunt.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerHandle {

	public MediaPlayer pMp;
	
	public MediaPlayerHandle(Context pContext, int pSound_Id)
	{
		pMp = MediaPlayer.create(pContext, pSound_Id);
		// The default volume is half of full scale on both channels.
		float pVolume = 0.5f;
		if (pMp != null) pMp.setVolume(pVolume, pVolume);
	}
	
	public MediaPlayerHandle(Context pContext, int pSound_Id, float pVolume)
	{
		pMp = MediaPlayer.create(pContext, pSound_Id);
		if (pMp != null) pMp.setVolume(pVolume, pVolume);
	}
	
	/*
	 * Start media player
	 */
	public void MediaPlayer_Start(boolean pLoop)
	{
		try
		{
			if (pMp != null)
			{
				// A sound that is already playing is paused first; start then resumes it from that
				// point, and with pLoop false it stays paused.
				if (pMp.isPlaying())
				{
					pMp.pause();
				}
				if (pLoop)
				{
					pMp.start();
				}
			}
		}
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
		}
	}


	/*
	 * Pause media player
	 */
	public void MediaPlayer_Pause()
	{
		try
		{
			if (pMp != null)
			{
				if (pMp.isPlaying())
				{
					pMp.pause();
				}
			}
		}
		catch (Exception e) 
		{
		}
	}
	
	/*
	 * Stop media player
	 */
	public void MediaPlayer_Stop()
	{
		try
		{
			if (pMp != null)
			{
				pMp.stop();

			}
		}
		catch (Exception e) {
		}
	}
	
	/*
	 * Release media player
	 */
	public void MediaPlayer_Release()
	{
		try
		{
			if (pMp != null)
			{
				pMp.release();
			}
		}
		catch (Exception e) {
		}
	}
}
