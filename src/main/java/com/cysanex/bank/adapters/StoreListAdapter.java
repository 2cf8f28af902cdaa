/*
 * Lists nearby stores with their name, address, zip code with town, and a distance. The
 * constructor keeps at most the first ten markers of the given list and reads the size used for
 * the distance's fractional part from a dimension resource. getView divides the distance by 1000,
 * rounds it to one decimal, writes it with a comma as decimal separator, and shrinks and raises
 * everything from the separator to the end of the text.
 */
package com.cysanex.bank.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.storelocator.models.MarkerDistance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StoreListAdapter extends BaseAdapter {
    private final List<MarkerDistance> stores = new ArrayList<>();

    private final Context context;
    private final float superscriptSize;

    public StoreListAdapter(Context context, List<MarkerDistance> markers) {
        this.context = context;

        if (markers != null) {
            // Caps the list at ten: given 25 markers, indices 0 to 9 are kept; a null list leaves
            // the adapter empty.
            if (markers.size() <= 10) {
                stores.addAll(markers);
            }
            else {
                for (int i = 0; i < 10; i++) {
                    stores.add(markers.get(i));
                }
            }
        }

        if (markers != null) {
            for (MarkerDistance marker : markers) {
                marker.toString();
            }
        }

        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        decimalFormat.applyPattern("###,##0.0");

        TypedValue value = new TypedValue();
        // The last argument resolves resource references, and getFloat reads the value as a float,
        // so the dimension must be declared as a float.
        this.context.getResources().getValue(R.dimen.decimal_size_supperscript, value, true);
        superscriptSize = value.getFloat();
    }

    /**
     * Multiplies by 10^precision, rounds to a whole number and divides back; roundTo(1.234, 1)
     * gives 12.34, then 12, then 1.2.
     */
    public static double roundTo(double value, int precision) {
        int scale = (int)Math.pow(10, precision);
        return (double)Math.round(value * (float)scale) / (double)scale;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public MarkerDistance getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.valueOf(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MarkerDistance store = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_storelocator_list, null);
            holder = new ViewHolder();
            holder.nameView = (CustomFontTextView) convertView.findViewById(R.id.name);
            holder.addressView = (CustomFontTextView) convertView.findViewById(R.id.address);
            holder.zipTownView = (CustomFontTextView) convertView.findViewById(R.id.zipTown);
            holder.distanceView = (CustomFontTextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(store.getStore().getName());
        holder.addressView.setText(store.getStore().getAddress());
        holder.addressView.setHorizontallyScrolling(true);
        holder.addressView.setEllipsize(TextUtils.TruncateAt.END);
        holder.zipTownView.setText(store.getStore().getZipCode() + " " + store.getStore().getCity());
        // For example a raw distance of 1543 becomes 1.543, rounded to 1.5, which then takes the
        // distance_km suffix below.
        double distanceFinal = roundTo(store.getDistance() / 1000.0, 1);
        String distance = distanceFinal >= 1 ? distanceFinal + context.getString(R.string.distance_km) : distanceFinal + context.getString(R.string.distance_m);
        distance = distance.replace(".",",");
        Spannable wordtoSpan = new SpannableStringBuilder(distance);
        // The dot is restored only to find the separator's index; swapping one character keeps the
        // length, so the index fits the comma in the spanned text, and a double's text always
        // contains a dot.
        distance = distance.replace(",", ".");
        // Decimals and unit are shown as a smaller superscript
        int start = distance.indexOf('.');
        // For "1,5" plus suffix, the spans start at index 1 and cover the comma, the decimal and
        // the unit.
        wordtoSpan.setSpan(new SuperscriptSpan(), start, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new RelativeSizeSpan(superscriptSize), start, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Style 0 is Typeface.NORMAL, so this span applies regular weight over the same range.
        wordtoSpan.setSpan(new StyleSpan(0), start, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.distanceView.setText(wordtoSpan);

        return convertView;
    }

    private static class ViewHolder {
        CustomFontTextView nameView;
        CustomFontTextView addressView;
        CustomFontTextView zipTownView;
        CustomFontTextView distanceView;
    }
}
