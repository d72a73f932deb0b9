/*
 * Shows a small context menu for the chat message passed as the "message" extra and reports the
 * chosen action to the caller through the result code.
 */
package com.pelveren.easemob.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.Message;
import com.pelveren.fresh.R;

public class ContextMenuActivity extends DemoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = (Message) getIntent().getParcelableExtra("message");
        final Message.Type msgType = message.getType();
        // Text, image, location and voice messages all get the same menu layout; any other type
        // sets no layout.
        if(msgType == Message.Type.TXT){
            setContentView(R.layout.em_context_menu_for_text);
        }else if(msgType == Message.Type.IMAGE){
            setContentView(R.layout.em_context_menu_for_text);
        }else if(msgType == Message.Type.LOCATION){
            setContentView(R.layout.em_context_menu_for_text);
        }else if(msgType == Message.Type.VOICE){
            setContentView(R.layout.em_context_menu_for_text);
        }
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Result code 1 means copy and 2 means delete; a touch handled by onTouchEvent closes the menu
     * without setting a result.
     */
    public void copy(View view) {
        setResult(1);
        finish();
    }

    public void delete(View view) {
        setResult(2);
        finish();
    }


}
