/*
 * Shows a full-screen accessibility overlay holding a message list, a target-language spinner and
 * a text box, and translates text in both directions. The constructor inflates the layout and
 * wires the listeners. showConversationWindow then adds the overlay and fills the spinner, and
 * showConversation binds the messages. Typed text is translated into the spinner's language and
 * handed to the SendTranslatedMessage listener. Incoming messages are translated when the adapter
 * asks, and the result is written back through changeMsg. lpChatLayout is shared by every window
 * update, and its flags switch between not-focusable and not-touch-modal as the text box gains
 * focus.
 */
package garvirel.chat.translator.alllanguage.wpmodel.windows

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import garvirel.chat.translator.alllanguage.R
import garvirel.chat.translator.alllanguage.wpmodel.getMyPreferences
import garvirel.chat.translator.alllanguage.wpmodel.isInternetConnected
import garvirel.chat.translator.alllanguage.wpmodel.Translation
import garvirel.chat.translator.alllanguage.wpmodel.adapter.ConversationAdapter
import garvirel.chat.translator.alllanguage.wpmodel.models.ConversationModel
import garvirel.chat.translator.alllanguage.wpmodel.utils.Constants
import garvirel.chat.translator.alllanguage.wpmodel.utils.LanguagesMapper
import garvirel.chat.translator.alllanguage.wpmodel.utils.LanguagesModel

/**
 * Implements the adapter's click callback, so the ConversationAdapter built in showConversation
 * reports taps on a message to translateCurrentMsg with the message text and its position.
 */
