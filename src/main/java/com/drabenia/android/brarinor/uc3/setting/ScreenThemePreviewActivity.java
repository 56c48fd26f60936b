/*
 * Shows a sample chat with one sent and one received message, styled by the theme whose index
 * arrives in the launching intent. onCreate reads the index and looks up the theme. It then fills
 * in the sample times, applies the saved message font size and lets the theme style the views.
 * saveThemeAndFinish stores the index and returns RESULT_OK, and that result makes the selection
 * screen that launched this one close as well.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.log.LogConfig;
import app.log.AppLogger;
import app.async.DateUtil;
import app.contact2.PreviewClickListener;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.theme2.ThemeHelper;
import app.theme2.ThemeManager;

/**
 * 테마 선택 시 적용 된 테마 적용 미리 보기 화면
 *
 */
@Deprecated
public class ScreenThemePreviewActivity extends BaseActivity
{
    /**
     * Index used when the intent carries no theme index; the selection screen also uses it as its
     * default for the stored value.
     */
    public final static int DEFAULT_THEME_INDEX = 0;
    /**
     * Theme being previewed; saveThemeAndFinish writes this value to the preferences.
     */
    public int themeIndex = DEFAULT_THEME_INDEX;
    public TextView sendMessageView, receiveMessageView;
    /**
     * Stays null if ThemeManager.getCurrTheme finds no theme, in which case the sample views keep
     * the layout's own styling.
     */
    public ThemeManager currentTheme = null;

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Intent intent = getIntent();
        if ( null != intent )
        {
            themeIndex = intent.getIntExtra( ScreenThemeSelectionActivity.THEME_INDEX, DEFAULT_THEME_INDEX );

        }
        // Looked up from themeIndex, so the intent has to be read first; with no intent the
        // default index 0 is used.
        currentTheme = ThemeManager.getCurrTheme( mContext, themeIndex );
        setContentView( R.layout.setting_screen_theme_preview );

        TitleLayout titleLayout = findViewById( R.id.layout_comm_title );
        titleLayout.setTitle( 0, null, R.string.setting_theme_preview_title );
        titleLayout.setNavigateButton( 0, null, null, null );

        TextView btnSelect = findViewById( R.id.btn_select );
        // The select and cancel buttons share one listener class and are told apart only by the
        // second argument: 0 for select, 1 for cancel.
        btnSelect.setOnClickListener( new PreviewClickListener( this, 0 ) );
        TextView btnCancel = findViewById( R.id.btn_cancel );
        btnCancel.setOnClickListener( new PreviewClickListener( this, 1 ) );
        // 시간 셋팅
        TextView chatDateText = findViewById( R.id.split_date );
        TextView sendDateText = findViewById( R.id.send_time );
        TextView receiveDateText = findViewById( R.id.receive_time );
        // One timestamp feeds the date divider and both message times, so all three show the same
        // moment.
        String dateTimeString = DateUtil.getMsgCurrentDateTime();
        String dateText = DateUtil.getMsgTimeStr( mContext, dateTimeString );
        chatDateText.setText( DateUtil.getMsgDateStr( mContext, dateTimeString ) );
        sendDateText.setText( dateText );
        receiveDateText.setText( dateText );
        
        // 폰트 사이즈 셋팅
        try {
            // Any exception in this block is only logged, and only when logging is enabled; the
            // messages then keep the layout's text size, and the theme step below still runs.
            int fontSize = SettingsManager.getInstance( mContext ).getPrefMessageFontSize( mContext );
            receiveMessageView = ( TextView )findViewById( R.id.receive_message );
            sendMessageView = ( TextView )findViewById( R.id.send_message );
            // The size is given in scaled pixels, so a stored value of 16 becomes 16sp and also
            // follows the system font scale.
            receiveMessageView.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
            sendMessageView.setTextSize( TypedValue.COMPLEX_UNIT_SP, fontSize );
        }
        catch( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.e( e );
        }
        
        if ( null != currentTheme )
        {
            LinearLayout receiveMessageLayout = ( LinearLayout ) findViewById( R.id.receive_message_layout );
            LinearLayout sendMessageLayout = ( LinearLayout ) findViewById( R.id.send_message_layout );
            TextView friendName = ( TextView ) findViewById( R.id.text_friend_name );
            // Styles the date texts, the friend name, both bubble layouts and both message texts
            // in one call, after the font size has already been set.
            currentTheme.setMsgTheme( mContext, chatDateText, sendDateText, receiveDateText, friendName, sendMessageLayout, sendMessageView, receiveMessageLayout, receiveMessageView );
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the background is
        // applied again when the user returns to this screen.
        ThemeHelper.setMsgThemeBackground( mContext );
    }

    /**
     * 미리보기 확인후 선택한 테마를 저장하고 종료 한다.
     */
    public static void saveThemeAndFinish(ScreenThemePreviewActivity activity) {
        // Stores the index as a string, e.g. 3 as "3", under the same key that the selection
        // screen parses back with Integer.parseInt.
        PrefManager.getInstance().putValue( activity.mContext, ScreenThemeSelectionActivity.THEME_INDEX, String.valueOf( activity.themeIndex ) );
        // RESULT_OK is what makes ScreenThemeSelectionActivity finish too; any other result leaves
        // it open.
        activity.setResult( RESULT_OK );
        activity.finish();
    }
}
