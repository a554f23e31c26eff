/*
 * Builds lists of theme entries from a remote service, along with the image URLs for a theme's
 * screenshots. loadThemes and loadThemesByCategory each put together a request of five named
 * properties, most of them decrypted from stored configuration, and send it through
 * ServiceTransport. Each returned name then becomes a ThemeItem holding a title, a preview image
 * URL and a store link, and themes whose package is already installed are skipped. Both methods
 * first store the caller's PackageManager in a field that isPackageInstalled reads, so that helper
 * works only after one of them has run. Failures are logged and yield an empty or partial list,
 * not an exception.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ThemeLoader
{


	/**
	 * Returns seven screenshot URLs, m1.jpg to m7.jpg, under the theme's folder. Each joins the
	 * decrypted image base URL, the decrypted package id, the configured folder name and packName.
	 * For packName "ocean" the first URL ends in /ocean/m1.jpg and the last in /ocean/m7.jpg. Any
	 * exception discards the partial array and returns an empty one, so the result is never null.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String[] getImageUrls(String packName) {

		// When the config flag is set, the calling thread's StrictMode policy is replaced by one
		// that permits everything, and it stays that way after the method returns.
		if(AppConfig.allowNetworkOnMainThread){
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		}
		String[] curImgUrls = null;

		try{
		// build the image urls on the server
		int size = 7;
		curImgUrls = new String[size];

		for(int index=0; index<size; index++){
			

		    // Decryption runs again on each pass; the URLs share one prefix and differ only in the
		    // index+1 suffix.
		    curImgUrls[index] = CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.imageBaseUrl)+CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.packageId)+"/"+ThemeConfig.folderName+"/"+packName+"/m"+(index+1)+".jpg";
		}
		}catch(Exception ex){
			 curImgUrls = new String[0];
		}
		return curImgUrls;

	}


	/**
	 * Fetches every entry in the configured folder whose package is not installed. If a request
	 * value fails to decrypt, the exception is printed and that value is never set; for the
	 * service URL this leaves URL null. If the call or the parsing fails, the themes gathered so
	 * far are returned, possibly none.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public  ArrayList<ThemeItem> loadThemes(Activity appContext)
	{
		// This must come before any isPackageInstalled call below, since that helper reads this
		// field.
		packageManager = appContext.getPackageManager();

		//***********************************  INITIALIZE REQJUST VARIABLEST *********************
		ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>();
		// Same thread-policy relaxation as in getImageUrls, done ahead of the service call below.
		if(AppConfig.allowNetworkOnMainThread){
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		}
		String URL = null;
		try{
			URL=CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.serviceUrl);
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}

		// Properties are added in this order: UserId, Password and PackageId from decrypted
		// configuration, then FolderName from ThemeConfig, then the fixed CallActionName "name".
		RequestObject request= new RequestObject("GetAppsData", "GetAppsData");

		RequestEnvelope envelope =		new RequestEnvelope(110);
		RequestProperty uid = new RequestProperty();
		uid.setName("UserId");
		try{
			uid.setValue(CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.userId) );
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}
		request.addProperty(uid);


		RequestProperty  pass= new RequestProperty();
		pass.setName("Password");

		try{
			pass.setValue(CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.password));
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}

		request.addProperty(pass);


		RequestProperty  base= new RequestProperty();
		base.setName("PackageId");

		try{
			base.setValue(CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.packageId));
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}

		request.addProperty(base);

		RequestProperty folder= new RequestProperty();
		folder.setName("FolderName");
		folder.setValue(ThemeConfig.folderName);
		request.addProperty(folder);

		RequestProperty actName = new RequestProperty();
		actName.setName("CallActionName");
		actName.setValue("name");
		request.addProperty(actName);

		// ******************************** if envelope requjest getAppsData was geted then connect to server *******
		envelope.setOutputObject(request);




		envelope.dotNet = true;
		// The transport targets the decrypted service URL, which is still null if its decryption
		// failed above.
		ServiceTransport androidHttpTransport = new ServiceTransport(URL);



		try {
			// Exceptions from the call are only printed. Execution goes on to read the envelope's
			// response either way, and any exception that reading raises is caught below.
			androidHttpTransport.call(  "GetAppsData/GetAppsData",envelope);//action ,envelope
		} catch (SocketTimeoutException
				e2) {

			e2.printStackTrace();

		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (XmlPullParserException e2) {
			e2.printStackTrace();
		}




		String []arrstr;
		try{
			// Each response property is one entry name; cutting it at its last '.' gives the
			// package name used for the check, the image and the link.
			RequestObject   str = (RequestObject) envelope.getResponse();
			arrstr = new String[str.getPropertyCount()];

			for (int i = 0; i < str.getPropertyCount(); i++) {
				arrstr[i] = str.getProperty(i).toString();

				// An entry with no '.' makes lastIndexOf return -1 and substring throw. The
				// generic catch then ends the loop, and the themes added so far are returned.
				String tmpPackname = arrstr[i].substring(0,arrstr[i].lastIndexOf("."));
				// This log reports the check on the name as received, while the inclusion check
				// below uses the name after the prefix swap.
				Log.w("msg" , "isAppInsatlled "+tmpPackname+"--"+isPackageInstalled(tmpPackname));
				// Swaps one fixed package prefix for another, so the installed check below tests
				// the substituted name.
				tmpPackname = tmpPackname.replace("droid.photokeypad.myphotokeyboard", "com.calverio.classickeybord");
				if( !isPackageInstalled(tmpPackname))
				{
					// The title is the package's last segment with its first letter capitalized:
					// "a.b.ocean.x" gives package "a.b.ocean" and title "Ocean Theme". An empty
					// last segment, as in "a..x", makes substring(0,1) throw, and the catch below
					// handles it.
					String packName = arrstr[i].substring(0,arrstr[i].lastIndexOf("."));
					packName = packName.substring(packName.lastIndexOf(".")+1,packName.length());
					packName = packName.substring(0,1).toUpperCase()+packName.substring(1,packName.length());

					// The image URL and the store link both use the package name as received, not
					// the prefix-swapped one. For "a.b.ocean.x" the image ends in /a.b.ocean.jpg
					// under the folder, and the link uses id a.b.ocean.
					themes.add(new ThemeItem(packName+" Theme", 
							CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.imageBaseUrl)+CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.packageId)+"/"+ThemeConfig.folderName+"/"+arrstr[i].substring(0,arrstr[i].lastIndexOf("."))+".jpg",
							"http://play.google.com/store/apps/details?id="+arrstr[i].substring(0,arrstr[i].lastIndexOf("."))));
				}
			}


		}
		catch(ServiceFault e)
		{
			Log.e("main", "service fault "+e);
		}catch (NullPointerException e) {
			Log.e("main", "null pointer "+e);
		}
		catch (Exception e) {
			// Any other failure lands here, including a response that is not a RequestObject or a
			// substring error. It is logged with the same text as the null-pointer case.
			Log.e("main", "null pointer "+e);
		}
		// Never null; the list is empty when nothing could be read.
		return themes;
	}


	/**
	 * Written at the start of each loader method and read by isPackageInstalled; it is null until
	 * one of them runs.
	 */
	PackageManager packageManager;


	/**
	 * Fetches entries from the fixed "Recommanded" folder. It keeps those not installed whose
	 * category/subcategory key equals catName, plus any whose key is "All/All". The parsing
	 * expects names of the form Category_Sub-package.ext. For "Nature_Flowers-a.b.rose.x" the key
	 * is "Nature/Flowers", the package is a.b.rose and the title is "Rose Theme".
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public  ArrayList<ThemeItem> loadThemesByCategory(Activity appContext , String catName)
	{
		// This must come before any isPackageInstalled call below, since that helper reads this
		// field.
		packageManager = appContext.getPackageManager();

		//***********************************  INITIALIZE REQJUST VARIABLEST *********************
		ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>();
		if(AppConfig.allowNetworkOnMainThread){
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		}
		String URL = null;
		try{
			URL=CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.serviceUrl);
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}

		RequestObject request= new RequestObject("GetAppsData", "GetAppsData");

		RequestEnvelope envelope =		new RequestEnvelope(110);
		RequestProperty uid = new RequestProperty();
		uid.setName("UserId");
		try{
			uid.setValue(CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.userId) );
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}
		request.addProperty(uid);


		RequestProperty  pass= new RequestProperty();
		pass.setName("Password");

		try{
			pass.setValue(CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.password));
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}

		request.addProperty(pass);


		RequestProperty  base= new RequestProperty();
		base.setName("PackageId");

		try{
			base.setValue(CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.packageId));
		}catch(NoSuchAlgorithmException e1 ){
			e1.printStackTrace();
		}
		catch(NoSuchPaddingException e1)
		{
			e1.printStackTrace();
		}
		catch(InvalidKeyException e1)
		{
			e1.printStackTrace();
		}
		catch(IllegalBlockSizeException e1)
		{
			e1.printStackTrace();
		}
		catch(BadPaddingException e1)
		{
			e1.printStackTrace();
		}

		request.addProperty(base);

		RequestProperty folder= new RequestProperty();
		folder.setName("FolderName");
		// Unlike in loadThemes, the folder is the literal "Recommanded", which the image path
		// below also uses, so the two must change together.
		folder.setValue("Recommanded");
		request.addProperty(folder);

		RequestProperty actName = new RequestProperty();
		actName.setName("CallActionName");
		actName.setValue("name");
		request.addProperty(actName);

		// ******************************** if envelope requjest getAppsData was geted then connect to server *******
		envelope.setOutputObject(request);




		envelope.dotNet = true;
		ServiceTransport androidHttpTransport = new ServiceTransport(URL);



		try {
			androidHttpTransport.call(  "GetAppsData/GetAppsData",envelope);//action ,envelope
		} catch (SocketTimeoutException
				e2) {

			e2.printStackTrace();

		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (XmlPullParserException e2) {
			e2.printStackTrace();
		}
		catch (Exception e2) {
			e2.printStackTrace();
		}




		String []arrstr;
		try{
			RequestObject   str = (RequestObject) envelope.getResponse();
			arrstr = new String[str.getPropertyCount()];

			for (int i = 0; i < str.getPropertyCount(); i++) {
				arrstr[i] = str.getProperty(i).toString();

				Log.w("msg" , "tmpPackname "+arrstr[i]);
				// catName_ is the text before the last '_'. subCatName_ lies between the last '_'
				// and the last '-', and tmpPackname2 follows the last '-'. A name missing '_' or
				// '-' makes substring throw, and the outer catch returns the themes collected so
				// far.
				String tmpPackname = arrstr[i].substring(0,arrstr[i].lastIndexOf("."));
				String catName_ = tmpPackname.substring(0,tmpPackname.lastIndexOf("_"));
				String subCatName_ = tmpPackname.substring(tmpPackname.lastIndexOf("_")+1,tmpPackname.lastIndexOf("-"));
				String catSubCatName = catName_.trim()+"/"+subCatName_;
				String tmpPackname2 = tmpPackname.substring(tmpPackname.lastIndexOf("-")+1,tmpPackname.length());

				// The installed check swaps the decrypted old package prefix for the new one. A
				// decryption exception here also reaches the outer catch and ends the loop.
				if( !isPackageInstalled(tmpPackname2.replace(CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.oldPackagePrefix), CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.newPackagePrefix))))
				{
					String packName = arrstr[i].substring(0,arrstr[i].lastIndexOf("."));
					packName = packName.substring(packName.lastIndexOf(".")+1,packName.length());
					packName = packName.substring(0,1).toUpperCase()+packName.substring(1,packName.length());
					// catName is trimmed, but only the category half of the entry key is. The
					// match is exact and case-sensitive.
					if(catName.trim().equals(catSubCatName) || catSubCatName.equals("All/All"))
					{
						// The store link uses only the package part after '-', while the image
						// name keeps the whole entry name minus its extension, for example
						// /Recommanded/Nature_Flowers-a.b.rose.jpg.
						themes.add(new ThemeItem(packName+" Theme", 
								CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.imageBaseUrl)+CipherUtil.decrypt(EncryptedConfig.cipherKey, EncryptedConfig.packageId)+"/Recommanded/"+arrstr[i].substring(0,arrstr[i].lastIndexOf("."))+".jpg",
								"http://play.google.com/store/apps/details?id="+tmpPackname2));
					}

				}
			}

		}
		catch(ServiceFault e)
		{
			Log.e("main", "service fault "+e);
		}
		catch (NullPointerException e) {
			Log.e("main", "null pointer "+e);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return themes;
	}

	/**
	 * Any package the manager cannot find counts as not installed; the GET_ACTIVITIES flag only
	 * serves the lookup. Requires packageManager to have been set by a loader method first.
	 */
	private boolean isPackageInstalled(String packagename) {
		try {
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
