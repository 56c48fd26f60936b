/*
 * Hosts the screen-settings list: theme mode, chat background image, saved custom theme, screen
 * orientation and chat font size. onCreate binds the fixed items to ScreenSettingClickListener
 * with an integer code (0 theme mode, 1 background, 2 font size), and onResume calls
 * updateItemStates to refresh the preference-driven items each time the screen returns. A
 * background pick arrives at onImagePicked, which starts the crop screen through
 * cropImageLauncher. saveCroppedTheme then writes the cropped bytes to a PNG and records its path
 * under THEME_PATH and THEME_INDEX; resetTheme clears both. pendingNewTheme and themeUriPath
 * survive recreation through onSaveInstanceState, and cropInProgress tells onPause whether to
 * message progressHandler.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;

import app.media.FileUriUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.activity.ActivityAsyncTask;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.contact2.ScreenSettingResultListener;
import app.contact2.ScreenSettingClickListener;
import app.contact2.ScreenSettingSaveClickListener;
import app.contact2.ScreenModeSwitchListener;
import app.contact2.ScreenSettingHandler;

import app.prefs.PrefManager;
import app.prefs.SettingsManager;

import app.log.AppLogger;
import app.log.LogConfig;

import app.theme2.ThemeHelper;
import app.theme2.ThemeManager;
import app.theme2.ThemeMode;

import java.io.File;
import java.io.FileOutputStream;

import app.util3.AndroidUtil;

import app.file.share.BrariNorUCNavi;

public class ScreenSettingActivity extends PasswordLockActivity
{

    //--------------------------------------------------------------
    // Variables
    //--------------------------------------------------------------
    /** preference key names */
    public static final String THEME_PATH = "THEME_PATH";
    /**
     * THEME_INDEX is written as "-1" by saveCroppedTheme after a custom image is saved and as "0"
     * by resetTheme; THEME_PATH holds the image path, with an empty value meaning no custom image.
     */
    public static final String THEME_INDEX = "THEME_INDEX";

    /** nate on uc theme file path */
    public final String themeDirPath = ThemeManager.getBrariNorUCThemePath();

    /** uri path */
    public String themeUriPath = "";

    /** new theme flag */
    public boolean pendingNewTheme = false;

    /** crop 상태 여부 */
    public boolean cropInProgress = false;

    /** activity helper */
    public ActivityAsyncTask activityHelper = null;

    /** 다크 테마 설정 항목 */
    public SettingItemView darkThemeItem = null;
    /** 화면 모드 항목 */
    public SettingItemView portraitModeItem = null;
    /** 톡 테마 설정 항목 */
    public SettingItemView themePathItem = null;
    /** 채팅 글자 크기 항목 */
    public SettingItemView fontSizeItem = null;

    /**
     * Handler on the main looper
     */
    public final ScreenSettingHandler progressHandler = new ScreenSettingHandler( this, Looper.getMainLooper() );

    /**
     * Launcher for picking image
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
        new StartActivityForResult(),
        new ScreenSettingResultListener( this, 0 )
    );

    /**
     * Launcher for cropping image
     */
    public final ActivityResultLauncher<Intent> cropImageLauncher = registerForActivityResult(
        new StartActivityForResult(),
        new ScreenSettingResultListener( this, 1 )
    );

    //--------------------------------------------------------------
    // Activity Lifecycle
    //--------------------------------------------------------------
    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The bundle is non-null only when the activity is recreated; it restores the two values
        // onSaveInstanceState wrote under the same keys, so saveCroppedTheme still knows whether
        // to create a new file or overwrite themeUriPath.
        if ( savedInstanceState != null ) {
            /** restore */
            pendingNewTheme = savedInstanceState.getBoolean( "IS_ALBUM" );
            themeUriPath = savedInstanceState.getString( "THEME_URI_PATH" );
        }

        setContentView( 2131493342 );
        TitleLayout titleLayout = findViewById( R.id.title_layout );
        titleLayout.setTitle( 0, null, 2131954992 );
        titleLayout.setNavigateButton( 0, null, null, null );


        // 기본 테마 설정
        darkThemeItem = findViewById( R.id.screen_theme_item );
        // The theme item is shown and given listener code 0 only when ThemeHelper reports support;
        // otherwise it is GONE and gets no listener.
        if ( ThemeHelper.isSupportDarkThemeSetting() ) {
            String selectedStateText = ThemeHelper.getSelectedStateText( this.mContext );
            if ( darkThemeItem != null ) darkThemeItem.setLeftText( selectedStateText );
            darkThemeItem.setOnClickListener( new ScreenSettingClickListener( this, 0 ) );
            darkThemeItem.setVisibility( View.VISIBLE );
        } else {
            darkThemeItem.setVisibility( View.GONE );
        }

        // Background item
        SettingItemView bgItem = findViewById( R.id.screen_background_item );
        bgItem.setOnClickListener( new ScreenSettingClickListener( this, 1 ) );

        // themePathItem and portraitModeItem receive their listeners in updateItemStates rather
        // than here, because their state depends on preferences that can change while this screen
        // is in the background.
        themePathItem = findViewById( R.id.save_custom_theme_item );

        // 채팅 글자 크기 설정
        fontSizeItem = findViewById( R.id.font_size_item );
        fontSizeItem.setOnClickListener( new ScreenSettingClickListener( this, 2 ) );

        // 화면 모드 설정
        portraitModeItem = findViewById( R.id.screen_orientation_item );
    }

    @Override
    public final void onPause() {
        super.onPause();
        // cropInProgress is true only between onImagePicked launching the crop screen and the next
        // pick result, so message 0 is sent only while that crop is pending; onImagePicked sends
        // message 1 when it starts one.
        if ( cropInProgress ) progressHandler.sendEmptyMessage( 0 );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a font size chosen in the preview or a newly
        // saved theme shows up without recreating the activity.
        this.updateItemStates();
    }

    @Override
    public final void onSaveInstanceState( Bundle outState ) {
        // Written before super so the keys are in the bundle that onCreate reads back on
        // recreation.
        outState.putBoolean( "IS_ALBUM", pendingNewTheme );
        outState.putString( "THEME_URI_PATH", themeUriPath );
        super.onSaveInstanceState( outState );
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
        // The cancel listener can only be attached after super has created mProgressDialog;
        // cancelling the dialog cancels activityHelper when one has been set.
        if ( mProgressDialog != null ) mProgressDialog.setOnCancelListener( dialog -> { if ( activityHelper != null ) activityHelper.cancel(); } );
    }

    /**
     * Update setting item states
     */
    public final void updateItemStates() {
        // An empty THEME_PATH means no custom background, so the save item is disabled and its
        // listener cleared; a non-empty path enables it with ScreenSettingSaveClickListener.
        String themePath = PrefManager.getInstance().getValue( this.mContext, THEME_PATH, "" );
        if ( !TextUtils.isEmpty( themePath ) ) {
            this.themePathItem.setEnabled( true );
        } else {
            this.themePathItem.setEnabled( false );
        }

        // Theme
        if ( !TextUtils.isEmpty( themePath ) ) {
            this.themePathItem.setOnClickListener( new ScreenSettingSaveClickListener( this ) );
        } else {
            this.themePathItem.setOnClickListener( null );
        }

        // Screen orientation
        this.portraitModeItem.setCheck( SettingsManager.getInstance( this ).isPrefScreenModePortrait( this ) );
        this.portraitModeItem.setOnItemClickListener( new ScreenModeSwitchListener( this ) );

        // Message font size
        int selectedFontIndex = 1;
        // The stored size is looked up first in the main size array and then in the alternate
        // array, and the matching position becomes the index; index 1 is used when neither matches
        // or reading fails. Example: a stored value equal only to element 2 of the alternate array
        // gives index 2.
        int savedSelectedSize = SettingsManager.getInstance( this.mContext ).getPrefMessageFontSize( this.mContext );
        try {
            boolean notMatched = true;
            // find matched value on font size value list
            int[] fontSizeValues  = getResources().getIntArray( 2130903278 );
            for ( int i=0, cntI=fontSizeValues.length; i < cntI; i++ ) {
                if ( fontSizeValues[i] == savedSelectedSize ) {
                    // found!
                    selectedFontIndex = i;
                    notMatched = false;
                    break;
                }
            }
            if ( notMatched ) {
                // find matched value on alternative font size value list
                int[] fontSizeAltValues = getResources().getIntArray( 2130903279 );
                for ( int i=0, cntI=fontSizeAltValues.length; i < cntI; i++ ) {
                    if ( fontSizeAltValues[i] == savedSelectedSize ) {
                        selectedFontIndex = i;
                        notMatched = false;
                        break;
                    }
                }
            }
        } catch( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
            selectedFontIndex = 1;
        }
        // Fixed label kept if the names array can't be read or the index is out of its range; the
        // names array is indexed by the same position as the size arrays.
        String fontSizeText = "보통";
        try {
            String[] fontSizeNames = getResources().getStringArray( 2130903280 );
            fontSizeText = fontSizeNames[ selectedFontIndex ];
        } catch( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
        }
        fontSizeItem.setLeftText( fontSizeText );
    }


    /**
     * Opens the preview without finishing this screen, so on return onResume refreshes the font
     * size label.
     */
    public static void gotoFontPreview( ScreenSettingActivity screenSettingActivity ) {
        // Move and view FontPreview
        BrariNorUCNavi.gotoActivityNotFinish( screenSettingActivity.mContext, ScreenFontPreviewActivity.class );
    }

    /**
     * Any open alert is closed first so mAlertDialog refers to one dialog at a time; the current
     * mode is preselected and clicks go through DialogClickRouter with code 15.
     */
    public static void showThemeModeDialog( ScreenSettingActivity screenSettingActivity ) {
        screenSettingActivity.closeAlertDialog();

        String[] themeModeOptions = ThemeHelper.getThemeModeOptions( screenSettingActivity.mContext );
        int selectedIndex = ThemeHelper.getSelectedIndex( screenSettingActivity.mContext );

        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder( screenSettingActivity.mContext, 2131954999 );
        builder.setSingleChoiceItems( themeModeOptions, selectedIndex, new DialogClickRouter( screenSettingActivity, 15 ) );

        // The dialog is not created or shown while the activity is finishing, since showing a
        // dialog on a finishing activity can leak its window.
        if ( !screenSettingActivity.isFinishing() ) {
            screenSettingActivity.mAlertDialog = builder.create();
            screenSettingActivity.mAlertDialog.show();
        }
    }

    /**
     * which is the position in the options list from showThemeModeDialog; it is mapped to a
     * ThemeMode, whose mode value is stored and whose state text replaces the item label before
     * the mode is applied.
     */
    public static void onThemeModeSelected( ScreenSettingActivity screenSettingActivity, DialogInterface dialog, int which ) {
        ThemeMode selectedThemeMode = ThemeHelper.getSelectedMode( which );

        SettingsManager.getInstance( screenSettingActivity.mContext ).setDisplayThemeMode( screenSettingActivity.mContext, selectedThemeMode.getMode() );
        String mGradeUp = screenSettingActivity.getString( selectedThemeMode.getStateResId() );
        if ( screenSettingActivity.darkThemeItem != null ) screenSettingActivity.darkThemeItem.setLeftText( mGradeUp );

        ThemeHelper.setDefaultThemeMode( screenSettingActivity.mContext );
        dialog.dismiss();
    }

    /**
     * Handles the result of picking a background image
     * */
    public static void onImagePicked( ScreenSettingActivity screenSettingActivity, ActivityResult result ) {
        final int resultCode = result.getResultCode();
        Intent data = result.getData();
        // Cleared before any result check, so a cancelled or failed pick no longer makes onPause
        // notify progressHandler.
        screenSettingActivity.cropInProgress = false;

        // A non-OK result, such as backing out of the picker, returns without a message; an OK
        // result without data shows the error toast.
        if ( resultCode != RESULT_OK ) return;

        if ( data == null ) {
            screenSettingActivity.showToast( 2131955003 );
        } else {
            // Set before cropping so saveCroppedTheme writes a new timestamped file instead of
            // overwriting themeUriPath.
            screenSettingActivity.pendingNewTheme = true;
            Uri pickerUri = data.getData();

            // When AndroidUtil.hasAndroidT() holds, a picker URI whose content FileUriUtils can no
            // longer find is rejected before any crop is attempted.
            boolean pickerFileMissing = AndroidUtil.hasAndroidT() && FileUriUtils.isPickerUri( pickerUri ) && !FileUriUtils.isExist( screenSettingActivity.mContext, pickerUri );
            if ( pickerFileMissing ) {
                screenSettingActivity.showToast( 2131955003 );
            } else {
                Uri filePickedUri = data.getData();
                if ( !screenSettingActivity.pendingNewTheme && filePickedUri != null && !new File( filePickedUri.getPath() ).exists() ) {
                    screenSettingActivity.showToast( 2131955003 );
                } else {
                    // Message 1 and cropInProgress are set before launching, so pausing for the
                    // crop screen makes onPause send message 0.
                    screenSettingActivity.progressHandler.sendEmptyMessage( 1 );
                    screenSettingActivity.cropInProgress = true;
                    try {
                        // Existence is checked again through FileUriUtils; a missing file and any
                        // exception while building or launching the crop intent both end in the
                        // same error toast.
                        if ( FileUriUtils.isExist( screenSettingActivity.mContext, filePickedUri ) ) {
                            Intent intent = BrariNorUCNavi.getCropImageActivityIntent( screenSettingActivity.mContext, filePickedUri );
                            screenSettingActivity.cropImageLauncher.launch( intent );
                        } else {
                            screenSettingActivity.showToast( 2131955003 );
                        }
                    } catch ( Exception e ) {
                        // 오류 메시지 처리
                        screenSettingActivity.showToast( 2131955003 );
                    }
                }
            }
        }
    }

    /**
     * Expects the crop result to carry the image as a "data" byte-array extra; returns false for a
     * null intent, null extras or any write failure, and true only after the file is written and
     * both preferences and ThemeManager are updated.
     */
    public static boolean saveCroppedTheme( ScreenSettingActivity screenSettingActivity, Intent croppedUri ) {
        boolean retValue = false;
        if ( croppedUri == null ) return retValue;

        Bundle extras = croppedUri.getExtras();
        if ( extras == null ) return retValue;

        byte[] byteArray = extras.getByteArray( "data" );
        FileOutputStream fos = null;

        try {
            File file;
            // A new theme is written to themeDirPath + "theme" + current millis + ".png", so each
            // pick gets its own file; the flag is cleared so a later crop overwrites unless a new
            // pick sets it again. Otherwise the file at themeUriPath is deleted and rewritten.
            if ( screenSettingActivity.pendingNewTheme ) {
                long thisTime = System.currentTimeMillis();
                file = new File( screenSettingActivity.themeDirPath + "theme" + String.valueOf( thisTime ) + ".png" );
                screenSettingActivity.pendingNewTheme = false;
            } else {
                file = new File( screenSettingActivity.themeUriPath );
                if ( file.exists() ) file.delete();
            }

            fos = new FileOutputStream( file );
            fos.write( byteArray );
            fos.flush();

            // Index -1 marks a custom image; the same path goes to PrefManager and ThemeManager,
            // and the non-empty THEME_PATH is what lets updateItemStates enable the save item.
            PrefManager.getInstance().putValue( screenSettingActivity.mContext, THEME_INDEX, String.valueOf(-1) );
            String themePath = file.getPath();
            PrefManager.getInstance().putValue( screenSettingActivity.mContext, THEME_PATH, themePath );
            ThemeManager.getInstance().setThemePath( screenSettingActivity.mContext, themePath );
            retValue = true;
        } catch ( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
        } finally {
            // The stream is closed whether or not the write succeeded; errors from close are
            // ignored and do not change the return value.
            if ( fos != null ) try {
                fos.close();
            } catch( Exception ignored ) {
            }
        }
        return retValue;
    }

    /**
     * Reverses the preferences that saveCroppedTheme sets: empty path, index 0, theme 0 in
     * ThemeManager; the image file itself is left on disk.
     */
    public static void resetTheme( ScreenSettingActivity screenSettingActivity ) {
        screenSettingActivity.showToast( 2131955005 );
        PrefManager.getInstance().putValue( screenSettingActivity.mContext, THEME_PATH, "" );
        PrefManager.getInstance().putValue( screenSettingActivity.mContext, THEME_INDEX, String.valueOf(0) );
        ThemeManager.getInstance().setTheme(0);
        ThemeManager.getInstance().setThemePath( screenSettingActivity.mContext, "" );
    }

    /**
     * Gives callers that only hold the activity its stored mContext.
     */
    public static Context contextOf( ScreenSettingActivity screenSettingActivity ) {
        return screenSettingActivity.mContext;
    }
}
