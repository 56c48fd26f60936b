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

	/**
	 * The activity holds one instance, which all seven category buttons share.
	 */
	public CategoryTabListener(FileBoxCategoryActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View view) 
	{
		// Ids match the buttons wired in bindViews. An unknown id leaves the category unchanged,
		// but the filter still closes and the listener is still notified.
		switch (view.getId()) {
			case R.id.all: {
				((FileBoxCategoryActivity) owner).selectedCategory = "all";
				((FileBoxCategoryActivity) owner).categoryLabel.setText(R.string.fb_category_all);
				break;
			}
			case R.id.image: {
				((FileBoxCategoryActivity) owner).selectedCategory = "image";
				((FileBoxCategoryActivity) owner).categoryLabel.setText(R.string.fb_category_image);
				break;
			}
			case R.id.media: {
				((FileBoxCategoryActivity) owner).selectedCategory = "media";
				((FileBoxCategoryActivity) owner).categoryLabel.setText(R.string.fb_category_media);
				break;
			}
			case R.id.voice: {
				((FileBoxCategoryActivity) owner).selectedCategory = "voice";
				((FileBoxCategoryActivity) owner).categoryLabel.setText(R.string.fb_category_voice);
				break;
			}
			case R.id.text: {
				((FileBoxCategoryActivity) owner).selectedCategory = "text";
				((FileBoxCategoryActivity) owner).categoryLabel.setText(R.string.fb_category_text);
				break;
			}
			// This key is upper case while the others are lower case; it is stored as written.
			case R.id.contact: {
				((FileBoxCategoryActivity) owner).selectedCategory = "CONTACT";
				((FileBoxCategoryActivity) owner).categoryLabel.setText(R.string.fb_category_contact);
				break;
			}
			case R.id.etc: {
				((FileBoxCategoryActivity) owner).selectedCategory = "etc";
				((FileBoxCategoryActivity) owner).categoryLabel.setText(R.string.fb_category_etc);
				break;
			}

		}
		((FileBoxCategoryActivity) owner).hideFilterAndNotify();
	}
}
