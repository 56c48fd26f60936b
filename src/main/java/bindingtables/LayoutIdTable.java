/*
 * A fixed lookup table, filled once in a static initializer when the class loads and never changed
 * by this code. The keys are the root tags of bound layouts and the values their layout ids. A
 * caller reads idsByName with the tag it finds; a tag that is not present gives null from
 * HashMap.get.
 */
package bindingtables;

import java.util.HashMap;

/**
 * Layout ids by the tag name data binding gives a bound layout's root ("layout/<name>_0"), for
 * DataBinderMapperImpl.getLayoutId. The ids are the ones DataBinderMapperImpl.layoutIds maps.
 */
public class LayoutIdTable {
    /**
     * Initial capacity 31 is rounded up to 32 buckets. With the default load factor of 0.75, the
     * map grows once it holds more than 24 entries, so putting in these 31 entries makes it resize
     * once while the class loads.
     */
    public static final HashMap<String, Integer> idsByName = new HashMap<>(31);

    static {
        // A key must match the root's tag exactly, with the layout/ prefix and the _0 suffix, or
        // the lookup misses.
        idsByName.put("layout/buddy_add_recommend_buddy_set_0", 2131492911);
        idsByName.put("layout/dialog_buddy_set_recommend_0", 2131492974);
        idsByName.put("layout/dialog_reg_opt_confirm_0", 2131492978);
        idsByName.put("layout/dialog_reg_opt_profile_confirm_0", 2131492979);
        idsByName.put("layout/dialog_reg_opt_url_link_confirm_0", 2131492980);
        idsByName.put("layout/dialog_vote_confirm_0", 2131492988);
        idsByName.put("layout/telrovex_fragment_agree_0", 2131492990);
        idsByName.put("layout/telrovex_fragment_auth_sms_0", 2131492991);
        idsByName.put("layout/telrovex_fragment_complete_0", 2131492992);
        idsByName.put("layout/telrovex_fragment_reg_id_0", 2131492993);
        idsByName.put("layout/telrovex_fragment_reg_name_0", 2131492994);
        idsByName.put("layout/telrovex_fragment_reg_opt_0", 2131492995);
        idsByName.put("layout/telrovex_fragment_reg_pwd_0", 2131492996);
        idsByName.put("layout/event_bottom_popup_dialog_0", 2131492997);
        idsByName.put("layout/extchar_meldenia_mgr_list_0", 2131492999);
        idsByName.put("layout/extchar_emoticon_mgr_mylist_0", 2131493005);
        // The entries are written in ascending id order. A HashMap keeps no order, so where a new
        // line goes changes nothing.
        idsByName.put("layout/nate_main_webview_0", 2131493257);
        idsByName.put("layout/nate_sub_webview_0", 2131493258);
        idsByName.put("layout/nate_sub_webview_bar_0", 2131493259);
        idsByName.put("layout/setting_etc_0", 2131493306);
        idsByName.put("layout/ellavio_alarm_msg_listitem_0", 2131493363);
        idsByName.put("layout/ellavio_alarm_news_listheader_0", 2131493365);
        idsByName.put("layout/ellavio_alarm_news_listitem_0", 2131493366);
        idsByName.put("layout/ellavio_close_cancel_content_0", 2131493367);
        idsByName.put("layout/ellavio_close_content_0", 2131493368);
        idsByName.put("layout/ellavio_close_dialog_0", 2131493369);
        idsByName.put("layout/ellavio_create_0", 2131493370);
        idsByName.put("layout/ellavio_main_0", 2131493373);
        idsByName.put("layout/ellavio_moim_list_item_0", 2131493375);
        idsByName.put("layout/ellavio_msg_more_layout_0", 2131493376);
        idsByName.put("layout/tree_modify_admin_0", 2131493391);
    }
}
