/*
 * A LinearLayout that inflates a bottom sheet holding a search field, filter chips, a sorting
 * button and a restaurant list, and moves a LockableBottomSheetBehavior supplied from outside
 * between collapsed, half-expanded and expanded states. setBehavour must run before any touch
 * reaches the view and before any sheet-state method is called, because bottomSheetBehavior is
 * lateinit and the touch listeners and state methods use it. Adapter callbacks, chip toggles and
 * search focus are forwarded to lambdas registered through the setOn… methods. The three
 * bottomSheetState flags mark a state change made in code so that onSlide does not snap the sheet,
 * and onStateChanged clears them. activityPaused and needShowRestaurantsAfterPause postpone the
 * half-expand requested by showRestaurants until onActivityResumed.
 */
package ru.cynetro.foodle.ui.bottomsheet

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.GalleryProduct
import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.util.LockableBottomSheetBehavior
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

class BottomSheetView(context: Context?, attrs: AttributeSet?): LinearLayout(context, attrs) {

    /**
     * Listeners start as no-op lambdas, so the view can fire them before a caller has registered
     * anything.
     */
    private var sortingClickListener = {}
    private var restaurantIdListener: (Int) -> Unit = {}
    private var restaurantSelectListener = { restaurant: RestaurantShort ->}
    private var focusListener = {}
    private var checkedChipsListener = { list:  List<String> ->}
    private var pageChangeListener: ((Int) -> Unit)? = null
    private var itemsListener = { list: ArrayList<GalleryProduct> -> }
    private var slideOffsetListener = { offset: Float -> }
    private var visibilityListener: ((Boolean) -> Unit)? = null
    private var halfExpandedListener = {}


    private val chipGroup by bindView<ChipGroup>(R.id.chipGroup)
    private val recyclerRestaurants by bindView<RecyclerView>(R.id.recyclerRestaurants)
    private val sortingButton by bindView<AppCompatImageView>(R.id.sortingButton)
    private val searchView by bindView<SearchView>(R.id.searchViewBottom)
    private val searchEmptySpaceView by bindView<LinearLayout>(R.id.searchEmptySpace)
    private val viewEmptyRestaurantsFilter by bindView<View>(R.id.viewEmptyRestaurantsFilter)


    lateinit var bottomSheetAdapter: BottomSheetRestaurantAdapter
    /**
     * showRestaurants reads this flag. While it is true, the half-expand is skipped and
     * needShowRestaurantsAfterPause is set instead.
     */
    var activityPaused = false
    var needShowRestaurantsAfterPause = false
    /**
     * Set by the sorting button and by chip toggles. The next showRestaurants consumes it once,
     * leaving the sheet where it is instead of half-expanding it.
     */
    var bottomDialogClicked = false
    /**
     * Tags of the currently checked chips, in the order they were checked. The same list object is
     * handed to checkedChipsListener.
     */
    private var checkedChipsList = arrayListOf<String>()
    /**
     * The empty-state callback compares this with recyclerItemHeight to work out placeholder rows,
     * so both must use the same unit.
     */
    var screenDpHeight = 0f
    var pageNumber = 0
    /**
     * While true, chip check changes still update checkedChipsList but are not reported to
     * checkedChipsListener.
     */
    var clearCheckedChipsTask = false
    lateinit var bottomSheetBehavior:  LockableBottomSheetBehavior<BottomSheetView>
    /**
     * Each flag is set just before a setState made in code and cleared when onStateChanged reaches
     * that state. While any of them is true, onSlide does not snap the sheet.
     */
    var bottomSheetStateExpanded = false
    var bottomSheetStateHalfExpanded = false
    var bottomSheetStateCollapsed = false
    var swipeDisablingFlag = false
    var recyclerItemHeight = 170f

    init{
        setupViews()
    }

