package garvirel.chat.translator.alllanguage.appdatas.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves room above every item that starts a section and draws the section's header there. When
 * sticky, the header of the section at the top of the list stays pinned at the top until the next
 * section's header pushes it away.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerHeight;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeaderItemDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        backgroundPaint.setColor(Color.rgb(238, 238, 238));
        textPaint.setColor(Color.rgb(51, 51, 51));
        textPaint.setTextSize(headerHeight * 0.4f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The header pinned at the top is pushed up by the first section header below it, e.g. a
        // header drawn at 30 px with a height of 50 px moves the pinned one to -20 px.
        int pinnedTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
                int top = child.getTop() - headerHeight;
                drawHeader(canvas, parent, sectionCallback.getSectionHeader(position), top);
                if (top > 0 && top < headerHeight) {
                    pinnedTop = top - headerHeight;
                }
            }
        }
        if (sticky && parent.getChildCount() > 0) {
            int topPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (topPosition != RecyclerView.NO_POSITION) {
                drawHeader(canvas, parent, sectionCallback.getSectionHeader(topPosition), pinnedTop);
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, CharSequence header, int top) {
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, backgroundPaint);
        float baseline = top + (headerHeight - textPaint.ascent() - textPaint.descent()) / 2f;
        canvas.drawText(header, 0, header.length(), parent.getPaddingLeft() + headerHeight * 0.3f, baseline, textPaint);
    }

    public interface SectionCallback {

        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }
}
