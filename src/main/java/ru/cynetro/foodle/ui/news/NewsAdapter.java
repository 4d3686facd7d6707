/*
 * Shows a list of News items in a RecyclerView, one card per item. The adapter keeps its own
 * growing list: addItems appends to it and redraws everything, and onBindViewHolder hands the item
 * at a position to NewsViewHolder.bind. bind fills the card's text views, loads the article image
 * with Glide and wires the card's click to the current item click listener. Both listeners start
 * as shared no-op functions, so the adapter works before any setter is called.
 */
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

import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;

import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

import uk.co.deanwild.flowtextview.FlowTextView;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Backing list read by getItemCount and getItem; it only grows, through addItems.
     */
    private List<News> items;
    /**
     * Called with the tapped News; it is replaced only through setItemClickListener.
     */
    private kotlin.jvm.functions.Function1<? super News, Unit> itemClickListener;
    private kotlin.jvm.functions.Function0<Unit> refreshListener;

    public NewsAdapter() {
        items = new ArrayList();
        itemClickListener = EmptyItemClickListener.INSTANCE;
        refreshListener = EmptyAction.INSTANCE;
    }

    /**
     * Positions come from RecyclerView and must lie below getItemCount, otherwise items.get
     * throws.
     */
    private News getItem(int position) {
        return items.get(position);
    }

    public final void setItemClickListener(kotlin.jvm.functions.Function1<? super News, Unit>  listener) {
        // The listener is stored without a null check, so a null here would fail on the next
        // click; pass EmptyItemClickListener.INSTANCE to clear it instead.
        this.itemClickListener = listener;
    }

    public final void setRefreshListener(kotlin.jvm.functions.Function0<Unit> listener) {
        this.refreshListener = listener;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the layout params of item_news_new are resolved against it.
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

    public final void addItems(List<News> newItems) {
        // Nothing here removes duplicates, so adding the same page twice shows its items twice.
        // notifyDataSetChanged then rebinds every visible row; for example, 10 existing items plus
        // 5 new ones make getItemCount return 15.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public final class NewsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kotlin property metadata for the eight view delegates. Index i here must match the
         * delegate read by the getter that passes properties[i]; for example, getTextDate uses
         * properties[3].
         */
        private static final kotlin.reflect.KProperty[] properties;

        static {
            kotlin.reflect.KProperty[] kArr = new kotlin.reflect.KProperty[8];
            PropertyReference1Impl cardViewUpdated = new PropertyReference1Impl(NewsViewHolder.class, "cardViewUpdated", "getCardViewUpdated()Landroidx/cardview/widget/CardView;", 0);
            Reflection.property1(cardViewUpdated);
            kArr[0] = cardViewUpdated;
            PropertyReference1Impl textTitle = new PropertyReference1Impl(NewsViewHolder.class, "textTitle", "getTextTitle()Landroid/widget/TextView;", 0);
            Reflection.property1(textTitle);
            kArr[1] = textTitle;
            PropertyReference1Impl textSubtitle = new PropertyReference1Impl(NewsViewHolder.class, "textSubtitle", "getTextSubtitle()Luk/co/deanwild/flowtextview/FlowTextView;", 0);
            Reflection.property1(textSubtitle);
            kArr[2] = textSubtitle;
            PropertyReference1Impl textDate = new PropertyReference1Impl(NewsViewHolder.class, "textDate", "getTextDate()Landroid/widget/TextView;", 0);
            Reflection.property1(textDate);
            kArr[3] = textDate;
            PropertyReference1Impl imageArticle = new PropertyReference1Impl(NewsViewHolder.class, "imageArticle", "getImageArticle()Landroid/widget/ImageView;", 0);
            Reflection.property1(imageArticle);
            kArr[4] = imageArticle;
            PropertyReference1Impl imageCardView = new PropertyReference1Impl(NewsViewHolder.class, "imageCardView", "getImageCardView()Landroidx/cardview/widget/CardView;", 0);
            Reflection.property1(imageCardView);
            kArr[5] = imageCardView;
            PropertyReference1Impl relativeContainer = new PropertyReference1Impl(NewsViewHolder.class, "relativeContainer", "getRelativeContainer()Landroid/widget/RelativeLayout;", 0);
            Reflection.property1(relativeContainer);
            kArr[6] = relativeContainer;
            PropertyReference1Impl container = new PropertyReference1Impl(NewsViewHolder.class, "container", "getContainer()Landroid/widget/RelativeLayout;", 0);
            Reflection.property1(container);
            kArr[7] = container;
            properties = kArr;
        }

        private final kotlin.properties.ReadOnlyProperty cardViewUpdated$delegate;
        private final kotlin.properties.ReadOnlyProperty textTitle$delegate;
        private final kotlin.properties.ReadOnlyProperty textSubtitle$delegate;
        private final kotlin.properties.ReadOnlyProperty textDate$delegate;
        private final kotlin.properties.ReadOnlyProperty imageArticle$delegate;
        private final kotlin.properties.ReadOnlyProperty imageCardView$delegate;
        private final kotlin.properties.ReadOnlyProperty relativeContainer$delegate;
        private final kotlin.properties.ReadOnlyProperty container$delegate;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // Each delegate is created for one view id of the item layout, and textSubtitle is
            // bound to R.id.ftv. Each getter reads its view through the delegate's getValue.
            cardViewUpdated$delegate = ViewBindings.bindView(this, R.id.cardViewUpdated);
            textTitle$delegate = ViewBindings.bindView(this, R.id.textTitle);
            textSubtitle$delegate = ViewBindings.bindView(this, R.id.ftv);
            textDate$delegate = ViewBindings.bindView(this, R.id.textDate);
            imageArticle$delegate = ViewBindings.bindView(this, R.id.imageArticle);
            imageCardView$delegate = ViewBindings.bindView(this, R.id.imageCardView);
            relativeContainer$delegate = ViewBindings.bindView(this, R.id.relativeContainer);
            container$delegate = ViewBindings.bindView(this, R.id.container);
        }

        private final TextView getTextTitle() {
            return (TextView) textTitle$delegate.getValue(this, properties[1]);
        }

        private final FlowTextView getTextSubtitle() {
            return (FlowTextView) textSubtitle$delegate.getValue(this, properties[2]);
        }

        private final TextView getTextDate() {
            return (TextView) textDate$delegate.getValue(this, properties[3]);
        }

        private final ImageView getImageArticle() {
            return (ImageView) imageArticle$delegate.getValue(this, properties[4]);
        }

        private final CardView getImageCardView() {
            return (CardView) imageCardView$delegate.getValue(this, properties[5]);
        }

        private final RelativeLayout getContainer() {
            return (RelativeLayout) container$delegate.getValue(this, properties[7]);
        }

        public final void bind(final News news) {
            // The listener is set again on every bind because holders are recycled. The anonymous
            // class captures this bind's news but reads the adapter's itemClickListener field at
            // click time, so a listener set later still receives the click.
            getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    itemClickListener.invoke(news);
                }
            });
            getTextTitle().setText(news.getTitle());
            getTextSubtitle().setText(news.getSubtitle());
            // getDimension returns the dimension in pixels, and that value is passed as the text
            // size on every bind.
            getTextSubtitle().setTextSize(itemView.getContext().getResources().getDimension(R.dimen.flowtext_size));
            // The date is formatted with the pattern held in the orders_date_format string
            // resource.
            getTextDate().setText(news.getDate().toString(itemView.getContext().getString(R.string.orders_date_format)));
            // An empty image string hides both the card and the image. Both branches set
            // visibility because a recycled holder would otherwise keep the previous item's state.
            if (news.getImage().length() > 0) {
                getImageCardView().setVisibility(View.VISIBLE);
                getImageArticle().setVisibility(View.VISIBLE);
                // Glide loads into the image view with the placeholder and rounded options, shows
                // the small no-photo drawable on error and skips the fade animation.
                com.bumptech.glide.Glide.with(itemView.getContext()).load(news.getImage())
                        .apply(ViewExtensionsKt.getPlaceholderOptions())
                        .apply(ViewExtensionsKt.getRoundedOptions())
                        .apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.ic_product_nophoto_placeholder_small).dontAnimate())
                        .into(getImageArticle());
            } else {
                getImageCardView().setVisibility(View.GONE);
                getImageArticle().setVisibility(View.GONE);
            }
        }
    }
}
