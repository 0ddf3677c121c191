package app.history.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bounce.ViewBounceKt;
import app.search.history.model.SearchHistorySnapshot;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View holder for search history item.
 *
 * @property view the root view of item.
 * @property onItemClickListener To listen item click event.
 * @property onItemLongClickListener To listen item long click event.
 */
public final class SearchHistoryViewHolder extends androidx.recyclerview.widget.RecyclerView.d0 {
    public final android.view.View view;
    public final r.t.b.l<app.search.history.model.SearchHistorySnapshot, r.n_2> onItemClickListener;
    public final r.t.b.l<app.search.history.model.SearchHistorySnapshot, r.n_2> onItemLongClickListener;
    public final android.widget.TextView timeView;
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    /**
     * Top padding of the time label as inflated. The factory captures it; it stays zero for
     * holders built another way.
     */
    public int timePadding;
    @org.jetbrains.annotations.Nullable()
    public app.search.history.model.SearchHistorySnapshot item;
    @org.jetbrains.annotations.NotNull()
    public static final app.history.search.SearchHistoryViewHolder.HistoryItemFactory FACTORY = new HistoryItemFactory(null);
    
    public SearchHistoryViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.View view, @org.jetbrains.annotations.NotNull()
    r.t.b.l<? super app.search.history.model.SearchHistorySnapshot, r.n_2> onItemClickListener, @org.jetbrains.annotations.NotNull()
    r.t.b.l<? super app.search.history.model.SearchHistorySnapshot, r.n_2> onItemLongClickListener) {
        super(view);
        this.view = view;
        this.onItemClickListener = (r.t.b.l<SearchHistorySnapshot, r.n_2>) onItemClickListener;
        this.onItemLongClickListener = (r.t.b.l<SearchHistorySnapshot, r.n_2>) onItemLongClickListener;
        // Both ids must exist in the inflated layout. A missing id leaves the field null.
        this.timeView = (TextView) this.view.findViewById(com.welsato.android.h.parent.watch.R.id.time);
        this.imageView = (SimpleDraweeView) this.view.findViewById(com.welsato.android.h.parent.watch.R.id.search_history_item_image);
        // Forwards a click to the listener when an item is bound.
        final class ClickAction extends r.t.c.j_2 implements r.t.b.a {
            @Override
            public Object invoke() {
                SearchHistoryViewHolder holder = SearchHistoryViewHolder.this;
                SearchHistorySnapshot item = holder.item;
                if (item != null) {
                    holder.onItemClickListener.a(item);
                }
                return r.n_2.a;
            }

            public ClickAction() {
                super(0);
            }
        }
        // Clicks go through the bounce helper rather than a plain click listener.
        ViewBounceKt.bounceWhenClick(this.view, new ClickAction());
        this.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                SearchHistoryViewHolder holder = SearchHistoryViewHolder.this;
                SearchHistorySnapshot item = holder.item;
                if (item != null) {
                    holder.onItemLongClickListener.a(item);
                }
                // Long clicks are always consumed, even with no bound item, so a plain click never
                // follows one.
                return true;
            }
        });
    }
    
    public static final class HistoryItemFactory {
        
        public final app.history.search.SearchHistoryViewHolder create(@org.jetbrains.annotations.NotNull()
        android.view.ViewGroup parent, @org.jetbrains.annotations.NotNull()
        r.t.b.l<? super app.search.history.model.SearchHistorySnapshot, r.n_2> onItemClickListener, @org.jetbrains.annotations.NotNull()
        r.t.b.l<? super app.search.history.model.SearchHistorySnapshot, r.n_2> onItemLongClickListener) {
            // attachToRoot is false so the RecyclerView can attach the view itself while the
            // parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.welsato.android.h.parent.watch.R.layout.history_item, parent, false);
            SearchHistoryViewHolder holder = new SearchHistoryViewHolder(view, onItemClickListener, onItemLongClickListener);
            TextView timeView = holder.timeView;
            // Read right after inflation, before any binding can change the padding.
            holder.timePadding = timeView.getPaddingTop();
            return holder;
        }
        
        public HistoryItemFactory(r.t.c.f constructorMarker) {
            super();
        }
    }
}
