/*
 * Supplies spinner rows for country selection, each showing the country's phone code and name
 * beside its flag drawable.
 */
package app.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry

class CountryArrayAdapter constructor(
    context: Context,
    list: ArrayList<AddressCountry>
) : ArrayAdapter<AddressCountry>(context, 0, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Assumes every position holds a country; a null item throws here.
        val country = getItem(position)!!
        // Recycles convertView when the list passes one, so only new rows are inflated.
        val itemView = convertView ?: LayoutInflater.from(parent.context).inflate(
            R.layout.phone_code_item_layout, parent, false
        )
        val textView = itemView.findViewById<TextView>(R.id.textView)
        val imageView = itemView.findViewById<ImageView>(R.id.imageView)
        // The phone code comes first, then a space and the name.
        textView.text = "${country.phoneCode} ${country.name}"
        imageView.setImageDrawable(country.drawable)
        return itemView
    }
}
