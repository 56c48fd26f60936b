/*
 * Group header for settings lists: both constructors inflate setting_groupbar_layout attached to
 * this view and keep its single text view for the group name. No XML attributes are read. Both
 * setters catch any exception, log it only when LOG_ENABLE is set, and otherwise drop it, leaving
 * the previous name.
 */
package com.drabenia.android.brarinor.uc3.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;

public class SettingGroupBarLayout extends LinearLayout{

    public TextView groupNameView = null;

    public SettingGroupBarLayout(Context context) {
        super(context);

        LayoutInflater linflater = LayoutInflater.from(context);

        linflater.inflate(R.layout.setting_groupbar_layout,this,true);

        groupNameView = (TextView)findViewById(R.id.txtGroupBar);

    }

    public SettingGroupBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater linflater = LayoutInflater.from(context);

        linflater.inflate(R.layout.setting_groupbar_layout,this,true);

        groupNameView = (TextView)findViewById(R.id.txtGroupBar);
    }



    public void setGroupBarName(String name){
        try{
            groupNameView.setText(name);
        }catch(Exception e){
            if(LogConfig.LOG_ENABLE){ AppLogger.logException(e);}

        }
    }

    /**
     * resId is resolved through the given context's resources. A missing id throws there, and the
     * catch leaves the old name in place.
     */
    public void setGroupBarName(Context context,int resId){

        try{
            groupNameView.setText(context.getResources().getString(resId));
        }catch(Exception e){
            if(LogConfig.LOG_ENABLE){ AppLogger.logException(e);}
        }
    }
}
