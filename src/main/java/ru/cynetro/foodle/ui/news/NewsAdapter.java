package ru.cynetro.foodle.ui.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import h.u;
import h.z.d.r;
import h.z.d.w;

import java.util.ArrayList;
import java.util.List;

import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

import uk.co.deanwild.flowtextview.FlowTextView;

/**
 * Recycler adapter for news cards. Items only ever grow: addItems appends to the list, and nothing
 * removes entries.
 */
public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private List<News> items;
    private h.z.c.l_2<? super News, u> itemClickListener;
    private h.z.c.a_2<u> refreshListener;

    /**
     * Both listeners start as no-op singletons, so a click before setItemClickListener is called
     * does nothing.
     */
    public NewsAdapter() {
        items = new ArrayList();
        itemClickListener = EmptyItemClickListener.INSTANCE;
        refreshListener = EmptyAction.INSTANCE;
    }

    private News getItem(int position) {
        return items.get(position);
    }

    public final void setItemClickListener(h.z.c.l_2<? super News, u>  listener) {
        this.itemClickListener = listener;
    }

    public final void setRefreshListener(h.z.c.a_2<u> listener) {
        this.refreshListener = listener;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_new, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the appended ones.
     */
    public final void addItems(List<News> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public final class NewsViewHolder extends RecyclerView.ViewHolder {

        /**
         * The getters index this table directly: 1 title, 2 subtitle, 3 date, 4 image, 5 image
         * card, 7 container. Entries 0 and 6 have no getter here.
         */
        private static final h.c0.g_2[] properties;

        static {
            // There are eight entries, one per bound view. Reordering them breaks the fixed
            // indices used by the getters.
            h.c0.g_2[] kArr = new h.c0.g_2[8];
            r cardViewUpdated = new r(NewsViewHolder.class, "cardViewUpdated", "getCardViewUpdated()Landroidx/cardview/widget/CardView;", 0);
            w.e(cardViewUpdated);
            kArr[0] = cardViewUpdated;
            r textTitle = new r(NewsViewHolder.class, "textTitle", "getTextTitle()Landroid/widget/TextView;", 0);
            w.e(textTitle);
            kArr[1] = textTitle;
            r textSubtitle = new r(NewsViewHolder.class, "textSubtitle", "getTextSubtitle()Luk/co/deanwild/flowtextview/FlowTextView;", 0);
            w.e(textSubtitle);
            kArr[2] = textSubtitle;
            r textDate = new r(NewsViewHolder.class, "textDate", "getTextDate()Landroid/widget/TextView;", 0);
            w.e(textDate);
            kArr[3] = textDate;
            r imageArticle = new r(NewsViewHolder.class, "imageArticle", "getImageArticle()Landroid/widget/ImageView;", 0);
            w.e(imageArticle);
            kArr[4] = imageArticle;
            r imageCardView = new r(NewsViewHolder.class, "imageCardView", "getImageCardView()Landroidx/cardview/widget/CardView;", 0);
            w.e(imageCardView);
            kArr[5] = imageCardView;
            r relativeContainer = new r(NewsViewHolder.class, "relativeContainer", "getRelativeContainer()Landroid/widget/RelativeLayout;", 0);
            w.e(relativeContainer);
            kArr[6] = relativeContainer;
            r container = new r(NewsViewHolder.class, "container", "getContainer()Landroid/widget/RelativeLayout;", 0);
            w.e(container);
            kArr[7] = container;
            properties = kArr;
        }

        private final h.a0.c_2 cardViewUpdated$delegate;
        private final h.a0.c_2 textTitle$delegate;
        private final h.a0.c_2 textSubtitle$delegate;
        private final h.a0.c_2 textDate$delegate;
        private final h.a0.c_2 imageArticle$delegate;
        private final h.a0.c_2 imageCardView$delegate;
        private final h.a0.c_2 relativeContainer$delegate;
        private final h.a0.c_2 container$delegate;

        public NewsViewHolder(View itemView) {
            super(itemView);
            cardViewUpdated$delegate = ViewBindings.bindView(this, R.id.cardViewUpdated);
            textTitle$delegate = ViewBindings.bindView(this, R.id.textTitle);
            // The subtitle delegate is bound to R.id.ftv, not to an id named after the field.
            textSubtitle$delegate = ViewBindings.bindView(this, R.id.ftv);
            textDate$delegate = ViewBindings.bindView(this, R.id.textDate);
            imageArticle$delegate = ViewBindings.bindView(this, R.id.imageArticle);
            imageCardView$delegate = ViewBindings.bindView(this, R.id.imageCardView);
            relativeContainer$delegate = ViewBindings.bindView(this, R.id.relativeContainer);
            container$delegate = ViewBindings.bindView(this, R.id.container);
        }

        private final TextView getTextTitle() {
            return (TextView) textTitle$delegate.a(this, properties[1]);
        }

        private final FlowTextView getTextSubtitle() {
            return (FlowTextView) textSubtitle$delegate.a(this, properties[2]);
        }

        private final TextView getTextDate() {
            return (TextView) textDate$delegate.a(this, properties[3]);
        }

        private final ImageView getImageArticle() {
            return (ImageView) imageArticle$delegate.a(this, properties[4]);
        }

        private final CardView getImageCardView() {
            return (CardView) imageCardView$delegate.a(this, properties[5]);
        }

        private final RelativeLayout getContainer() {
            return (RelativeLayout) container$delegate.a(this, properties[7]);
        }

        /**
         * bind runs again each time a holder is recycled. The click listener is replaced every
         * time so that it captures the current item.
         */
        public final void bind(final News news) {
            getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    itemClickListener.d(news);
                }
            });
            getTextTitle().setText(news.getTitle());
            getTextSubtitle().setText(news.getSubtitle());
            // getDimension returns the dimension already converted to pixels.
            getTextSubtitle().setTextSize(itemView.getContext().getResources().getDimension(R.dimen.flowtext_size));
            // The date is formatted with the orders_date_format string resource as its pattern.
            getTextDate().setText(news.getDate().toString(itemView.getContext().getString(R.string.orders_date_format)));
            // An image is loaded only when the image string is non-empty. Otherwise both image
            // views are hidden.
            if (news.getImage().length() > 0) {
                c.c.a.c_2.t(itemView.getContext()).s(news.getImage())
                        .b(ViewExtensionsKt.getPlaceholderOptions())
                        .b(ViewExtensionsKt.getRoundedOptions())
                        .b(((c.c.a.q.f_2) new c.c.a.q.f_2().l(2131231160)).j())
                        .D0(getImageArticle());
            } else {
                getImageCardView().setVisibility(View.GONE);
                getImageArticle().setVisibility(View.GONE);
            }
        }
    }
}
