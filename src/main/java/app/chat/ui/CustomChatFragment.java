package app.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.pelveren.easemob.activity.ContextMenuActivity;

/**
 * The app's chat screen. A long press on a message opens ContextMenuActivity, whose result 1
 * copies the message text and 2 deletes the message from the conversation.
 */
public class CustomChatFragment extends ChatFragment {

    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /** The message the open context menu is about. */
    private Message contextMenuMessage;

    @Override
    protected void onMessageBubbleLongClick(Message message) {
        contextMenuMessage = message;
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message),
                REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CONTEXT_MENU || contextMenuMessage == null || getActivity() == null) {
            return;
        }
        if (resultCode == 1) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                    CommonUtils.getMessageDigest(contextMenuMessage, getActivity())));
        } else if (resultCode == 2) {
            conversation.removeMessage(contextMenuMessage.messageId());
            refresh();
        }
        contextMenuMessage = null;
    }
}
