/*
 * Supplies a fixed list of thirteen login domains to a list view. The constructor pairs the codes
 * "1" to "13" with localized names from string resources and stores them in domainList, which
 * every lookup and every adapter callback reads. getView recycles rows through a DomainViewHolder
 * kept in the view tag. getMatchedDomainIndex maps a stored name back to a list position for
 * preselection.
 */
package app.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public class DomainAdapter extends BaseAdapter {
    public final Context context;
    public LayoutInflater inflater = null;
    /**
     * Holds DomainItem entries; every accessor checks it for null.
     */
    public ArrayList domainList = null;

    /**
     * Code and name pair; the code is a numeric string, and the name is the text a row shows.
     */
    public class DomainItem {
        public String domainCode;
        public String domainName;

        public String getDomainCode() {
            return this.domainCode;
        }

        public String getDomainName() {
            return this.domainName;
        }

        public void setDomainCode(String domainCode) {
            this.domainCode = domainCode;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }
    }

    /**
     * Keeps the row's text view so that recycled rows skip the view lookup.
     */
    public class DomainViewHolder {
        public final TextView textView;

        public DomainViewHolder(int position, View view) {
            this.textView = (TextView) view.findViewById(2131298190);
        }

        /**
         * Any exception, including a null item for an out-of-range position, is swallowed and
         * leaves the row's previous text in place.
         */
        public void setDomainView(int position) {
            try {
                this.textView.setText(DomainAdapter.this.getItem(position).getDomainName());
            } catch (Exception e) {
            }
        }
    }

    public DomainAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Domain code / domain name pairs
        String[][] domains = {new String[]{Integer.toString(1), context.getString(2131954388)}, new String[]{Integer.toString(2), context.getString(2131953459)}, new String[]{Integer.toString(3), context.getString(2131953971)}, new String[]{Integer.toString(4), context.getString(2131954411)}, new String[]{Integer.toString(5), context.getString(2131951856)}, new String[]{Integer.toString(6), context.getString(2131953458)}, new String[]{Integer.toString(7), context.getString(2131953799)}, new String[]{Integer.toString(8), context.getString(2131954410)}, new String[]{Integer.toString(9), context.getString(2131955260)}, new String[]{Integer.toString(10), context.getString(2131954480)}, new String[]{Integer.toString(11), context.getString(2131953804)}, new String[]{Integer.toString(12), context.getString(2131951882)}, new String[]{Integer.toString(13), context.getString(2131951878)}};
        this.domainList = new ArrayList();
        // The loop bound matches the thirteen rows of domains; in each row, column 0 is the code
        // and column 1 is the name.
        for (int i = 0; i < 13; i++) {
            DomainItem domainItem = new DomainItem();
            domainItem.setDomainCode(domains[i][0]);
            domainItem.setDomainName(domains[i][1]);
            this.domainList.add(domainItem);
        }
    }

    /**
     * With a context, the name comes from the same resource as the first list entry, while the
     * code is read from a separate resource. Without a context, a hard-coded pair with code "1" is
     * returned. Each call builds a new item that is not part of domainList.
     */
    public DomainItem getDefaultDominData() {
        DomainItem domainItem = new DomainItem();
        Context context = this.context;
        if (context != null) {
            domainItem.setDomainCode(context.getString(2131954387));
            domainItem.setDomainName(context.getString(2131954388));
        } else {
            domainItem.setDomainCode("1");
            domainItem.setDomainName("drabenia.com");
        }
        return domainItem;
    }

    public int getDomainCount() {
        ArrayList list = this.domainList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public DomainItem getDomainItem(int position) {
        ArrayList list = this.domainList;
        // Positions outside 0 to size minus 1 return null instead of throwing.
        if (list != null && position >= 0 && position < list.size()) {
            return (DomainItem) this.domainList.get(position);
        }
        return null;
    }

    public ArrayList<DomainItem> getDomainList() {
        return this.domainList;
    }

    /**
     * Returns the first index whose name equals domainName exactly (compareTo of 0,
     * case-sensitive). A null or empty name, no match, or any exception gives defaultIndex. For
     * example, passing the third entry's name with defaultIndex 0 returns 2.
     */
    public int getMatchedDomainIndex(String domainName, int defaultIndex) {
        try {
            if (domainName != null) {
                if (domainName.length() > 0) {
                    int domainCount = getDomainCount();
                    for (int index = 0; index < domainCount; index++) {
                        DomainItem domainItem = (DomainItem) this.domainList.get(index);
                        // A stored item with a null name throws here and ends in the catch, which
                        // yields defaultIndex.
                        if (domainItem != null && domainItem.getDomainName().compareTo(domainName) == 0) {
                            return index;
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        return defaultIndex;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return getDomainCount();
    }

    @Override // android.widget.Adapter
    public DomainItem getItem(int position) {
        return getDomainItem(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // IDs are plain positions, stable because the list is filled once in the constructor.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A newly inflated view gets its holder once; recycled views reuse the tag and only rebind
        // the text for the new position.
        if (view == null) {
            view = this.inflater.inflate(2131493067, viewGroup, false);
            view.setTag(new DomainViewHolder(position, view));
        }
        ((DomainViewHolder) view.getTag()).setDomainView(position);
        return view;
    }
}
