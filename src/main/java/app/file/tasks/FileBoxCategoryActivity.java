/*
 * Activity base for screens with a category filter. bindViews looks up the category label, the
 * arrow icon, the filter box and seven category entries. The label and arrow both toggle the
 * filter box, and entry clicks go to one shared CategoryTabListener, which updates
 * selectedCategory and the label before calling hideFilterAndNotify.
 */
package app.file.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

public class FileBoxCategoryActivity extends PasswordLockActivity {

	public TextView	categoryLabel;
	public ImageView categoryIcon;
	public LinearLayout filterLayout;
	public boolean expanded = false;
	public CategoryButtonListener categoryListener = null;
	/**
	 * Holds one of the keys written by CategoryTabListener and starts as "all".
	 */
	public String selectedCategory = "all";

	public static final int DEFAULT_CATEGORY = 0;
	public final CategoryTabListener categoryTabListener = new CategoryTabListener(this);

	/**
	 * Closes the filter box if it is open, then notifies categoryListener when one is set.
	 */
	public final void hideFilterAndNotify() {
		if (filterLayout != null && filterLayout.getVisibility() == View.VISIBLE) {
			filterLayout.setVisibility(View.GONE);
		}
		if (categoryListener != null) {
			categoryListener.onCategoryButtonClick();
		}
	}

	/**
	 * Must run after the layout containing these ids is set; a missing label, icon or entry view
	 * makes its setOnClickListener call throw.
	 */
	public final void bindViews() {
		categoryLabel = findViewById(R.id.category);
		categoryIcon = findViewById(R.id.category_arrow);
		categoryLabel.setOnClickListener(new VisibilityToggleListener(this, 0));
		categoryIcon.setOnClickListener(new VisibilityToggleListener(this, 1));

		filterLayout = findViewById(R.id.category_box);

		TextView all = findViewById(R.id.all);
		TextView image = findViewById(R.id.image);
		TextView media = findViewById(R.id.media);
		TextView voice = findViewById(R.id.voice);
		TextView text = findViewById(R.id.text);
		TextView contact = findViewById(R.id.contact);
		TextView etc = findViewById(R.id.etc);
		CategoryTabListener listener = categoryTabListener;
		all.setOnClickListener(listener);
		image.setOnClickListener(listener);
		media.setOnClickListener(listener);
		voice.setOnClickListener(listener);
		text.setOnClickListener(listener);
		contact.setOnClickListener(listener);
		etc.setOnClickListener(listener);
	}
}
