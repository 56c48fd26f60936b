/*
 * Splits a flat item list into pages of equal-size cells for a ViewPager, each page built as a
 * TableLayout of rows. The caller supplies the list with notifyDataSetChanged(list) and the
 * available size with notifyDataSetChanged(width, height). Both go through updatePageCount, which
 * derives columns, rows and the page count. instantiateItem then fills one page, reusing each
 * item's cached view. Subclasses create and bind the item views.
 */
package app.tree.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.viewpager.widget.PagerAdapter;

public abstract class GridPagerAdapter extends PagerAdapter {
    public final Context context;
    public final int horizontalSpacing;
    public final int itemHeight;
    public final int itemWidth;
    /**
     * Set when a new list arrives and cleared only after a full recompute, so a size report
     * recomputes even at an unchanged size if the last attempt had no usable size.
     */
    public boolean dataChanged = false;
    public ArrayList<Object> items = null;
    /**
     * columnCount and rowCount stay 0 until updatePageCount first has a usable size and list.
     */
    public int columnCount;
    public int height = 0;
    public int pageCount = 1;
    public int rowCount;
    public int width = 0;
    public final int verticalSpacing;
    /**
     * One view per item, keyed by the item's equals and hashCode; a cached view is detached from
     * its old row before it joins a new one.
     */
    public final HashMap<Object, View> viewCache = new HashMap<>();

    public abstract View bindItemView(View view, Object item);

    public abstract View createItemView(Object item);

    public GridPagerAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.horizontalSpacing = 0;
        this.verticalSpacing = 0;
    }

    public GridPagerAdapter(Context context, int itemWidth, int itemHeight, int horizontalSpacing, int verticalSpacing) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TableLayout pageLayout = new TableLayout(this.context);
        // Equal weights give each row the same share of the page height.
        pageLayout.setWeightSum((float) this.rowCount);
        for (int row = 0; row < this.rowCount; row++) {
            // start is the global row index. Example with 3 rows and 4 columns: page 1, row 2
            // gives start 5, which holds items 20 to 23.
            int start = (this.rowCount * position) + row;
            int stop = this.columnCount;
            TableRow rowLayout = new TableRow(this.context);
            // Height 0 with weight 1 makes the row take its weighted share of the page.
            rowLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
            rowLayout.setGravity(Gravity.CENTER);
            // The last row of the last page stops at the end of the list.
            int n = Math.min((start + 1) * stop, this.items.size());
            for (int itemIndex = start * stop; itemIndex < n; itemIndex++) {
                Object item = this.items.get(itemIndex);
                View view = this.viewCache.get(item);
                if (view != null) {
                    ((TableRow) view.getParent()).removeView(view);
                } else {
                    view = createItemView(item);
                    this.viewCache.put(item, view);
                }
                rowLayout.addView(bindItemView(view, item));
            }
            // Pad short rows with empty cells so every row has the same column count.
            int remainder = this.columnCount - rowLayout.getChildCount();
            for (int i = 0; i < remainder; i++) {
                View placeholder = new View(this.context);
                placeholder.setLayoutParams(new TableRow.LayoutParams(this.itemWidth, this.itemHeight));
                rowLayout.addView(placeholder);
            }
            pageLayout.addView(rowLayout);
        }
        // With rowCount still 0, the page has no rows and is left unstretched.
        if (pageLayout.getChildCount() > 0) {
            pageLayout.setStretchAllColumns(true);
        }
        // -1 is MATCH_PARENT for both width and height.
        container.addView(pageLayout, -1, -1);
        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Only the page leaves the container; item views stay cached for reuse.
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so every page is rebuilt on each data change.
        return -2;
    }

    public final void updatePageCount() {
        // Without a usable size or a list, one page is shown and dataChanged is left as it is.
        if (this.itemWidth == 0 || this.width < this.itemWidth || this.itemHeight == 0 || this.height < this.itemHeight || this.items == null) {
            this.pageCount = 1;
            super.notifyDataSetChanged();
            return;
        }
        // Spacing is added to each cell. Example: width 1000, item 200 and spacing 50 give 4
        // columns; at least 1 is kept.
        this.columnCount = Math.max(1, this.width / (this.itemWidth + this.horizontalSpacing));
        this.rowCount = Math.max(1, this.height / (this.itemHeight + this.verticalSpacing));
        int itemPerPage = this.columnCount * this.rowCount;
        int itemCount = this.items.size();
        // Ceiling division: 25 items at 12 per page give 2 full pages plus 1, so 3. An empty list
        // gives 0 pages.
        this.pageCount = itemCount / itemPerPage;
        if (itemCount % itemPerPage > 0) {
            this.pageCount++;
        }
        this.dataChanged = false;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int newWidth, int newHeight) {
        // Skips the work when the size is unchanged and no new list is waiting.
        if (this.width != newWidth || this.height != newHeight || this.dataChanged) {
            this.width = newWidth;
            this.height = newHeight;
            updatePageCount();
        }
    }

    public void notifyDataSetChanged(ArrayList<Object> itemList) {
        // Stored by reference; the page count reflects the list's size only as of the last
        // updatePageCount.
        this.items = itemList;
        this.dataChanged = true;
        updatePageCount();
    }
}
