package com.drabenia.android.brarinor.uc3.setting;

import androidx.core.content.ContextCompat;

import meldenia.view.MeldeniaClickListener;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.async.DateUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import app.theme2.ThemeHelper;
import app.theme2.ThemeManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemDateSplitLayout;

/**
 * Preview screen for the chat message font size. The stored preference holds a size value, not an
 * index, so onCreate maps it back to a button index.
 */
public class ScreenFontPreviewActivity extends PasswordLockActivity
{
    //--------------------------------------------------------------
    // UI Components
    //--------------------------------------------------------------
    /**
     * Font size choice buttons
     */
    public TextView[] sizeButtons = null;

    /**
     * UI component objects
     */
    public MsgItemDateSplitLayout dateSplitLayout = null;
    public TextView leftTimeView = null;
    public TextView rightTimeView = null;
    public TextView bubbleTextLeft = null;
    public TextView bubbleTextRight = null;

    //--------------------------------------------------------------
    // Variables
    //--------------------------------------------------------------
    /**
     * Arrays containing alternative font size values
     */
    public int[] fontSizeAltValues = new int[4];
    
    /**
     * Arrays containing font size values ( as Integers )
     */
    public int[] fontSizeValues = new int[4];

    /**
     * Represents index of font size selected now
     */
    public int selectedFontIndex = 1;


    //--------------------------------------------------------------
    // Activity Lifecycles
    //--------------------------------------------------------------
    /**
     * Activity Lifecycle ( see Activity class )
     */
    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        // Both arrays are read before the lookup below. The two lists are treated as parallel: an
        // index found in the alternative list is then used on the primary list.
        fontSizeAltValues = getResources().getIntArray( 2130903279 );
        fontSizeValues    = getResources().getIntArray( 2130903278 );

        // Preset current font size
        int savedSelectedSize = SettingsManager.getInstance( mContext ).getPrefMessageFontSize( mContext );
        // This stays true when the saved size is in neither list, or when the lookup throws before
        // finding it.
        boolean notMatched = true;
        try {
            // find matched value on font size value list
            for ( int i=0, cntI=fontSizeValues.length; i < cntI; i++ ) {
                if ( fontSizeValues[i] == savedSelectedSize ) {
                    // found!
                    selectedFontIndex = i;
                    notMatched = false;
                    break;
                }
            }
            // The alternative list is searched only after the primary list misses, so a size
            // present in both resolves through the primary list.
            if ( notMatched ) {
                // find matched value on alternative font size value list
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
        }
        // A saved size that matches nothing is replaced by index 1 and written back through
        // applyFontSize. A size found only in the alternative list is not rewritten here.
        if ( notMatched ) {
            selectedFontIndex = 1;
            applyFontSize( selectedFontIndex );
        }

        setContentView( 2131493344 );

        // Initialize UI component objects
        // Title bar
        TitleLayout titleLayout = findViewById( R.id.title_layout );
        titleLayout.setTitle( 0, null, 2131954874 );
        titleLayout.setNavigateButton( 0, null, null, null );
        // Size choice buttons
        sizeButtons = new TextView[ fontSizeValues.length ];
        // For each button, the index and the listener value are equal. sizeButtons has
        // fontSizeValues.length slots, so if the array has fewer than four entries, the extra
        // binds throw inside bindSizeButton and those buttons get no listener.
        this.bindSizeButton( ( TextView )findViewById( R.id.text_small  ), 0, 0 );
        this.bindSizeButton( ( TextView )findViewById( R.id.text_medium ), 1, 1 );
        this.bindSizeButton( ( TextView )findViewById( R.id.text_large  ), 2, 2 );
        this.bindSizeButton( ( TextView )findViewById( R.id.text_huge   ), 3, 3 );
        // Preview layout
        dateSplitLayout = findViewById( R.id.date_split_layout );
        leftTimeView = findViewById( R.id.left_time );
        bubbleTextLeft = findViewById( R.id.bubble_text_left );
        rightTimeView = findViewById( R.id.right_time );
        bubbleTextRight = findViewById( R.id.bubble_text_right );
        // Set global message time
        String msgTime = DateUtil.getMsgCurrentDateTime();
        String formattedTimeStr = DateUtil.getMsgTimeStr( mContext, msgTime );
        dateSplitLayout.setSplitView(true, System.currentTimeMillis() / 1000, DateUtil.getMsgDateStr( mContext, msgTime ) );
        leftTimeView.setText( formattedTimeStr );
        rightTimeView.setText( formattedTimeStr );
        // This must follow the findViewById calls above, because highlightSize sets text size on
        // both bubble views and walks sizeButtons.
        highlightSize( selectedFontIndex );

        // Theme colours are applied only when a theme is set up. Otherwise the layout defaults
        // stay.
        if ( ThemeManager.getInstance( mContext ).isSetupTheme ) {
            // 왼쪽 말풍선
            LinearLayout leftChatLayout = findViewById( R.id.left_chat_layout );
            // 오른쪽 말풍선
            LinearLayout rightChatLayout = findViewById( R.id.right_chat_layout );
            // Day view
            TextView dayLabel = findViewById( R.id.day_label );
            ThemeManager.getInstance( mContext ).setMsgTheme( mContext,
                    dateSplitLayout.mDateText,    // 날짜 라벨
                    leftTimeView,                 // Left time view
                    rightTimeView,                // Right time view
                    dayLabel,                     // Day view
                    leftChatLayout, bubbleTextLeft, // Left chat layout, Left chat text
                    rightChatLayout, bubbleTextRight                  // Right chat layout, Right chat text
            );
        }
    }

