package app.file.tasks;

/**
 * 
 * 카테고리 버튼 클릭 리스너
 *  
 */
public interface CategoryButtonListener 
{
	/**
	 * Called after every category tap, once selectedCategory and the label are set.
	 */
	public void onCategoryButtonClick();
}
