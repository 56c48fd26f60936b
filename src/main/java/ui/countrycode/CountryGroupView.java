/*
 * Header row of the country list, showing its group's name.
 */
package ui.countrycode;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountryGroupView extends LinearLayout {
	public TextView titleView = null;
	public CountryCodeGroup group = null;
	
	public CountryGroupView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(2131492940, this, true);
		this.titleView = (TextView) findViewById(2131298070);
	}
	
	public void setGroup(CountryCodeGroup group) {
		this.group = group;
	}
	
	public void update() {
		// With no group set, a recycled header keeps its previous text.
		if(this.group != null) {
		    this.titleView.setText(this.group.getCountryGroupName());
		}
		
	}

}
