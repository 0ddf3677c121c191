/*
 * Binds one search history row. It holds the row's time and image views and the snapshot now
 * shown, and forwards taps and long presses to the two listener functions. HistoryItemFactory
 * inflates the row layout, builds the holder and records the time view's top padding. The click
 * handlers read the item field when they fire, so whoever binds a row must set item first.
 */
package app.history.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bounce.ViewBounceKt;
import app.search.history.model.SearchHistorySnapshot;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * View holder for search history item.
 *
 * @property view the root view of item.
 * @property onItemClickListener To listen item click event.
 * @property onItemLongClickListener To listen item long click event.
 */
public final class SearchHistoryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final android.view.View view;
    public final Function1<SearchHistorySnapshot, Unit> onItemClickListener;
    public final Function1<SearchHistorySnapshot, Unit> onItemLongClickListener;
    public final android.widget.TextView timeView;
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    /**
     * Set only by the factory from the time view's top padding, so holders built through the
     * constructor directly keep 0.
     */
    public int timePadding;
    @org.jetbrains.annotations.Nullable()
    public app.search.history.model.SearchHistorySnapshot item;
    @org.jetbrains.annotations.NotNull()
    public static final app.history.search.SearchHistoryViewHolder.HistoryItemFactory FACTORY = new HistoryItemFactory(null);
    
    public SearchHistoryViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.View view, @org.jetbrains.annotations.NotNull()
    Function1<? super SearchHistorySnapshot, Unit> onItemClickListener, @org.jetbrains.annotations.NotNull()
    Function1<? super SearchHistorySnapshot, Unit> onItemLongClickListener) {
        super(view);
        this.view = view;
        this.onItemClickListener = (Function1<SearchHistorySnapshot, Unit>) onItemClickListener;
        this.onItemLongClickListener = (Function1<SearchHistorySnapshot, Unit>) onItemLongClickListener;
        // These lookups run once per holder, so binding can reuse the views without searching the
        // tree again.
        this.timeView = (TextView) this.view.findViewById(com.welsato.android.h.parent.watch.R.id.time);
        this.imageView = (SimpleDraweeView) this.view.findViewById(com.welsato.android.h.parent.watch.R.id.search_history_item_image);
        // Forwards a click to the listener when an item is bound.
        final class ClickAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                SearchHistoryViewHolder holder = SearchHistoryViewHolder.this;
                SearchHistorySnapshot item = holder.item;
                if (item != null) {
                    holder.onItemClickListener.invoke(item);
                }
                return Unit.INSTANCE;
            }

            public ClickAction() {
                super(0);
            }
        }
        // The tap goes through the bounce helper, which takes a Function0 and not a View listener.
        ViewBounceKt.bounceWhenClick(this.view, new ClickAction());
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // when the finger lifts.
        this.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                SearchHistoryViewHolder holder = SearchHistoryViewHolder.this;
                SearchHistorySnapshot item = holder.item;
                if (item != null) {
                    holder.onItemLongClickListener.invoke(item);
                }
                return true;
            }
        });
    }
    
    public static final class HistoryItemFactory {
        
        public final app.history.search.SearchHistoryViewHolder create(@org.jetbrains.annotations.NotNull()
        android.view.ViewGroup parent, @org.jetbrains.annotations.NotNull()
        Function1<? super SearchHistorySnapshot, Unit> onItemClickListener, @org.jetbrains.annotations.NotNull()
        Function1<? super SearchHistorySnapshot, Unit> onItemLongClickListener) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only to resolve layout params.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.welsato.android.h.parent.watch.R.layout.history_item, parent, false);
            SearchHistoryViewHolder holder = new SearchHistoryViewHolder(view, onItemClickListener, onItemLongClickListener);
            TextView timeView = holder.timeView;
            // The padding read here comes from the freshly inflated layout, before any binding
            // changes it.
            holder.timePadding = timeView.getPaddingTop();
            return holder;
        }
        
        public HistoryItemFactory(DefaultConstructorMarker constructorMarker) {
            super();
        }
    }
}
