/*
 * Signals that a country was picked; the choice is read back from the adapter.
 */
package ui.countrycode;

public interface CountryCodeClickListener {
	void onCountryClick();

}
