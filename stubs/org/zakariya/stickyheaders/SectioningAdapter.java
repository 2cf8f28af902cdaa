// Stand-in for org.zakariya.stickyheaders (sticky headers, JCenter only, not served here):
// SectioningAdapter with HeaderViewHolder, ItemViewHolder, FooterViewHolder and
// GhostHeaderViewHolder, the members the app uses. The adapter flattens sections (optional header,
// items, optional footer) into RecyclerView positions.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GHOST_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        int section;
        int numberOfItemsInSection;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public int getSection() {
            return section;
        }

        public int getNumberOfItemsInSection() {
            return numberOfItemsInSection;
        }

        public boolean isHeader() {
            return false;
        }

        public boolean isGhostHeader() {
            return false;
        }

        public boolean isFooter() {
            return false;
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        int positionInSection;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public int getPositionInSection() {
            return positionInSection;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isHeader() {
            return true;
        }
    }

    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isGhostHeader() {
            return true;
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isFooter() {
            return true;
        }
    }

    /** One row: which section and what it shows. */
    static final class Row {
        final int section;
        final int type;
        final int itemIndex;

        Row(int section, int type, int itemIndex) {
            this.section = section;
            this.type = type;
            this.itemIndex = itemIndex;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final List<Integer> sectionSizes = new ArrayList<>();

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View ghost = new View(parent.getContext());
        return new GhostHeaderViewHolder(ghost);
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    /** Rebuilds the rows from the section callbacks and redraws everything. */
    public void notifyAllSectionsDataSetChanged() {
        buildRows();
        notifyDataSetChanged();
    }

    public int getSectionForAdapterPosition(int adapterPosition) {
        ensureRows();
        return adapterPosition >= 0 && adapterPosition < rows.size() ? rows.get(adapterPosition).section : -1;
    }

    public int getPositionOfSectionHeader(int sectionIndex) {
        ensureRows();
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row.section == sectionIndex && row.type == TYPE_HEADER) return i;
        }
        return -1;
    }

    private boolean built;

    private void ensureRows() {
        if (!built) buildRows();
    }

    /**
     * This stub never adds a TYPE_GHOST_HEADER row, so onCreateGhostHeaderViewHolder is never
     * reached and a section with a header gets only its header, items and footer. The library adds
     * a ghost header row next to each section header, which its sticky-header layout uses.
     */
    private void buildRows() {
        built = true;
        rows.clear();
        sectionSizes.clear();
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            int items = getNumberOfItemsInSection(s);
            sectionSizes.add(items);
            if (doesSectionHaveHeader(s)) rows.add(new Row(s, TYPE_HEADER, -1));
            for (int i = 0; i < items; i++) rows.add(new Row(s, TYPE_ITEM, i));
            if (doesSectionHaveFooter(s)) rows.add(new Row(s, TYPE_FOOTER, -1));
        }
    }

    @Override
    public int getItemCount() {
        ensureRows();
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        ensureRows();
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every create call here, and every bind call below, passes user type 0, and a subclass
        // has no way to choose another. The library passes the user type the subclass picks for
        // each header, item and footer.
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_GHOST_HEADER:
                return onCreateGhostHeaderViewHolder(parent);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.section = row.section;
        holder.numberOfItemsInSection = sectionSizes.get(row.section);
        switch (row.type) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, row.section, 0);
                break;
            case TYPE_ITEM:
                ((ItemViewHolder) holder).positionInSection = row.itemIndex;
                onBindItemViewHolder((ItemViewHolder) holder, row.section, row.itemIndex, 0);
                break;
            default:
                break;
        }
    }
}
