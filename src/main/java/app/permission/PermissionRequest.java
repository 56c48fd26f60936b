/*
 * Checks, requests and interprets Android runtime permissions. A request, usually made by
 * PermissionRequestBuilder, holds the permissions, a context and a listener. requestPermission
 * asks the system for the missing ones with request code 1. checkRequestPermissionResult takes the
 * permissions and results reported back, sorts grants from denials, builds comma-separated denied
 * labels and calls the listener once. When AndroidUtil.hasAndroidU() is true, a granted
 * READ_MEDIA_VISUAL_USER_SELECTED (partial media access) counts as covering images and video
 * throughout.
 */
package app.permission;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.core.content.ContextCompat;

import app.util3.AndroidUtil;

import app.log.AppLogger;
import app.log.LogConfig;

public class PermissionRequest {

    /**
     * This is the array requestPermission checks; getDefaultMediaPermission overwrites it.
     */
    public String[] permissions;
    public PermissionListener permissionListener;
    public Context context;

    public PermissionRequest(Context context, PermissionListener permissionListener, String... permissions) {
        this.context = context;
        this.permissionListener = permissionListener;
        this.permissions = permissions;
    }

    /**
     * With every field null, requestPermission finds nothing to check and returns true, and
     * checkRequestPermissionResult returns at once; the getters and check methods still work.
     */
    public PermissionRequest() {
    }

