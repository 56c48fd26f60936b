/*
 * Gson target for the inventory object, holding the "more" and "chat" entry lists; each stays null
 * unless filled.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Inventory {

	@Expose
	@SerializedName("more")
	public List<InventoryMore> more = null;
	
	@Expose
	@SerializedName("chat")
	public List<InventoryChat> chat = null;
	
}
