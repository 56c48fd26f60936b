/*
 * Callback that receives the CountryCode of a clicked list row.
 */
package ui.countrycode;

public interface CountryClickListener {
	void onCountryClick(CountryCode data);
}
