/*
 * Shows a list of ConversationModel messages as RecyclerView rows and lets the user ask for a row
 * to be translated. Tapping a row sends its text and position to the OnItemClickTranslate
 * listener, which can later call changeMsg to swap in the translation and redraw that row. The
 * listener must be set through setOnTranslateMsg before any tap.
 */
package garvirel.chat.translator.alllanguage.wpmodel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import garvirel.chat.translator.alllanguage.R
import garvirel.chat.translator.alllanguage.wpmodel.models.ConversationModel

class ConversationAdapter(
    val context: Context,
    val conversationlist: List<ConversationModel>,
) :
    RecyclerView.Adapter<ConversationAdapter.Myviewholder>() {

    inner class Myviewholder(val myview: View) : RecyclerView.ViewHolder(myview) {
        fun setdata(chatmodel: ConversationModel) {

            myview.findViewById<TextView>(R.id.inputMessageTextView).text = chatmodel.text
            myview.findViewById<TextView>(R.id.msgTime).text = chatmodel.date

            myview.setOnClickListener {
                // The !! throws if no listener has been set. The position is read when the tap
                // happens, so it matches changeMsg even if the row has moved.
                onTranlateMsg!!.translateCurrentMsg(chatmodel.text, adapterPosition)
            }
        }
    }

    // The view type is the layout resource to inflate
    override fun onCreateViewHolder(parent: ViewGroup, msgType: Int): Myviewholder {

        // msgType is a layout id from getItemViewType. attachToRoot is false because RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(msgType, parent, false)
        return Myviewholder(view)
    }

    override fun onBindViewHolder(holder: Myviewholder, position: Int) {

        val chatmodel: ConversationModel = conversationlist[position]
        holder.setdata(chatmodel)
    }

    override fun getItemViewType(position: Int): Int {

        // The match is exact and case-sensitive, so the empty default or any other value falls to
        // the left-hand layout.
        return if (conversationlist[position].sentOrRecieved == "sent") {
            R.layout.abc_conversation_item_right

        } else {

            R.layout.abc_conversation_item_left

        }
    }

    fun changeMsg(position: Int, tranlatedMsg: String) {
        // The list is read-only, but the model's text is a var, so the stored object is edited in
        // place.
        conversationlist[position].text = tranlatedMsg
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return conversationlist.size
    }

    var onTranlateMsg: OnItemClickTranslate? = null

    fun setOnTranslateMsg(onItemClickListener: OnItemClickTranslate) {
        this.onTranlateMsg = onItemClickListener
    }

    interface OnItemClickTranslate {
        fun translateCurrentMsg(msg: String, itemPosition: Int)

    }
}
