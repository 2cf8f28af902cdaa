// Stand-in for org.zakariya.stickyheaders (sticky headers, JCenter only, not served here):
// StickyHeaderLayoutManager(), the member the app uses. A vertical list; the header of the
// section at the top is drawn over the list (a bound copy, pushed up by the next header), so it
// stays visible while its section scrolls.
package org.zakariya.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a vertical linear list and, while attached to a window, paints a separately bound copy of
 * the top section's header over the rows, pushed up as the next header reaches it. In this stub
 * the pinned header is only drawn and takes no touches, unlike the library's class, which extends
 * RecyclerView.LayoutManager and lays headers out as real child views.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final StickyHeaderDecoration decoration = new StickyHeaderDecoration();

    public StickyHeaderLayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }

    public StickyHeaderLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(decoration);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        super.onDetachedFromWindow(view, recycler);
    }

    static final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        private SectioningAdapter.HeaderViewHolder pinned;
        private SectioningAdapter boundAdapter;
        private int pinnedSection = -1;
        private int pinnedItemCount = -1;

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter) || parent.getChildCount() == 0) return;
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (firstPosition == RecyclerView.NO_POSITION) return;
            int section = adapter.getSectionForAdapterPosition(firstPosition);
            if (section < 0 || adapter.getPositionOfSectionHeader(section) < 0) return;
            View header = headerFor(adapter, parent, section);
            if (header == null) return;
            int offset = 0;
            int nextHeaderPosition = adapter.getPositionOfSectionHeader(section + 1);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) == nextHeaderPosition && child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
            header.draw(canvas);
            canvas.restore();
        }

        private View headerFor(SectioningAdapter adapter, RecyclerView parent, int section) {
            if (adapter != boundAdapter) {
                boundAdapter = adapter;
                pinned = adapter.onCreateHeaderViewHolder(parent, 0);
                pinnedSection = -1;
            }
            if (pinned == null) return null;
            View view = pinned.itemView;
            if (section != pinnedSection || adapter.getItemCount() != pinnedItemCount) {
                pinned.section = section;
                adapter.onBindHeaderViewHolder(pinned, section, 0);
                pinnedSection = section;
                pinnedItemCount = adapter.getItemCount();
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return view;
        }
    }
}
