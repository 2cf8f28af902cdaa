/*
 * Supplies the contents of Google Maps marker info windows from the marker title alone.
 * getInfoWindow returns null, so the map keeps its default window frame and asks getInfoContents
 * for the inner view. That view is inflated once and reused for every marker, with its text views
 * cached in a ViewHolder set as the view's tag. The title is split on '_' and each text view is
 * filled inside its own try block, so a missing part hides only that line.
 */
package com.cysanex.bank.adapters;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cysanex.bank.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private LayoutInflater inflater = null;
    /**
     * Created on the first getInfoContents call and reused afterwards, so its texts are
     * overwritten for each marker.
     */
    private View markerView = null;

    public MarkerInfoWindowAdapter(LayoutInflater inflator) {
        this.inflater = inflator;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        ViewHolder holder;

        if (markerView == null) {
            markerView = inflater.inflate(R.layout.item_marker_infos, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) markerView.findViewById(R.id.name);
            holder.addressView = (TextView) markerView.findViewById(R.id.address);
            holder.zipTownView = (TextView) markerView.findViewById(R.id.zipTown);

            markerView.setTag(holder);
        }
        else {
            holder = (ViewHolder) markerView.getTag();
        }

        // Fields are packed into one string separated by '_': name, address, zip code, town
        String[] data = marker.getTitle().split("_");

        // Html.fromHtml renders any markup in each part; a failure, such as an index past the end
        // of data, hides that view instead of aborting the whole window.
        try {
            holder.nameView.setText(Html.fromHtml(data[0]));
            holder.nameView.setHorizontallyScrolling(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            holder.nameView.setVisibility(View.VISIBLE);
        }
        catch (Exception ex) {
            holder.nameView.setVisibility(View.GONE);
        }
        try {
            holder.addressView.setText(Html.fromHtml(data[1]));
            holder.addressView.setHorizontallyScrolling(true);
            holder.addressView.setEllipsize(TextUtils.TruncateAt.END);
            holder.addressView.setVisibility(View.VISIBLE);
        }
        catch (Exception ex) {
            holder.addressView.setVisibility(View.GONE);
        }
        try {
            // Needs both parts 2 and 3: a title with only three parts, such as name, address and
            // zip, throws on data[3] and hides this line.
            holder.zipTownView.setText(Html.fromHtml(data[2] + " " + data[3]));
            holder.zipTownView.setVisibility(View.VISIBLE);
        }
        catch (Exception ex) {
            holder.zipTownView.setVisibility(View.GONE);
        }

        return markerView;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView zipTownView;
    }
}
