package app.util3;

import static app.log.LogConfig.LOG_ENABLE;

import app.log.AppLogger;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RunningAppUtil {
    /**
     * Returns the package names of the processes whose importance is
     * {@link ActivityManager.RunningAppProcessInfo#IMPORTANCE_FOREGROUND IMPORTANCE_FOREGROUND}.
     *
     * @param context the application context.
     * @return the package names, or null on failure.
     */
    public static String[] getForegroundPackages(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A set, because several processes can share a package and one process can list
            // several packages.
            HashSet<String> fgPackages = new HashSet<String>();
            // A null list throws inside the try, so the method returns null rather than an empty
            // array.
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appInfo : runningApps) {
                if (appInfo.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    fgPackages.addAll(Arrays.asList(appInfo.pkgList));
                }
            }
            return fgPackages.toArray(new String[fgPackages.size()]);
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return null;
    }

    /**
     * 최근 Running TOP App Activity 정보
     * 
     * @param context Context
     * @return 성공시 ComponentName, 실패시 null.
     */
    public static ComponentName getTopActivityComponent(Context context) {
        ComponentName componentInfo = null;

        try {
            ActivityManager am = ( ActivityManager ) context.getSystemService(Context.ACTIVITY_SERVICE);
            // deprecated since API level 21
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if(taskInfo != null && taskInfo.size() > 0) {
                if (LOG_ENABLE) {
                    AppLogger.logInfo("AndroidRunUtil", "getTopActivePackageOld=", (taskInfo.get(0).topActivity));
                }

                componentInfo = taskInfo.get(0).topActivity;
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        
        return componentInfo;
    }
    
    /**
     * 최근 Running TOP App Activity Class Name
     * 
     * @param context Context
     * @return 성공시 Activity Class Name, 실패시 <CODE>""</CODE>.
     */
    public static String getTopActivityName(Context context) {
        String activityName = "";

        try {
            ComponentName componentInfo = getTopActivityComponent(context);
            if(componentInfo != null) {
                // getShortClassName drops a leading package prefix, e.g. com.example.Main in
                // package com.example gives ".Main".
                activityName = componentInfo.getShortClassName();
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return activityName;
    }
    
    /**
     * 자신의 앱 Package Name 이 foreground package 목록에 없을 경우.
     * 
     * @param context Context
     * @return 백그라운드일 경우 <CODE>true</CODE>, 그렇지 않으면 <CODE>false</CODE>.
     */
    public static boolean isBackgroundRunningApp(Context context) {
        boolean isSuccess = false;
        final String myPkgName = context.getPackageName();

        try {
            final String[] packages = getForegroundPackages(context);
            if(packages != null) {
                for (final String pkg : packages) {
                    if(pkg.equals(myPkgName)) {
                        // isSuccess means the app was found in the foreground, the opposite of the
                        // return value.
                        isSuccess = true;

                        if (LOG_ENABLE) {
                            AppLogger.logInfo("AndroidRunUtil", "isTopPackageNew=true");
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        if (!isSuccess) {
            if (LOG_ENABLE) {
                AppLogger.logInfo("AndroidRunUtil", "isTopPackageNew=false");
            }

            return true;
        }

        return false;
    }

    /**
     * Package Name 을 이용하여 기기내 Application 존재 유무 확인
     * 
     * @param context Context
     * @param packageName 확인할 App Package Name (ex. com.drabenia.android.brarinor)
     * @return 성공시 Application 의 <CODE>ApplicationInfo.enabled</CODE>,
     *         실패시(application 없거나) <CODE>false</CODE>.
     */
    public static boolean isExistApplication(Context context, String packageName) {
        PackageInfo packageInfo = CompatUtils.getPackageInfoCompat(context, packageName, 0);

        if(packageInfo == null) {
            return false;
        } else {
            // An installed but disabled app also gives false; a null PackageInfo is treated as not
            // installed.
            return packageInfo.applicationInfo.enabled;
        }
    }

    /**
     * BrariNorService 실행 여부 확인.
     * 
     * @param context Context
     * @return BrariNorService 가 백그라운드에서 실행 중일 경우 <CODE>true</CODE>, 그렇지 않으면 <CODE>false</CODE>.
     */
    public static boolean isBrariNorServiceRunning(Context context) {
        boolean isRunning = false;

        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Integer.MAX_VALUE asks for all services. Only the class name is compared, not the
            // package. From API 26 the platform reports only this app's own services.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (BrariNorService.class.getName().equals(service.service.getClassName())) {

                    if (LOG_ENABLE) {
                        AppLogger.logErrorValues("PUSH", "BrariNorService is running....");
                    }

                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        if (!isRunning) {
            if (LOG_ENABLE) {
                AppLogger.logErrorValues("PUSH", "BrariNorService is not running....");
            }
        }

        return isRunning;
    }

    /**
     * <CODE>Activity.startActivity</CODE> 를 이용해 다른 Application Main Activity 띄울때 사용.
     * 
     * @param context Context
     * @param packageName 띄울 application 의 package 명 (ex. com.drabenia.android.brarinor)
     * @param extras 전달할 extra
     */
    public static void launchApplicationMain(Context context, String packageName, HashMap<String, String> extras)
    {
        final PackageManager packageManager = context.getPackageManager();
        // Null when the package is not installed or has no launcher activity; the method then does
        // nothing.
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);

        if(launchIntent != null)
        {            
            // Needed when context is not an Activity, since starting an activity from other
            // contexts requires a new task.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A null map means no extras; each entry becomes a String extra.
            if(extras != null)
            {
                Set<Map.Entry<String, String>> entries = extras.entrySet();
                
                for(Map.Entry<String, String> entry : entries)
                {
                    launchIntent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            
            context.startActivity(launchIntent);
        }
    }
}
