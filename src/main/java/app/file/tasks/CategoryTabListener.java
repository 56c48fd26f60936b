/*
 * Handles clicks on the category filter entries. Each known view id writes a category key into the
 * owning activity's selectedCategory and shows the matching label in categoryLabel, then
 * hideFilterAndNotify closes the filter and tells the registered listener.
 */
package app.file.tasks;

import android.view.View;

import com.drabenia.android.brarinor.R;

/**
 * 
 * 파일함 카테고리 클릭 리스너
 *
 */
public final class CategoryTabListener implements View.OnClickListener 
{
	public final FileBoxCategoryActivity owner;

	public CategoryTabListener(FileBoxCategoryActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View view) 
	{
		// An id outside these seven cases changes neither the key nor the label, but the filter is
		// still closed and the listener still fires.
		switch (view.getId()) {
			case R.id.all: {
				owner.selectedCategory = "all";
				owner.categoryLabel.setText(R.string.fb_category_all);
				break;
			}
			case R.id.image: {
				owner.selectedCategory = "image";
				owner.categoryLabel.setText(R.string.fb_category_image);
				break;
			}
			case R.id.media: {
				owner.selectedCategory = "media";
				owner.categoryLabel.setText(R.string.fb_category_media);
				break;
			}
			case R.id.voice: {
				owner.selectedCategory = "voice";
				owner.categoryLabel.setText(R.string.fb_category_voice);
				break;
			}
			case R.id.text: {
				owner.selectedCategory = "text";
				owner.categoryLabel.setText(R.string.fb_category_text);
				break;
			}
			case R.id.contact: {
				owner.selectedCategory = "CONTACT";
				owner.categoryLabel.setText(R.string.fb_category_contact);
				break;
			}
			case R.id.etc: {
				owner.selectedCategory = "etc";
				owner.categoryLabel.setText(R.string.fb_category_etc);
				break;
			}

		}
		owner.hideFilterAndNotify();
	}
}
