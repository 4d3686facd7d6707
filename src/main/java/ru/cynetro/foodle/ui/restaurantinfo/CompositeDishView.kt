/*
 * Shows one step of a multi-step dish builder as a list of product rows and reports the user's
 * picks through callbacks. The host sets the callbacks, then calls showStep for each step. Each
 * call rebinds the buttons to that step, clears selectedList and rebuilds the rows, whose click
 * handlers fill selectedList. The step's logicType picks the row widgets: radio rows keep a single
 * pick, checkbox rows allow up to maxSelect picks, and final rows show only names and prices plus
 * the confirm button. Next and Back hand a step number and selectedList to the host, and Confirm
 * hands over the step's combination.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import foodle.platform.gdjx.R
import me.relex.circleindicator.CircleIndicator
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDish
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeProduct
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice

class CompositeDishView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val textTitle by bindView<TextView>(R.id.textTitle)
    private val itemsLayout by bindView<LinearLayout>(R.id.itemsLayout)
    private val nextButton by bindView<Button>(R.id.nextButton)
    private val backButton by bindView<Button>(R.id.backButton)
    private val buttonConfirm by bindView<Button>(R.id.buttonConfirm)
    private val closeButton by bindView<ImageView>(R.id.closeButton)
    private val circleIndicator by bindView<CircleIndicator>(R.id.circleIndicator)

    /**
     * Products picked in the current step; this same list instance is passed to nextClick and
     * backClick and is emptied by the next showStep call.
     */
    var selectedList = arrayListOf<CompositeProduct>()
    /**
     * Callbacks default to no-ops, so clicks before the host sets them do nothing.
     */
    var backClick: ((Int,List<CompositeProduct>) -> Unit) = { _, _ -> }
    var nextClick: ((Int,List<CompositeProduct>) -> Unit) = { _, _ -> }
    var finalClick: ((Int) -> Unit) = { }
    var closeClick: (() -> Unit) = {}

    /**
     * Inflates the layout into this view so the bound child views exist.
     */
    init {
        inflateLayout()
    }

    fun showStep(dishStep: CompositeDish) {
        // Back is disabled only on step 1. The confirm button starts hidden, and only
        // populateItems shows it, so a final step with no products leaves it hidden.
        if (dishStep.step == 1) {
            backButton.isEnabled = false
        } else {
            backButton.isEnabled = true
        }
        buttonConfirm.visibility = View.GONE
        // Listeners are replaced on every call and capture this step, so clicks refer to the step
        // last shown; on a final step Next does nothing.
        nextButton.setOnClickListener {

            if (dishStep.logicType !="final"){
            nextClick.invoke(dishStep.step,selectedList)
            }
        }
        backButton.setOnClickListener {
            if (dishStep.step==1) {

            } else {
                // Asks the host for the previous step, e.g. from step 3 backClick gets 2.
                backClick.invoke(dishStep.step-1,selectedList)
            }
        }
        buttonConfirm.setOnClickListener {
            finalClick.invoke(dishStep.combination)
        }
        closeButton.setOnClickListener {
            closeClick.invoke()
        }
        textTitle.text = dishStep.title
        // Clearing before populateItems lets rows marked selected re-add themselves through
        // performClick.
        selectedList.clear()

        populateItems(dishStep)

    }

    /**
     * Rebuilds one row per product. Each widget's tag is its index in radioList or checkboxList.
     * All rows in a step share one logicType, so that index equals the product's position in
     * dish.productList, which the click handlers read back.
     */
    private fun populateItems(dish: CompositeDish) {
        itemsLayout.removeAllViews()
        var radioList = arrayListOf<RadioButton>()
        val checkboxList = arrayListOf<CheckBox>()
        for (i in dish.productList) {
            // The parent is passed only for layout params; the row is attached to itemsLayout on
            // the next line.
            val itemView = LayoutInflater.from(context).inflate(R.layout.composite_dish, this, false)
            itemsLayout.addView(itemView)
            val radioButton = itemView.findViewById<RadioButton>(R.id.radioButton)!!
            val checkbox = itemView.findViewById<CheckBox>(R.id.checkbox)!!
            val textViewName = itemView.findViewById<TextView>(R.id.textViewName)!!
            val textViewPrice = itemView.findViewById<TextView>(R.id.textViewPrice)!!

            if (dish.logicType == "radio") {
                radioButton.visibility = View.VISIBLE
                checkbox.visibility = View.GONE
                val tag = radioList.size

                radioButton.tag = tag
                radioList.add(radioButton)
                itemView.setOnClickListener(RadioButtonClickRelay(radioButton))
                // The radio buttons sit in separate rows rather than in a RadioGroup, so this
                // handler keeps a single pick itself: it checks the tapped one, makes its product
                // the only entry in selectedList and unchecks the rest.
                radioButton.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View) {
                        radioButton.isChecked = true
                        selectedList.clear()
                        selectedList.add(dish.productList[radioButton.tag as Int])
                        for (button in radioList) {
                            if (button.tag != radioButton.tag as Int) {
                                button.isChecked = false
                            }

                        }
                    }
                })
                // Preselected rows are clicked in code; if several are marked, the last one wins
                // because each click resets selectedList.
                if(i.selected){
                    radioButton.performClick()
                }
            } else if (dish.logicType == "checkbox") {
                checkbox.visibility = View.VISIBLE
                radioButton.visibility = View.GONE
                val tag = checkboxList.size

                checkbox.tag = tag
                checkboxList.add(checkbox)
                itemView.setOnClickListener(CheckBoxClickRelay(checkbox))
                // The box has already toggled when this runs, so isChecked is the new state.
                checkbox.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View) {
                        if (!checkbox.isChecked) {
                            checkbox.isSelected = false
                            selectedList.remove(dish.productList[checkbox.tag as Int])
                        } else {
                            // A pick is accepted only while there is room. With maxSelect 2 and
                            // two picks, a third tap toggles the box on, fails 2 > 2 and is
                            // unchecked again.
                            if (dish.maxSelect > selectedList.size) {
                                checkbox.isChecked = true
                                selectedList.add(dish.productList[checkbox.tag as Int])

                            } else {
                                checkbox.isChecked = false

                            }

                        }
                    }

                })
                // Preselected products pass the same limit, so marks beyond maxSelect stay
                // unchecked.
                if(i.selected){
                    checkbox.performClick()
                }
            } else if (dish.logicType == "final") {
                checkbox.visibility = View.GONE
                radioButton.visibility = View.GONE
                // Final rows show only name and price, and the confirm button appears instead of
                // selection controls.
                buttonConfirm.visibility = View.VISIBLE

            }
            textViewName.text = i.name
            textViewPrice.text = i.price.formatAsPrice(resources)
        }

    }

    private fun inflateLayout() {
        val layout = inflate(context, R.layout.composite_dish_view, this)
        // Giving the root a listener, even a no-op one, makes it clickable, so taps on empty parts
        // of this view are consumed rather than reaching views behind it.
        layout.setOnClickListener(EmptyClickListener)
    }

    /**
     * The setters only replace the callbacks. The click handlers read these fields at click time,
     * so setting them before or after showStep both work.
     */
    fun setOnBackClick(listener: (Int,List<CompositeProduct>) -> Unit) {
        backClick = listener
    }

    fun setOnCloseClick(listener: (() -> Unit)) {
        closeClick = listener
    }

    fun setOnFinalClick(listener: (Int) -> Unit) {
        finalClick = listener
    }

    fun setOnNextClick(listener: (Int,List<CompositeProduct>) -> Unit) {
        nextClick = listener
    }
}