    /**
     * Returns the media permissions for this OS level plus READ_CONTACTS.
     */
    public String[] getDefaultPermissions() {
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(getMediaPermissions()));
        permissions.add(Manifest.permission.READ_CONTACTS);
        return permissions.toArray(new String[0]);
    }

    public String[] getMediaPermissions() {
        String[] mediaPermissionList;
        // There are three tiers: the three media permissions plus READ_MEDIA_VISUAL_USER_SELECTED
        // when hasAndroidU(), the three alone when hasAndroidT(), and otherwise the external
        // storage read/write pair.
        if (AndroidUtil.hasAndroidU()) {
            ArrayList<String> permissions = new ArrayList<>(Arrays.asList(getDefaultMediaPermission()));
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            mediaPermissionList = permissions.toArray(new String[0]);
        } else if (AndroidUtil.hasAndroidT()) {
            mediaPermissionList = getDefaultMediaPermission();
        } else {
            mediaPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        return mediaPermissionList;
    }

    public String[] getDefaultMediaPermission() {
        // Side effect: this array becomes the permissions field, so a later requestPermission
        // checks these three instead of what the constructor received.
        permissions = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
        };
        return permissions;
    }

    /**
     * Returns true when nothing is missing and no request is sent, and false after asking the
     * system for the missing permissions. A null context skips every check, so it returns true.
     * Unless withoutMediaSelected is set, granted partial media access keeps images and video out
     * of the request.
     */
    public boolean requestPermission(Activity activity, boolean withoutMediaSelected) {
        ArrayList<String> permissionList = new ArrayList<>();
        String[] permissionsToRequest = permissions;
        if (context != null) {
            for (String permission : permissionsToRequest) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
                // This runs on every iteration right after the add, so images or video are dropped
                // again whenever they were just added; removing an absent entry changes nothing.
                if (AndroidUtil.hasAndroidU()) {
                    if (!withoutMediaSelected && ContextCompat
                            .checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                            == PackageManager.PERMISSION_GRANTED) {

                        permissionList.remove(Manifest.permission.READ_MEDIA_IMAGES);
                        permissionList.remove(Manifest.permission.READ_MEDIA_VIDEO);
                    }
                }
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionList
                    .toArray(new String[permissionList.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * The two arrays are read in parallel, so grantResults must be at least as long as
     * permissions. Only PERMISSION_DENIED counts as denied; every other value lands in
     * grantedList.
     */
    public void checkRequestPermissionResult(String[] permissions, int[] grantResults) {
        if (permissionListener == null) {
            return;
        }

        ArrayList<String> grantedList = new ArrayList<>();
        ArrayList<String> deniedList = new ArrayList<>();
        StringBuilder deniedStringBuilder = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                String permission = permissions[i];
                deniedList.add(permission);
                // 권한 종류에 따라 다이얼로그 내용 변경
                switch (permission) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        deniedStringBuilder.append("저장소 읽기");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        deniedStringBuilder.append("저장소 쓰기");
                        break;
                    case Manifest.permission.READ_CONTACTS:
                        deniedStringBuilder.append("주소록");
                        break;
                    case Manifest.permission.CAMERA:
                        deniedStringBuilder.append("카메라");
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        deniedStringBuilder.append("음성 녹음");
                        break;
                    case Manifest.permission.READ_PHONE_STATE:
                    case Manifest.permission.READ_PHONE_NUMBERS:
                        deniedStringBuilder.append("전화");
                        break;
                    case Manifest.permission.POST_NOTIFICATIONS:
                        deniedStringBuilder.append("알림");
                        break;
                    case Manifest.permission.READ_MEDIA_AUDIO:
                        deniedStringBuilder.append("오디오 파일");
                        break;
                    case Manifest.permission.READ_MEDIA_IMAGES:
                        deniedStringBuilder.append("사진");
                        break;
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        deniedStringBuilder.append("동영상");
                        break;
                }

                // Each denied permission except partial media access gets ", " after its label. A
                // permission with no case above adds only the separator, and partial media access
                // adds nothing, so denying it alone leaves the text empty.
                if (!permission.equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    deniedStringBuilder.append(", ");
                }
            } else {
                grantedList.add(permissions[i]);
            }
        }

        // 선택된 미디어 파일이 존재할 시 예외 처리
        if (AndroidUtil.hasAndroidU() && ContextCompat
                .checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                == PackageManager.PERMISSION_GRANTED) {
            // Moving images and video from denied to granted keeps the two lists' sizes adding up
            // to grantResults.length, which the callback check below needs.
            if (deniedList.remove(Manifest.permission.READ_MEDIA_IMAGES)) {
                grantedList.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (deniedList.remove(Manifest.permission.READ_MEDIA_VIDEO)) {
                grantedList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            // Partial access covers images and video, so their labels leave the denied text too.
            String deniedText = deniedStringBuilder.toString().replace("사진, ", "").replace("동영상, ", "");
            // The filtered text is written back into the same builder, which is the object later
            // handed to onPermissionDenied.
            deniedStringBuilder.replace(0, deniedStringBuilder.length(), deniedText);
        }

        // This runs after the media filtering, and removes only the comma of the last ", ",
        // keeping its space. Example: "X, Y, " has length 6, so index 4 is removed and the text
        // becomes "X, Y ". With empty text the index is negative and nothing changes.
        if (deniedList.size() != 0) {
            try {
                int lengthIndex = deniedStringBuilder.length() - 2;
                if (lengthIndex >= 0) {
                    deniedStringBuilder.deleteCharAt(lengthIndex);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }

        // An empty grantResults array gives no callback. Otherwise the outcome depends on the
        // text, not on deniedList.
        if (grantResults.length > 0
                && grantResults.length == (grantedList.size() + deniedList.size())) {
            if (deniedStringBuilder.length() <= 0) {
                permissionListener.onPermissionGranted();
            } else {
                permissionListener.onPermissionDenied(deniedStringBuilder);
            }
        }
    }

    /**
     * When hasMarshmallow() is false this returns true without consulting
     * Settings.canDrawOverlays.
     */
    public boolean checkWindowOverlayPermission(Context context) {
        return AndroidUtil.hasMarshmallow() ? Settings.canDrawOverlays(context) : true;
    }

    /**
     * Returns true when every listed permission is granted or none are listed, with the partial
     * media exceptions below when hasAndroidU(). Once hasMarshmallow() holds, a null context gives
     * false.
     */
    public boolean checkPermissionsGranted(Context context, String... permissions) {
        if (!AndroidUtil.hasMarshmallow()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        ArrayList<String> checkList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                checkList.add(permission);
            }
        }
        if (AndroidUtil.hasAndroidU()) {
            // 선택한 미디어에 대한 권한을 허용할 시 이미지, 동영상 권한 확인 파트 예외 처리
            if (ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    == PackageManager.PERMISSION_GRANTED) {
                // Partial access stands in for images and video, so their being ungranted doesn't
                // fail the check.
                checkList.remove(Manifest.permission.READ_MEDIA_IMAGES);
                checkList.remove(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                // 모든 미디어에 대한 권한을 허용받았는지 확인 한다.
                if (ContextCompat
                        .checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Full image access makes the partial permission unneeded. Example: with
                    // images granted and partial access not granted, nothing is left in the list,
                    // so the method returns true if nothing else is missing.
                    checkList.remove(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                }
            }
        }

        return (checkList.size() <= 0);
    }
}
