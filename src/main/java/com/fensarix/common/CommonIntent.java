package com.fensarix.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * 간편하게 종류별(액티비티, 애플리케이션, 브로드캐스트, 앱스토어, 인터넷)로 인텐트를 사용하여 이동하기 위한 클래스
 *
 */
public class CommonIntent {

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 한다.
	 * startActivity 후 finish 함.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param l : 이동할 액티비티가 있는 클래스
	 */
	public void moveActivity(Context context, Class<?> l ) {
		// The fade animation and finish apply only when the context is an Activity; with any other
		// context the caller stays open and no transition is overridden.
		context.startActivity(new Intent(context, l));
		if ( context instanceof Activity) {
			((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			((Activity) context).finish();
		}
	}

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 한다.
	 * 특정 클래스로 이동 시 플레그가 필요한 경우 이 메소드를 사용한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param flag : intent flag
	 */
	public void moveActivity(Context context, Class<?> l, int flag ) {
		// Unlike the two-argument overload, this one never finishes the caller and keeps the
		// default transition.
		Intent intent = new Intent(context, l);
		intent.addFlags(flag);
		context.startActivity(intent);
	}

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 하고 하부 액티비티에서 결과를 받아낸다.
	 * 
	 * @param activity : 시작 액티비치 정보를 가지고 있는 액티비티
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param requestCode : 반환 받을 액티비티에서 사용할 요청 코드
	 */
	public void moveActivityForResult(Activity activity, Class<?> l, int requestCode ) {
		// overridePendingTransition must follow the start call so that it applies to the
		// transition just requested.
		activity.startActivityForResult(new Intent(activity, l), requestCode);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 하고 하부 액티비티에서 결과를 받아낸다.
	 * 
	 * @param activity : 시작 액티비치 정보를 가지고 있는 액티비티
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param requestCode : 반환 받을 액티비티에서 사용할 요청 코드
	 * @param bundle : 이동할 액티비티에 전달할 번들
	 */
	public void moveActivityForResult(Activity activity, Class<?> l, int requestCode, Bundle bundle) {
		Intent intent = new Intent(activity, l);
		// The bundle must not be null; its extras are copied into the intent before launch.
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 하고 하부 액티비티에서 결과를 받아낸다.
	 * 특정 클래스로 이동 시 플레그가 필요한 경우 이 메소드를 사용한다.
	 * 
	 * @param activity : 시작 액티비치 정보를 가지고 있는 액티비티
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param requestCode : 반환 받을 액티비티에서 사용할 요청 코드
	 * @param bundle : 이동할 액티비티에 전달할 번들
	 * @param flag : intent flag
	 */
	public void moveActivityForResult(Activity activity, Class<?> l, int requestCode, Bundle bundle, int flag) {
		// This variant sets flags but skips the fade transition, so callers get the default
		// animation.
		Intent intent = new Intent(activity, l);
		intent.putExtras(bundle);
		intent.addFlags(flag);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 하고 하부 액티비티에서 결과를 받아낸다.
	 * 
	 * @param fragment : 시작 액티비치 정보를 가지고 있는 프래그먼트
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param requestCode : 반환 받을 액티비티에서 사용할 요청 코드
	 */
	public void moveActivityForResult(Fragment fragment, Class<?> l, int requestCode ) {
		// The intent is built from the value getActivity() returns on the fragment, and the same value is
		// then used to override the transition.
		fragment.startActivityForResult(new Intent(fragment.getActivity(), l), requestCode);
		fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 하고 하부 액티비티에서 결과를 받아낸다.
	 * 
	 * @param fragment : 시작 액티비치 정보를 가지고 있는 프래그먼트
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param requestCode : 반환 받을 액티비티에서 사용할 요청 코드
	 * @param bundle : 이동할 액티비티에 전달할 번들
	 */
	public void moveActivityForResult(Fragment fragment, Class<?> l, int requestCode, Bundle bundle) {
		Intent intent = new Intent(fragment.getActivity(), l);
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, requestCode);
		fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 하고 하부 액티비티에서 결과를 받아낸다.
	 * 특정 클래스로 이동 시 플레그가 필요한 경우 이 메소드를 사용한다.
	 * 
	 * @param fragment : 시작 액티비치 정보를 가지고 있는 프래그먼트
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param requestCode : 반환 받을 액티비티에서 사용할 요청 코드
	 * @param bundle : 이동할 액티비티에 전달할 번들
	 * @param flag : intent flag
	 */
	public void moveActivityForResult(Fragment fragment, Class<?> l, int requestCode, Bundle bundle, int flag) {
		// Like the Activity flag variant, no transition override is applied here.
		Intent intent = new Intent(fragment.getActivity(), l);
		intent.putExtras(bundle);
		intent.addFlags(flag);
		fragment.startActivityForResult(intent, requestCode);
	}


	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 한다.
	 * startActivity 후 finish 함.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param bundle : 이동할 액티비티에 전달할 번들
	 */
	public void moveActivity(Context context, Class<?> l, Bundle bundle ) {
		// Extras are set before startActivity, since changes made after the call are not seen by
		// the started activity.
		Intent intent = new Intent(context, l);
		intent.putExtras(bundle);

		context.startActivity( intent );
		if ( context instanceof Activity) {
			((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			((Activity) context).finish();
		}
	}

	/**
	 * 지정된 클래스에 따라 액티비티를 이동하게 한다.
	 * 특정 클래스로 이동 시 플레그가 필요한 경우 이 메소드를 사용한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param l : 이동할 액티비티가 있는 클래스
	 * @param bundle : 이동할 액티비티에 전달할 번들
	 * @param flag : intent flag
	 */
	public void moveActivity(Context context, Class<?> l, Bundle bundle, int flag ) {
		// This overload neither finishes the caller nor overrides the transition.
		Intent intent = new Intent(context, l);
		intent.putExtras(bundle);
		intent.addFlags(flag);

		context.startActivity( intent );
	}


	/**
	 * 브로드캐스트 메시지를 전달한다.
	 * 
	 * @param action : 브로드캐스팅 메시지키
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 */
	public void moveBroadcast(Context context, String action ) {
		// The broadcast is implicit, addressed by action string only, with no target package.
		Intent intent = new Intent(action);
		context.sendBroadcast( intent );
	}

	/**
	 * 번들을 담아 브로드캐스트 메시지를 전달한다.
	 * 
	 * @param action : 브로드캐스팅 메시지키
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param bundle : 함께 전달할 번들
	 */
	public void moveBroadcast(Context context, String action, Bundle bundle ) {
		Intent intent = new Intent(action);
		intent.putExtras(bundle);
		context.sendBroadcast( intent );
	}

	/**
	 * 특정 애플리케이션을 구동한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param pkgName : 구동시킬 애플리케이션의 패키지명
	 */
	public void moveApplication(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity; in that case nothing is started.
		Intent intent = pm.getLaunchIntentForPackage(pkgName);

		if ( intent != null) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(intent);
		}
	}

	/**
	 * 앱스토어로 이동하여 애플리케이션을 설치하게 한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param pkgName : 구동시킬 애플리케이션의 패키지명
	 */
	public void moveGoolePlay(Context context, String pkgName) {
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
		// The market scheme needs an installed store app; with none, startActivity throws
		// ActivityNotFoundException, which is not caught here.
		Uri marketUri = Uri.parse("market://details?id=" + pkgName);
		marketLaunch.setData(marketUri);
		context.startActivity(marketLaunch);
	}

	/**
	 * 웹브라우저를 구동한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param url : 표시할 url
	 */
	public void moveInternet(Context context, String url) {
		// Null and empty URLs are ignored silently instead of launching an empty VIEW intent.
		if(url == null) return;
		if(url.equals("")) return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * 유투브URL로 부터 유투브 id를 뽑아낸다.
	 * 
	 * @param url : 유투브URL
	 * @return String : 유투브id
	 */
	public String getYoutubeID(String url) {
		// Null, blank and the literal text "null" all yield an empty ID.
		if(url == null) return "";
		if(url.trim().equals("")) return "";
		if(url.toLowerCase(Locale.US).equals("null")) return "";

		String ytid = null;
		int start = url.indexOf("?v=");
		int end = start + 14;
		// A "?v=" with fewer than 11 characters after it falls through to the path-based rules
		// below.
		if(start > -1 && end <= url.length()) {
			ytid = url.substring(start + 3, end);
		} else {
			// Short form: the ID is taken from after the last slash, ending at "?" if one follows
			// at least 11 characters later.
			start = url.lastIndexOf("/");
			end = url.indexOf("?");
			if(start > -1 && end > -1 && end > start + 11) {
				ytid = url.substring(start + 1, end);
			} else if(start > -1 && end == -1 && start + 12 <= url.length()) {
				ytid = url.substring(start + 1, start + 12);
			} else {
				ytid = "";
			}
		}
		return ytid;
	}

	/**
	 * 유투브 id로 부터 유투브 이미지URL을 만든다.
	 * 
	 * @param id : 유투브id
	 * @return String : 유투브 이미지URL
	 */
	public String getYoutubeVideoImageURL(String id) {
		return "http://img.youtube.com/vi/"+id+"/0.jpg";
	}

	/**
	 * 유투브 id를 이용해서 유투브 소스를 호출한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param id : 유투브id
	 */
	public void watchYoutubeVideo(Context context, String id){
		try {
			// The YouTube app scheme is tried first; if no app handles it, the web watch URL is
			// opened in a browser.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// This second start is not guarded; if no browser exists the exception propagates.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
			context.startActivity(intent);
		}
	}
}