    /**
     * Activity Lifecycle ( see Activity class )
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The background is reapplied on every resume. A failure is logged and leaves the screen
        // as it is.
        try { ThemeHelper.setMsgThemeBackground( mContext ); } catch ( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
        }
    }  // end onResume()


    //==========================================================================
    // Internal Logic
    //==========================================================================
    /**
     * Bind size setting button comp
     * @param btn Button view component
     * @param idx Font size index
     * @param ptnBack Value handed to the click listener
     */
    public final void bindSizeButton( TextView btn, int idx, final int ptnBack ) {
        // Any exception, such as idx outside sizeButtons, is logged, and the button is left
        // unstored and without a listener.
        try {
            // Bind index
            sizeButtons[ idx ] = btn;
            // Bind click event
            btn.setOnClickListener( new MeldeniaClickListener( ptnBack, 1, this ) );
        } catch( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
        }
    }

    /**
     * Applies the selected text size to the preview and highlights the selected button
     * by adjusting its color and selected state
     * @param idx Index of selected size choice button
     */
    public final void highlightSize( int idx ) {
        // idx must be a valid index into fontSizeValues. An out-of-range idx throws before any
        // button is touched, so nothing changes.
        try {
            // Set proper text size
            bubbleTextLeft.setTextSize( TypedValue.COMPLEX_UNIT_SP, this.fontSizeValues[ idx ] );
            bubbleTextRight.setTextSize( TypedValue.COMPLEX_UNIT_SP, this.fontSizeValues[ idx ] );
            int btnCnt = sizeButtons.length;
            for ( int i=0; i < btnCnt; i++ ) {
                if ( sizeButtons[i] != null ) {
                    // Each button has its own try, so one failing colour lookup does not stop the
                    // remaining buttons from updating.
                    try {
                        if ( i == idx ) {
                            sizeButtons[i].setTextColor( ContextCompat.getColor( this, 2131099778 ) );
                            sizeButtons[i].setSelected( true );
                        } else {
                            sizeButtons[i].setTextColor( ContextCompat.getColor(this, 2131099776) );
                            sizeButtons[i].setSelected( false );
                        }
                    } catch( Exception e ) {
                        if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
                    }
                }
            }
        } catch( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
        }
    }

    /**
     * Stores the message font size for the given index
     * @param fontSizeIdx Index in the font size value list
     */
    public final void applyFontSize( int fontSizeIdx ) {
        // 15 is stored when fontSizeIdx is negative or not below fontSizeValues.length.
        int fontSize = 15;
        try {
            if ( fontSizeIdx >= 0 && fontSizeIdx < fontSizeValues.length ) {
                fontSize = fontSizeValues[fontSizeIdx];
            }
        } catch( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e );
        }
        // The write happens on the fallback path too, so the preference always receives a value.
        SettingsManager.getInstance( mContext ).setPrefMessageFontSize( mContext, fontSize );
    }
}  // end class
