/*
 * Holds one chat message with its time, direction and sender.
 */
package garvirel.chat.translator.alllanguage.wpmodel.models

class ConversationModel(
    var text: String = "",
    var date: String = "",
    var sentOrRecieved: String = "",
    var groupMsgSenderName: String = ""
)
