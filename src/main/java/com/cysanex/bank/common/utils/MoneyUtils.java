package com.cysanex.bank.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import com.cysanex.bank.R;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * MoneyUtils groups a set of static helpers used to work with monetary amounts
 * and application versions. It covers decimal formatting (with euro superscripts),
 * precise floating-point comparisons, parsing, and a nested version-number
 * comparator.
 */
public class MoneyUtils {

    /**
     * Value-based double equality check.
     *
     * Performed against the raw IEEE 754 long bits, so NaN and signed zeros are
     * handled exactly.
     *
     * @param d1 first value
     * @param d2 second value
     * @return true only if both provided values have identical raw representations
     */
    public static boolean areDoublesIdentical(double d1, double d2)
    {
        // Raw bits make NaN equal to a NaN with the same bit pattern, and tell 0.0 from -0.0,
        // unlike ==. NaNs with different payloads still compare unequal.
        return Double.doubleToRawLongBits(d1) == Double.doubleToRawLongBits(d2);
    }

    /**
     * Value-based float equality check.
     *
     * Performed against the raw IEEE 754 int bits, so NaN and signed zeros are
     * handled exactly.
     *
     * @param f1 first value
     * @param f2 second value
     * @return true only if both provided values have identical raw representations
     */
    public static boolean areFloatsIdentical(float f1, float f2)
    {
        // Same rule as areDoublesIdentical on 32-bit values: NaN matches a NaN with the same bits,
        // and 0.0f differs from -0.0f.
        return Float.floatToRawIntBits(f1) == Float.floatToRawIntBits(f2);
    }

    /**
     * Formats a monetary amount string for display using the French number convention
     * ("fr-FR" locale, "###,##0.00" pattern, comma decimal separator).
     *
     * A null input is returned as-is. A non-numeric input falls back to "0.00".
     *
     * @param textAmount localized amount string to format (dot or comma as decimal separator)
     * @return formatted amount string or null if input was null
     */
    public static String formatAmount(String textAmount)
    {
        if (textAmount == null) return null;

        // Default formatter : "### ##0,00" for fr-FR
        DecimalFormat df = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.FRANCE);
        // In the pattern "," and "." are placeholders, and the French symbols replace them on
        // output. For example, 1234.5 becomes "1 234,50" with a space-like grouping character.
        String pattern = "###,##0.00";
        df.applyPattern(pattern);
        String formattedAmount;

        try {
            // Commas become dots because Double.parseDouble accepts only a dot, so "12,5" parses as
            // 12.5.
            double amount = Double.parseDouble(textAmount.replace(",", "."));
            formattedAmount = df.format(amount);
        }
        catch (NumberFormatException e) {
            // Only a parse failure lands here; a null input has already returned above.
            formattedAmount = "0.00";
        }

