/*
 * Caches Android Typeface objects loaded from app assets, keyed by font name, behind a lazily
 * created process-wide instance. The font folder must be set with setFolderPath before getTypeface
 * is called. After that, each name is loaded from that asset folder once and then served from the
 * cache.
 */
package c.c.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class FontCache{

	private final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

	private volatile static FontCache instance;
	private AssetManager assetManager;
	private Context context;
	private String folderPath = null;

	private FontCache(){

	}

	public FontCache(Context context){
		this.context = context;
	}

	/**
	 * Double-checked locking on the volatile field; the Context of the first call is kept, and
	 * later Context arguments are ignored.
	 */
	public static FontCache getInstance(Context context){
		if(FontCache.instance == null){
			synchronized(FontCache.class){
				if(FontCache.instance == null){
					FontCache.instance = new FontCache(context);
				}
			}
		}
		return FontCache.instance;
	}

	private void loadTypeface(String fontName){
		this.assetManager = this.context.getResources().getAssets();
		// Folder "Fonts/" and name "a.ttf" give "Fonts//a.ttf", which becomes "Fonts/a.ttf"; a
		// leading slash is stripped because asset paths are relative.
		String path = folderPath + "/" + fontName;
		path = path.replaceAll("//", "/");
		if (path.startsWith("/")){
			path = path.substring(1);
		}
		final Typeface typeface = Typeface.createFromAsset(this.assetManager, path);
		this.typefaceCache.put(fontName, typeface);
	}

	public Typeface getTypeface(String fontName){
		if (folderPath == null || folderPath.isEmpty()){
			throw new EmptyFolderException("Font folder path is empty. Please call MagicViews.setFontFolderPath from your application class.");
		}
		if(!this.typefaceCache.containsKey(fontName)){
			FontCache.getInstance(this.context).loadTypeface(fontName);
		}
		return this.typefaceCache.get(fontName);
	}

	public void setFolderPath(String folderAssets){
		this.folderPath = folderAssets;
	}

}
