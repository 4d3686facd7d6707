/*
 * Lists a user's saved payment cards as rows with a radio button, plus one trailing row for adding
 * a new card, and tracks which card id is selected. setItems copies the given cards, appends that
 * extra row and selects it. The inner CardViewHolder draws each row from the adapter's shortLabels
 * and selected id. A row click changes the selection and rebinds every row. The selected id lives
 * in a SelectedCardDelegate, which calls onCardSelected only when the id actually changes.
 */
package ru.cynetro.foodle.ui.ordering;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadOnlyProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import java.util.Collection;
import java.util.List;

import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class CardListAdapter
  extends RecyclerView.Adapter<CardListAdapter.CardViewHolder>
{
  /**
   * Property metadata for selectedCardId, passed to the delegate on each get and set.
   */
  static final KProperty[] $$delegatedProperties;
  /**
   * Starts empty, so getItemCount returns 0 until setItems runs.
   */
  private List<BindCard> items = (List)CollectionsKt.emptyList();
  /**
   * When true, the new-card row shows the short label; the setter rebinds all rows to apply it.
   */
  private boolean shortLabels;
  private final ReadWriteProperty selectedCardId$delegate;
  /**
   * Defaults to a listener that ignores the id, so the delegate can call it without a null check.
   */
  private Function1<? super String, Unit> onCardSelected = (Function1)NoOpStringListener.INSTANCE;
  
  static
  {
    KProperty[] arrayOfKProperty = new KProperty[1];
    MutablePropertyReference1Impl localProperty = new MutablePropertyReference1Impl(CardListAdapter.class, "selectedCardId", "getSelectedCardId()Ljava/lang/String;", 0);
    Reflection.mutableProperty1(localProperty);
    arrayOfKProperty[0] = localProperty;
    $$delegatedProperties = arrayOfKProperty;
  }
  
  public CardListAdapter()
  {
    Delegates localDelegates = Delegates.INSTANCE;
    // The delegate starts with "" as the selected id and keeps a reference back to this adapter so
    // it can reach onCardSelected.
    selectedCardId$delegate = (ReadWriteProperty)new SelectedCardDelegate("", "", this);
  }
  
  public final void setItems(List<BindCard> paramList)
  {
    Intrinsics.checkNotNullParameter(paramList, "value");
    // Copies into a new mutable list, so the append below never changes the caller's list.
    paramList = CollectionsKt.toMutableList((Collection)paramList);
    // The empty card at the end stands for adding a new card
    paramList.add(new BindCard());
    Unit localUnit = Unit.INSTANCE;
    items = paramList;
    // Selects the appended last row, so every call resets the selection to the new-card row. With
    // 2 cards passed in, items has 3 entries and the id of items[2] becomes selected. The listener
    // fires only if that id differs from the previous one.
    setSelectedCardId(((BindCard)CollectionsKt.last(paramList)).getBindingId());
    // Rebinds all rows so the radio buttons match the new selection.
    notifyDataSetChanged();
  }
  
  @Override
  public CardViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramViewGroup, "parent");
    // attachToRoot is false because the RecyclerView adds the row itself.
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_card, paramViewGroup, false);
    Intrinsics.checkNotNullExpressionValue(localView, "view");
    return new CardViewHolder(localView);
  }
  
  @Override
  public void onBindViewHolder(CardViewHolder paramCardViewHolder, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramCardViewHolder, "holder");
    // paramInt runs from 0 to items.size()-1, which includes the trailing new-card row.
    paramCardViewHolder.bind((BindCard)items.get(paramInt));
  }
  
  @Override
  public int getItemCount()
  {
    return items.size();
  }
  
  public final boolean getShortLabels()
  {
    return shortLabels;
  }
  
  public final void setShortLabels(boolean paramBoolean)
  {
    shortLabels = paramBoolean;
    // The new-card label depends on this flag, so rows must be rebound for it to show.
    notifyDataSetChanged();
  }
  
  public final Function1<String, Unit> getOnCardSelected()
  {
    return (Function1<String, Unit>)onCardSelected;
  }
  
  public final void setSelectedCardId(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    // Goes through the delegate, which fires onCardSelected when the id differs from the current
    // one; it does not rebind rows by itself.
    selectedCardId$delegate.setValue(this, $$delegatedProperties[0], paramString);
  }
  
  public final String getSelectedCardId()
  {
    return (String)selectedCardId$delegate.getValue(this, $$delegatedProperties[0]);
  }
  
  /**
   * Inner (non-static) class, so bind can read the enclosing adapter's shortLabels and selected
   * id.
   */
  public final class CardViewHolder
    extends RecyclerView.ViewHolder
  {
    static final KProperty[] $$delegatedProperties;
    /**
     * Each view is looked up by id through a ViewBindings delegate. The getters below pass the
     * matching $$delegatedProperties entry.
     */
    private final ReadOnlyProperty layoutRoot$delegate = ViewBindings.bindView(this, R.id.layoutRoot);
    private final ReadOnlyProperty imageViewIcon$delegate = ViewBindings.bindView(this, R.id.imageViewIcon);
    private final ReadOnlyProperty textViewCardNumber$delegate = ViewBindings.bindView(this, R.id.textViewCardNumber);
    private final ReadOnlyProperty radioButton$delegate = ViewBindings.bindView(this, R.id.radioButton);
    
    static
    {
      KProperty[] arrayOfKProperty = new KProperty[4];
      PropertyReference1Impl localProperty1 = new PropertyReference1Impl(CardViewHolder.class, "layoutRoot", "getLayoutRoot()Landroid/view/View;", 0);
      Reflection.property1(localProperty1);
      arrayOfKProperty[0] = localProperty1;
      PropertyReference1Impl localProperty2 = new PropertyReference1Impl(CardViewHolder.class, "imageViewIcon", "getImageViewIcon()Landroid/widget/ImageView;", 0);
      Reflection.property1(localProperty2);
      arrayOfKProperty[1] = localProperty2;
      PropertyReference1Impl localProperty3 = new PropertyReference1Impl(CardViewHolder.class, "textViewCardNumber", "getTextViewCardNumber()Landroid/widget/TextView;", 0);
      Reflection.property1(localProperty3);
      arrayOfKProperty[2] = localProperty3;
      PropertyReference1Impl localProperty4 = new PropertyReference1Impl(CardViewHolder.class, "radioButton", "getRadioButton()Landroid/widget/RadioButton;", 0);
      Reflection.property1(localProperty4);
      arrayOfKProperty[3] = localProperty4;
      $$delegatedProperties = arrayOfKProperty;
    }
    
    public CardViewHolder(View paramView)
    {
      super(paramView);
    }
    
    private final View getLayoutRoot()
    {
      return (View)layoutRoot$delegate.getValue(this, $$delegatedProperties[0]);
    }
    
    private final ImageView getImageViewIcon()
    {
      return (ImageView)imageViewIcon$delegate.getValue(this, $$delegatedProperties[1]);
    }
    
    private final TextView getTextViewCardNumber()
    {
      return (TextView)textViewCardNumber$delegate.getValue(this, $$delegatedProperties[2]);
    }
    
    private final RadioButton getRadioButton()
    {
      return (RadioButton)radioButton$delegate.getValue(this, $$delegatedProperties[3]);
    }
    
    // Puts a space before every group of four characters
    private final String formatMaskedPan(String paramString)
    {
      // i counts the characters already written and j indexes the input; both advance together on
      // each pass.
      int i = 0;
      int j = 0;
      String str = "";
      while (j < paramString.length())
      {
        char c = paramString.charAt(j);
        int k = i + 1;
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(str);
        Object localPart;
        // A space goes before positions 0, 4, 8 and so on. For example, "1234567890" becomes "
        // 1234 5678 90", with a leading space, and an empty input gives "".
        if (i % 4 != 0) {
          localPart = Character.valueOf(c);
        } else {
          localPart = Intrinsics.stringPlus(" ", Character.valueOf(c));
        }
        localStringBuilder.append(localPart);
        str = localStringBuilder.toString();
        j += 1;
        i = k;
      }
      return str;
    }
    
    @SuppressLint({"SetTextI18n"})
    public final void bind(final BindCard paramBindCard)
    {
      Intrinsics.checkNotNullParameter(paramBindCard, "card");
      // An empty binding id marks the new-card row that setItems appends.
      if (paramBindCard.getBindingId().length() == 0)
      {
        // Size and colour are set in both branches because holders are recycled; otherwise a row
        // would keep the previous row's style. setTextSize(float) is in sp.
        getTextViewCardNumber().setTextSize(15.0F);
        if (CardListAdapter.this.getShortLabels()) {
          getTextViewCardNumber().setText(ViewExtensionsKt.getItemString(this, R.string.cards_short_new_card));
        } else {
          getTextViewCardNumber().setText(ViewExtensionsKt.getItemString(this, R.string.cards_new_card));
        }
        TextView localTextView = getTextViewCardNumber();
        View localView = itemView;
        Intrinsics.checkNotNullExpressionValue(localView, "itemView");
        localTextView.setTextColor(ContextCompat.getColor(localView.getContext(), R.color.black_80));
      }
      else
      {
        getTextViewCardNumber().setTextSize(16.0F);
        // Saved cards show their masked number in groups of four.
        getTextViewCardNumber().setText(formatMaskedPan(paramBindCard.getMaskedPan()));
        TextView localTextView = getTextViewCardNumber();
        View localView = itemView;
        Intrinsics.checkNotNullExpressionValue(localView, "itemView");
        localTextView.setTextColor(ContextCompat.getColor(localView.getContext(), R.color.black));
      }
      // Only the row whose binding id equals the adapter's selected id is checked. Rows are
      // rebound after each change, which clears the others.
      getRadioButton().setChecked(Intrinsics.areEqual(paramBindCard.getBindingId(), CardListAdapter.this.getSelectedCardId()));
      ImageView localImageView = getImageViewIcon();
      View localView = itemView;
      Intrinsics.checkNotNullExpressionValue(localView, "itemView");
      Resources localResources = localView.getResources();
      localView = itemView;
      Intrinsics.checkNotNullExpressionValue(localView, "itemView");
      Context localContext = localView.getContext();
      Intrinsics.checkNotNullExpressionValue(localContext, "itemView.context");
      // The icon is set on every bind, using the theme of the row's context.
      localImageView.setBackground(VectorDrawableCompat.create(localResources, R.drawable.ic_card, localContext.getTheme()));
      // The listener is replaced on every bind, so a recycled row selects the card it now shows.
      getLayoutRoot().setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          // Selecting fires onCardSelected if the id changed. notifyDataSetChanged then rebinds
          // all rows so only the clicked radio stays checked. Clicking the new-card row selects
          // its empty id.
          CardListAdapter.this.setSelectedCardId(paramBindCard.getBindingId());
          CardListAdapter.this.notifyDataSetChanged();
        }
      });
    }
  }
}
