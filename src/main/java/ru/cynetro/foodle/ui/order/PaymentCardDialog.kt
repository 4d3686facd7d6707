/*
 * Shows an alert dialog that lists the given bound cards in a RecyclerView and reports the chosen
 * card's id when the positive button is pressed. setListener may be called before or after
 * showDialog, because the button handler reads the listener field at click time. Each showDialog
 * call builds a fresh view, adapter and dialog.
 */
package ru.cynetro.foodle.ui.order

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.BindCard
import ru.cynetro.foodle.ui.ordering.CardListAdapter

class PaymentCardDialog(private val context: Context, private val cards: List<BindCard>) {

    /**
     * Defaults to a callback that ignores the id, so confirming without a listener set has no
     * effect.
     */
    private var listener: (id: String) -> Unit = EmptyStringCallback

    fun setListener(listener: (id: String) -> Unit) {
        this.listener = listener
    }

    fun showDialog() {
        //инфлейтим разметку
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_card, null)
        //находим список по id, который будет отображать варианты оплаты
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerViewSelectCard)!!
        //создаём адаптер с картами
        val adapter = CardListAdapter().apply {
            setShortLabels(true)
            setItems(cards)
        }
        //указываем менеджер макета рецайклера
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // After this, change animations are turned off so that rebinding an item does not
        // cross-fade; the cast expects the RecyclerView's default animator, which is a
        // SimpleItemAnimator.
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //сборка диалогового окна
        val dialog = AlertDialog.Builder(context)
            //отображаем макет диалогового окна
            .setView(dialogView)
            //устанавливаем заголок для диалогового окна
            .setTitle(R.string.ordering_pay_parameters)
            //при нажатии на ок вызываем колбек
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                listener.invoke(adapter.getSelectedCardId())
                // The callback runs before dismissal, with the id the adapter reports as selected
                // at the moment of the click.
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.no, DismissOnClickListener)
            .create()
        // AlertDialog buttons exist only once the dialog is shown, so the negative button is
        // recolored in the show listener rather than right after create.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.greyish_brown_four))
        }
        dialog.show()
    }
}