class ChatWindows(context: Context) :
    ConversationAdapter.OnItemClickTranslate {
    var context: Context
    lateinit var chatview: ConstraintLayout
    var windowsManagerChatLayout: WindowManager? = null
    var lpChatLayout = WindowManager.LayoutParams()

    /**
     * Guards against adding chatview to the WindowManager twice. It is set in
     * showConversationWindow and cleared only by removeChatWindow.
     */
    private var isWindowAdded = false
    lateinit var conversationadapter: ConversationAdapter
    lateinit var listLanguages: List<LanguagesModel>
    /**
     * Set only in the spinner's onItemSelected. Both translation paths read it, so they need a
     * spinner selection to have been reported after showConversationWindow.
     */
    lateinit var outputLanguageCode: String

    var currentspinnerposition = 0


    init {
        this.context = context
        setupChatLayout()
    }

    /**
     * Receives the final outgoing text, whether translated or raw. While it is null, sent text is
     * dropped, but the box is still cleared.
     */
    private var sendMessage: SendTranslatedMessage? = null


    interface SendTranslatedMessage {
        fun triggerMsg(msg: String)
    }

    fun setOnTranslatedMsgSendListener(listener: SendTranslatedMessage) {
        sendMessage = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupChatLayout() {
        windowsManagerChatLayout =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // root view that closes the chat window when back is pressed
        chatview = @SuppressLint("ViewConstructor")
        // A Back key press closes the overlay but is still passed on to the normal dispatch.
        object : ConstraintLayout(context) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    removeChatWindow()
                }
                return super.dispatchKeyEvent(event)
            }
        }

        // set layout flag for different api levels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            // Below API 22 the window type keeps the LayoutParams default.
            lpChatLayout.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        lpChatLayout.format = PixelFormat.TRANSLUCENT
        // Assigning flags replaces the whole set. Not-focusable keeps key input away from the
        // overlay until the text box focus handler switches it.
        lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // this is default flag

        // width and height of layout
        lpChatLayout.width = ViewGroup.LayoutParams.MATCH_PARENT
        lpChatLayout.height = ViewGroup.LayoutParams.MATCH_PARENT


        val inflater = LayoutInflater.from(context)
        // Inflating with chatview as the root makes the layout's views its children. Every later
        // findViewById on chatview depends on this step.
        inflater.inflate(R.layout.abc_conversation_layout, chatview)
        /* linear layout for recycle view */
        val finalLayoutManager = LinearLayoutManager(context)
        finalLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val mRecyclerView: RecyclerView = chatview.findViewById(R.id.recyclerView)
        mRecyclerView.layoutManager = finalLayoutManager
        // Must run after inflation, because the listeners are attached to the inflated views.
        setupListeners()
    }

    private fun populateSpinner(username: String) {
        val languages: MutableList<String> = ArrayList()
        val languagesmapper = LanguagesMapper(context)
        // The language list is reparsed each time the window opens, and listLanguages is replaced
        // with it.
        listLanguages = languagesmapper.loadAndParseLanguages()

        // Names are added in the same order as listLanguages, so a spinner position indexes
        // straight into listLanguages to find the language code.
        listLanguages.map {
            languages.add(it.languagename)
        }
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(
                context,
                android.R.layout.simple_list_item_1,
                languages
            )
        val spinner: android.widget.Spinner = chatview.findViewById(R.id.languageSpinner)
        spinner.adapter = adapter


        // The last position is stored per username as a string, with "14" as the default. For
        // example, if "3" was saved for a user, the spinner reopens at position 3. The !! and
        // toInt expect a numeric string to be stored under that key.
        chatview.findViewById<android.widget.Spinner>(R.id.languageSpinner).setSelection(
            context.getMyPreferences().getString(username, "14")!!.toInt()
        )
        // Set the item selected listener
        chatview.findViewById<android.widget.Spinner>(R.id.languageSpinner)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                (parent.getChildAt(0) as TextView).setTextColor(Color.BLACK)
                // Any exception here leaves outputLanguageCode, currentspinnerposition and the
                // stored position as they were.
                try {
                    outputLanguageCode = listLanguages.get(position).languagecode
                    currentspinnerposition = position
                    val editor = context.getMyPreferences().edit()
                    // The selected index is saved under the username key, so each contact keeps
                    // its own target language across openings.
                    editor.putString(username, position.toString())
                    editor.apply()
                } catch (e: Exception) {
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showConversationWindow(username: String) {
        // if window is already open then don't open again
        if (!isWindowAdded) {
            // The flag is set before addView, so a repeated call while the overlay is shown does
            // nothing.
            isWindowAdded = true
            windowsManagerChatLayout!!.addView(chatview, lpChatLayout)

            val userNameView: TextView = chatview.findViewById(R.id.userName)
            userNameView.text = username
            // The spinner is rebuilt on each opening, which also reloads the saved selection for
            // this username.
            populateSpinner(username)
        }
    }

    fun removeChatWindow() {
        // if view is added to window then only it will remove otherwise error
        if (chatview.windowToken != null) {
            windowsManagerChatLayout?.removeView(chatview)
            isWindowAdded = false
        }
    }


    /***********************************************************************************************
     * Receiving clicks and triggers here....
     */
    private fun setupListeners() {
        /*****************************************************************
         * EDIT TEXT FOCUS SETTINGS...
         */
        chatview.findViewById<EditText>(R.id.etSendMsg)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        // show the keyboard
                        lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        windowsManagerChatLayout!!.updateViewLayout(chatview, lpChatLayout)
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                        Log.d("", "")
                    }
                }
            })

        chatview.findViewById<EditText>(R.id.etSendMsg)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // show the keyboard
                    lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    // Also asks the window to show the soft keyboard, in addition to the
                    // showSoftInput call below.
                    lpChatLayout.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    windowsManagerChatLayout!!.updateViewLayout(chatview, lpChatLayout)
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            })

        /*****************************************************************
         * BACK NAVIGATION SETTINGS...
         */
        chatview.findViewById<ImageView>(R.id.backNav)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    removeChatWindow()
                }
            })


        /*****************************************************************
         * SEND MESSAGE SETTINGS...
         */
        chatview.findViewById<ImageView>(R.id.sendButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val editText: EditText = chatview.findViewById(R.id.etSendMsg)
                    val userinputtext = editText.text.toString()


                    // hide the keyboard
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard using the send button's window token, which belongs to
                    // the overlay.
                    imm.hideSoftInputFromWindow(view.windowToken, 0)

                    lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    // translate the input and send it
                    userInputTranslation(userinputtext)
                }
            })
    }


    fun userInputTranslation(userinputtext: String) {
        // Translation runs only when the device is online and the text is not empty. In every
        // other case the raw text, even an empty string, goes to the listener and the box is
        // cleared.
        if (isInternetConnected(context) && userinputtext.isNotEmpty()) {
            val translation = Translation(context)
            // Translates into the spinner's language. The completion callback below decides what
            // is sent.
            translation.runTranslation(userinputtext, outputLanguageCode)
            translation.setTranslationComplete(object : Translation.TranslationComplete {
                override fun translationCompleted(translation: String, language: String) {
                    // A result of "0" makes it send the untranslated input instead of the result.
                    // In both branches the text box is then cleared.
                    when (translation) {
                        "0" -> {
                            sendMessage?.triggerMsg(userinputtext)
                            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")

                        }

                        else -> {
                            sendMessage?.triggerMsg(translation)
                            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
                        }
                    }
                }
            })
        } else {
            sendMessage?.triggerMsg(userinputtext)
            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
        }
    }




    fun showConversation(conversationList: List<ConversationModel>) {
        // A new adapter is built on every call, with this object registered as its translate-click
        // target.
        conversationadapter = ConversationAdapter(context, conversationList)
        conversationadapter.setOnTranslateMsg(this)

        // Guarding the list size keeps the scroll target from being -1. With five messages, the
        // scroll target is position 4.
        chatview.findViewById<RecyclerView>(R.id.recyclerView).adapter = conversationadapter
        // Skipping the scroll on an empty list avoids a target position of -1.
        if (conversationList.isNotEmpty()) {
            chatview.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(
                conversationList.size - 1
            )
        }
    }


    /*****************************************************************
     * RECEIVING TRIGGERS FROM CONVERSATION ADAPTER HERE. ...
     * MESSAGE TRANSLATION SETTINGS HERE. ...
     */
    override fun translateCurrentMsg(msg: String, itemPosition: Int) {
        // Translation runs only when the device is online and the "rChatTranslation" preference is
        // true. Otherwise the tap does nothing.
        if (isInternetConnected(context) && context.getMyPreferences().getBoolean(
                "rChatTranslation",
                false
            )
        ) {
            val translation = Translation(context)
            translation.runTranslation(msg, outputLanguageCode)
            translation.setTranslationComplete(object : Translation.TranslationComplete {
                override fun translationCompleted(translation: String, language: String) {
                    // A result of "0" writes the original text back at the same position. Any
                    // other result replaces the message with the translation.
                    when (translation) {
                        "0" -> conversationadapter.changeMsg(itemPosition, msg)
                        else -> conversationadapter.changeMsg(itemPosition, translation)
                    }
                }
            })
        }
    }


    /*****************************************************************
     * TRIGGERS FOR CONVERSATION BUBBLE HERE....
     * MAKES THE VIEW DRAGGABLE IF FLOATING IS ENABLED
     */
    fun enableFloating(view: View, windowManager: WindowManager, params: WindowManager.LayoutParams) {
        // Checked once when this method is called. If floating is off then, no touch listener is
        // attached and the view stays where it is.
        if (Constants.isFloatingEnable) {

            view.setOnTouchListener(object : View.OnTouchListener {
                private var initialX = 0
                private var initialY = 0
                private var initialTouchX = 0f
                private var initialTouchY = 0f
                // Records whether a drag happened between press and release, so that a drag is not
                // treated as a tap.
                private var isMove = false

                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            isMove = false
                            //remember the initial position.
                            initialX = params.x
                            initialY = params.y
                            //get the touch location
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            isMove = true
                            //Calculate the X and Y coordinates of the view.
                            params.x = initialX + (event.rawX - initialTouchX).toInt()
                            params.y = initialY + (event.rawY - initialTouchY).toInt()
                            //Update the layout with new X & Y coordinate
                            windowManager.updateViewLayout(view, params)
                            return true
                        }

                        MotionEvent.ACTION_UP -> {
                            // A release with no movement counts as a tap and opens the chat with
                            // an empty username, so the spinner choice is stored under the empty
                            // key.
                            if (!isMove) {
                                showConversationWindow("")
                            }
                            return true
                        }
                    }
                    // Actions other than down, move and up, such as cancel, are not consumed.
                    return false
                }
            })
        }
    }

}
