/*
 * Reads apps from the package manager, caches their icons as "<package>.png" files in the private
 * "appicons" directory, and keeps a favourites list as newline-separated package names under
 * "app_names". getAppIconPath, saveAppIcons and getAllAppNames each write a missing icon file and
 * never rewrite an existing one, so whichever runs first fills the cache. Favourites are
 * positional: a package's line index is its slot. addFavoredApps writes a package at a given slot,
 * removeFavoredApps blanks its line so the others keep their slots, and getAllAppNames reports
 * each app's slot via getFavoredApps.
 */
package cn.tellarel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUtil {
	public static String[] appname_packagename = null;
	/**
	 * Scans every installed package, compares names case-insensitively, and returns the first
	 * match's icon encoded by DrawableCodec after its init(); returns null when no package
	 * matches.
	 */
	public static byte[] getAppIcon(String packageName) {
		PackageManager pm = Cloudbox.getInstance().getPackageManager();

		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		for (int i = 0, count = pinfo.size(); i < count; i++) {
			PackageInfo pi = pinfo.get(i);
			if(packageName.equalsIgnoreCase(pi.packageName)){
				Drawable drawable = pm.getApplicationIcon(pi.applicationInfo);
				DebugLog.logDebug("mylog", "getAppIcon--" + packageName + ".png");	
				DrawableCodec.init();
				return DrawableCodec.toBytes(drawable);
			}
		}
		return null;
	}
	// 图标可能是任意 Drawable（如自适应图标）
	private static Bitmap toBitmap(Drawable icon) {
		// A BitmapDrawable hands back its own bitmap; any other drawable is converted by
		// DrawableCodec.
		return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : DrawableCodec.toBitmap(icon);
	}
	/**
	 * Returns "<appicons dir>/<package>.png" for the first case-insensitive package match, writing
	 * the PNG only if the file is absent. Returns "" when nothing matches or an I/O exception was
	 * caught.
	 */
	public static String getAppIconPath(String packageName) {
		
		String dirICON=Cloudbox.getInstance().getDir("appicons", Context.MODE_PRIVATE).getAbsolutePath();
		
		PackageManager pm = Cloudbox.getInstance().getPackageManager();

		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		for (int i = 0, count = pinfo.size(); i < count; i++) {
			PackageInfo pi = pinfo.get(i);
			if(packageName.equalsIgnoreCase(pi.packageName)){
				Drawable df = pm
						.getApplicationIcon(pi.applicationInfo);
				
				try {
					Bitmap bitmap = toBitmap(df);
					
					File f = new File(dirICON, packageName + ".png");
					// An existing file is reused as is, so a changed icon is not picked up until
					// that file is deleted.
					if (f.exists()) {
						return dirICON + "/" + packageName + ".png";
					} else {
						FileOutputStream fos;
						fos = new FileOutputStream(f);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
						DebugLog.logDebug("mylog", "getAppIconPath--" + dirICON + "/" + packageName + ".png");	
						return dirICON + "/" + packageName + ".png";
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reached only after one of the catch blocks above ran.
				return "";
			}
		}
		return "";
	}
	/**
	 * Writes a PNG for every installed package that has no cached file yet; with isFavor, only
	 * packages listed in getFavoredApps. Per-file failures are printed and skipped, and the method
	 * returns true in every case.
	 */
	public static boolean saveAppIcons(boolean isFavor) {
		String dirICON = Cloudbox.getInstance().getDir("appicons", Context.MODE_PRIVATE).getAbsolutePath();
		PackageManager pm = Cloudbox.getInstance().getPackageManager();

		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		Drawable df;
		int count = pinfo.size();
		List<String> favors = null;
		if(isFavor) 
			favors = Arrays.asList(getFavoredApps());
		for (int i = 0; i < count; i++) {
			PackageInfo pi = pinfo.get(i);

			df = pm.getApplicationIcon(pi.applicationInfo);
			Bitmap bitmap = toBitmap(df);
			String packagename = pi.packageName;
			// The icon has already been converted at this point, even for packages this filter
			// skips.
			if(isFavor && favors!= null && !favors.contains(packagename))
				continue;
			try {
				File f = new File(dirICON, packagename + ".png");
				if (f.exists()) {
					continue;
				} else {
					FileOutputStream fos;
					fos = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					DebugLog.logDebug("mylog", "saveAppIcons--" + dirICON + "/" + packagename + ".png");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	/**
	 * attr "is_system_app" gives "1" or "0" from FLAG_SYSTEM, "display_name" gives the label, and
	 * any other attr gives "". An unknown package makes getPackageInfo throw, which is logged and
	 * yields "".
	 */
	public static String getAppInfoByName(String packageName, String attr) {
		String res = "";
		try {
			PackageManager pm = Cloudbox.getInstance().getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
			if (pinfo==null) return "";
			if (attr.equalsIgnoreCase("is_system_app")) {
				res = "0";
				if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) 
					res = "1";				
			}
			if (attr.equalsIgnoreCase("display_name")) {
				res = pinfo.applicationInfo.loadLabel(pm).toString();
			}
		} catch (Exception e) {
			String fault = "getAppInfoByName(" + packageName + ", " + attr + "): " + e.getMessage();
			DebugLog.logDebug("mylog", fault);	
		}
		return res;
	}

	/**
	 * Returns the first launcher package, in query order, whose name contains "setting"
	 * (case-sensitive), or "" when none does.
	 */
	public static String findSettingPkgName() {
		PackageManager pm = Cloudbox.getInstance().getPackageManager();
		Intent searchIntent = new Intent(Intent.ACTION_MAIN, null);
		searchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(searchIntent, 0);
		for (ResolveInfo app : apps) {
			String pkgName = app.activityInfo.packageName;
			if (pkgName .contains("setting"))
				return pkgName ;
		}
		return "";
	}
	/**
	 * @param type 0: all apps except the album; 1: favorite apps; 2: not favorite apps except the album;
	 * 3: system apps as name and package only, other apps in full; 4: package names only; 5: no system app
	 * @param onlyName not used
	 * @return appname\npackagename\nfavorite index\nicon path, ...
	 */
	public static String[] getAllAppNames(int type, int onlyName) {
		// Builds one record per launcher activity, in query order. type 4 gives "pkg\n". For type
		// 3, system apps give "name\npkg\n". Every other kept app gives "name\npkg\nfavourite
		// slot\nicon path".
		PackageManager pm = Cloudbox.getInstance().getPackageManager();
		String dirICON=Cloudbox.getInstance().getDir("appicons", Context.MODE_PRIVATE).getAbsolutePath();
		String ownpkgname = Cloudbox.getInstance().getPackageName();
		
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

		int size = apps.size();
		ArrayList<String> appnamelist = new ArrayList<String>(size);
		List<String> favors = Arrays.asList(getFavoredApps());
		for (int i = 0; i < size; i++) {
			ResolveInfo app = apps.get(i);
			// Line breaks in labels become spaces because "\n" separates the fields of each
			// record.
			String appname = app.loadLabel(pm).toString().replace("\n", " ")
					.replace("\r", " ");
			String packagename = app.activityInfo.packageName;
			// Entries whose label equals their package name are dropped.
			if ( packagename.equalsIgnoreCase(appname)) {
				continue;
			}
			// This app's own package is always excluded; the album package is also excluded for
			// types 0 and 2.
			if (packagename.equalsIgnoreCase(ownpkgname) 
					|| ((type == 0 || type == 2) && packagename.equalsIgnoreCase("cn.tellarel.cloudbox.album")))
				continue;
			if(type == 4){
				appnamelist.add(packagename + "\n");
				continue;
			}
			int issys = ApplicationInfo.FLAG_SYSTEM;
			// Under type 3, non-system apps fall through and get the full four-field record.
			if (type == 3 && (app.activityInfo.applicationInfo.flags & issys) != 0) {
				appnamelist.add(appname + "\n" + packagename + "\n");
				continue;
			}
			// type 1 keeps only listed favourites and type 2 only unlisted apps; other types pass
			// this test.
			if ((type != 1 || favors==null|| favors.contains(packagename))  
				&& (type != 2 || favors==null || !favors.contains(packagename))){
				if(type == 5 && (app.activityInfo.applicationInfo.flags & issys) != 0)
					continue;
				// Slot is the line index in the stored list, or -1 if absent. For example,
				// "a\n\nb" splits to ["a","","b"], so b gets 2.
				int favor = favors.indexOf(packagename);
				// This cache uses the launcher activity's icon (loadIcon), while the other methods
				// use the application icon.
				File f = new File(dirICON, packagename + ".png");
				if (!f.exists()) {
					FileOutputStream fos;

					try {
						Bitmap bitmap = toBitmap(app.loadIcon(pm));
						fos = new FileOutputStream(f);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
						DebugLog.logDebug("mylog", "saveAppIcons--" + dirICON + "/" + packagename + ".png");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// The icon path is added even when writing the file failed above.
				appnamelist.add(appname + "\n" + packagename + "\n" + favor + "\n" + dirICON
							+ "/" + packagename + ".png");
				if(type == 1)
					DebugLog.logDebug("tlog", "getAllAppNames -- " + appname + "**" + packagename + "**" + favor + "**" + dirICON
						+ "/" + packagename + ".png");
			}

		}
		return appnamelist.toArray(new String[appnamelist.size()]);

	}
	public static void removeFavoredApps(String val) {
		String res = Cloudbox.getPreferenceByKey("app_names");
		DebugLog.logDebug("mylog", "removeFavoredApps 0 - " + "val:" + val);
		// The leading "\n" lets the first entry match the "\nval\n" pattern, and "\n\n" leaves a
		// blank line so later slots keep their index. For example, "a\nb\nc\n" with val b becomes
		// "a\n\nc\n". A last entry with no trailing newline does not match.
		res = ("\n" + res).replace("\n" + val + "\n", "\n\n").substring(1);
		
		DebugLog.logDebug("mylog", "addFavoredApps 1 - " + "val:" + val);		
		Cloudbox.setPreferenceByKey("app_names", res);
		
		String dirICON=Cloudbox.getInstance().getDir("appicons", Context.MODE_PRIVATE).getAbsolutePath();
		File f = new File(dirICON, val + ".png");
		// The cached icon for the removed package is deleted as well.
		if(f.exists())		
			f.delete();
	}

	/**
	 * Puts val at line index, keeping the other lines and padding with empty ones. For example,
	 * "a\nb\n" splits to ["a","b"], and index 3 gives size 4 and "a\nb\n\nval\n". val is not
	 * removed from any other slot it already holds, and a negative index inserts nothing.
	 */
	public static void addFavoredApps(String val, int index) {
		SharedPreferences prefs = Cloudbox.getInstance().getSharedPreferences("favor_info", Context.MODE_PRIVATE);
		String res = prefs.getString("app_names", "");
		DebugLog.logDebug("mylog", "addFavoredApps " + "- val:" + val + ";index:" + index + "; names: "
					+ res.replace("\n", "<br>"));
			String[] apps = res.split("\n");
			int size = apps.length>index?apps.length:index+1;
			res = "";
			for (int i = 0; i < size; i++)
				if (i == index)
					res += val + "\n";	
				else
					if(apps.length-1<i)
						res += "\n";
					else
						res += apps[i] + "\n";	
			DebugLog.logDebug("mylog", "addFavoredApps " + "- val:" + val + ";index:" + index + "; newnames: "
					+ res.replace("\n", "<br>"));
			Editor editor = prefs.edit();// 获得SharedPreferences的编辑器
			// commit() writes synchronously, so a following getFavoredApps sees the new list.
			editor.putString("app_names", res).commit();
	}
	
	/**
	 * Replaces the whole stored list with res verbatim; callers supply the newline-separated
	 * format.
	 */
	public static void saveFavoredApps(String res) {
		SharedPreferences prefs = Cloudbox.getInstance().getSharedPreferences("favor_info",	Context.MODE_PRIVATE);
		
		DebugLog.logDebug("mylog", "saveFavoredApps " + "- " + res.replace("\n", "<br>"));
		Editor editor = prefs.edit();// 获得SharedPreferences的编辑器
		editor.putString("app_names", res).commit();
	}

	public static String[] getFavoredApps() {
		SharedPreferences prefs = Cloudbox.getInstance()
				.getSharedPreferences("favor_info",
						Context.MODE_PRIVATE);
		String res = prefs.getString("app_names", "");
		DebugLog.logDebug("mylog", "getFavoredApps " + "- " + res.replace("\n", "<br>"));

		// split drops trailing empty lines, and an empty preference yields a one-element array
		// holding "".
		return res.split("\n");
	}
}
