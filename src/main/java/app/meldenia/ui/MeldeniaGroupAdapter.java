/*
 * Drives a RecyclerView strip with three fixed header buttons at positions 0 to 2, one cell per
 * MeldeniaGroupData entry, and a footer image at the last position. The header buttons are kept in
 * fields when their holders are created, so the host can toggle their selected state later. The
 * group cells track selection through each entry's isSelected flag. Header taps go through
 * MeldeniaGroupClickListener to the MeldeniaGroupListener, which cell holders also receive
 * directly. In error mode the strip keeps exactly one cell row whatever the data.
 */
package app.meldenia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;

import java.util.ArrayList;
import java.util.Iterator;

import meldenia.view.MeldeniaGroupViewHolder;
import meldenia.view.MeldeniaManager;
import app.buddy.ViewClickHandler;
import app.emoticon.MeldeniaPanelView;
import app.log.AppLogger;
import app.log.LogConfig;

public class MeldeniaGroupAdapter extends RecyclerView.Adapter {

   public LayoutInflater inflater = null;
   public Context context = null;
   /**
    * The three header buttons stay null until their holders are created, which is why every select
    * setter checks for null.
    */
   public ImageView favoriteButton;
   public ImageButton userEmoticonButton;
   public ImageButton emoticonButton;
   public Object host = null;
   /**
    * When true, the strip reserves exactly one cell row in place of the items; see getItemCount.
    */
   public boolean error = false;
   /**
    * Holds MeldeniaGroupData entries. setData replaces it with a shallow copy.
    */
   public ArrayList items = new ArrayList<>();
   /**
    * Given to each cell holder and read on every header tap. It may be null, in which case header
    * taps do nothing.
    */
   public final MeldeniaGroupListener listener;
   /**
    * Replaced on every bind, so it refers to the most recently bound position.
    */
   public MeldeniaGroupClickListener clickListener;

   public MeldeniaGroupAdapter(Context context, Object host, MeldeniaGroupListener lstn) {
      this.inflater= LayoutInflater.from(context);
      this.context=context;
      this.host=host;
      this.listener=lstn;
   }

   /**
    * Clears the first selected entry found, refreshes the list and returns that entry's listNo.
    * Entries after it are not checked, and -1 means none was selected.
    */
   public int clearAllSelectedMeldeniaGroup() {
      ArrayList list = this.items;
      if(list != null) {
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            Object next = iterator.next();
            MeldeniaGroupData data = (MeldeniaGroupData)next;
            if(data != null) {
               try {
                  if(data.isSelected) {
                     data.isSelected = false;
                     this.notifyDataSetChanged();
                     return data.listNo;
                  }
               } catch (Exception e) {
                  if(LogConfig.LOG_ENABLE) {
                     AppLogger.logException((Throwable)e);
                  }
               }

            }
         }
      }

