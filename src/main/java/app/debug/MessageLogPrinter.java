/*
 * Reports slow main-thread messages. install makes this the main Looper's message logger. That
 * logger prints a line before each dispatch and a line after it. println pairs the two lines and
 * logs only gaps over 300 ms. The static helpers pass values and the stack to Debug.j, only in
 * debuggable builds.
 */
package app.debug;

import android.app.Application;
import android.util.Log;
import android.util.LogPrinter;

import app.device.DeviceInfo;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

public class MessageLogPrinter extends LogPrinter {

	static final String TAG = "a";

	long lastDispatchTime = 0;
	String lastMessage = null;

	private MessageLogPrinter(int priority, String tag)
	{
		super(priority, tag);
	}

	@Override
	public void println(String msg)
	{
        if (msg.contains("Dispatching")) {
            // A line that splits into exactly two parts on ": " keeps its tail as the message
            // label; any other split clears it to null.
            String[] contents = msg.split(": ");
            if (contents != null && contents.length == 2){
                lastMessage = contents[1];
            } else {
                lastMessage = null;
            }
            lastDispatchTime = System.currentTimeMillis();
        } else if (msg.contains("Finished")) {
            // Dispatched at 1000 and finished at 1450 gives rt=450 and a log line; exactly 300 ms
            // is not logged.
            long runtime = System.currentTimeMillis() - lastDispatchTime;
            if (runtime > 300) {
                super.println(msg + " msg.what="+ lastMessage+" rt=" + runtime);
            }
        }
	}

	public static void install(Application application)
	{
		application.getMainLooper().setMessageLogging(new MessageLogPrinter(Log.VERBOSE, TAG));
	}

	public static void printStack(Object... objects)
	{
		if(DeviceInfo.isDebuggable(BaseApplication.getApplication()))
		{
			if(objects != null)
			{
				StringBuilder objectsStr = new StringBuilder();
				objectsStr.append("MonitorPrinter.printCurrentMethodStack Objects:\n");
				for(Object o : objects)
				{
					objectsStr.append(String.valueOf(o) + "\n");
				}
				Debug.j(TAG, objectsStr.toString());
			}
			// new Throwable() captures the caller's current stack, with printStack itself at the
			// top.
			Debug.j(TAG, Log.getStackTraceString(new Throwable()));
		}
	}

	public static void printObjects(Object... objects){
		if(DeviceInfo.isDebuggable(BaseApplication.getApplication()))
		{
			if(objects != null)
			{
				StringBuilder objectsStr = new StringBuilder();
				objectsStr.append("MonitorPrinter.printCurrentMethodStack Objects:\n");
				for(Object o : objects)
				{
					objectsStr.append(String.valueOf(o) + "\n");
				}
				Debug.j(TAG, objectsStr.toString());
			}
		}
	}

    public static void noOp(){}

    public static void noOpWithTag(String tag){}
}
