/*
 * Lets the user pick one of twelve message background themes from a thumbnail grid. The stored
 * index is read before the grid is built, so the matching cell shows a check mark. Tapping a cell
 * records its position and opens ScreenThemePreviewActivity with it. This screen does not save the
 * choice itself: the preview stores it, and when the preview returns RESULT_OK this screen
 * finishes too. The grid uses four columns in landscape and three in portrait.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.log.LogConfig;
import app.log.AppLogger;
import app.prefs.PrefManager;

/**
 * 메시지 배경 테마를 선택하는 화면
 *
 */
@Deprecated
public class ScreenThemeSelectionActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Used both as the intent extra name and as the PrefManager key.
     */
    public final static String THEME_INDEX = "THEME_INDEX";
    /**
     * Position of the checked cell; each holder compares its cell's position against this value
     * when it binds.
     */
    public int selectedIndex = 0;
    public GridView themeGrid = null;
    public ThemeAdapter adapter = null;
    /**
     * Parses the stored string, using "0" when nothing is stored; if parsing fails, for example on
     * a non-numeric value, the error is logged and selectedIndex keeps its current value, which is
     * 0 on first load.
     */
    public final void loadThemeIndex()
    {
        try {
            selectedIndex = Integer.parseInt( PrefManager.getInstance().getValue( mContext, THEME_INDEX, String.valueOf( ScreenThemePreviewActivity.DEFAULT_THEME_INDEX)  ) );
        }
        catch( Exception e ){
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }        
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
        // Uses the same column mapping as onCreate, so the two switches must stay in step;
        // orientations other than these two leave the column count unchanged.
        switch( newConfig.orientation )
        {
            // 가로 스크린일때
            case ( Configuration.ORIENTATION_LANDSCAPE ):
                themeGrid.setNumColumns( 4 );
                break;
            // 세로 스크린일때
            case ( Configuration.ORIENTATION_PORTRAIT ):
                themeGrid.setNumColumns( 3 );
                break;
        }              
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Has to run before the adapter is attached, so the first cells drawn already know which
        // one to check.
        loadThemeIndex();
        
        setContentView( R.layout.setting_screen_theme_selection_layout );
        TitleLayout titleLayout = findViewById( R.id.layout_comm_title );
        titleLayout.setTitle( 0, null, R.string.setting_message_bg_theme );
        titleLayout.setNavigateButton( 0, null, null, null );
        
        themeGrid = ( GridView ) findViewById( R.id.grid_theme );

        adapter = new ThemeAdapter();
        themeGrid.setAdapter( adapter );
        themeGrid.setOnItemClickListener( this );
        
        // Sets the column count for the orientation the screen starts in; later changes go through
        // onConfigurationChanged when it is called.
        int orientation = getResources().getConfiguration().orientation;
        switch( orientation )
        {
            // 가로 스크린일때
            case ( Configuration.ORIENTATION_LANDSCAPE ):
                themeGrid.setNumColumns( 4 );
                break;
            // 세로 스크린일때
            case ( Configuration.ORIENTATION_PORTRAIT ):
                themeGrid.setNumColumns( 3 );
                break;
        }
    }

    /**
     * GridView 아이템 클릭 시 호출
     * 선택한 위치를 저장하고 미리 보기 화면을 띄움
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        // The grid position is sent unchanged as the theme index, so tapping the third thumbnail
        // previews index 2.
        selectedIndex = position;
        final Intent intent = new Intent( mContext, ScreenThemePreviewActivity.class );
        intent.putExtra( THEME_INDEX, selectedIndex );
        themeResultLauncher.launch(intent);
    }
    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires; only RESULT_OK from the preview closes this screen,
     * while cancel or back returns the user to the grid.
     */
    public final ActivityResultLauncher<Intent> themeResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ScreenThemeSelectionActivity.this.finish();
                }
            });
    public final class ThemeAdapter extends BaseAdapter
    {
        /**
         * Twelve thumbnails, and getCount returns this length, so a new theme needs its drawable
         * added here at the position matching its index.
         */
        public final int[] themeImages =
            {                                   
                R.drawable.thum_dialog_bg1, R.drawable.thum_dialog_bg2,
                R.drawable.thum_dialog_bg3, R.drawable.thum_dialog_bg4,
                R.drawable.thum_dialog_bg5, R.drawable.thum_dialog_bg6,
                R.drawable.thum_dialog_bg7, R.drawable.thum_dialog_bg8,
                R.drawable.thum_dialog_bg9, R.drawable.thum_dialog_bg10,
                R.drawable.thum_dialog_bg11, R.drawable.thum_dialog_bg12
            };

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View rowView = convertView;
            ThemeViewHolder holder = null;
            // A recycled view already carries its holder as a tag, so only newly inflated views
            // create one.
            if (null == rowView)
            {
                LayoutInflater inflater = LayoutInflater.from( ScreenThemeSelectionActivity.this.mContext );
                rowView = inflater.inflate( R.layout.setting_screen_theme_selection_listitem, parent, false );
                holder = new ThemeViewHolder( rowView );
                rowView.setTag( holder );
            }
            else
            {
                holder = ( ThemeViewHolder ) rowView.getTag();
            }
            // 아이템 셋팅
            if ( position >= 0 && position < themeImages.length )
            {
                holder.setGridComponentView( position, themeImages[position] );
            }

            return rowView;
        }

        @Override
        public int getCount()
        {
            return themeImages.length;
        }

        @Override
        public Integer getItem( int position )
        {
            // Returns the drawable resource id, not the theme index; a position outside 0 to 11
            // throws ArrayIndexOutOfBoundsException.
            return themeImages[position];
        }

        @Override
        public long getItemId( int position )
        {
            // The id is just the position; onItemClick uses its position argument instead.
            return position;
        }
    }

    /**
     * 그리드 아이템에 대해 정보를 가지는 Holder 클래스
     *
     */
    public final class ThemeViewHolder
    {
        public TextView checkBoxView = null;
        public ImageView skinImageView = null;
        
        /**
         * Looks up both child views once per inflated cell, so getView does not search the view
         * tree on every bind.
         */
        public ThemeViewHolder( View view )
        {
            checkBoxView = ( TextView ) view.findViewById( R.id.checkBox );
            skinImageView = ( ImageView ) view.findViewById( R.id.skinImage );
        }
        
        /**
         * Hides the check first, because a recycled cell may still show it from another position.
         * It shows the check again only when index equals the activity's selectedIndex, which is
         * read at bind time because this is an inner class.
         */
        public void setGridComponentView( int index, int imageSrcId)
        {
            // 모두 UNCHEKED로 설정
            checkBoxView.setVisibility( View.GONE );        // 선택 여부
            // 선택된 것만 CHEKED로 설정
            if ( selectedIndex == index )
                checkBoxView.setVisibility( View.VISIBLE );
            // 이미지 설정.
            skinImageView.setImageResource( imageSrcId );
        }
    }
}