      return -1;
   }

   /**
    * Counts groups rather than rows: an error strip counts as one group, and a null list as zero.
    */
   public int getMeldeniaGroupCount() {
      int count = 0;
      if(this.error) {
         count = 1;
      } else if(this.items != null) {
         count = this.items.size();
      }

      return count;
   }

   /**
    * Returns null for a null or empty list and for any index outside the list; that exception is
    * logged and swallowed.
    */
   public MeldeniaGroupData getMeldeniaGroupItem(int position) {
      Object none = null;
      ArrayList list = this.items;
      Object result = none;
      if(list != null) {
         result = none;
         if(list.size() != 0) {
            try {
               result = this.items.get(position);
               return (MeldeniaGroupData)result;
            } catch (Exception e) {
               if(LogConfig.LOG_ENABLE) {
                  AppLogger.logErrorMessage(e.getMessage());
               }

               result = none;
            }
         }
      }

      return (MeldeniaGroupData)result;
   }

   /**
    * A linear scan by productSeq that returns the items index, not the adapter position, or -1
    * when absent. An entry with a null field throws inside the try, is logged, and the scan moves
    * on.
    */
   public int getMeldeniaGroupItemPosition(String productSeq) {
      int position=-1;
      ArrayList list = this.items;
      if(list != null) {
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            Object next = iterator.next();
            MeldeniaGroupData data = (MeldeniaGroupData)next;

            try {
               if(!data.productSeq.equals(productSeq)) {
                  continue;
               }

               position = this.items.indexOf(data);
               break;
            } catch (Exception e) {
               if(LogConfig.LOG_ENABLE) {
                  AppLogger.logException((Throwable)e);
               }
            }
         }
      }

      return position;
   }

   @Override
   public int getItemCount() {
      // Adds FIX_COUNT to the data rows: 2 items give 6 positions, a null list gives 4, and error
      // mode gives 5 whatever the items.
      int count;
      if(this.error) {
         count = 5;
      } else if(this.items == null) {
         count = 4;
      } else {
         count = this.items.size() + 4;
      }

      return count;
   }

   @Override
   public int getItemViewType(int position) {
      // Positions 0, 1 and 2 are the headers, the last position is the footer, and everything
      // between is a group cell. With 2 items, positions 3 and 4 are cells and 5 is the footer.
      byte viewType;
      if(position == 0) {
         viewType = 0;
      } else if(position == 1) {
         viewType = 1;
      } else if(position == 2) {
         viewType = 2;
      } else if(this.isFooterItem(position)) {
         viewType = 4;
      } else {
         viewType = 3;
      }

      return viewType;
   }

   /**
    * Returns the index in items of the first entry with isSelected set, or -1. Add HEADER_OFFSET
    * to get its adapter position.
    */
   public int getSelectMeldeniaGroupItemPosition() {
      ArrayList list = this.items;
      if(list != null) {
         int size = list.size();

         for(int index = 0; index < size; ++index) {
            try {
               if(this.items.get(index) != null && ((MeldeniaGroupData)this.items.get(index)).isSelected) {
                  return index;
               }
            } catch (Exception e) {
               if(LogConfig.LOG_ENABLE) {
                  AppLogger.logErrorMessage(e.getMessage());
               }
            }
         }
      }

      return -1;
   }

   /**
    * Deselects all three header buttons and skips any that are not yet created.
    */
   public void initGroupBtnSelect() {
      this.setEmoticonBtnSelect(false);
      this.setUserEmoticonBtnSelect(false);
      this.setFavoriteBtnSelect(false);
   }

   public boolean isEmptyMeldeniaGroup() {
      ArrayList list = this.items;
      boolean empty;
      if(list == null || list.size() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public boolean isError() {
      return this.error;
   }

   /**
    * Depends on getItemCount, so the footer moves with the data size and with error mode.
    */
   public boolean isFooterItem(int position) {
      boolean footer;
      if(position == this.getItemCount() - 1) {
         footer = true;
      } else {
         footer = false;
      }

      return footer;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.clickListener = new MeldeniaGroupClickListener(this, position);
      int viewType = this.getItemViewType(position);
      switch(viewType) {
         case 0:
            // Header taps reach onClickMeldeniaGroup with positions 0, 1 or 2.
            this.favoriteButton.setOnClickListener((View.OnClickListener)this.clickListener);
            break;
         case 1:
            this.userEmoticonButton.setOnClickListener((View.OnClickListener)this.clickListener);
            break;
         case 2:
            this.emoticonButton.setOnClickListener((View.OnClickListener)this.clickListener);
            break;
         case 3:
            MeldeniaGroupData data;
            if(this.items != null && this.items.size() != 0) {
               // Subtracts the headers to get the items index, so position 3 maps to items[0].
               // When items is empty, data stays null and the holder draws from the error flag
               // alone. host must be an MeldeniaPanelView for the cast below.
               data = (MeldeniaGroupData)this.items.get(position - HEADER_OFFSET);
            } else {
               data = null;
            }
            ((MeldeniaGroupViewHolder)holder).setMeldeniaGroupImage(this.context, ((MeldeniaPanelView)this.host).isMeldeniaExist(),
                    this.error, position, data);

            break;
         // Footer taps go to a ViewClickHandler tied to this adapter.
         case 4:
            ((ImageViewHolder)holder).imageView.setOnClickListener(new ViewClickHandler(this, 17));
            break;
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = this.inflater;
      RecyclerView.ViewHolder holder;
      View view;

      // Header holders store their button in a field as a side effect, so the select setters and
      // onBindViewHolder work on the most recently created header views.
      switch(viewType) {
         case 0:
            view = inflater.inflate(2131493012, parent, false);
            holder = new EmoticonButtonViewHolder(view);
            this.favoriteButton = (ImageView) view.findViewById(2131296461);
            break;
         case 1:
            view = inflater.inflate(2131493013, parent, false);
            holder = new UserEmoticonViewHolder(view);
            this.userEmoticonButton = (ImageButton) view.findViewById(2131296502);
            break;
         case 2:
            view = inflater.inflate(2131493011, parent, false);
            holder = new ButtonViewHolder(view);
            ImageButton button = (ImageButton) view.findViewById(2131296485);
            // The emoticon header starts selected until setEmoticonBtnSelect or initGroupBtnSelect
            // clears it.
            button.setSelected(true);
            this.emoticonButton = button;
            break;
         case 3:
            view = inflater.inflate(2131493009, parent, false);
            holder = new MeldeniaGroupViewHolder(this.listener, view);
            break;
         case 4:
            view = inflater.inflate(2131493014, parent, false);
            ImageViewHolder imageHolder = new ImageViewHolder(view);
            holder = imageHolder;
            imageHolder.imageView = (ImageView) view.findViewById(2131296462);
            break;
         // getItemViewType yields only 0 to 4, so this spacer branch is a fallback.
         default:
            view = inflater.inflate(2131493015, parent, false);
            holder = new SpacerViewHolder(view);
            break;
      }

      return holder;
   }

   /**
    * A null list becomes an empty one. The shallow clone keeps later adds or removes on the
    * caller's list from reaching the adapter. The entries themselves are shared, so isSelected
    * changes show on both sides.
    */
   public void setData(ArrayList<MeldeniaGroupData> list) {
      ArrayList source;
      if(list == null) {
         source = new ArrayList();
      } else {
         source = list;
      }

      this.items = (ArrayList) source.clone();
      this.notifyDataSetChanged();
   }

   public void setEmoticonBtnSelect(boolean selected) {
      View button = (View)this.emoticonButton;
      if(button != null) {
         button.setSelected(selected);
      }

   }

   /**
    * Only stores the flag; the list must be refreshed afterwards for the row count to change.
    */
   public void setError(boolean error) {
      this.error = error;
   }

   public void setFavoriteBtnSelect(boolean selected) {
      View button = (View)this.favoriteButton;
      if(button != null) {
         button.setSelected(selected);
      }

   }

   /**
    * Takes an items index, not an adapter position. An index at or past the size returns false
    * with nothing changed. Otherwise the chosen group's check time is saved, each entry's
    * isSelected is set so only the chosen one is true, and the list is refreshed. For example,
    * index 1 of 3 entries gives false, true, false.
    */
   public boolean setSelectedMeldeniaGroupItem(int position) {
      ArrayList list = this.items;
      int size;
      if(list != null) {
         size = list.size();
      } else {
         size = 0;
      }

      // A negative position passes this test, finds no item, and ends with every entry deselected.
      if(size <= position) {
         return false;
      }

      MeldeniaGroupData data = this.getMeldeniaGroupItem(position);
      if(data != null) {
         // Records the group's updateUTC as its check time in MeldeniaManager before the selection
         // flags change.
         MeldeniaManager.getInstance(this.context).saveMeldeniaCheckTime(data.productSeq, data.updateUTC);
      }

      for(int index = 0; index < size; ++index) {
         try {
            boolean selected;
            if(position == index) {
               selected = true;
            } else {
               selected = false;
            }

            ((MeldeniaGroupData)this.items.get(index)).isSelected = selected;
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logErrorMessage(e.getMessage());
            }
         }
      }

      this.notifyDataSetChanged();
      return true;
   }

   public void setUserEmoticonBtnSelect(boolean selected) {
      View button = (View)this.userEmoticonButton;
      if(button != null) {
         button.setSelected(selected);
      }

   }

   // Three header buttons come before the group items and one footer follows them.
   public static final int FIX_COUNT = 4;
   public static final int HEADER_OFFSET = 3;
}