    private fun setupViews(){
        // The layout is inflated into this view first, because every listener below acts on its
        // children.
        View.inflate(context, R.layout.bottom_sheet_view, this)
        sortingButton.setOnClickListener {
            sortingClickListener()
            bottomDialogClicked = true
        }
        setupSearchView()
        searchView.setIconified(false)
        searchView.setOnClickListener {
            searchView.requestFocus()
        }
        searchView.setOnCloseListener {
            searchEmptySpaceView.removeAllViews()
            viewEmptyRestaurantsFilter.visibility = View.GONE
            searchView.setQuery("", false)
            searchView.clearFocus()
            return@setOnCloseListener true
        }
        searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                recyclerRestaurants.setPadding(0, 0, 0, 0)
                expandSheet()
                focusListener()
            }
        }

        // A touch on the search field or on the sheet itself enables dragging the sheet. A touch
        // on the list disables it, so scrolling the list is not taken as a sheet drag. Each
        // listener passes the event to the view's own onTouchEvent and returns true to consume it.
        searchView.setOnTouchListener { v, event ->
            bottomSheetBehavior.setTouchEnabled(true)
            v.onTouchEvent(event)
            return@setOnTouchListener true
        }

        recyclerRestaurants.setOnTouchListener { v, event ->
            bottomSheetBehavior.setTouchEnabled(false)
            v.onTouchEvent(event)
            true
        }

        this.setOnTouchListener { v, event ->
            bottomSheetBehavior.setTouchEnabled(true)
            v.onTouchEvent(event)
            return@setOnTouchListener true
        }

        recyclerRestaurants.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bottomSheetAdapter = BottomSheetRestaurantAdapter()
        recyclerRestaurants.adapter = bottomSheetAdapter
        bottomSheetAdapter.setOnMenuClickListener {
            restaurantIdListener(it.id)
        }
        bottomSheetAdapter.setOnItemClickListener {
            // Picking a restaurant collapses the sheet before the caller is told which restaurant
            // was chosen.
            collapseSheet()
            restaurantSelectListener(it)
        }
        bottomSheetAdapter.setOnDishesSelectedListener {
            itemsListener(it)
        }
        // Runs whenever the adapter reports that its list became empty or non-empty.
        bottomSheetAdapter.setOnEmptyChangedListener { isEmpty ->
            if(isEmpty) viewEmptyRestaurantsFilter.show()
            else            viewEmptyRestaurantsFilter.hide()

            // Old placeholders are removed each time, so they never pile up across calls.
            searchEmptySpaceView.removeAllViews()
            val itemsCount = bottomSheetAdapter.items.size
            Log.v("BOTTOM_ITEMS", "screen_height ${screenDpHeight}")
            Log.v("BOTTOM_ITEMS", "item height ${recyclerItemHeight}")
            Log.v("BOTTOM_ITEMS", "items count ${itemsCount}")
            // Fill the rest of the screen with invisible placeholder items
            if(itemsCount * recyclerItemHeight < screenDpHeight){
                // Worked example: with screenDpHeight 800, item height 170 and 2 items, (800 −
                // 340) / 170 = 2.7, which truncates to 2 invisible rows. With 0 items the result
                // is 4. When the result is 0, the loop does not run.
                val emptySpaceRestaurantsCount = ((screenDpHeight - itemsCount * recyclerItemHeight) / recyclerItemHeight).toInt()
                for(i in 1..emptySpaceRestaurantsCount) {
                    val fakeView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_rest_item, searchEmptySpaceView, false)
                    fakeView.visibility = View.INVISIBLE
                    searchEmptySpaceView.addView(fakeView)
                }
                bottomSheetAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupSearchView() {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // An empty query drops the placeholders, hides the empty-filter view and restores
                // the full list. Any other text is passed to the adapter's filter.
                if(newText.isEmpty()) {
                    searchEmptySpaceView.removeAllViews()
                    viewEmptyRestaurantsFilter.visibility = View.GONE
                    bottomSheetAdapter.resetToAllRestaurants()
                }
                else {
                    bottomSheetAdapter.filter.filter(searchView.query)
                }
                return true
            }
        })
    }

    fun setOnRestaurantSelectListener(listener: (RestaurantShort) -> Unit){
        restaurantSelectListener = listener
    }
    fun setOnFocusListener(listener: () -> Unit){
        focusListener = listener
    }

    fun collapseSheet(){
        // The flag is set only when the state will actually change. BottomSheetBehavior does not
        // call onStateChanged for its current state, so a flag set then would never be cleared and
        // would keep onSlide from snapping.
        if(bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) bottomSheetStateCollapsed = true
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
    fun expandSheet(){
        if(bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) bottomSheetStateExpanded = true
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
    fun halfExpandSheet(){
        if(bottomSheetBehavior.state != BottomSheetBehavior.STATE_HALF_EXPANDED) bottomSheetStateHalfExpanded = true
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
    }
    fun showRestaurants(list: List<RestaurantShort>, page:Int){
        // The search is reset, and the page number recorded, before the new list is shown from the
        // top.
        searchView.setQuery("", false)
        searchView.clearFocus()
        pageNumber = page
        bottomSheetAdapter.setRestaurants(list.toMutableList())
        recyclerRestaurants.scrollToPosition(0)
        // When not paused, the sheet half-expands unless a chip or sorting action set
        // bottomDialogClicked, which is consumed here. When paused, the half-expand is deferred.
        // Dragging is enabled in every case.
        if(!activityPaused){
            if(!bottomDialogClicked) halfExpandSheet()
            else bottomDialogClicked = false
        }
        else needShowRestaurantsAfterPause = true
        bottomSheetBehavior.setTouchEnabled(true)
    }

    fun setOnSortingClickListener(listener: () -> Unit){
        sortingClickListener = listener
    }

    fun onActivityResumed(){
        activityPaused = false
        // Applies the half-expand deferred by showRestaurants once, then clears the request.
        if(needShowRestaurantsAfterPause) halfExpandSheet()
        needShowRestaurantsAfterPause = false
    }

    fun addChip(chip: Chip) {
        chipGroup.addView(chip)
        chip.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) checkedChipsList.add(buttonView.tag as String) else checkedChipsList.remove(buttonView.tag as String)
            if(!clearCheckedChipsTask) {
                checkedChipsListener(checkedChipsList)
            }
            // Marks that the next showRestaurants comes from a chip or sorting action, so it leaves
            // the sheet where it is.
            bottomDialogClicked = true
        }
    }

    fun setOnCheckedChipsListener(listener:  (List<String>) -> Unit){
        checkedChipsListener = listener
    }

    fun clearCheckedChips(){
        clearCheckedChipsTask = true
        chipGroup.clearCheck()
        // Handler() binds to the calling thread's Looper. For the 1000 ms until the flag resets,
        // any chip change, not only those caused by clearCheck, goes unreported.
        val handler = Handler()
        handler.postDelayed({ clearCheckedChipsTask = false }, 1000)
    }

    fun removeAllChips(){
        chipGroup.removeAllViews()
    }

    fun setOnPageChangeListener(listener: (Int) -> Unit){
        pageChangeListener = listener
    }

    fun setBehavour(behavior: LockableBottomSheetBehavior<BottomSheetView>){
        bottomSheetBehavior = behavior
        // The sheet starts with dragging disabled, a peek height of 200 px, and cannot be hidden.
        bottomSheetBehavior.setTouchEnabled(false)
        bottomSheetBehavior.setPeekHeight(200)
        bottomSheetBehavior.setHideable(false)

        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.v("slideOffset!", " state slideOffset: $slideOffset")
                slideOffsetListener(slideOffset)
                // Snapping happens only for movement the user started: not mid-drag and not during
                // a state change made in code. Offsets run from 0 when collapsed to 1 when
                // expanded. For example, 0.5 snaps to half-expanded, 0.9 to expanded and 0.1 to
                // collapsed, while 0.75 or 0.25 are left alone.
                if(dragging || bottomSheetStateHalfExpanded || bottomSheetStateCollapsed || bottomSheetStateExpanded) return
                if(slideOffset>0.3f && slideOffset<0.7f){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                }
                else if(slideOffset>0.8f){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
                else if(slideOffset<0.2f) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            // Belongs to this callback object. It is true only between STATE_DRAGGING and the next
            // state change, so snapping applies once the finger lifts and the sheet settles.
            var dragging = false

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                dragging = false
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                            Log.v("bottomSheetLog", "STATE_EXPANDED")
                        // Reaching expanded clears the expanded and collapsed flags but leaves the
                        // half-expanded flag as it is.
                        bottomSheetStateExpanded= false
                        bottomSheetStateCollapsed = false
                        recyclerRestaurants.setPadding(0,0,0, 0)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                            Log.v("bottomSheetLog", "STATE_COLLAPSED")
                            bottomSheetStateCollapsed=false
                            // Bottom padding of half the sheet height keeps the last rows
                            // reachable above the screen edge. For example, a height of 1000 px
                            // gives 500 px.
                            recyclerRestaurants.setPadding(0,0,0, ((bottomSheet.height.toDouble() * 0.5).toInt()))
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            Log.v("bottomSheetLog", "STATE_HALF_EXPANDED")
                        halfExpandedListener()
                        bottomSheetStateHalfExpanded = false
                        // With fewer than 2 items the padding shrinks to a fifth of the height,
                        // for example 200 px for a 1000 px sheet.
                        if(bottomSheetAdapter.items.size >= 2)
                            recyclerRestaurants.setPadding(0,0,0, ((bottomSheet.height.toDouble() * 0.5).toInt()))
                        else
                            recyclerRestaurants.setPadding(0,0,0, ((bottomSheet.height.toDouble() * 0.2).toInt()))
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        dragging = true
                        recyclerRestaurants.setPadding(0,0,0, 0)
                    }
                }
            }
        })
    }

    fun setOnSlideOffsetListener(listener: (Float) -> Unit){
        slideOffsetListener = listener
    }

    fun setOnHalfExpandedListener(listener: () -> Unit){
        halfExpandedListener = listener
    }

    /**
     * Each setter replaces the previous lambda, so every event has at most one listener.
     */
    fun setOnItemsChangedListener(listener: (ArrayList<GalleryProduct>) -> Unit){
        itemsListener = listener
    }

    fun setOnVisibilityListener(listener:(Boolean) -> Unit){
        visibilityListener = listener
    }

    fun setOnRestaurantIdListener(listener: (Int) -> Unit){
        restaurantIdListener = listener
    }
}
