/*
 * Base activity for the account screens. It provides toast helpers that resolve string resources
 * and show the toast on the main thread, plus a process-wide rapid-click guard. The click guard
 * keeps one static deadline shared by every instance and relies on class-level synchronization.
 */
package com.renvozo.account.sdk.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import resources.AccountSdkResources;

public class BaseAccountSdkActivity extends FragmentActivity {
    
    /**
     * Elapsed-realtime deadline before which further clicks count as rapid; 0 means no click has
     * been recorded yet.
     */
    private static long lastClickTime = 0;
    
    public void showToast(int resId) {
        showToastWithDuration(resId, Toast.LENGTH_SHORT);
    }
    
    public void showToastWithDuration(int resId, int duration) {    	
    	String sToast = getResources().getString(resId);
    	showToastMessageWithDuration(sToast, duration);
    }
    
    public void showToastMessage(String sToast) {    	
    	showToastMessageWithDuration(sToast, Toast.LENGTH_SHORT);
    }
    
    public void showToastMessageWithDuration(String sToast, int duration) {
    	displayToast(sToast, duration);
    }
    
    /**
     * 默认时间显示
     */
    public void showMessage (String msg){
    	displayToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 网络错误提示
     */
    protected void showNetworkError() {

        showErrorMessage(AccountSdkResources.string.accountsdk_error_network);
    }

	public void showErrorMessage(int strRes) {
		
		showErrorMessageWithDuration(strRes, Toast.LENGTH_SHORT);
	}

	public void showErrorMessageWithDuration(int strRes, int duration) {
		
		displayToast(getResources().getString(strRes), duration);
	}
    
    public void displayToast(final String sToast, final int duration) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(getApplicationContext(), sToast, duration).show();
        } else {
            runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplication(), sToast, duration).show();					
				}
			});
        }
    }

	/**
	 * 通过时间检查是否快速点击(间隔<300ms)
	 * 
	 * @return 如果是快速点击，返回true，否则返回false。
	 */
	public static synchronized boolean isRapidClick() {
		return checkClickInterval(300);
	}

	public static synchronized boolean checkClickInterval(long intervalTimeMs) {

		// Example with a 300 ms interval: a first call at now=1000 gets deadline 1300, which
		// differs from 0, so it is stored and false is returned. A call at 1200 gets 1300 back
		// unchanged and returns true. A call at 1400 stores 1700 and returns false.
		long current = nextClickDeadline(intervalTimeMs, lastClickTime);

		if (current == lastClickTime) {
			return true;
		} else {
			lastClickTime = current;
			return false;
		}
	}

	/**
	 * 获取下一个操作处理的"超时时间点"
	 */
	public static synchronized long nextClickDeadline(long timeoutMs, long start) {
		// Once now reaches start, a fresh deadline timeoutMs ahead is returned; before that, start
		// comes back unchanged.
		long now = SystemClock.elapsedRealtime();

		// 超时
		if (now >= start) {
			return SystemClock.elapsedRealtime() + timeoutMs;
		}

		return start;
	}
}
