/*
 * A password dialog that reuses KeyboardDialog in keypad mode (layout type 0, four default
 * columns, keypad_ images) with its own layout.
 */
package app.ui;

import android.content.Context;

import kr.eltetec.R;
import kr.eltetec.common.KeyBoardUIResponse;

public class PasswordDialog extends KeyboardDialog {

    public PasswordDialog(Context context, KeyBoardUIResponse response) {
        super(context, 0, response);
    }

    @Override
    protected void initLayout(int layoutId) {
        super.initLayout(R.layout.layout_common_dialog_keypad_password);
    }
}
