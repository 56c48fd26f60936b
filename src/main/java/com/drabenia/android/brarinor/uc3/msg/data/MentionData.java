/*
 * Extends a buddy with the offset and length of its mention.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

public class MentionData extends Buddy {

	public int offset;
	public int length;
	private int padding;

	public int getPadding() {
		// Computed on each call from offset and length; for example, offset 4 and length 6 give
		// 11.
		return offset + length + 1;
	}

	public MentionData(BaseBuddy bd){
		super(bd);
	}

	public MentionData(BaseBuddy bd, int offset, int length){
		super(bd);
		this.offset = offset;
		this.length = length;
	}
}
