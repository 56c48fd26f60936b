/*
 * Resolves Android data-binding objects for this module's layouts. A static SparseIntArray turns
 * each layout resource id into a dense index from 1 to 31. getDataBinder uses that index to pick a
 * case, checks the root view's tag against the expected "layout/<name>_0" string, and builds the
 * matching binding class. getLayoutId and convertBrIdToString answer reverse lookups from shared
 * name tables, and collectDependencies hands the framework one further mapper to consult.
 */
package uxpp.uc;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import bindingtables.BrIdStringTable;
import bindingtables.LayoutIdTable;

import app.ui.binding.AgreeAnimationBindingImpl;
import app.ui.binding.AgreementDialogBindingImpl;
import app.ui.binding.AlarmItemBindingImpl;
import app.ui.binding.AlarmSectionBindingImpl;
import app.ui.binding.MeldeniaSettingBindingImpl;
import app.ui.binding.AuthNumberBinding;
import app.ui.binding.CommTitleFragmentBindingImpl;
import app.ui.binding.ConstraintDialogBindingImpl;
import app.ui.binding.DialogBindingImpl;
import app.ui.binding.DialogScrollBindingImpl;
import app.ui.binding.TelroVexInputBinding;
import app.ui.binding.EmoticonListBindingImpl;
import app.ui.binding.EventPopupBindingImpl;
import app.ui.binding.MoimItemBindingImpl;
import app.ui.binding.MoimMainBinding;
import app.ui.binding.MoimMemberListBindingImpl;
import app.ui.binding.NoticeBindingImpl;
import app.ui.binding.PasswordInputBindingImpl;
import app.ui.binding.RegIdBindingImpl;
import app.ui.binding.RegisterNameFormBinding;
import app.ui.binding.SettingsScreenBinding;
import app.ui.binding.EllavioCloseContentBindingImpl;
import app.ui.binding.EllavioCloseDateBindingImpl;
import app.ui.binding.EllavioCloseDialogBindingImpl;
import app.ui.binding.EllavioCreateBindingImpl;
import app.ui.binding.TermsAgreementBindingImpl;
import app.ui.binding.TitleDescBindingImpl;
import app.ui.binding.TitleDialogBindingImpl;
import app.ui.binding.WebViewBindingImpl;
import app.ui.binding.WebviewBarBindingImpl;
import app.ui.binding.WebviewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Public, static and filled once at class load; the capacity 31 equals the number of entries
    * put below. Looking up an absent key returns SparseIntArray's default of 0, which both
    * getDataBinder overloads treat as a layout this mapper does not handle.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(31);
   
   // Maps layout resource ids to the binding index used in getDataBinder.
   static {
      // Indices are unique and cover 1 to 31 without gaps, and each one has exactly one case in
      // getDataBinder. Adding a layout needs both a new put here and a new case there.
      SparseIntArray ids = layoutIds;
      ids.put(2131492911, 1);
      ids.put(2131492974, 2);
      ids.put(2131492978, 3);
      ids.put(2131492979, 4);
      ids.put(2131492980, 5);
      ids.put(2131492988, 6);
      ids.put(2131492990, 7);
      ids.put(2131492991, 8);
      ids.put(2131492992, 9);
      ids.put(2131492993, 10);
      ids.put(2131492994, 11);
      ids.put(2131492995, 12);
      ids.put(2131492996, 13);
      ids.put(2131492997, 14);
      ids.put(2131492999, 15);
      ids.put(2131493005, 16);
      ids.put(2131493257, 17);
      ids.put(2131493258, 18);
      ids.put(2131493259, 19);
      ids.put(2131493306, 20);
      ids.put(2131493363, 21);
      ids.put(2131493365, 22);
      ids.put(2131493366, 23);
      ids.put(2131493367, 24);
      ids.put(2131493368, 25);
      ids.put(2131493369, 26);
      ids.put(2131493370, 27);
      ids.put(2131493373, 28);
      ids.put(2131493375, 29);
      ids.put(2131493376, 30);
      ids.put(2131493391, 31);
   }
   
   public DataBinderMapperImpl() {
   }

   public List<DataBinderMapper> collectDependencies() {
      // Capacity 1 matches the single dependency added. A fresh base-adapters mapper is created on
      // every call rather than reused.
      ArrayList dependencies = new ArrayList(1);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return dependencies;
   }

   public String convertBrIdToString(int id) {
      // Looks the id up in the shared BrIdStringTable.idStrings table, keyed by the integer BR id.
      return BrIdStringTable.idStrings.get(id);
   }

   /**
    * The parameter id is reused to hold the index from layoutIds. Only a known layout (index > 0)
    * reaches the tag check, so a layout this mapper does not handle returns null without reading
    * the view's tag.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent e, View view, int id) {
      // Example: a layout id with no entry maps to 0 and skips straight to the final return null.
      id = layoutIds.get(id);
      if(id > 0) {
	  // The root view's tag must name the layout variant. A missing tag on a known layout is a
	  // hard RuntimeException rather than a null result.
	  Object tag = view.getTag();
	  if(tag == null) {
	      throw new RuntimeException("view must have a tag");
	  }

         // Labels run 17 to 31 and then 1 to 16, but their order has no effect. Each index matches
         // one label, and every label either returns a binding or throws, so no case falls through
         // and the switch never completes normally.
         switch(id) {
	 // Each case accepts only its one "_0" tag string. Any other tag, such as a different layout's
	 // tag on this view, throws IllegalArgumentException quoting the received tag.
	 case 17:
		 if("layout/nate_main_webview_0".equals(tag)) {
	     return new WebViewBindingImpl(e, view);
		 }

         // The error names the layout without the "layout/" prefix and the "_0" suffix, followed
         // by the tag actually found.
         throw new IllegalArgumentException("The tag for nate_main_webview is invalid. Received: " + tag);
		 
	 case 18:
		 if("layout/nate_sub_webview_0".equals(tag)) {
	     return new WebviewBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for nate_sub_webview is invalid. Received: " + tag);
		 
	 case 19:
		 if("layout/nate_sub_webview_bar_0".equals(tag)) {
	     return new WebviewBarBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for nate_sub_webview_bar is invalid. Received: " + tag);
		 
	 case 20:
		 if("layout/setting_etc_0".equals(tag)) {
	     // The class built need not share its layout's name; for example, index 20 yields
	     // SettingsScreenBinding. Match the pairs by this switch, not by naming.
	     return new SettingsScreenBinding(e, view);
		 }

         throw new IllegalArgumentException("The tag for setting_etc is invalid. Received: " + tag);
		 
	 case 21:
		 if("layout/ellavio_alarm_msg_listitem_0".equals(tag)) {
	     return new NoticeBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_alarm_msg_listitem is invalid. Received: " + tag);
		 
	 case 22:
		 if("layout/ellavio_alarm_news_listheader_0".equals(tag)) {
	     return new AlarmSectionBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_alarm_news_listheader is invalid. Received: " + tag);
		 
	 case 23:
		 if("layout/ellavio_alarm_news_listitem_0".equals(tag)) {
	     return new AlarmItemBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_alarm_news_listitem is invalid. Received: " + tag);
		 
	 case 24:
		 if("layout/ellavio_close_cancel_content_0".equals(tag)) {
	     return new EllavioCloseDateBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_close_cancel_content is invalid. Received: " + tag);
		 
	 case 25:
		 if("layout/ellavio_close_content_0".equals(tag)) {
	     return new EllavioCloseContentBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_close_content is invalid. Received: " + tag);
		 
	 case 26:
		 if("layout/ellavio_close_dialog_0".equals(tag)) {
	     return new EllavioCloseDialogBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_close_dialog is invalid. Received: " + tag);
		 
	 case 27:
		 if("layout/ellavio_create_0".equals(tag)) {
	     return new EllavioCreateBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_create is invalid. Received: " + tag);
		 
	 case 28:
		 if("layout/ellavio_main_0".equals(tag)) {
	     return new MoimMainBinding(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_main is invalid. Received: " + tag);
		 
	 case 29:
		 if("layout/ellavio_moim_list_item_0".equals(tag)) {
	     return new MoimItemBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_moim_list_item is invalid. Received: " + tag);
		 
	 case 30:
		 if("layout/ellavio_msg_more_layout_0".equals(tag)) {
	     return new MoimMemberListBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for ellavio_msg_more_layout is invalid. Received: " + tag);
		 
	 case 31:
		 if("layout/tree_modify_admin_0".equals(tag)) {
	     return new CommTitleFragmentBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for tree_modify_admin is invalid. Received: " + tag);
		 
	 case 1:
		 if("layout/buddy_add_recommend_buddy_set_0".equals(tag)) {
	     // The component e and the view are passed unchanged to the binding constructor. Each call
	     // uses new, so mapping the same view twice yields two separate binding objects.
	     return new TitleDescBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for buddy_add_recommend_buddy_set is invalid. Received: " + tag);
		 
	 case 2:
		 if("layout/dialog_buddy_set_recommend_0".equals(tag)) {
	     return new AgreementDialogBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for dialog_buddy_set_recommend is invalid. Received: " + tag);
		 
	 case 3:
		 if("layout/dialog_reg_opt_confirm_0".equals(tag)) {
	     return new DialogScrollBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for dialog_reg_opt_confirm is invalid. Received: " + tag);
		 
	 case 4:
		 if("layout/dialog_reg_opt_profile_confirm_0".equals(tag)) {
	     return new DialogBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for dialog_reg_opt_profile_confirm is invalid. Received: " + tag);
		 
	 case 5:
		 if("layout/dialog_reg_opt_url_link_confirm_0".equals(tag)) {
	     return new ConstraintDialogBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for dialog_reg_opt_url_link_confirm is invalid. Received: " + tag);
		 
	 case 6:
		 if("layout/dialog_vote_confirm_0".equals(tag)) {
	     return new TitleDialogBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for dialog_vote_confirm is invalid. Received: " + tag);
		 
	 case 7:
		 if("layout/telrovex_fragment_agree_0".equals(tag)) {
	     return new TelroVexInputBinding(e, view);
		 }

         throw new IllegalArgumentException("The tag for telrovex_fragment_agree is invalid. Received: " + tag);
		 
	 case 8:
		 if("layout/telrovex_fragment_auth_sms_0".equals(tag)) {
	     return new AuthNumberBinding(e, view);
		 }

         throw new IllegalArgumentException("The tag for telrovex_fragment_auth_sms is invalid. Received: " + tag);
		 
	 case 9:
		 if("layout/telrovex_fragment_complete_0".equals(tag)) {
	     return new AgreeAnimationBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for telrovex_fragment_complete is invalid. Received: " + tag);
		 
	 case 10:
		 if("layout/telrovex_fragment_reg_id_0".equals(tag)) {
	     return new RegIdBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for telrovex_fragment_reg_id is invalid. Received: " + tag);
		 
	 case 11:
		 if("layout/telrovex_fragment_reg_name_0".equals(tag)) {
	     return new RegisterNameFormBinding(e, view);
		 }

         throw new IllegalArgumentException("The tag for telrovex_fragment_reg_name is invalid. Received: " + tag);
		 
	 case 12:
		 if("layout/telrovex_fragment_reg_opt_0".equals(tag)) {
	     return new TermsAgreementBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for telrovex_fragment_reg_opt is invalid. Received: " + tag);
		 
	 case 13:
		 if("layout/telrovex_fragment_reg_pwd_0".equals(tag)) {
	     return new PasswordInputBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for telrovex_fragment_reg_pwd is invalid. Received: " + tag);
		 
	 case 14:
		 if("layout/event_bottom_popup_dialog_0".equals(tag)) {
	     return new EventPopupBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for event_bottom_popup_dialog is invalid. Received: " + tag);
		 
	 case 15:
		 if("layout/extchar_meldenia_mgr_list_0".equals(tag)) {
	     return new MeldeniaSettingBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for extchar_meldenia_mgr_list is invalid. Received: " + tag);
		 
	 case 16:
		 if("layout/extchar_emoticon_mgr_mylist_0".equals(tag)) {
	     return new EmoticonListBindingImpl(e, view);
		 }

         throw new IllegalArgumentException("The tag for extchar_emoticon_mgr_mylist is invalid. Received: " + tag);
      }
      }

      // Reached only when layoutIds has no entry for the id.
      return null;
   }

   /**
    * Reverse lookup from a layout name to its resource id through LayoutIdTable.idsByName.
    */
   public int getLayoutId(String s) {
      // A null name and a name absent from the table both yield 0, the same value SparseIntArray
      // uses for a missing entry.
      if(s == null) {
         return 0;
      } else {
         Integer i = LayoutIdTable.idsByName.get(s);
         int v=0; 
         if(i != null) {
            v = i.intValue();
         }

         return v;
      }
   }

  
   /**
    * This multi-view variant never builds a binding: it only returns null or throws.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
      // Throws only when views is non-null and non-empty, the layout id is mapped, and the first
      // view has no tag. The checks run left to right, so views[0] is read only after the length
      // is known to be non-zero. Example: an empty array or an unmapped id returns null.
      if(views != null && views.length != 0 && layoutIds.get(i) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
	  return null;
      }
   }
}
