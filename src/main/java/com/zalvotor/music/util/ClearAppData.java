/*
 * Deletes the contents of the app's private data folder, except the lib and databases entries,
 * through a lazily created singleton tied to the first Context it is given.
 */
package com.zalvotor.music.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class ClearAppData 
{

	public static ClearAppData instance = null;
	private Context context;

	private ClearAppData(Context c)
	{
		this.context = c;
	}

	public static ClearAppData getInstance(Context c)
	{
		if(instance == null)
		{
			instance = new ClearAppData(c);
		}
		return instance;
	}

	public void clearApplicationData() {


		File cache = context.getCacheDir();
		// The data folder is taken to be the parent of the cache folder, so every sibling of
		// cache, cache itself included, is deleted.
		File appDir = new File(cache.getParent());
		if (appDir.exists()) 
		{
			String[] children = appDir.list();
			for (String s : children) 
			{

				Log.e("ClearAppData", "list of app dirs: " + s);
				if(!s.equals("lib") && !s.equals("databases")) 
				{
					deleteDir(new File(appDir, s));
					Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
				}
			}
		}
	}

	public static boolean deleteDir(File dir) 
	{
		if (dir != null && dir.isDirectory()) 
		{
			String[] children = dir.list();
			// Children are removed first because File.delete fails on a directory that is not
			// empty, and the first failure stops the walk and returns false.
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) 
				{
					return false;
				}
			}
		}
		// Plain files and empty folders come straight here.
		return dir.delete();
	}

}