        return formattedAmount;
    }

    /**
     * Builds a formatted monetary amount with the euro sign appended, using a
     * SpannableStringBuilder so the decimal part and the currency are rendered
     * smaller and raised (similar to typographic "cents superscript" style).
     *
     * Commas in the input are accepted as decimal separator.
     *
     * @param context context used to load the string resource
     * @param amount  local amount string
     * @return styled spannable containing formatted amount + euro sign, or a plain
     *         SpannableStringBuilder with the raw amount if parsing failed
     */
    public static SpannableStringBuilder formatAmountWithCurrency(Context context, String amount)
	{
        // Default formatter :  "### ##0,00" for fr-FR
        DecimalFormat df = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.FRANCE);
        String pattern = "###,##0.00";
        df.applyPattern(pattern);

        SpannableStringBuilder ssb = null;
        try
        {
            // A null amount throws NullPointerException here, which the catch below does not
            // handle; setAmountText filters null before calling.
            double amountValue = Double.parseDouble(amount.replace(",", "."));
            String s = df.format(amountValue) + " " + context.getString(R.string.txt_euro);
            ssb = new SpannableStringBuilder(s);

            // The span starts at the decimal separator and runs to the end, so "12,50 €" styles
            // ",50 €". The dot lookup covers a formatter that outputs a dot.
            int idAfterComma = s.indexOf(',');

            if(idAfterComma < 0)
            {
                idAfterComma = s.indexOf('.');
            }

            // Both spans share the same range, so the cents and the currency are raised and drawn
            // at 0.75 of the size together.
            ssb.setSpan(new SuperscriptSpan(), idAfterComma, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(0.75f), idAfterComma, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		catch(NumberFormatException e)
		{
            // The raw input is kept as-is, without the euro suffix or any span.
            ssb = new SpannableStringBuilder(amount);
		}

        return ssb;
	}

    /**
     * Convenience helper that feeds the text view with a formatted amount (including
     * the euro suffix) or an empty string if the input is null.
     *
     * A non-numeric input falls back to displaying the raw string unchanged.
     *
     * @param context            context used to resolve the currency string
     * @param textViewAmount     target TextView (safely skipped if null)
     * @param textAmountToFormat amount string to format
     */
    public static void setAmountText(Context context, TextView textViewAmount, String textAmountToFormat)
	{
    	// A null view means nothing to update.
    	if(textViewAmount == null) return;

		String textValue = "";
		
    	// A null amount clears the view instead of showing stale text.
    	if(textAmountToFormat == null)
    	{
            textViewAmount.setText(textValue);
    	}
    	else
    	{
            try
            {
                SpannableStringBuilder ssb = formatAmountWithCurrency(context, textAmountToFormat);
                textViewAmount.setText(ssb);
            }
            catch(NumberFormatException e)
            {
                textValue = textAmountToFormat;
                textViewAmount.setText(textValue);
            }
    	}
	}
 
    /**
     * Parses a monetary string into a Float by normalising the decimal
     * separator (comma converted to dot) and splitting integer/fractional parts.
     *
     * A null or empty input yields 0f. An invalid input throws a NumberFormatException.
     *
     * @param textAmount monetary string using dot or comma as decimal separator
     * @return parsed value (0f by default)
     */
    public static Float parseAmount(String textAmount)
	{
    	Float result = 0.0f;
    	
    	if(textAmount != null && !textAmount.isEmpty())
    	{
			// Every comma becomes a dot, so "1,234,56" turns into "1.234.56" and Float.valueOf
			// then throws.
			String formattedTextAmount = textAmount.replaceAll(",", ".");
			
			int currentDotIndex = formattedTextAmount.indexOf(".");
			
			if (currentDotIndex > -1) {
				String beforeDot = formattedTextAmount.substring(0, currentDotIndex);
				String afterDot = formattedTextAmount.substring(currentDotIndex + 1);
				formattedTextAmount = new StringBuffer(beforeDot).append(".").append(afterDot).toString();
			}

			// A non-numeric string throws NumberFormatException to the caller; only null and ""
			// yield 0f.
			result = Float.valueOf(formattedTextAmount);
    	}
    	
    	return result;	
	}

    /**
     * Compares the current application version against a minimum required
     * version string, using the nested VersionNumber comparator.
     *
     * @param applicationVersion current application version
     * @param minimalVersion     minimum accepted version string
     * @return true if applicationVersion is greater than or equal to minimalVersion
     */
    public static boolean isVersionAtLeast(String applicationVersion, String minimalVersion)
	{
		boolean returnValue = false;
		VersionNumber currentApplicationVersion = new VersionNumber(applicationVersion);
		VersionNumber newVersion = new VersionNumber(minimalVersion);
		
		// Equal versions count as accepted: "9.4" against "9.4.0" compares as 0 and returns true.
		if(currentApplicationVersion.compareTo(newVersion) >= 0)
		{
			returnValue = true;
		}
		
		return returnValue;
	}
	
    /**
     * Simple semantic version container (major.minor.patch) with a safe parser
     * and a {@link java.lang.Comparable} implementation.
     *
     * Missing parts default to 0 (e.g. "9.4" becomes 9.4.0). Non-numeric chars
     * are ignored. A null input does not trigger exceptions.
     */
    public static class VersionNumber implements Comparable<VersionNumber> {
    	public int major=0;
    	public int minor=0;
    	public int patch=0;
    	    	
    	public VersionNumber(String version) {
    		try
    		{
    			if (version != null) {
    				String[] vals = version.split("\\.");
	    			if (vals.length > 0) {
	    				major = parseVersionPart(vals[0]);
	    			}
	    			if (vals.length > 1) {
	    				minor = parseVersionPart(vals[1]);
	    			}
	    			if (vals.length > 2) {
	    				patch = parseVersionPart(vals[2]);
	    			}
    			}
    		}
    		catch(NullPointerException e)
    		{
    			//cannot happen, we check on version
    		}
    	}
    	
		@Override
		public int compareTo(VersionNumber version2) {
			// Each part is non-negative because parseVersionPart strips signs, so these
			// subtractions cannot overflow.
			if (major != version2.major)
				return major - version2.major;
			if (minor != version2.minor)
				return minor - version2.minor;
			if (patch != version2.patch)
				return patch - version2.patch;
			return 0;
		}
		
		public final int parseVersionPart(String value) {
			int result = 0;
			if (value != null) {
				// Every non-digit is dropped, so "4-beta" gives 4, "1a2" gives 12, and "rc" gives
				// 0.
				String digits = value.replaceAll("[^0-9]", "");
				if (!digits.isEmpty()) {
					result = Integer.valueOf(digits);
				}
			}
			return result;
		}
    }
}
