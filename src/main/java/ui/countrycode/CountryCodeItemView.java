/*
 * Shows one country row: name and dial number, with the selected flag in a check box. Clicks on
 * the row or on the box are forwarded to its CountryClickListener together with the bound
 * CountryCode.
 */
package ui.countrycode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountryCodeItemView extends LinearLayout implements View.OnClickListener {
	public CheckBox checkBox = null;
	public TextView nameView = null;
	public TextView codeView = null;
	public CountryClickListener listener = null;
	public CountryCode data = null;
	
	public CountryCodeItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(2131492939, this, true);
		((LinearLayout) findViewById(2131297074)).setOnClickListener(this);
		this.checkBox = (CheckBox) findViewById(2131296471);
		this.checkBox.setOnClickListener(this);
		this.nameView = (TextView) findViewById(2131296652);
		this.codeView = (TextView) findViewById(2131296650);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// 체크박스 또는 항목 영역을 눌렀을 때
		if(id == 2131296471 || id == 2131297074) {
			if(this.listener != null) {
				this.listener.onCountryClick(this.data);
			}
		}
	}

	public void setCountryCodeData(CountryCode data) {
		this.data = data;
	}

	public void setOnCheckListener(CountryClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The check box is set from the data, not from the click, so after the adapter redraws it
	 * shows the manager's selection; with null data the previous texts stay.
	 */
	public void update() {
		if(this.data != null) {
			this.nameView.setText(this.data.getCountryName());
			this.codeView.setText(this.data.getCountyCodeNum());
			this.checkBox.setChecked(this.data.isSelected());
		}
	}
	

}
