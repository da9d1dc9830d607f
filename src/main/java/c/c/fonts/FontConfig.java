/*
 * Static entry point that hands the asset font folder to the shared FontCache instance.
 */
package c.c.fonts;

import android.content.Context;

public class FontConfig {

	private static String folderPath;

	public static String getFolderPath(){
		return folderPath;
	}

	public static void setFolderPath(Context context, String folderAssets){
		FontCache.getInstance(context).setFolderPath(folderAssets);
	}

}
