package com.fensarix.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 인터넷과 연결되어 있는 지 체크하는 관련 메소드를 모아 놓은 클래스
 *
 */
public class CommonInternet {

	public static final int NETWORK_SUB_TYPE = 1;
	public static final int	NETWORK_STATE = 2;
	public static final int NETWORK_DETAILED_STATE = 3;


	/**
	 * Returns the first non-loopback address of the requested family in interface order; IPv6 text
	 * is upper-cased.
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						// A colon appears only in IPv6 text forms, so its absence marks IPv4.
						boolean isIPv4 = sAddr.indexOf(':')<0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
								return delim<0 ? sAddr.toUpperCase(Locale.US) : sAddr.substring(0, delim).toUpperCase(Locale.US);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This fixed address is returned when no matching address is found or enumeration fails.
		return "192.168.0.1";
	}


	/**
	 * 3G가 연결되어 있는 지 체크한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @return boolean : true : 3G가 연결되어 있는 상태
	 * 					 false : 3G가 연결되어 있지 않는 상태
	 */
	public static boolean isConnected3G(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean is3GConnected = false;

		// Below API 23, or without ACCESS_NETWORK_STATE, the result is always false without
		// querying.
		if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
			try {
				// getNetworkInfo can return null on devices without mobile radio; the catch turns
				// that into false.
				is3GConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
			} catch( Exception is3GEx ) {
				is3GEx.printStackTrace();
			}
		}
		return is3GConnected;
	}

	/**
	 * WIFI가 연결되어 있는 지 체크한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @return boolean : true : WIFI가 연결되어 있는 상태
	 * 					 false : WIFI가 연결되어 있지 않는 상태
	 */
	public static boolean isConnectedWiFi(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No null check: on devices without Wi-Fi, getNetworkInfo may return null and this throws.
		return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
	}

	/**
	 * 모바일 네트워크의 상태 정보를 가져온다.
	 * 
	 *<ol>
	 *<li>네트워크가 연결되었지만 등록 절차를 완료하지 못한 경우 DETAILED_STATE는 CONNECTED(연결됨)로 설정된다.
	 *<li>비동기식 프로토콜을 사용하는 네트워크의 연결과 같이 여러 단계의 과정을 거칠 수 있으므로 연결 상태를 나타내는 값을 CONNECTING으로 설정한다.
	 *<li>사용자에게 네트워크 연결 해제를 알리고 싶을 때 DETAILED_STATE는 DISCONNECTING을 설정될 수 있으며 STATE는 변경되지 않는다.
	 *<li>보다 상세한 정보는 DetailedState를 사용한다.
	 *</ol>
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param rType : 획득하고자 하는 네트워크 정보 타입
	 * @return String : rType에 해당하는 정보 스트링
	 */
	public String getNetworkState(Context context, int rType) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only the mobile network is inspected, regardless of the active connection.
		NetworkInfo nInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		String rStr = "";
		if (nInfo == null)
			return rStr;

		switch(rType) {
		case NETWORK_SUB_TYPE: rStr = nInfo.getSubtypeName();break;
		case NETWORK_STATE: rStr = nInfo.getState().toString();break;
		case NETWORK_DETAILED_STATE: rStr = nInfo.getDetailedState().toString();break;
		// Unknown rType values give an empty string.
		default : rStr = "";break;
		}

		return rStr;
	}


	/**
	 * 모바일 네트워크가 가용한 상태인지 체크한다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @return boolean : true : 3G 접속이 가능한 상태
	 * 					 false : 3G가 설정되어 있지 않거나 비행기 모드 등의 접속 불능 상태
	 */
	public boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mInfo != null && mInfo.isAvailable();
	}

	/**
	 * 모바일 데이터 연결 상태 활성화/비활성화 설정.
	 *
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @param enable : true : 활성화, false : 비활성화
	 * @return : true : 설정됨, false : 숨겨진 메소드가 없거나 호출 실패
	 */
	public boolean setMobileDataEnabled(Context context, boolean enable) {
	    ConnectivityManager dataManager;
	    // The state change goes through a non-public service method found by reflection; a
	    // failure is logged or swallowed and reported to the caller as false.
	    dataManager  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if(dataManager!=null) {
	        Method dataMtd;
	        try {
	            // 내부 서비스 객체를 통해 숨겨진 메소드를 호출한다.
	            Field serviceField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
	            serviceField.setAccessible(true);
	            Object service = serviceField.get(dataManager);
	            // The method is looked up on the runtime class of the service object, which must
	            // declare setMobileDataEnabled(boolean) itself.
	            dataMtd = Class.forName(service.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
	            dataMtd.setAccessible(true);
	            dataMtd.invoke(service, enable);
	            return true;
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        } catch (NoSuchFieldException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (NoSuchMethodException e) {
	            e.printStackTrace();
	        } catch (InvocationTargetException e) {
	            e.printStackTrace();
	        }catch (Exception re) {

	        }

	    }
	    return false;
	}

	/**
	 * Device가 네트워크 접속이 가능한 상태인지 체크한다. 단 wifi/3G 무방.
	 * 
	 * 네트워크 접속이 가능한 상태라도, 해당 호스트에 접속이 보장되는 것은 아니다.
	 * 
	 * @param context : 시작 액티비치 정보를 가지고 있는 컨텍스트
	 * @return : true : 네트워크 접속이 가능한 상태
	 * 			  false : 네트워크 접속이 가능하지 않은 상태.
	 */
	public boolean isConnectedInternet(android.content.Context context) {
		final ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
		boolean readyTo3G = false;

		// Mobile state is only queried when Wi-Fi is down; a null or failing mobile query leaves
		// the result false.
		if(!wifi) {
			try {
				readyTo3G = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return wifi|readyTo3G;
	}

	/**
	 * Device가 네트워크 접속이 가능한 상태인지 체크한다. 단 wifi/3G 무방.
	 * 네트워크 접속이 가능한 상태라도, 해당 호스트에 접속이 보장되는 것은 아니다.
	 * @param context   : 컨텍스트
	 * @return       네트워크 접속 가능 true, 접속 불가능 false
	 */
	public boolean isInternetOn(Context context) {
	    NetworkInfo activeNetwork;
	    ConnectivityManager cm;
	    boolean isConnected;
	    // Check if wifi or mobile network is available or not. If any of them is
	    // available or connected then it will return true, otherwise false;

	    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    activeNetwork = null;
	    if (cm != null) {
	    	// A null active network means no connection, so false is returned.
	    	activeNetwork = cm.getActiveNetworkInfo();
	    } if (activeNetwork == null)
	    	return false;

	    // Connecting counts as connected here, unlike isConnectedInternet, which requires a
	    // completed connection.
	    isConnected = activeNetwork.isConnectedOrConnecting();
	    if (isConnected) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
}
