/*
 * Lets ArrayAdapter inflate or reuse the row view, then overwrites its text with the item's
 * stateName, so the shown text never comes from States.toString.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.weldenia.estamp.model.states.response.States

/**
 * Spinner adapter for the states list: the closed spinner and each dropdown row show the state's
 * name in the given layout, whose root is a TextView.
 */
class StateAdapter(
    context: Context,
    resource: Int,
    states: List<States>
) : ArrayAdapter<States>(context, resource, states) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getDropDownView(position, convertView, parent), position)

    /**
     * The layout root must be a TextView, or the cast throws ClassCastException. A null item or
     * null name sets empty text, which also clears the old text from a reused row.
     */
    private fun showName(view: View, position: Int): View {
        (view as TextView).text = getItem(position)?.stateName
        return view
    }
}
