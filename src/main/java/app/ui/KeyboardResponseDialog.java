/*
 * Shows the secure keyboard dialog from a keypad UI response.
 */
package app.ui;

import android.content.Context;

import kr.eltetec.R;
import kr.eltetec.common.KeyBoardUIResponse;

/**
 * Keyboard variant (layout type 1) of the secure keyboard, in the password keypad dialog layout.
 */
public class KeyboardResponseDialog extends KeyboardDialog {

    public KeyboardResponseDialog(Context context, KeyBoardUIResponse response) {
        super(context, 1, response);
    }

    @Override
    protected void initLayout(int layoutId) {
        // The requested layoutId is ignored; this subclass always inflates the same layout.
        super.initLayout(R.layout.layout_common_dialog_keypad_password);
    }
}
