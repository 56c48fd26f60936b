/*
 * Builds one group header row in a buddy list: it inflates its child views and keeps display state
 * in public fields, and updateView() later writes that state into the child views. The group, the
 * listener, the view mode, the flags and the position are first stored through setters, and
 * updateView() then applies them. Clicks on the row layout, the check box and the menu button come
 * back to onClick. Row and check-box clicks reach BuddyGroupChangeListener only when the group is
 * a BuddyGroup. Set viewMode before initLocked, because initLocked reads it.
 */
package app.buddy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.buddy.listener.BaseBuddyListActivity;
import app.buddy3.BuddyManager;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteActivity;

/**
 * viewMode 및 실제 뷰에서 경우에 따, 뷰 실제 데이터를 나눠서 뷰 요소를 변경한다.
 *
 */
public class BuddyGroupItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * The group shown in this row. While it is null, updateView returns at once and the toggle
     * methods do nothing.
     */
    public BaseBuddyGroup group = null;

    public BuddyGroupChangeListener groupListener = null;

    public ConstraintLayout layout = null;
    public TextView nameText = null, countText = null, menuButton = null;
    public CheckBox checkBox = null;
    public final ImageView expandIcon;

    /**
     * State read by updateView. Apart from setExpanded, setting these changes nothing on screen
     * until updateView runs.
     */
    public boolean selected = false, expanded = true, locked = false, checked = false;
    /**
     * viewMode starts at -1. updateViewExpanded treats every value <= 0, this one included, as a
     * mode that shows the menu for positive group ids.
     */
    public int viewMode = -1, position = 0;
    /**
     * Only its low bit is tested, in updateView.
     */
    public byte stateOrder = 1;

    public final Context context;

    /**
     * editable decides whether tapping the row layout reports expand or collapse. The check box
     * gets no click listener here; updateClickListener adds it on each updateView.
     */
    public BuddyGroupItemView( Context context, boolean editable ) {

        super( context );
        this.context = context;

        // With attachToRoot true, the inflated children hang under this view, so the findViewById
        // calls below find them.
        LayoutInflater.from( context ).inflate( 2131492920,
                                                this,
                                                true );

        layout = findViewById( 2131297055 );
        if( editable )
            layout.setOnClickListener( this );

        nameText = findViewById( 2131298069 );
        countText = findViewById( 2131298037 );
        menuButton = findViewById( 2131298068 );
        menuButton.setOnClickListener( this );

        checkBox = findViewById( 2131296574 );
        // Kept hidden until updateView finds an edit mode.
        checkBox.setVisibility( View.GONE );

        expandIcon = findViewById( 2131296909 );

    } // end constructor


    public BaseBuddyGroup getGroup() {
        return group;
    } // end getGroup


    /**
     * The locked flag is only stored in edit-lock mode for the current viewMode; in any other mode
     * the call is ignored.
     */
    public void initLocked( boolean locked ) {
        if( BaseBuddyListActivity.isEditLockMode( viewMode ) ) {
            this.locked = locked;
        }
    }

    @Override
    public void onClick( View view ) {

        final int resourceId = view.getId();

        // Dispatches on the clicked child's id, matching the three views given this listener in
        // the constructor and in updateClickListener.
        switch (resourceId) {
            case 2131297055: {
                toggleGroupLayout( view );
                break;
            }

            case 2131296574: {
                // The clicked view is the check box, so its checked state after the tap is what
                // gets reported.
                toggleGroupCheck( view, ( ( CompoundButton ) view ).isChecked() );
                break;
            }

            case 2131298068: {
                // 친구초대
                if( group.id == -7 ) {

                    BuddyInviteActivity.gotoBuddyInvite( context );
                } else {
                    if (group.id > 0 &&
                                  group instanceof BuddyGroup) // 유저 그룹 메뉴 처리
                        groupListener
                                .openGroupMenu( view, ( BuddyGroup ) group );
                }
                break;
            }
        }
    } // end onClick


    /**
     * Only stores the flag; the check box shows it on the next updateView.
     */
    public void setChecked( boolean checked ) {
        this.checked = checked;
    }

    /**
     * The only setter that changes the screen right away, by swapping the expand icon.
     */
    public void setExpanded( boolean expanded ) {

        this.expanded = expanded;

        if( expanded ) {
            expandIcon
                    .setImageResource( 2131230976 );
        } else {
            expandIcon
                    .setImageResource( 2131230974 );
        }

    } // end setExpanded


    public void setGroup( BaseBuddyGroup group ) {
        this.group = group;
    }


    public void setOnBuddyGroupChangeListener( BuddyGroupChangeListener groupListener ) {
        this.groupListener = groupListener;
    }


    public void setPosition( int position ) {
        this.position = position;
    }


    /**
     * Keeps the flag only; updateView passes it to the row layout rather than to this view.
     */
    @Override
    public void setSelected( boolean selected ) {
        this.selected = selected;
    }


    public void setStateOrder( byte stateOrder ) {
        this.stateOrder = stateOrder;
    }

    /**
     * The old viewMode is compared before it is overwritten, so the background is reset only when
     * moving from an edit mode to another mode.
     */
    public void setViewMode( int viewMode ) {
        // 편집 모드에서 벗어날 때 그룹 배경 변경
        if( this.viewMode != viewMode && 
            BaseBuddyListActivity.isEditMode( this.viewMode ) ) {

            layout.setBackgroundResource( 2131232353 );
        }
        this.viewMode = viewMode;
    }


    /**
     * Silently does nothing without a group, without a listener, or when the group is not a
     * BuddyGroup.
     */
    public void toggleGroupCheck( View view, boolean check ) {

        if( group != null && groupListener != null && 
            group instanceof BuddyGroup ) {

            groupListener.onBuddyGroupCheckChanged( view, 
                                                    ( BuddyGroup ) group, 
                                                    position, 
                                                    check );
        }
    } // end toggleGroupCheck


    /**
     * Reports the current expanded value and does not flip it; the listener decides the new state
     * and can call setExpanded.
     */
    public void toggleGroupLayout( View view ) {

        if( group != null && groupListener != null && 
            group instanceof BuddyGroup ) {

            groupListener.onBuddyGroupLayoutChanged( view, 
                                                     ( BuddyGroup ) group, 
                                                     position, 
                                                     expanded );
        }
    } // end toggleGroupLayout


    /**
     * Runs on every updateView, so the check box answers clicks only after the first update.
     */
    public void updateClickListener() {
        checkBox.setOnClickListener( this );
    }


    /**
     * 그룹 구분 버디 리스트 업데이트, 그룹 명, 펼침 상태 등 설정한다
     */
    public void updateView() {

        if( group == null ) {
            return;
        }

        updateClickListener();

        final BaseBuddyGroup group0 = group;

        layout.setSelected( selected );

        if( BaseBuddyListActivity.isEditMode( viewMode ) )
            layout.setSelected( selected );

        nameText.setText( group.name );

        // The group with id -3 shows its new-buddy count from BuddyManager, with a blank for zero:
        // 4 shows "4" and 0 shows "". Every other group shows getBuddySize().
        if( group0.id == -3 ) {
            final int newBuddyCount = BuddyManager
                                              .getInstance( context )
                                              .getGroupNewBuddysCount( group0 );

            countText.setText( newBuddyCount > 0
                                       ? String.valueOf( newBuddyCount )
                                       : "" );

        } else {
            //정렬 순서에는 상관없이 총원은 항상 같음
            countText.setText( ( stateOrder & 1 ) == 0x01
                                       ? String.valueOf( group0.getBuddySize() )
                                       : String.valueOf( group0
                                                                 .getBuddySize() ) );
        }

        // This visibility also gates the enable and check step further down.
        if( BaseBuddyListActivity.isEditMode( viewMode ) )
            checkBox.setVisibility( VISIBLE );
        else
            checkBox.setVisibility( GONE );

        this.updateViewExpanded( group0 );

        if( expanded ) {
            expandIcon
                    .setImageResource( 2131230976 );
        } else {
            expandIcon
                    .setImageResource( 2131230974 );
        }

        if( checkBox != null && 
            checkBox.getVisibility() == VISIBLE ) {

            boolean check = checked;
            // The box is disabled only when the mode is edit-lock and locked is set; the checked
            // value is applied in every case.
            if( BaseBuddyListActivity.isEditLockMode( viewMode ) && locked ) {
                checkBox.setEnabled( false );
            } else {
                checkBox.setEnabled( true );
            }
            checkBox.setChecked( check );
        }
    } // end updateView


    /**
     * The menu shows for id -7 in any mode, or for a positive id when viewMode <= 0 (&& binds
     * before ||). Examples: id 5 with viewMode 0 shows it, id 5 with viewMode 2 hides it, id -3
     * hides it.
     */
    public void updateViewExpanded( BaseBuddyGroup group0 ) {

        if( group0.id == -7 ||
            group0.id > 0 && viewMode <= 0 ) {

            menuButton.setVisibility( VISIBLE );
        }
        else {
            menuButton.setVisibility( GONE );
        }
    }
}
